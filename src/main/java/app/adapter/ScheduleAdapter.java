/*
 * Binds BLScheduleItem rows to the platform's two-line list layout. The caller owns items and may
 * swap or edit it, then calls refresh, which redraws every row because the adapter tracks no finer
 * changes. Each bind sets both text lines and, when a listener exists, the row's tap handler.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.utils.DateUtils;
import com.albelix.utils.ItemClickListener;

import java.util.List;

/**
 * Rows of BL schedule items (the schedule list, the member's bookings): the title, then the
 * site and start time. A tap goes to the click listener with the row's position.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Typed as Object, but onBindViewHolder casts every entry to BLScheduleItem, so only those may
     * be put here; a null list shows no rows.
     */
    public List<Object> items;
    public final ItemClickListener clickListener;

    public ScheduleAdapter(List<Object> items, ItemClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    /** Draws the rows again for the current items. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the text views
        // are looked up again on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BLScheduleItem item = (BLScheduleItem) items.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(item.getTitle());
        // The second line joins whichever parts exist: a site named "Pool" plus a start time gives
        // "Pool - " and the formatted time, a time alone gives just the time, and neither leaves
        // the line empty.
        StringBuilder detail = new StringBuilder();
        if (item.getSite() != null && item.getSite().getName() != null) {
            detail.append(item.getSite().getName());
        }
        if (item.getSlot() != null && item.getSlot().getStartTime() != null) {
            // The separator goes in only when a site name was written first.
            if (detail.length() > 0) {
                detail.append(" - ");
            }
            detail.append(DateUtils.format(item.getSlot().getStartTime()));
        }
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(detail);
        if (clickListener != null) {
            // The position is read when the tap happens, not at bind time, so it follows rows that
            // have moved since they were bound.
            holder.itemView.setOnClickListener(v -> clickListener.onItemClick(holder.getBindingAdapterPosition(), v));
        }
    }
}
