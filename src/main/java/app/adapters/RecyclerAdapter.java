package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.bradalor.model.ContentItem;
import app.bradalor.model.WidgetBlock;
import app.bradalor.model.WidgetItem;

import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;

/**
 * The row list of the BradaLor list screens. A String row is a group heading, a ContentItem row a
 * video that opens its detail screen on a tap, a ViewAll row opens the whole list of the member's
 * recently viewed videos (RecentlyViewedActivity). block is the widget the rows were taken from,
 * when there is one. Callers change items and then call refresh().
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The id of the user library's recently viewed list, as the library request names its flag. */
    public static final String RECENTLY_VIEWED = "recentlyViewed";

    /** The "View all" row under the heading of a user library list that has a page of its own. */
    public static final class ViewAll {
    }

    public ArrayList<Object> items = new ArrayList<>();
    public WidgetBlock block;

    /**
     * Redraws the rows; a WidgetBlock row becomes its heading followed by its videos. A user
     * library widget (one with a type) brings its heading as a row of its own (isHeader).
     */
    public void refresh() {
        ArrayList<Object> rows = new ArrayList<>();
        for (Object row : items == null ? new ArrayList<>() : items) {
            if (!(row instanceof WidgetBlock)) {
                rows.add(row);
                continue;
            }
            WidgetBlock widget = (WidgetBlock) row;
            if ((widget.isHeader || widget.type == null) && widget.header != null && !widget.header.hidden && widget.header.title != null) {
                rows.add(widget.header.title);
                if (widget.isHeader && RECENTLY_VIEWED.equals(widget.id)) {
                    rows.add(new ViewAll());
                }
            }
            for (WidgetItem item : widget.items) {
                rows.addAll(item.content);
            }
        }
        items = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? 0 : 1;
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
        TextView view = (TextView) holder.itemView;
        Object row = items.get(position);
        if (row instanceof String) {
            view.setText((String) row);
            view.setOnClickListener(null);
            return;
        }
        if (row instanceof ViewAll) {
            view.setText(R.string.view_all);
            view.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), RecentlyViewedActivity.class);
                if (v.getContext() instanceof BradaLorTabActivity) {
                    BradaLorTabActivity library = (BradaLorTabActivity) v.getContext();
                    intent.putExtra("bradaLorId", library.bradaLorId);
                    intent.putExtra("Module_PARCEL_KEY", (android.os.Parcelable) library.getIntent().getParcelableExtra("Module_PARCEL_KEY"));
                }
                v.getContext().startActivity(intent);
            });
            return;
        }
        ContentItem item = (ContentItem) row;
        view.setText(item.title);
        view.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), PlayListActivityDetail.class);
            intent.putExtra(PlayListActivityDetail.EXTRA_STREAM_ID, item.id);
            // The library's module goes along: the detail hands it on to the player.
            if (v.getContext() instanceof Activity) {
                intent.putExtra("Module_PARCEL_KEY", (android.os.Parcelable) ((Activity) v.getContext()).getIntent().getParcelableExtra("Module_PARCEL_KEY"));
            }
            v.getContext().startActivity(intent);
        });
    }
}
