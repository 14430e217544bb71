package com.albelix.gsActivity;

import android.os.Bundle;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import app.gs.ActivityListFragment;

/**
 * The screen of a GS provider's activity module (extra "Module_PARCEL_KEY"): it hosts the
 * provider's activity list (ActivityListFragment) for that module.
 */
public class GSActivityListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_activity_list);
        if (getModule() != null) {
            setTitle(getModule().getName());
        }
        if (savedInstanceState == null) {
            ActivityListFragment fragment = new ActivityListFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("Module_PARCEL_KEY", getIntent().getParcelableExtra("Module_PARCEL_KEY"));
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        }
    }
}
