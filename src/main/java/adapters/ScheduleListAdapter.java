/*
 * Turns a list of MFScheduleItem into schedule rows and picks one of two holder types per
 * position, depending on whether the class has a secondary name. Both types inflate
 * mf_schedule_list_item and share the same binding through bind and show. Binding formats the
 * start and end times in the time zone of the class's site, hides every text view whose value is
 * empty, and shows the three status lines only when showStatus is true. Each holder receives this
 * adapter and the item it displays.
 */
package adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;
import com.albelix.odysseyhealthclubs.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import app.ui.list.ScheduleItemViewHolder;
import app.ui.list.SecondaryScheduleViewHolder;
import recycler.BaseViewHolder;

/**
 * The classes of a schedule list (kind 0, ScheduleListFragment) or of the recorded attendances
 * (kind 3, RecordAttendanceFragment), one row each (ScheduleItemViewHolder, or
 * SecondaryScheduleViewHolder for a class with a secondary name): time, title, description, site
 * and trainer, with the booking and waiting status when showStatus is set. A tap opens the class's
 * detail screen from the list's activity (request code 23).
 */
public final class ScheduleListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder; the two values
     * only need to differ.
     */
    private static final int ROW = 0;
    private static final int SECONDARY_ROW = 1;

    public final int kind;
    /**
     * Public and replaceable; getItemCount treats a null list as empty, and the other callbacks
     * are only called for positions below that count.
     */
    public List<MFScheduleItem> items = new ArrayList<>();
    public Boolean showActions = Boolean.TRUE;
    /**
     * Boxed flag read with Boolean.TRUE.equals, so a null value counts as false.
     */
    public Boolean showStatus = Boolean.TRUE;
    public Boolean showDivider = Boolean.TRUE;
    public Boolean showFavourite = Boolean.FALSE;
    public Boolean fromEventTypeDetail = Boolean.FALSE;
    /**
     * Set by the list's owner; this class never reads them itself, but the holders receive the
     * adapter.
     */
    public Context activity;
    public MFBookingModule module;

    public ScheduleListAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public int getItemViewType(int position) {
        // A null or empty secondaryName gives the plain row, and any other text gives the
        // secondary row.
        return TextUtils.isEmpty(items.get(position).secondaryName) ? ROW : SECONDARY_ROW;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mf_schedule_list_item, parent, false);
        // Both types use the same layout and differ only in the holder class; only the secondary
        // holder fills a secondary name view.
        return viewType == SECONDARY_ROW ? new SecondaryScheduleViewHolder(this, view) : new ScheduleItemViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MFScheduleItem item = items.get(position);
        // A new formatter is made on each bind, so setting one site's time zone cannot carry over
        // into other rows.
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
        if (item.site != null && item.site.timeZone != null) {
            format.setTimeZone(item.site.timeZone);
        }
        // Without a start time the row shows no time even if an end time exists. A start of 9:00
        // and an end of 10:00 give "9:00 AM - 10:00 AM" in a US locale; a start alone gives "9:00
        // AM".
        String time = item.startTime == null ? "" : format.format(item.startTime)
                + (item.endTime == null ? "" : " - " + format.format(item.endTime));
        String site = item.site != null ? item.site.name : null;
        String trainer = item.leader != null ? item.leader.name : null;
        boolean status = Boolean.TRUE.equals(showStatus);
        if (holder instanceof SecondaryScheduleViewHolder) {
            SecondaryScheduleViewHolder row = (SecondaryScheduleViewHolder) holder;
            // Stored on the holder so that it can reach the bound item after binding.
            row.scheduleItem = item;
            show(row.secondaryNameView, item.secondaryName);
            bind(row.titleView, row.timeView, row.descView, row.locView, row.trainerView, row.bookingStatusView,
                    row.waitStatusView, row.highlightFlagView, item, time, site, trainer, status);
        } else {
            ScheduleItemViewHolder row = (ScheduleItemViewHolder) holder;
            row.scheduleItem = item;
            bind(row.titleView, row.timeView, row.descView, row.locView, row.trainerView, row.bookingStatusView,
                    row.waitStatusView, row.highlightFlagView, item, time, site, trainer, status);
        }
    }

    private static void bind(TextView title, TextView time, TextView desc, TextView loc, TextView trainer,
                             TextView bookingStatus, TextView waitStatus, TextView highlight, MFScheduleItem item,
                             String timeText, String site, String trainerName, boolean status) {
        title.setText(item.title);
        show(time, timeText);
        show(desc, item.description);
        show(loc, site);
        show(trainer, trainerName);
        // With status off, null is passed so the three status views are hidden instead of keeping
        // text from an earlier row in a recycled view.
        show(bookingStatus, status ? item.bookingStatusDisplayShortName : null);
        show(waitStatus, status ? item.userStatusMsg : null);
        show(highlight, status ? item.eventStatusDisplayShortName : null);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // Empty or null text removes the view from the layout, so a row without, for example, a
        // trainer closes up.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
