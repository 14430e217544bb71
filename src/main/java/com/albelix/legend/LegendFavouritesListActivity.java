/*
 * Lists the titles of the member's saved favourites in a swipe-to-refresh list. onCreate hands the
 * adapter the same favourites list object, so whatever fills that list is what the adapter shows.
 * loadItems asks the favourite repository for one type's favourites asynchronously and passes a
 * copy, or null, to TaskRunnable kind 0 on the UI thread. onFavouritesUpdated then ends the
 * refresh and switches between the empty message and the list.
 */
package com.albelix.legend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.mfFavourite.repository.FavouriteRepository;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;
import java.util.List;

import app.clicks.ScreenHolder;
import app.clicks.TaskRunnable;
import app.tasks.UiTaskRunnable;
import model.Favourite;

/**
 * The member's Legend favourites, read from the favourite store by the module's id. A swipe or
 * opening the screen loads them again (UiTaskRunnable kind 8); the loaded list arrives through
 * TaskRunnable kind 0, which fills favourites and calls onFavouritesUpdated.
 */
public class LegendFavouritesListActivity extends LegendBaseActivity implements ScreenHolder {

    /**
     * Typed as Object: the adapter shows a title only for entries that are Favourite.
     */
    public final ArrayList<Object> favourites = new ArrayList<>();
    public FavouritesAdapter adapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_favourites_list);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FavouritesAdapter();
        // Shares the list rather than copying it, so changes to favourites reach the adapter once
        // it is notified.
        adapter.items = favourites;
        recyclerView.setAdapter(adapter);
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this::refreshContent);
        // Posted, so the first load runs after onCreate returns; a swipe runs the same task
        // directly through refreshContent.
        swipeRefreshLayout.post(new UiTaskRunnable(this, 8));
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public Module getSelection() {
        return getModule();
    }

    @Override
    public void loadItems(int id) {
        // The completion may arrive off the main thread, hence runOnUiThread; a non-null answer is
        // copied into a new ArrayList, and a null answer is passed on as null.
        FavouriteRepository.Companion.getInstance().getByTypeAsync(id)
                .thenAccept(list -> runOnUiThread(new TaskRunnable(0, this,
                        list == null ? null : new ArrayList<Favourite>(list))));
    }

    /** Hides the refresh indicator and shows the empty state when there are no favourites. */
    public void onFavouritesUpdated() {
        swipeRefreshLayout.setRefreshing(false);
        // With no favourites, the message gets an empty title, the no-data subtitle and no button.
        if (favourites.isEmpty()) {
            flashMessage.setTitleText("");
            flashMessage.setSubTitleText(getString(R.string.legend_favourites_no_data));
            flashMessage.hideButton();
            flashMessage.show();
        } else {
            flashMessage.hide(false);
        }
    }

    @Override
    public void refreshContent() {
        new UiTaskRunnable(this, 8).run();
    }

    /** Shows each favourite's title. */
    public static final class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.Holder> {
        public List<Object> items = new ArrayList<>();

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Object item = items.get(position);
            // An entry that is not a Favourite gets no text instead of failing a cast.
            holder.titleView.setText(item instanceof Favourite ? ((Favourite) item).getTitle() : null);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final TextView titleView;

            public Holder(View itemView) {
                super(itemView);
                // text1 is the TextView inside the platform's simple_list_item_1 row layout.
                titleView = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
