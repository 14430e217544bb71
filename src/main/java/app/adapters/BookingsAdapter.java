/*
 * Shows a member's bookings as plain text rows, or a single message row once an empty list has
 * arrived. data stays null until the first answer, which tells "not loaded" apart from "loaded and
 * empty".
 */
package app.adapters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of MyBookingsFragment: one text row per booking (title and start time), or, once an
 * empty list has loaded, one row with emptyText. ResultTask 1 sets data and then calls
 * notifyDataSetChanged().
 */
public class BookingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public BookingsData data;
    public String emptyText;

    public List<JSONObject> getItems() {
        // A null holder or null list reads as empty. Otherwise data.list itself is returned, so
        // changes to it show after the next notify.
        return data == null || data.list == null ? new ArrayList<>() : data.list;
    }

    @Override
    public int getItemCount() {
        // For example, data null gives 0 rows; an empty list with emptyText "No bookings" gives 1
        // row; an empty list with no emptyText gives 0; three bookings give 3.
        return data != null && getItems().isEmpty() && emptyText != null ? 1 : getItems().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This branch is reached only through the single empty-state row counted above.
        if (getItems().isEmpty()) {
            ((TextView) holder.itemView).setText(emptyText);
            return;
        }
        // optString yields "" for a missing key, so a booking without a title still shows a blank
        // first line above its time.
        JSONObject booking = getItems().get(position);
        ((TextView) holder.itemView).setText(booking.optString("title") + "\n" + booking.optString("startDateTime"));
    }
}
