package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendSlot;
import com.albelix.odysseyhealthclubs.R;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.club.AppSession;
import app.clicks.GraphQLInputType;
import app.clicks.ScheduleFragment;
import app.host.ParcelHelper;
import app.requests.SlotsRequest;

/**
 * Legend's 7-day slot picker for one activity at one site (extras "detail_view_article_id",
 * "locationId", "Module_PARCEL_KEY", "LegendScheduleItem.PARCEL_KEY"; opened from a favourite with
 * request code 24). One pager page per day from today; the days are read one after the other
 * (SlotsRequest through GraphQLInputType: TaskRunnable 15 on success, 16 on failure). A tapped
 * slot opens the session's details.
 */
public class LegendSlotPickerActivity extends LegendBaseActivity implements LegendListScreen {
    public static final int DAYS = 7;

    public String activityId;
    public String locationId;
    public final ArrayList<LegendSlot> slots = new ArrayList<>();
    /** The day being read. */
    public int currentDay;
    /** How many days have been read so far. */
    public int loadedDays;
    public boolean isLoading;
    /** Set once the pager has been moved to its first page. */
    public boolean initialPageSet;
    public int selectedPage;
    /** The first "meta" the slots came with. */
    public JSONObject meta;
    public ViewPager viewPager;
    public DayPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_slot_picker);
        setupToolbar();
        activityId = getIntent().getStringExtra("detail_view_article_id");
        locationId = getIntent().getStringExtra("locationId");
        Parcelable itemParcel = getIntent().getParcelableExtra("LegendScheduleItem.PARCEL_KEY");
        if (itemParcel != null) {
            scheduleItem = ParcelHelper.unwrap(itemParcel);
            if (scheduleItem.getActivity() != null) {
                setTitle(scheduleItem.getActivity().getName());
            }
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < DAYS; i++) {
            slots.add(new LegendSlot(i, dayFormat.format(day.getTime())));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new DayPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        loadNextDay();
    }

    /** Reads the first day not read yet. */
    public void loadNextDay() {
        reload(loadedDays, false);
    }

    /** Reads one day; refresh says it was read before. */
    public void reload(int day, boolean refresh) {
        isLoading = true;
        currentDay = day;
        slots.get(day).loading = true;
        pagerAdapter.notifyDataSetChanged();
        SlotsRequest request = new SlotsRequest(AppSession.getInstance().getBaseUrl(), activityId, locationId, day,
                new GraphQLInputType(this, refresh));
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** A page could not read its day: the day being read is read again. */
    @Override
    public void onLoadFailed() {
        reload(currentDay, true);
    }

    @Override
    public void refreshContent() {
        reload(currentDay, true);
    }

    /** Opens the tapped slot's session. */
    public void openSlot(JSONObject slot) {
        LegendScheduleItem item = new LegendScheduleItem();
        item.id = slot.optString("id", null);
        item.startTime = slot.optString("startTime", null);
        if (scheduleItem != null) {
            item.title = scheduleItem.getTitle();
            item.activity = scheduleItem.getActivity();
            item.site = scheduleItem.getSite();
        }
        Intent intent = new Intent(this, LegendActivityScheduleDetails.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(getModule()));
        intent.putExtra("scheduleItemId", item.id);
        intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelHelper.wrap(LegendScheduleItem.class, item));
        startActivityForResult(intent, LegendActivityScheduleDetails.REQUEST_CODE);
    }

    /** One ScheduleFragment per day; the tab shows the day. */
    public static final class DayPagerAdapter extends FragmentStatePagerAdapter {
        private final LegendSlotPickerActivity activity;
        /** The page selected before the pager moved to its first page. */
        public int selectedPosition;

        public DayPagerAdapter(LegendSlotPickerActivity activity) {
            super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.activity = activity;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return ScheduleFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return activity.slots.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return activity.slots.get(position).label;
        }

        /** Pages are made again on a change, so each shows its day as it now is. */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
