/*
 * Shows the developer settings screen. onCreate applies the theme from AppThemeProvider, inflates
 * activity_developer, sets up the toolbar and status bar, routes back-button clicks to a
 * ClickDispatcher, and on a fresh start places a DeveloperSettingsFragment in fragment_container.
 */
package com.albelix.preference;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import devsettings.DeveloperSettingsFragment;

import theme.AppThemeProvider;

import app.ui.ClickDispatcher;

public final class DeveloperActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the views inflated from the layout take its
        // attributes.
        setTheme(AppThemeProvider.getThemeResId());
        setContentView(R.layout.activity_developer);
        setUpToolbar();
        setUpStatusBar();

        ((ImageView) findViewById(R.id.backButton)).setOnClickListener(
                new ClickDispatcher(this, 7));

        // A new fragment is placed in fragment_container only on a fresh start; on re-creation
        // with a saved state the restored fragment is kept.
        if (savedInstanceState != null) {
            return;
        }
        DeveloperSettingsFragment fragment = new DeveloperSettingsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container, and since addToBackStack is not
        // called the transaction is not recorded on the back stack.
        transaction.replace(R.id.fragment_container, fragment, null);
        transaction.commit();
    }
}
