package com.albelix.gsActivity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import app.dispatch.MyBookingsFragment;
import app.gs.ActivityListFragment;

/**
 * The screen of a GS provider's activity module (extra "Module_PARCEL_KEY"): two tabs over a pager,
 * the provider's activity list (ActivityListFragment) and the member's GS bookings
 * (MyBookingsFragment), both for that module. A tab loads once it is shown.
 */
public class GSActivityListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_activity_list);
        if (getModule() != null) {
            setTitle(getModule().getName());
        }
        ViewPager pager = findViewById(R.id.container);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = position == 0 ? new ActivityListFragment() : new MyBookingsFragment();
                Bundle arguments = new Bundle();
                arguments.putParcelable("Module_PARCEL_KEY", getIntent().getParcelableExtra("Module_PARCEL_KEY"));
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.gs_tab_activities : R.string.gs_tab_my_bookings);
            }
        });
        ((SlidingTabLayout) findViewById(R.id.sliding_tabs)).setViewPager(pager);
    }
}
