package app.cart;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a cart's rows. items holds the rows shown; a row removed from it disappears at the
 * next notifyDataSetChanged, before the cart is read again.
 */
public abstract class CartItemAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final List<Object> items = new ArrayList<>();

    /** Shows these rows in place of the current ones. */
    public void setItems(List<Object> rows) {
        items.clear();
        if (rows != null) {
            items.addAll(rows);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
