package com.albelix.courses;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.events.CallbackAdapter;
import app.events.DelegatingHandler;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The club's course list. The courses come from CoursesRequest, whose result (with the filters
 * and categories sent along) is taken by CallbackAdapter type 27; a swipe or the flash message's
 * retry button loads them again. No courses, or a failed load, shows in the flash message.
 */
public class CoursesListActivity extends BaseActivity {

    /** The colours of the refresh spinner. */
    public static final int[] refreshColors = {
            R.color.android_violet_dark, R.color.android_red, R.color.android_green_dark};

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public CoursesAdapter adapter;

    public ArrayList<Course> courses;
    public JSONArray filters;
    public JSONArray categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_info_list_activity);
        setupToolbar();
        if (getModule() != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getModule().name);
        }
        flashMessage = (FlashMessage) findViewById(R.id.flash_message);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeResources(refreshColors);
        // DelegatingHandler's onRefresh does not read its kind.
        swipeRefreshLayout.setOnRefreshListener(new DelegatingHandler(this, 0));
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CoursesAdapter(this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(true);
        loadCourses();
    }

    /** Asks the server for the course list. */
    public void loadCourses() {
        new CoursesRequest(new CallbackAdapter(this, 27)).execute();
    }

    /** Shows the courses in the list; null shows an empty list. */
    public static void showCourses(CoursesListActivity activity, List<Course> courses) {
        activity.adapter.items = courses != null ? courses : new ArrayList<Course>();
        activity.adapter.notifyDataSetChanged();
    }
}
