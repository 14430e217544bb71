package com.albelix.mfClass;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.albelix.info.CallbackDispatcher;
import com.albelix.odysseyhealthclubs.R;

/**
 * The class schedule screen of an MF booking module: hosts a searchable ListScreen and keeps the
 * search state that LogoutTask clears when the search closes. Its toolbar shows the cart with its
 * item count (CartMenuActivity).
 */
public class MFActivityScheduleList extends CartMenuActivity {

    public boolean isSearching;
    public String searchText = "";
    public ScheduleListFragment fragment;
    /** The toolbar's search field; its text goes to AppSession.searchQuery through CallbackDispatcher. */
    public SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_schedule_list);
        setupToolbar();
        enableBackButton();
        fragment = new ListScreen();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.schedule_container, fragment).commit();
    }

    /** Loads the schedule again, with the loading overlay shown. */
    public void loadSchedules() {
        fragment.reload(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.add(R.string.bl_search_hint);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        searchView = new SearchView(this);
        searchItem.setActionView(searchView);
        searchView.setOnQueryTextListener(new CallbackDispatcher(this, 0));
        return super.onCreateOptionsMenu(menu);
    }
}
