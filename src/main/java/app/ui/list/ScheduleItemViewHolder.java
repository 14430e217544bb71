/*
 * View holder for a schedule list row: it looks up the row's text views and colour stripe once and
 * handles its own clicks. A click opens MFActivityScheduleDetail with the adapter's favourite and
 * event-type flags, its booking module and the row's scheduleItem. The screen is started for a
 * result with request code 23, so the adapter's activity receives the result when the detail
 * screen finishes.
 */
package app.ui.list;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.odysseyhealthclubs.R;

import app.host.ParcelHelper;

import adapters.ScheduleListAdapter;

import recycler.BaseViewHolder;

public final class ScheduleItemViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final TextView highlightFlagView;
    public final TextView trainerView;
    public final TextView descView;
    public final TextView bookingStatusView;
    public final View stripeView;

    public final TextView timeView;
    public final ScheduleListAdapter host;
    public final TextView locView;
    public final TextView titleView;
    /**
     * The only non-final field; it is assigned from outside and must be non-null before a click.
     */
    public MFScheduleItem scheduleItem;
    public final TextView waitStatusView;

    public ScheduleItemViewHolder(ScheduleListAdapter host, View view) {
        super(view);
        this.host = host;
        titleView = view.findViewById(R.id.mf_schedule_list_item_title);
        descView = view.findViewById(R.id.mf_schedule_list_item_desc);
        timeView = view.findViewById(R.id.mf_schedule_list_item_time);
        waitStatusView = view.findViewById(R.id.mf_schedule_list_item_wait_status);
        locView = view.findViewById(R.id.mf_schedule_list_item_loc);
        trainerView = view.findViewById(R.id.mf_schedule_list_item_trainer);
        highlightFlagView = view.findViewById(R.id.mf_schedule_highlight_flag);
        stripeView = view.findViewById(R.id.mf_schedule_verticalStripe);
        bookingStatusView = view.findViewById(R.id.mf_schedule_list_item_booking_status);
        // Registering in the constructor sends every click on the row to onClick below.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(view.getContext(), MFActivityScheduleDetail.class);

        ScheduleListAdapter adapter = this.host;
        // The adapter's flags are unboxed into boolean extras, its module must be an
        // MFBookingModule and its activity an Activity, or these casts throw.
        intent.putExtra("isShowFavourite", (Boolean) adapter.showFavourite);
        intent.putExtra("isFromEventTypeDetail", (Boolean) adapter.fromEventTypeDetail);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(MFBookingModule.class, (MFBookingModule) adapter.module));
        // The item's id travels both as its own extra and inside the parcelled item.
        intent.putExtra("detail_view_article_id", this.scheduleItem.id);
        intent.putExtra("MFScheduleItem_PARCEL_KEY", ParcelHelper.wrap(MFScheduleItem.class, this.scheduleItem));

        ((Activity) adapter.activity).startActivityForResult(intent, 23);
    }
}
