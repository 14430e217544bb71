package app.topups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The GS top-ups on offer (GET /api/gettopups, ResultTask 25): each row shows the top-up's name
 * and price. items is replaced by the result handlers, which then call notifyChanged; null shows
 * no rows.
 */
public class TopUpsAdapter extends RecyclerView.Adapter<TopUpsAdapter.Row> {
    public ArrayList items;

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        Object item = items.get(position);
        if (item instanceof JSONObject) {
            row.name.setText(((JSONObject) item).optString("name"));
            row.price.setText(((JSONObject) item).optString("price"));
        } else {
            row.name.setText(String.valueOf(item));
            row.price.setText(null);
        }
    }

    public static class Row extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView price;

        public Row(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            price = view.findViewById(android.R.id.text2);
        }
    }
}
