package gsadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.gsClass.modal.GSScheduleItem;

import java.util.ArrayList;
import java.util.List;

import listeners.AdapterListener;

/**
 * The GS bookings list: one row per GSScheduleItem, showing its title; each row's tag is its
 * position (ClickHandler mode 6 reads it). listener, when set, is told when a row was removed.
 */
public class GSBookingAdapter extends RecyclerView.Adapter<GSBookingAdapter.Holder> {
    public List<Object> items = new ArrayList<>();
    public FragmentActivity activity;
    public AdapterListener listener;

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.itemView.setTag(position);
        Object item = items.get(position);
        holder.title.setText(item instanceof GSScheduleItem ? ((GSScheduleItem) item).title : null);
    }
}
