/*
 * Binds GS activities to one-line list rows and passes taps on to the owning fragment. The
 * fragment swaps in a new items list and calls notifyDataSetChanged. Each bind shows the
 * activity's title, dims locked activities to half alpha and sets a click listener that calls
 * openActivity.
 */
package app.gs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.gsActivity.entity.GSActivityEntity;

import java.util.ArrayList;

/**
 * Rows of the GS activity list: the activity's title; a locked activity is dimmed. A tapped row
 * goes to the fragment (ActivityListFragment.openActivity).
 */
public final class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.Holder> {
    /**
     * The fragment's refreshList replaces this whole list; it starts empty, so no rows show before
     * the first load.
     */
    public ArrayList<GSActivityEntity> items = new ArrayList<>();
    public ActivityListFragment fragment;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GSActivityEntity item = items.get(position);
        holder.title.setText(item.getTitle());
        // Alpha is set on every bind, both ways, because a recycled view would otherwise keep the
        // previous row's dimming.
        holder.itemView.setAlpha(item.locked ? 0.5f : 1f);
        holder.itemView.setOnClickListener(v -> {
            if (fragment != null) {
                fragment.openActivity(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
        }
    }
}
