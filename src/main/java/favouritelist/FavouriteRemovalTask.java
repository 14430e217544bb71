package favouritelist;

import adapters.NavigationContext;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

/**
 * Removes a favourites row once its favourite has been deleted (ClickHandler mode 12). Mode 0
 * reposts itself as mode 1 on the UI thread; any other mode removes the row and notifies the
 * adapter.
 */
public final class FavouriteRemovalTask implements Runnable {
    public final NavigationContext navigationContext;
    public final int position;
    public final int mode;

    public FavouriteRemovalTask(NavigationContext navigationContext, int position, int mode) {
        this.navigationContext = navigationContext;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0) {
            ThreadUtils.runOnUiThread(new FavouriteRemovalTask(navigationContext, position, 1));
            return;
        }
        try {
            navigationContext.items.remove(position);
            navigationContext.notifyItemRemoved(position);
            navigationContext.notifyItemRangeChanged(position, navigationContext.items.size());
        } catch (IndexOutOfBoundsException | NullPointerException ignored) {
        }
    }
}
