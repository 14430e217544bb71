package app.gs;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

/**
 * Retry button of a failed GS activity list: loads the list again.
 */
public final class RetryListener implements FlashMessageListener {
    public final ActivityListFragment fragment;

    public RetryListener(ActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(FlashMessage message) {
        fragment.loadList();
    }
}
