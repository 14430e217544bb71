package app.ui;

import android.app.Activity;
import android.view.View;

/**
 * A click listener shared by several screens; kind picks what a click does. Kind 7: the developer
 * settings' back button closes its screen.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
