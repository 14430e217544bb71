/*
 * Shows a list of tag groups whose items can be selected, plus a go button whose visibility and
 * label follow those selections and resultCount. onCreateView wires a PresenterBase adapter (type
 * 7) to this fragment and to tagGroups, and creates a FilterListener that serves as both the
 * swipe-refresh listener and the FilterRequest callback. Loading starts from a BradaLorRunnable
 * posted once the view exists, and again whenever the fragment becomes visible while AppState
 * reports ready. The clear-all menu action and updateGoButton both walk the adapter's sections and
 * their items; the button and menu only appear in filterMode, which BradaLorTabFragment switches
 * on after newInstance.
 */
package app.bradalor.ui;

import app.clicks.ClickActionListener;
import com.albelix.utils.BaseFragment;
import app.host.ParcelHelper;
import app.lists.PresenterBase;
import app.requests.FilterRequest;
import app.state.AppState;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;
import java.util.Iterator;

public class BradaLorFilterFragment extends BaseFragment {
    public String homeScreenKey;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public PresenterBase filterAdapter;
    public ProgressBar goButtonLoader;
    public TextView goButtonText;
    public RelativeLayout goButtonLayout;
    public FilterBottomSheetFragment filterHelper;
    public FlashMessage flashMessage;
    /**
     * Raw list read as TagGroupSection entries; while it is null, swipe refresh is enabled at view
     * creation and FilterListener.onRetry reloads.
     */
    public ArrayList tagGroups;
    public app.bradalor.model.TagItem loader;
    public String searchKey;
    /**
     * Off by default; gates both the options menu and the go button.
     */
    public boolean filterMode = false;
    /**
     * Drives the go button label: 0 or less gives the no-results text, 1 the singular form, more
     * the plural form.
     */
    public int resultCount = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(com.albelix.odysseyhealthclubs.R.layout.bradalor_filterlist, container, false);
        setHasOptionsMenu(true);

