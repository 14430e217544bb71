package com.albelix.clubs;

import android.os.Bundle;

import com.albelix.utils.BaseActivity;

import app.club2.ClubListFragment;

/**
 * The stored club list as a screen of its own: it hosts ClubListFragment. Picking a club there
 * (ClickActionListener 21) closes this screen unless the app restarts through the splash screen.
 */
public class ClubListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBackButton();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ClubListFragment())
                    .commit();
        }
    }
}
