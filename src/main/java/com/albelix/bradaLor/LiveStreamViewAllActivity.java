package com.albelix.bradaLor;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.RecyclerAdapter;
import app.bradalor.api.BradaLorListRequest;
import app.bradalor.ui.BradaLorRunnable;
import app.bradalor.ui.StepperClickListener;
import app.dispatch3.CallbackDispatcher;
import app.tasks3.TaskDispatcher;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * All live streams of one widget for one day. The stepper moves the day back or forward
 * (StepperClickListener 0 and 1, dayOffset days from today) and reloads. Results arrive through
 * CallbackDispatcher kind 0x1c (ResultTask 15 and 16); a pull reloads (TaskDispatcher 8).
 */
public class LiveStreamViewAllActivity extends BaseActivity {
    public RecyclerAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView stepperDay;
    /** Days from today of the day shown. */
    public int dayOffset;
    public String widgetId;

    private Calendar shownDay() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        return day;
    }

    /** Shows the chosen day between the stepper buttons. */
    public void updateStepper() {
        stepperDay.setText(DateUtils.formatDateTime(this, shownDay().getTimeInMillis(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
    }

    /** Asks for the widget's streams of the chosen day. */
    public void loadStreams() {
        BradaLorListRequest request = new BradaLorListRequest(new CallbackDispatcher(this, 0x1c), BradaLorListRequest.WIDGET);
        request.widgetId = widgetId;
        request.addParam("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(shownDay().getTime()));
        request.send();
    }

    public void loadItems() {
        loadStreams();
    }

    public void fetchPage() {
        loadStreams();
    }

    /** The action bar, whose title ResultTask sets. */
    public ActionBar getScanSession() {
        return getSupportActionBar();
    }

    /** Ends the progress a retry showed. */
    public void prepare() {
        hideProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bradalor_live_stream_activity);
        setupToolbar();
        widgetId = getIntent().getStringExtra("widgetId");
        flashMessage = findViewById(R.id.flash_message);
        stepperDay = findViewById(R.id.stepper_day);
        findViewById(R.id.stepper_previous).setOnClickListener(new StepperClickListener(this, 0));
        findViewById(R.id.stepper_next).setOnClickListener(new StepperClickListener(this, 1));
        updateStepper();
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerAdapter();
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new TaskDispatcher(this, 8));
        swipeRefreshLayout.post(new BradaLorRunnable(this, 3));
    }
}
