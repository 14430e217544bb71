package com.albelix.mfClass;

import android.os.Bundle;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

/**
 * The class schedule screen of an MF booking module: hosts a ScheduleListFragment and keeps the
 * search state that LogoutTask clears when the search closes.
 */
public class MFActivityScheduleList extends BaseActivity {

    public boolean isSearching;
    public String searchText = "";
    public ScheduleListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_schedule_list);
        setupToolbar();
        enableBackButton();
        fragment = new ScheduleListFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.schedule_container, fragment).commit();
    }

    /** Loads the schedule again, with the loading overlay shown. */
    public void loadSchedules() {
        fragment.reload(true);
    }
}
