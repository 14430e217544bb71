/*
 * Acts both as the listener for the schedule list request and as the click handler for the list's
 * rows. Request outcomes are posted to the UI thread as a ResultTask: code 1 with the
 * ScheduleListPayload, code 2 with the error. A row click opens the details screen for that item,
 * passes the module and the item as parcels, and asks for a result with request code 23.
 */
package app.events2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.adapter.ScheduleAdapter;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.utils.ItemClickListener;

import app.host.ParcelHelper;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.schedule.ScheduleListPayload;

public final class ScheduleListAdapterListener implements ItemClickListener, RequestContext {
    public final BLActivityScheduleList list;

    public ScheduleListAdapterListener(BLActivityScheduleList blActivityScheduleList) {
        list = blActivityScheduleList;
    }

    @Override
    public void onSuccess(BaseRequest request, Object result) {
        ScheduleListPayload response = (ScheduleListPayload) result;
        ResultTask task = new ResultTask(this, response, request, 1);
        list.runOnUiThread(task);
    }

    @Override
    public void onFailure(BaseRequest request, ApiException ex) {
        ResultTask task = new ResultTask(this, ex, request, 2);
        list.runOnUiThread(task);
    }

    @Override
    public void onItemClick(int viewId, View view) {
        ScheduleAdapter adapter = list.adapter;
        BLScheduleItem item = null;
        // viewId is used as an index into the adapter's items. An out-of-range index or an entry
        // that is not a BLScheduleItem is caught and leaves item null, so the click does nothing.
        try {
            item = (BLScheduleItem) adapter.items.get(viewId);
        } catch (Exception e) {}
        if (item != null) {
            Context context = view.getContext();
            Intent intent = new Intent(context, BLActivityScheduleDetails.class);
            intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(BLModule.class, list.getModule()));
            intent.putExtra("BLScheduleItem_PARCEL_KEY", ParcelHelper.wrap(BLScheduleItem.class, item));
            list.startActivityForResult (intent, 23);
        }
    }
}
