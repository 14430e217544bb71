package com.albelix.mfClass;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.mfFavourite.repository.FavouriteRepository;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import java.util.ArrayList;

import adapters.NavigationContext;
import app.clicks.TaskRunnable;

/**
 * The member's saved MF schedule filters. The stored favourites are read off the UI thread and
 * handed to TaskRunnable 15, which fills the list; a tap opens MFActivityScheduleList with the
 * saved filters, a removal reloads the list.
 */
public class MFActivityScheduleFavouriteList extends BaseActivity {

    // The favourite type MF schedule favourites are stored under (the favourite model's default).
    static final int FAVOURITE_TYPE = 1;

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

    /** Reads the stored favourites again and shows them through TaskRunnable 15. */
    public void reloadFavourites() {
        FavouriteRepository.Companion.getInstance().getByTypeAsync(FAVOURITE_TYPE)
                .thenAccept(list -> runOnUiThread(new TaskRunnable(15, this, new ArrayList<>(list))));
    }

    /** Shows the empty message when no favourite is left. */
    public void onFavouritesUpdated() {
        emptyView.setVisibility(favourites.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
