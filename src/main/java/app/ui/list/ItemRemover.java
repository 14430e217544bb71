/*
 * Removes a row from a NavigationContext list after an asynchronous favourite delete. Mode 0
 * serves as the completion task and hands a mode-1 copy to the UI thread. Any other mode removes
 * the item at the position, notifies the adapter, and asks the favourites screen to reload when a
 * listener is set. A stale position or a null list is ignored.
 */
package app.ui.list;

import adapters.NavigationContext;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.eventTypeList.EventTypeListCallbackHandler;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;

public final class ItemRemover implements Runnable {
    public final int mode;
    public final NavigationContext navigationContext;
    public final int position;

    public ItemRemover(NavigationContext navigationContext, int position, int mode) {
        this.mode = mode;
        this.navigationContext = navigationContext;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Repost the removal so it runs on the UI thread
                ThreadUtils.runOnUiThread(new ItemRemover(navigationContext, position, 1));
                return;
            default:
                try {
                    navigationContext.items.remove(position);
                    navigationContext.notifyItemRemoved(position);
                    // Rows from the removed position onward rebind so their positions match the
                    // shorter list.
                    navigationContext.notifyItemRangeChanged(position, navigationContext.items.size());
                    navigationContext.notifyDataSetChanged();
                    // The listener must be an EventTypeListCallbackHandler whose target is an
                    // MFActivityScheduleFavouriteList; a ClassCastException here is not caught.
                    EventTypeListCallbackHandler callback = (EventTypeListCallbackHandler) navigationContext.listener;
                    if (callback != null) {
                        MFActivityScheduleFavouriteList favouriteList = (MFActivityScheduleFavouriteList) callback.target;
                        favouriteList.reloadFavourites();
                    }


                } catch (IndexOutOfBoundsException | NullPointerException e) {

                }
                return;
        }
    }
}
