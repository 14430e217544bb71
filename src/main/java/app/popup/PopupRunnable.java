package app.popup;

import android.widget.PopupWindow;

/**
 * Run 250 ms into a press held inside the controller's showing popup (ViewTouchHandler mode 6):
 * the popup stops waiting for the keyboard and is laid out again, so it can take the room the
 * keyboard held.
 */
public final class PopupRunnable implements Runnable {
    public final PopupController controller;

    public PopupRunnable(PopupController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PopupWindow popupWindow = controller.popupWindow;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popupWindow.update();
        }
    }
}