        // Arguments must have been set, as newInstance does; without them getArguments() returns
        // null and this line throws.
        this.homeScreenKey = getArguments().getString("ModelHomeScreen_PARCEL_KEY");
        this.recyclerView = (RecyclerView) view.findViewById(com.albelix.odysseyhealthclubs.R.id.recycler_view);
        getActivity();

        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), 1, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // adapter.fragment lets code holding only the adapter reach back here, as the clear-all
        // action does to call updateGoButton.
        PresenterBase adapter = new PresenterBase(7);
        new ArrayList<>();
        adapter.activity = getActivity();
        // The adapter gets whatever list tagGroups references at this moment, which can be null.
        adapter.sections = this.tagGroups;
        adapter.fragment = this;
        this.filterAdapter = adapter;
        this.recyclerView.setAdapter(this.filterAdapter);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(com.albelix.odysseyhealthclubs.R.id.swipe_container);
        this.refreshLayout = swipeRefreshLayout;
        setupRefreshLayout(this.refreshLayout);
        // Pull-to-refresh is only enabled when no tag groups were present at view creation.
        this.refreshLayout.setEnabled(this.tagGroups == null);
        this.refreshLayout.setOnRefreshListener(new FilterListener(this));
        this.goButtonLayout = (RelativeLayout) view.findViewById(com.albelix.odysseyhealthclubs.R.id.mf_go_button);
        this.goButtonText = (TextView) view.findViewById(com.albelix.odysseyhealthclubs.R.id.goButtonTitle);
        this.goButtonLoader = (ProgressBar) view.findViewById(com.albelix.odysseyhealthclubs.R.id.goButtonLoader);
        // Tapping the go button is handled by ClickActionListener action 13, which also receives
        // this fragment and the root view.
        this.goButtonLayout.setOnClickListener(new ClickActionListener(13, this, view));

        float scale = getResources().getDisplayMetrics().density;
        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, so outside filterMode nothing is added after clearMenu.
        clearMenu(menu);
        if (this.filterMode) {
            setToolbarTitle(((BradaLorModule) super.getModule()).getName());
            getActivity().getMenuInflater().inflate(com.albelix.odysseyhealthclubs.R.menu.bradalor_filter_menu, menu);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Clear all deselects every item in every section, refreshes the adapter through g(), then
        // updates the go button; with null sections nothing happens. Returning false leaves the
        // event unconsumed either way.
        if (item.getItemId() == com.albelix.odysseyhealthclubs.R.id.clearAll) {
            PresenterBase adapter = this.filterAdapter;
            ArrayList sections = adapter.sections;
            if (sections != null) {
                Iterator sectionIterator = sections.iterator();
                while (sectionIterator.hasNext()) {
                    TagGroupSection section = (TagGroupSection) sectionIterator.next();
                    Iterator itemIterator = section.items.iterator();
                    while (itemIterator.hasNext()) {
                        TagGroupListItem listItem = (TagGroupListItem) itemIterator.next();
                        listItem.isSelected = false;
                    }
                }
                adapter.g();
                // Safe cast because onCreateView set adapter.fragment to this fragment.
                BradaLorFilterFragment fragment = (BradaLorFilterFragment) adapter.fragment;
                fragment.updateGoButton();
            }
        }
        return false;
    }

    @Override
    public final com.albelix.module.Module getModule() {
        return (BradaLorModule) super.getModule();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.flashMessage = (FlashMessage) view.findViewById(com.albelix.odysseyhealthclubs.R.id.flash_message);
        // Posted so it runs after the refresh layout is attached to the message queue, i.e. after
        // this view setup completes.
        this.refreshLayout.post(new BradaLorRunnable(this, 10));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    /**
     * Each call sends a new FilterRequest keyed by homeScreenKey; FilterListener posts the outcome
     * to the UI thread.
     */
    public final void loadFilters() {
        String key = this.homeScreenKey;
        FilterRequest request = new FilterRequest(new FilterListener(this));
        request.screenKey = key;
        request.send();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    final public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView or before AppState.current exists; the
        // resulting NullPointerException is swallowed. If only refreshLayout is null, the request
        // has already been sent when the exception is thrown.
        if (isVisibleToUser) {
            try {
                if (AppState.current.ready) {
                    this.loadFilters();
                    this.refreshLayout.setRefreshing(true);
                }
            } catch (NullPointerException ignored) {
            }
        }
    }

    /**
     * Only the spinner is toggled; the button text is left as it was.
     */
    public final void setGoLoading(boolean loading) {
        this.goButtonLoader.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public final com.albelix.utils.EventBuilder getEventBuilder() {
        return createEventBuilder();
    }

    /**
     * Outside filterMode the button is hidden and nothing else changes. In filterMode the
     * adapter's sections must be non-null, since they are iterated without a check.
     */
    public final void updateGoButton() {
        if (!this.filterMode) {
            this.goButtonLayout.setVisibility(View.GONE);
            return;
        }

        boolean hasSelected = false;
        ArrayList sections = this.filterAdapter.sections;

        Iterator sectionIterator = sections.iterator();
        while (sectionIterator.hasNext()) {
            TagGroupSection section = (TagGroupSection) sectionIterator.next();
            Iterator itemIterator = section.items.iterator();
            while (itemIterator.hasNext()) {
                TagGroupListItem listItem = (TagGroupListItem) itemIterator.next();
                if (listItem.isSelected) {
                    hasSelected = true;
                    // The break leaves only the inner loop; later sections are still scanned, but
                    // hasSelected cannot turn false again.
                    break;
                }
            }
        }

        this.goButtonLayout.setVisibility(hasSelected ? View.VISIBLE : View.GONE);

        String buttonText;
        // Example: resultCount 1 picks found_n_item, 5 picks found_n_items formatted with 5, and 0
        // falls to the no-results label.
        if (this.resultCount > 0) {
            buttonText = App.getAppContext().getString(com.albelix.odysseyhealthclubs.R.string.found_n_items);
            if (this.resultCount <= 1) {
                buttonText = App.getAppContext().getString(com.albelix.odysseyhealthclubs.R.string.found_n_item);
            }

            // The chosen string is expected to hold one integer placeholder for the count.
            buttonText = String.format(buttonText, this.resultCount);
        } else {
            buttonText = App.getAppContext().getString(com.albelix.odysseyhealthclubs.R.string.search_no_results_title_label);
        }

        this.goButtonText.setText(buttonText);
    }

    /**
     * The module must be a BradaLorModule, or the cast throws ClassCastException. The caller
     * still has to set filterMode itself.
     */
    public static BradaLorFilterFragment newInstance(com.albelix.module.Module module, String homeScreenKey) {
        BradaLorFilterFragment searchFragment = new BradaLorFilterFragment();

        Bundle args = new Bundle();
        // Uses the same two argument keys that BradaLorTabFragment gives its other tab fragments.
        args.putParcelable("Module_PARCEL_KEY", ParcelHelper.wrap(BradaLorModule.class,(BradaLorModule)module));
        args.putString("ModelHomeScreen_PARCEL_KEY", homeScreenKey);

        searchFragment.setArguments(args);
        return searchFragment;
    }
}
