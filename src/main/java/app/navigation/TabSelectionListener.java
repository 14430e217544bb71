package app.navigation;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.bradalor.ui.BradaLorFilterFragment;
import app.bradalor.ui.BradaLorTabFragment;
import app.bradalor.ui.PlayListFragment;
import app.bradalor.ui.PlaylistListFragment;

import com.albelix.module.BradaLorModule;
import com.albelix.odysseyhealthclubs.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * BradaLor's bottom navigation: swaps the tab fragment's container between the featured playlist
 * (home), the filter and the history list.
 */
public final class TabSelectionListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final BradaLorTabFragment tabFragment;
    public final PlaylistListFragment historyFragment;
    public final PlayListFragment homeFragment;
    public final BradaLorFilterFragment filterFragment;
    public final FragmentManager fragmentManager;

    public TabSelectionListener(BradaLorTabFragment tabFragment, PlaylistListFragment historyFragment,
                                PlayListFragment homeFragment, BradaLorFilterFragment filterFragment,
                                FragmentManager fragmentManager) {
        this.tabFragment = tabFragment;
        this.historyFragment = historyFragment;
        this.homeFragment = homeFragment;
        this.filterFragment = filterFragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment = homeFragment;
        BradaLorModule module = (BradaLorModule) tabFragment.getModule();
        // These flags are recomputed on every selection, so module settings are picked up each
        // time a tab is chosen. The tab fragment's flags hold the counts (featured = completed
        // workouts, history = favourites, filter = recently viewed).
        historyFragment.workoutsEnabled = tabFragment.featuredEnabled && module.isCompletedWorkoutsEnabled();
        historyFragment.favouritesEnabled = tabFragment.historyEnabled && module.isFavouritesEnabled();
        historyFragment.recentlyViewedEnabled = tabFragment.filterEnabled && module.isRecentlyViewedEnabled();
        // Items other than filter and history fall back to the home fragment.
        int id = item.getItemId();
        if (id == R.id.action_filter) {
            fragment = filterFragment;
        } else if (id == R.id.action_history) {
            fragment = historyFragment;
        }
        fragmentManager.beginTransaction().replace(R.id.rlContainer, fragment, null).commit();
        // The item is always shown as selected.
        return true;
    }
}
