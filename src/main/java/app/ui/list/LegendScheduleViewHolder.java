/*
 * View holder for a schedule row whose click opens LegendActivityScheduleDetails with the row's
 * item attached. The constructor sets neither the text views nor scheduleItem, and it does not
 * register the holder as a click listener, so both must be done from outside.
 */
package app.ui.list;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.mfClass.model.MFScheduleItem;

import app.host.ParcelHelper;

import recycler.BaseViewHolder;

public final class LegendScheduleViewHolder extends BaseViewHolder implements View.OnClickListener {
    public TextView titleView;
    public TextView timeView;
    public TextView locView;
    public TextView statusView;
    public TextView trainerView;
    public TextView descView;
    public MFScheduleItem scheduleItem;

    public LegendScheduleViewHolder(View v) {
        super(v);
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(view.getContext(), LegendActivityScheduleDetails.class);
        // The item is wrapped as a LegendScheduleItem parcel, so scheduleItem must be set before
        // any click.
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelHelper.wrap(LegendScheduleItem.class, scheduleItem));
        view.getContext().startActivity(intent);
    }
}
