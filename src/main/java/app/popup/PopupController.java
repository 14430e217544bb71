package app.popup;

import android.os.Handler;
import android.os.Looper;
import android.widget.PopupWindow;

/**
 * A popup and what its touch listener (ViewTouchHandler mode 6) needs: the handler on which a
 * press held inside the popup schedules delayedRunnable, and the runnable itself.
 */
public class PopupController {
    public PopupWindow popupWindow;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PopupRunnable delayedRunnable = new PopupRunnable(this);
}
