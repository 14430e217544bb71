package loading;

import android.view.View;

/** Shows or hides a screen's loading view. */
public final class LoadingController {
    public final View view;

    public LoadingController(View view) {
        this.view = view;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
