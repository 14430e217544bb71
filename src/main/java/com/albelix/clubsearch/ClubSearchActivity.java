package com.albelix.clubsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

import app.bradalor.ui.BradaLorRunnable;
import app.club.AppConfigRequest;
import app.club.AppSession;
import app.club.ClubService;
import app.clubsearch.ClubSearchListener;
import app.core.ApiRequest;
import app.tasks3.TaskDispatcher;
import clubs.ClubAdapter;
import model.Club;

/**
 * Finds the club to use: the typed search term is sent with the club details request, the clubs
 * found are listed, and tapping one makes it the active club. Opened from the stored club list
 * (extra HAS_PARENT_ACTIVITY, result to that screen) or when the app has no club (the app then
 * starts again through the splash). ClubSearchListener takes the request's answer to CallbackTask
 * (the list, or the empty state) and ActionRunnable 25 (the error with its Retry button).
 */
public class ClubSearchActivity extends BaseActivity implements ClubAdapter.OnClubClickListener {
    /** Shown while a search runs; hidden when its answer arrives. */
    public View resultsView;
    public RecyclerView listView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ArrayList clubs = new ArrayList();
    public final ClubAdapter adapter = new ClubAdapter(this);
    public final ClubSearchListener listener = new ClubSearchListener(this);
    /** The last submitted search text; sent with the request and logged with the result. */
    public String searchTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_search);
        flashMessage = findViewById(R.id.flash_message);
        resultsView = findViewById(R.id.results_view);
        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        listView = findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(listener);
        TaskDispatcher queryListener = new TaskDispatcher(this, 15);
        SearchView searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                queryListener.setSearchQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        if (getIntent().getBooleanExtra("HAS_PARENT_ACTIVITY", false)) {
            enableBackButton();
        }
        // The first search (no term) runs once the layout is up, with the refresh spinner showing.
        swipeRefreshLayout.post(new BradaLorRunnable(this, 29));
    }

    /**
     * Sends the club details request (MFA1009) for the app's clubs, with the search term when one
     * was typed; the answer goes to the listener.
     */
    public static void fetchClubs(ClubSearchActivity activity) {
        activity.resultsView.setVisibility(View.VISIBLE);
        AppConfigRequest request = new AppConfigRequest(activity.listener, 17, '\u0000');
        request.method = ApiRequest.POST;
        request.code = "MFA1009";
        request.url = Preferences.getBaseUrl(App.instance) + "/proxy/clubPub/details";
        // The app's club ids come with the app configuration (stored under "clubIds").
        JSONArray clubIds;
        try {
            clubIds = new JSONArray(AppSession.getInstance().getPreferences().getString("clubIds", "[]"));
        } catch (JSONException e) {
            clubIds = new JSONArray();
        }
        request.addParam("clubIds", clubIds);
        if (activity.searchTerm != null && activity.searchTerm.length() > 0) {
            request.addParam("searchTerm", activity.searchTerm);
        }
        request.execute();
    }

    /** Makes the tapped club the active one and leaves the search. */
    @Override
    public void onClubClick(Club club) {
        ClubService.addClub(club);
        ClubService.setAsDefaultClub(club);
        App.instance.clearPending();
        AppSession.setClubChanged(true);
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.set(AnalyticsEvent.CLUB_SELECTED.getValue(), "eventType");
        eventBuilder.set(null, "sourceId");
        eventBuilder.addProperty("clubName", club.getName());
        eventBuilder.addProperty("clubId", String.valueOf(club.id));
        eventBuilder.addProperty("clubSelectedFrom", "ClubSearch");
        eventBuilder.addCommonFields();
        eventBuilder.send();
        if (getIntent().getBooleanExtra("HAS_PARENT_ACTIVITY", false)) {
            setResult(RESULT_OK);
        } else {
            startActivity(new Intent(this, SplashActivity.class));
        }
        finish();
    }
}
