package com.albelix.mfClass;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.eventTypeList.EventTypeListCallbackHandler;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.EventBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import adapters.ScheduleListAdapter;
import requests.AttendanceRequest;

/**
 * Records the member's attendance at a class of the bookings screen. Each recorded class is added
 * to the list under a check mark; the answers (EventTypeListCallbackHandler kind 5) fill the list,
 * send the analytics event and reload the bookings, or show the error in the info message.
 */
public class RecordAttendanceFragment extends BaseFragment {
    public MFBookingModule module;
    public MFBookingsListViewActivity bookingsActivity;
    public final ArrayList<MFScheduleItem> attendedItems = new ArrayList<>();
    /** Details of the last recorded item, sent with the success event. */
    public final HashMap<String, Object> itemDetail = new HashMap<>();
    public ScheduleListAdapter adapter;
    public RecyclerView recyclerView;
    public ImageView statusIcon;
    public TextView titleView;
    public View successView;
    public MFProgressWheel progressWheel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_attendance, container, false);
        module = (MFBookingModule) getModule();
        if (getActivity() instanceof MFBookingsListViewActivity) {
            bookingsActivity = (MFBookingsListViewActivity) getActivity();
        }
        recyclerView = view.findViewById(R.id.attended_recycler_view);
        statusIcon = view.findViewById(R.id.status_icon);
        titleView = view.findViewById(R.id.attendance_title);
        successView = view.findViewById(R.id.success_view);
        return view;
    }

    /** Sends the attendance code; the progress wheel shows and the last error hides until it answers. */
    public void recordAttendance(String attendanceCode) {
        if (progressWheel == null) {
            progressWheel = new MFProgressWheel(getActivity());
        }
        if (progressWheel.getParent() == null) {
            ((ViewGroup) getView()).addView(progressWheel,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        getView().findViewById(R.id.info_message).setVisibility(View.GONE);
        new AttendanceRequest(new EventTypeListCallbackHandler(this, 5), module, attendanceCode).send();
    }

    public EventBuilder createEvent() {
        EventBuilder event = new EventBuilder();
        event.module = module;
        return event;
    }
}
