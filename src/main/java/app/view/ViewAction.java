package app.view;

import android.view.View;

/** An action on a view, run by TaskRunnable kind 19 with the view as its argument. */
public interface ViewAction {
    void invoke(View view);
}
