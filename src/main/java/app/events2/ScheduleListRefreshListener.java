/*
 * Handles closing the search box and tapping the flash message on the schedule list screen.
 * Closing leaves search mode, clears the query and rebuilds the options menu. A message tap shows
 * the refresh spinner, reloads the schedule and hides the message.
 */
package app.events2;

import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.search.CloseListener;

public final class ScheduleListRefreshListener implements CloseListener, FlashMessageListener {
    public final BLActivityScheduleList list;

    public ScheduleListRefreshListener(BLActivityScheduleList blActivityScheduleList) {
        super();
        list = blActivityScheduleList;
    }

    @Override
    public void onClose() {
        list.searchMode = false;
        list.searchQuery = null;
        list.invalidateOptionsMenu();
    }

    @Override
    public void onMessage (final FlashMessage flashMessage) {
        list.swipeRefresh.setRefreshing(true);
        list.loadSchedule();
        list.flashMessage.hide(true);
    }
}
