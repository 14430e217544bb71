/*
 * Shows playlists in a vertical RecyclerView, using a PlaylistAdapter sized to the screen width.
 * onCreateView wires the swipe layout to a TaskDispatcher of kind 9. Loads start from three
 * places: onResume posts a BradaLorRunnable of kind 4 to the swipe layout; setUserVisibleHint
 * loads directly when the fragment becomes visible and AppState is ready; and the refresh listener
 * fires on a pull. loadPlaylists sends one endpoint request carrying the three enabled flags, and
 * its result goes to a CallbackDispatcher of kind 29.
 */
package app.bradalor.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.PlaylistAdapter;

import base.BaseModuleFragment;
import app.dispatch3.CallbackDispatcher;

import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.MfEndpointRequest;

import app.core.ApiRequest;

import app.state.AppState;

import app.tasks3.TaskDispatcher;

/**
 * Lists playlists for a BradaLorModule. Its swipe refresh and later refreshes reload them through
 * loadPlaylists.
 */
public class PlaylistListFragment extends BaseModuleFragment {
  public RecyclerView recyclerView;
  public PlaylistAdapter adapter;
  public SwipeRefreshLayout swipeRefresh;
  public FlashMessage flashMessage;
  public boolean workoutsEnabled;
  public boolean recentlyViewedEnabled;
  public boolean favouritesEnabled;
  /**
   * Read from the ModelHomeScreen_PARCEL_KEY argument in onCreateView.
   */
  public String listKey;

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    setupMenu(menu);
    // Throws ClassCastException if the module is not a BradaLorModule. The toolbar title comes
    // from its name.
    BradaLorModule module = (BradaLorModule) super.getModule();
    String name = module.getName();
    this.setToolbarTitle(name);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Posting defers the spinner and loadPlaylists to a later turn of the main thread's queue
    // instead of running them inside onResume.
    this.swipeRefresh.post(new BradaLorRunnable(this, 4));
    this.adapter.g();
  }

  @Override
  public final void setUserVisibleHint(boolean visible) {
    super.setUserVisibleHint(visible);
    if (visible) {
      // The NullPointerException catch covers a null AppState.current, or a visibility change that
      // arrives before onCreateView has set swipeRefresh. loadPlaylists runs before the spinner is
      // touched, so in the second case the request has already gone out when the exception is
      // swallowed.
      try {
        if (AppState.current.ready) {
          this.loadPlaylists();
          this.swipeRefresh.setRefreshing(true);
        }
      } catch (NullPointerException ignored) {
      }
    }
  }

  @Override
  public final Module getModule() {
    return (BradaLorModule) super.getModule();
  }

  public final void loadPlaylists() {
    // The response is handed to a CallbackDispatcher of kind 29 with this fragment as its target.
    // The three flags are sent as parameters, not used for filtering here.
    ApiRequest endpointRequest = new MfEndpointRequest(new CallbackDispatcher(this, 29), 8, false);
    endpointRequest.addParam("workoutsEnabled", this.workoutsEnabled);
    endpointRequest.addParam("favouritesEnabled", this.favouritesEnabled);
    endpointRequest.addParam("recentlyViewedEnabled", this.recentlyViewedEnabled);
    endpointRequest.execute();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(com.albelix.odysseyhealthclubs.R.layout.mf_playlist_activity, container, false);
    this.setHasOptionsMenu(true);
    // getArguments() must be non-null, so the fragment has to be created with an arguments bundle.
    this.listKey = this.getArguments().getString("ModelHomeScreen_PARCEL_KEY");
    this.recyclerView = (RecyclerView) view.findViewById(com.albelix.odysseyhealthclubs.R.id.recycler_view);
    this.getActivity();
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, false);
    this.recyclerView.setLayoutManager(layoutManager);
    DisplayMetrics metrics = new DisplayMetrics();
    this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int widthPixels = metrics.widthPixels;
    androidx.fragment.app.FragmentActivity activity = this.getActivity();
    // The adapter receives the display width in pixels, measured just above from the activity's
    // default display.
    this.adapter = new PlaylistAdapter(activity, widthPixels);
    this.recyclerView.setAdapter(this.adapter);
    this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(com.albelix.odysseyhealthclubs.R.id.swipe_container);
    this.styleRefreshLayout(this.swipeRefresh);
    this.swipeRefresh.setOnRefreshListener(new TaskDispatcher(this, 9));
    float density = this.getResources().getDisplayMetrics().density;
    return view;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    // flashMessage is looked up in onViewCreated, which runs after onCreateView, so it is null
    // until then.
    this.flashMessage = (FlashMessage) view.findViewById(com.albelix.odysseyhealthclubs.R.id.flash_message);
  }

  @Override
  public final void onDetach() {
    super.onDetach();
  }
}
