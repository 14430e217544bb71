/*
 * Shows the stored clubs in a vertical list through ClubListAdapter. onViewCreated loads the clubs
 * from ClubService, points both adapter host fields at the activity, attaches the adapter and
 * styles the floating action button with the theme color; button clicks go to ClickHandler action
 * 17. onActivityResult reloads the whole list for any result and refreshes the rows. The options
 * menu is enabled in both onCreate and onCreateView, and only sets the toolbar title.
 */
package app.club2;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.club.ClubService;
import model.Club;
import app.ui.list.ClickHandler;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.albelix.gsClass.modal.GSPreferences;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseFragment;
import com.albelix.views.ListItemDecoration;

import java.util.ArrayList;

public class ClubListFragment extends BaseFragment {
    public ClubListAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Only the title is set here; no menu items are inflated.
        setToolbarTitle(getString(R.string.my_clubs));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        enableOptionsMenu();
        return layoutInflater.inflate(R.layout.club_list_frament, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        final FragmentActivity host = getActivity();

        ArrayList<Club> clubs;
        // A failing load falls back to an empty list, so the screen still builds and simply shows
        // no rows.
        try {
            clubs = ClubService.getAll();
        } catch (Exception unused) {
            clubs = new ArrayList<>(0);
        }

        ClubListAdapter clubListAdapter = new ClubListAdapter();
        new ArrayList();
        // Both host fields get the same activity, which is null if the fragment is not attached at
        // this point.
        clubListAdapter.fragmentManager = host;
        clubListAdapter.context = host;
        clubListAdapter.clubs = clubs;
        // Kept in a field so onActivityResult can swap in freshly loaded data.
        this.adapter = clubListAdapter;
        recyclerView.setAdapter(clubListAdapter);
        this.recyclerView.setLongClickable(true);
        FloatingActionButton floatingActionButton = (FloatingActionButton) view.findViewById(R.id.floating_action_button);
        floatingActionButton.setOnClickListener(new ClickHandler(this, 17));
        floatingActionButton.setRippleColor(GSPreferences.getInstance().getThemeColor());
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(GSPreferences.getInstance().getThemeColor()));
        this.recyclerView.addItemDecoration(new ListItemDecoration());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Relies on onViewCreated having run; before that adapter is null and the assignment below
        // throws.
        ClubListAdapter clubListAdapter = this.adapter;
        ArrayList<Club> clubs;
        try {
            // Request and result codes are not checked, so every result triggers a full reload,
            // and a load failure empties the list.
            clubs = ClubService.getAll();
        } catch (Exception unused) {
            clubs = new ArrayList<>(0);
        }
        clubListAdapter.clubs = clubs;
        // A full refresh is used because the new list may differ from the old one in size and
        // order.
        clubListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        enableOptionsMenu();
    }
}
