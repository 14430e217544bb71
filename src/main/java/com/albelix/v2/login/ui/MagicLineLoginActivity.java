package com.albelix.v2.login.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.compose.l_2;
import androidx.core.view.c0_2;
import androidx.core.view.m2_2;
import androidx.core.view.n2_2;
import androidx.core.view.p2_2;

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
        com.fasterxml.jackson.databind.util.h_2.w(getWindow(), false);
        // lightSystemBars is true only outside dark mode. Both controller calls below receive this
        // same value.
        boolean lightSystemBars = !AppSession.getInstance().isDarkMode();
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        c0_2 keyboardController = new c0_2(decorView);
        // The controller type depends on the API level: 35 and up, 30 to 34, and below 30 each get
        // their own class. All three are built from the same window and decor view wrapper.
        int i = Build.VERSION.SDK_INT;
        d5.a_2 insetsController = i >= 35 ? 
            new p2_2(window, keyboardController) :
            i >= 30 ? 
            new n2_2(window, keyboardController) :
        new m2_2(window, keyboardController);
        insetsController.p(lightSystemBars);
        insetsController.o(lightSystemBars);

        l_2.setContent(this, null, o_2.composableLambdaInstance(-2042550432, true,
                new a1.c_2(this, 15)));
    }

}
