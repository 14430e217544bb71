package kl;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.bradaLor.RecentlyViewedActivity;

/**
 * Asks for the next page of a paged list once its last row scrolls into view. kind 4: the
 * recently viewed screen.
 */
public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final Object target;
    public final int kind;

    public PaginationScrollListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecentlyViewedActivity activity = (RecentlyViewedActivity) target;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (dy > 0 && !activity.loading && !activity.exhausted && layoutManager != null
                && layoutManager.findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount() - 1) {
            activity.pageNo++;
            RecentlyViewedActivity.fetchPage(activity);
        }
    }
}
