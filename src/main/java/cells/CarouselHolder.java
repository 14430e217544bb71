package cells;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.bradalor.model.ContentItem;
import app.bradalor.model.WidgetBlock;
import app.bradalor.model.WidgetItem;
import app.bradalor.ui.BradaLorRunnable;

/**
 * A library carousel cell: the videos of the widget's first item, one page each, moving on by
 * itself every few seconds (BradaLorRunnable 13 turns the page, wrapping after the last).
 */
public class CarouselHolder extends RecyclerView.ViewHolder {
    /** Time between two automatic page turns, in ms. */
    private static final long PAGE_INTERVAL = 5000L;

    public final ViewPager2 pager;
    public WidgetBlock widget;
    public final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable pageTurner = new Runnable() {
        @Override
        public void run() {
            new BradaLorRunnable(CarouselHolder.this, 13).run();
            handler.postDelayed(this, PAGE_INTERVAL);
        }
    };

    public CarouselHolder(ViewPager2 pager) {
        super(pager);
        this.pager = pager;
    }

    public void bind(WidgetBlock widget) {
        this.widget = widget;
        handler.removeCallbacks(pageTurner);
        final WidgetItem first = widget.items.isEmpty() ? null : widget.items.get(0);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return first == null ? 0 : first.content.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView page = new TextView(parent.getContext());
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(page) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(((ContentItem) first.content.get(position)).title);
            }
        });
        if (first != null && first.content.size() > 1) {
            handler.postDelayed(pageTurner, PAGE_INTERVAL);
        }
    }

    /** Stops the page turns once the cell leaves the list. */
    public void recycle() {
        handler.removeCallbacks(pageTurner);
    }
}
