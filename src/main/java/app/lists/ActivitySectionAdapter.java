/*
 * Adapts a flat list of mixed rows for the Legend activity list: items starts with a shared header
 * sentinel, followed by Site objects and the activities after each. getItemViewType sorts each row
 * by identity or type, onCreateViewHolder chooses the holder from that type, and onBindViewHolder
 * fills it, so these three must agree on which objects are which rows.
 */
package app.lists;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.legend.modal.LegendActivity;
import com.albelix.legend.modal.Site;

import java.util.ArrayList;
import java.util.List;

import app.holders.LegendActivityHolder;
import app.tasks.UiTaskRunnable;

/**
 * The Legend activity list: a header row, then each site's section title followed by its
 * activities. viewMode is the tab the list is drawn for (1 for the first tab, else 0). A tapped
 * activity row is reported with the screen's member and provider (UiTaskRunnable kind 4).
 */
public final class ActivitySectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_ACTIVITY = 2;

    /**
     * A private sentinel compared by identity, so no real item can be mistaken for the header row.
     */
    private static final Object HEADER = new Object();

    public final Activity activity;
    public List<Object> items = new ArrayList<>();
    public int viewMode;

    public ActivitySectionAdapter(Activity activity) {
        this.activity = activity;
        // The header is added at construction, so a fresh adapter has one row, the header, at
        // position 0.
        items.add(headerItem());
    }

    /** The list's first row. */
    public Object headerItem() {
        return HEADER;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // The identity check runs before the instanceof test, which keeps the header apart from
        // every Site.
        if (item == HEADER) {
            return TYPE_HEADER;
        }
        // Anything that is neither the header nor a Site becomes an activity row, and its bind
        // later casts it to LegendActivity.
        return item instanceof Site ? TYPE_SECTION : TYPE_ACTIVITY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        // Only activity rows get a LegendActivityHolder; header and section rows share a plain
        // holder over the same one-line layout.
        if (viewType == TYPE_ACTIVITY) {
            return new LegendActivityHolder(view, activity);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // The header row matches neither branch, so its text stays as inflated.
        if (holder instanceof LegendActivityHolder) {
            LegendActivityHolder activityHolder = (LegendActivityHolder) holder;
            activityHolder.bind((LegendActivity) item);
            // The listener is set again on each bind, replacing the one for the row's earlier
            // item, and the task is posted to the view's queue instead of running inside the
            // click.
            activityHolder.itemView.setOnClickListener(v -> v.post(new UiTaskRunnable(activityHolder, 4)));
        } else if (item instanceof Site) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(((Site) item).getName());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
