/*
 * Lists playlists for one BradaLor home screen in a vertical RecyclerView backed by a
 * PlaylistAdapter. loadPlaylist sends a BradaLorListRequest that asks for content, media and tags,
 * and its MultiCallback (kind 1) posts the result to the UI thread only while the fragment still
 * has an activity. Loading starts from a BradaLorRunnable posted after the view is created, again
 * whenever the fragment becomes visible while AppState is ready, and on swipe through
 * TaskDispatcher 11. Each onResume calls the adapter's g().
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

import com.albelix.utils.BaseFragment;
import adapters.PlaylistAdapter;
import app.bradalor.api.BradaLorListRequest;
import app.state.AppState;
import app.tasks3.TaskDispatcher;

import com.albelix.module.BradaLorModule;
import com.albelix.utils.FlashMessage;

public class PlayListFragment extends BaseFragment {
    public String homeScreenKey;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public PlaylistAdapter adapter;
    public FlashMessage flashMessage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.albelix.odysseyhealthclubs.R.layout.mf_playlist_activity, container, false);
        setHasOptionsMenu(true);

        // The arguments must already be set, as BradaLorTabFragment does. A missing entry leaves
        // the key null.
        homeScreenKey = getArguments().getString("ModelHomeScreen_PARCEL_KEY");
        recyclerView = (RecyclerView) view.findViewById(com.albelix.odysseyhealthclubs.R.id.recycler_view);

        getActivity();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // height receives the display width in pixels, which the adapter takes as its second
        // argument.
        int height = displayMetrics.widthPixels;
        adapter = new PlaylistAdapter(getActivity(), height);
        recyclerView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(com.albelix.odysseyhealthclubs.R.id.swipe_container);
        setupRefreshLayout(refreshLayout);
        // Swipe refreshes are handled by TaskDispatcher action 11 on this fragment.
        refreshLayout.setOnRefreshListener(new TaskDispatcher(this, 11));

        float scale = getResources().getDisplayMetrics().density;
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        adapter.g();
    }

    @Override
    public final com.albelix.module.Module getModule() {
        return (BradaLorModule) super.getModule();
    }

    public final BradaLorModule getBradaLorModule() {
        return (BradaLorModule) super.getModule();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        clearMenu(menu);
        // The toolbar title is the module's name; the cast in getBradaLorModule throws unless the
        // module is a BradaLorModule.
        setToolbarTitle(this.getBradaLorModule().getName());
    }

    public final void loadPlaylist() {
        String key = this.homeScreenKey;
        BradaLorListRequest request = new BradaLorListRequest(new MultiCallback(this, 1));
        request.includeContent = true;
        request.includeMedia = true;
        request.includeTags = true;
        // A null key, from missing arguments, is sent as is.
        request.screenKey = key;
        request.send();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        flashMessage = (FlashMessage) view.findViewById(com.albelix.odysseyhealthclubs.R.id.flash_message);
        // Posted so BradaLorRunnable 7 runs only after this view setup finishes.
        refreshLayout.post(new BradaLorRunnable(this, 7));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    final public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView or before AppState.current exists; the
            // NullPointerException is swallowed. If only refreshLayout is null, the request has
            // already been sent.
            try {
                if (AppState.current.ready) {
                    loadPlaylist();
                    refreshLayout.setRefreshing(true);
                }
            } catch (NullPointerException ignored) {
            }
        }
    }
}
