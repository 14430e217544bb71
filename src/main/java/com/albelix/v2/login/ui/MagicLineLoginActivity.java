package com.albelix.v2.login.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.compose.ComponentActivityKt;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.club.AppSession;

import com.albelix.utils.BaseActivity;

import z0.o_2;

public final class MagicLineLoginActivity extends BaseActivity {
    public static final int CLOSE_ACTION = 0;

    public MagicLineLoginActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // lightSystemBars is true only outside dark mode. Both controller calls below receive this
        // same value.
        boolean lightSystemBars = !AppSession.getInstance().isDarkMode();
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(decorView);
        // The controller type depends on the API level: 35 and up, 30 to 34, and below 30 each get
        // their own class. All three are built from the same window and decor view wrapper.
        int i = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        insetsController.setAppearanceLightStatusBars(lightSystemBars);
        insetsController.setAppearanceLightNavigationBars(lightSystemBars);

        ComponentActivityKt.setContent(this, null, o_2.composableLambdaInstance(-2042550432, true,
                new a1.c_2(this, 15)));
    }

}
