package com.albelix.locationFinder;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

import app.heartbeat.ItemSelectedListener;
import app.heartbeat.LocationMapFragment;

/**
 * Host of the club locator: the map/list fragment under a distance spinner. A new distance
 * (ItemSelectedListener kind 0) goes to every fragment in fragments; a fragment moves the spinner
 * itself when nothing is in range.
 */
public class TabActivity extends BaseActivity {

    /** Index into R.array.distance_values of the selected distance. */
    public int distanceIndex = 0;
    public final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_finder);
        setupToolbar();
        enableBackButton();

        LocationMapFragment mapFragment = new LocationMapFragment();
        mapFragment.setArguments(getIntent().getExtras());
        fragments.add(mapFragment);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mapFragment).commit();

        int[] values = getResources().getIntArray(R.array.distance_values);
        ArrayList<String> labels = new ArrayList<>();
        for (int value : values) {
            labels.add(value + " km");
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = findViewById(R.id.spinner_nav);
        spinner.setAdapter(adapter);
        spinner.setSelection(distanceIndex, false);
        spinner.setOnItemSelectedListener(new ItemSelectedListener(this, 0));
    }
}
