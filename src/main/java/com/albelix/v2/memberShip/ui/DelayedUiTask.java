/*
 * For kind 0, run changes both the system brightness setting and the membership activity's own
 * window brightness, and only when the activity may write system settings. For every other kind,
 * run does nothing.
 */
package com.albelix.v2.memberShip.ui;

import android.provider.Settings;
import android.view.WindowManager;

// Runnable whose action is selected by kind: 0 applies a screen brightness to the
// membership activity. (Kind 1, a side sheet's settling, and the others were a library's own
// internal code and are left out.)
public final class DelayedUiTask implements Runnable {

    /**
     * For kind 0, this must be an MFAMembershipActivity; any other object makes run throw
     * ClassCastException.
     */
    public final Object target;
    /**
     * For kind 0, the value written to screen_brightness, which Android keeps in the range 0 to
     * 255.
     */
    public final int value;
    public final int kind;

    public DelayedUiTask(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int newState = this.value;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                MFAMembershipActivity activity = (MFAMembershipActivity) obj;
                MembershipActivityCompanion companion = MFAMembershipActivity.Companion;
                // Without permission to write system settings, neither the system setting nor the
                // window is touched.
                if (activity.canWriteSystemSettings()) {
                    try {
                        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", newState);
                        // The window gets the value read back from the setting, not the value
                        // field itself.
                        int brightness = Settings.System.getInt(activity.getContentResolver(), "screen_brightness");
                        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
                        // Scales the 0 to 255 setting to the window's 0.0 to 1.0 range; for
                        // example, 128 becomes 128 / 255, about 0.502.
                        layoutParams.screenBrightness = ((float) brightness) / 255.0f;
                        // getAttributes hands back params that must be passed to setAttributes
                        // before the window uses the new brightness.
                        activity.getWindow().setAttributes(layoutParams);
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
            }
        }
    }
}
