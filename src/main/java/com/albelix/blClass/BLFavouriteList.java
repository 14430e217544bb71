package com.albelix.blClass;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.mfFavourite.repository.FavouriteRepository;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

import adapters.NavigationContext;

/**
 * The member's saved BL schedule filters, read from the favourite store under the module's id
 * (as the Legend favourites are). A tap (ClickActionListener 15) opens BLActivityScheduleList
 * with the saved filters for result 15.
 */
public class BLFavouriteList extends BaseActivity {

    public final ArrayList<Object> favourites = new ArrayList<>();
    public NavigationContext adapter;
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_schedule_favourite_list);
        setupToolbar();
        enableBackButton();
        recyclerView = findViewById(R.id.favourite_recycler_view);
        emptyView = findViewById(R.id.empty_favourites);
        adapter = new NavigationContext();
        adapter.activity = this;
        adapter.module = getModule();
        adapter.items = favourites;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        reloadFavourites();
    }

    /** Reads the stored favourites again and shows them on the UI thread. */
    public void reloadFavourites() {
        FavouriteRepository.Companion.getInstance().getByTypeAsync(getModule().getId())
                .thenAccept(list -> runOnUiThread(() -> {
                    favourites.clear();
                    if (list != null) {
                        favourites.addAll(list);
                    }
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(favourites.isEmpty() ? View.VISIBLE : View.GONE);
                }));
    }
}
