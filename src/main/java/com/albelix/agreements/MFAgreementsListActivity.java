package com.albelix.agreements;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.host.DispatchHandler;
import app.ui.adapter.MultiTypeAdapter;

/**
 * The member's agreements in two tabs: active (auto-renewed) and fully paid. The list loads
 * through AgreementsRequest; ApiResultTask 18/19 split and show the result or the error, and
 * swiping down reloads it.
 */
public class MFAgreementsListActivity extends BaseActivity {
    public FlashMessage loader;
    /** The list's frame; raised above the list before the loader shows. */
    public View overlayView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView listView;
    public final AgreementsAdapter adapter = new AgreementsAdapter();
    public final ArrayList<MFAgreement> activeAgreements = new ArrayList<>();
    public final ArrayList<MFAgreement> paidAgreements = new ArrayList<>();
    /** 0 shows the active agreements, 1 the fully paid ones. */
    public int selectedTab;
    public boolean isLoading;
    /** Set while the cancellation request runs. */
    public boolean isRequestRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreements_list);
        flashMessage = findViewById(R.id.flash_message);
        loader = findViewById(R.id.loader);
        overlayView = findViewById(R.id.content_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new MultiTypeAdapter(this, 27));
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(R.string.agreements_tab_active));
        tabs.addTab(tabs.newTab().setText(R.string.agreements_tab_paid));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                adapter.items = selectedTab == 0 ? activeAgreements : paidAgreements;
                adapter.refresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        adapter.items = activeAgreements;
        loadAgreements(true);
    }

    /** showLoader shows the page spinner; a swipe refresh has its own. */
    public void loadAgreements(boolean showLoader) {
        isLoading = true;
        if (showLoader) {
            loader.setLoading(true);
        }
        new AgreementsRequest(new DispatchHandler(this, 17)).execute();
    }

    public void reloadAgreements(boolean showLoader) {
        loadAgreements(showLoader);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        loader.setVisible(false);
    }

    // The lists, the loader and the adapter under the names the tab switch (TabSelectionHandler 4)
    // uses: tab 0 shows the not yet fully paid (active) agreements, tab 1 the fully paid ones.

    public ArrayList<MFAgreement> getUnsignedAgreements() {
        return activeAgreements;
    }

    public ArrayList<MFAgreement> getSignedAgreements() {
        return paidAgreements;
    }

    public FlashMessage getLoadingView() {
        return loader;
    }

    public AgreementsAdapter getAgreementsAdapter() {
        return adapter;
    }
}
