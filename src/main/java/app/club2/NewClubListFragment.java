/*
 * A second club list screen that shows the same ClubService data through a LocationHolder built
 * with argument 1 and given the current app theme. The floating action button sends clicks to
 * ClickHandler action 18, takes the theme color for ripple and background, and gets a white icon
 * tint. Any activity result reloads all clubs, whatever its codes. A failed load falls back to an
 * empty list. Unlike ClubListFragment, this screen enables no options menu and adds no item
 * decoration.
 */
package app.club2;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.club.ClubService;
import model.Club;
import app.locations.LocationHolder;
import theme.AppThemeProvider;
import app.ui.list.ClickHandler;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.albelix.gsClass.modal.GSPreferences;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseFragment;

import java.util.ArrayList;

public class NewClubListFragment extends BaseFragment {

    /**
     * Held so onActivityResult can replace its items. It stays null until onViewCreated runs.
     */
    public LocationHolder adapter;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.club_list_fragment_new, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final FragmentActivity host = getActivity();

        ArrayList<Club> clubs;
        try {
            clubs = ClubService.getAll();
        } catch (Exception e) {
            clubs = new ArrayList<>(0);

        }

        // Host, items and theme are all set before the adapter is attached to the list further
        // down.
        this.adapter = new LocationHolder(1);
        new ArrayList();
        this.adapter.host = host;
        this.adapter.items = clubs;
        // The theme is read once here, so a later theme change reaches this adapter only when the
        // view is created again.
        this.adapter.theme = AppThemeProvider.getTheme();
        FloatingActionButton floatingActionButton = (FloatingActionButton) view.findViewById(R.id.floating_action_button);
        recyclerView.setAdapter(this.adapter);
        recyclerView.setLongClickable(true);

        floatingActionButton.setOnClickListener(new ClickHandler(this, 18));
        floatingActionButton.setRippleColor(GSPreferences.getInstance().getThemeColor());
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(GSPreferences.getInstance().getThemeColor()));
        floatingActionButton.setImageTintList(ColorStateList.valueOf(Color.WHITE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Needs onViewCreated to have run first, or adapter is null and the assignment below
        // throws.
        LocationHolder clubListAdapter = this.adapter;
        ArrayList<Club> clubs;
        // Request and result codes are ignored, and a failed load replaces the rows with an empty
        // list.
        try {
            clubs = ClubService.getAll();
        } catch (Exception unused) {
            clubs = new ArrayList<>(0);
        }
        clubListAdapter.items = clubs;
        clubListAdapter.notifyDataSetChanged();
    }
}
