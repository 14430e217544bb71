/*
 * Builds the three tab fragments in onViewCreated and hands them, with the activity's support
 * FragmentManager, to a TabSelectionListener that does the switching. The playlist fragments get
 * bundles with the wrapped module and homeScreenKey, while the filter fragment comes from
 * newInstance with filterMode turned on. The navigation bar is then hidden, the featured item is
 * selected, and the filter and history items are hidden from its menu.
 */
package app.bradalor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import app.dispatch3.BaseMemberFragment;
import app.host.ParcelHelper;
import app.navigation.TabSelectionListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.albelix.module.BradaLorModule;

/**
 * This inflates a bottom nav and handles the loading dynamic fragments
 */
public class BradaLorTabFragment extends BaseMemberFragment {
    /**
     * Must be set before onViewCreated, because it is copied into each child fragment's arguments
     * there.
     */
    public String homeScreenKey;
    public BottomNavigationView bottomNav;
    public boolean featuredEnabled = true,filterEnabled = true,historyEnabled = true;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(com.albelix.odysseyhealthclubs.R.layout.shop_front_activity_tab_fragment, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        bottomNav = view.findViewById(com.albelix.odysseyhealthclubs.R.id.bot_nav);
        FragmentManager transaction = getActivity().getSupportFragmentManager();
        // The cast throws ClassCastException unless the hosting module is a BradaLorModule.
        BradaLorModule module = (BradaLorModule) getModule();

        PlayListFragment playListFragment = new PlayListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(BradaLorModule.class, module));
        bundle.putString("ModelHomeScreen_PARCEL_KEY", homeScreenKey);
        playListFragment.setArguments(bundle);

        PlaylistListFragment playlistListFragment = new PlaylistListFragment();
        bundle = new Bundle();
        bundle.putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(BradaLorModule.class, module));
        bundle.putString("ModelHomeScreen_PARCEL_KEY", homeScreenKey);
        playlistListFragment.setArguments(bundle);

        //program filter fragment
        BradaLorFilterFragment filterListFragment = BradaLorFilterFragment.newInstance(module, this.homeScreenKey);
        // Set after newInstance, since newInstance does not enable it.
        filterListFragment.filterMode = true;


        // The listener is registered before setSelectedItemId below, so that the initial selection
        // reaches it the same way a tap would.
        bottomNav.setOnNavigationItemSelectedListener(
                new TabSelectionListener(
                        this,
                        playlistListFragment,
                        playListFragment,
                        filterListFragment,
                        transaction
                )
        );
        // With the bar hidden, the featured selection made next is the only way a tab is chosen
        // here.
        bottomNav.setVisibility(View.GONE);
        bottomNav.setSelectedItemId(com.albelix.odysseyhealthclubs.R.id.action_featured);
        bottomNav.getMenu().findItem(com.albelix.odysseyhealthclubs.R.id.action_filter).setVisible(false);
        bottomNav.getMenu().findItem(com.albelix.odysseyhealthclubs.R.id.action_history).setVisible(false);
    }


}
