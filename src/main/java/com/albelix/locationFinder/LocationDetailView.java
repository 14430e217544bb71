package com.albelix.locationFinder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.utils.BaseActivity;

import app.lists.LocationCellHolder;

/**
 * Detail screen of one club location: its name as the title and its cells (directions, phone,
 * e-mail, website) in a list; tapping a cell runs its action.
 */
public class LocationDetailView extends BaseActivity {

    /** The location open() was last called with; Location is not parcelable, so it is handed over here. */
    private static Location shown;

    public RecyclerView recyclerView;

    public static void open(Context context, Location location) {
        shown = location;
        Intent intent = new Intent(context, LocationDetailView.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Location location = shown;
        if (location == null) {
            finish();
            return;
        }
        setTitle(location.getName());
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LocationCellHolder(location));
        setContentView(recyclerView);
    }
}
