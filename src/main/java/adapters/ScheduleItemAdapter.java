package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.MFBookingModule;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import app.host.ParcelHelper;

/**
 * The classes of a schedule list (kind 0, ScheduleListFragment: a tap opens the class's detail
 * screen) or of the recorded attendances (kind 3, RecordAttendanceFragment), one row each: the
 * title, and the start time with the description.
 */
public final class ScheduleItemAdapter extends RecyclerView.Adapter<ScheduleItemAdapter.Holder> {

    public final int kind;
    public List<MFScheduleItem> items = new ArrayList<>();
    public Boolean showActions = Boolean.TRUE;
    public Boolean showStatus = Boolean.TRUE;
    public Boolean showDivider = Boolean.TRUE;
    public Context context;
    public MFBookingModule module;

    public ScheduleItemAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MFScheduleItem item = items.get(position);
        holder.item = item;
        holder.title.setText(item.title);
        String time = item.startTime != null ? DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(item.startTime) : "";
        holder.subtitle.setText(item.description != null ? time + "\n" + item.description : time);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView subtitle;
        public MFScheduleItem item;

        public Holder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            subtitle = view.findViewById(android.R.id.text2);
            if (kind == 0) {
                view.setOnClickListener(this);
            }
        }

        /** Opens the class's detail screen from the list's activity (request code 23). */
        @Override
        public void onClick(View view) {
            if (item == null || !(context instanceof Activity)) {
                return;
            }
            Intent intent = new Intent(context, MFActivityScheduleDetail.class);
            intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(MFBookingModule.class, module));
            intent.putExtra("detail_view_article_id", item.id);
            intent.putExtra("MFScheduleItem_PARCEL_KEY", ParcelHelper.wrap(MFScheduleItem.class, item));
            ((Activity) context).startActivityForResult(intent, 23);
        }
    }
}
