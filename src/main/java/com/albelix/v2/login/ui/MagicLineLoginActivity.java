/*
 * Sets up the login screen: it draws edge to edge, picks the system bar icon style from the app's
 * dark mode setting, and then installs the content built by magicLineLoginContent for this
 * activity.
 */
package com.albelix.v2.login.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.compose.ComponentActivityKt;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.club.AppSession;

import com.albelix.utils.BaseActivity;

public final class MagicLineLoginActivity extends BaseActivity {
    public static final int CLOSE_ACTION = 0;

    public MagicLineLoginActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With false, the window no longer fits content to the system bars, so the content is laid
        // out behind the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Light bar appearance, meaning dark icons, is used only when the app is not in dark mode.
        boolean lightSystemBars = !AppSession.getInstance().isDarkMode();
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        // The controller picks its implementation by API level (35 and up, 30 to 34, below 30).
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        insetsController.setAppearanceLightStatusBars(lightSystemBars);
        insetsController.setAppearanceLightNavigationBars(lightSystemBars);

        // No parent composition is given, and the content is built with this activity as its
        // argument.
        ComponentActivityKt.setContent(this, null, MagicLineLoginContentKt.magicLineLoginContent(this));
    }

}
