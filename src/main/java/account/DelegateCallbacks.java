package account;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.utils.TaskRunnable;

/**
 * The accounts screen's retry: on the UI thread (utils.TaskRunnable kind 16) the delegate's
 * selection and filter are cleared and it reloads, as HomeCallbacks does for the home holder.
 */
public final class DelegateCallbacks {
    public final ActivityDelegate host;

    public DelegateCallbacks(ActivityDelegate host) {
        this.host = host;
    }

    public void retry() {
        ThreadUtils.runOnUiThread(new TaskRunnable(this, 16));
    }
}
