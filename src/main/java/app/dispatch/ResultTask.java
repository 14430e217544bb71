/*
 * Applies the outcome of a finished network request to the screen that started it, with caseId
 * choosing one of many handlers. The constructor stores four values: an owner wrapper whose field
 * leads to an activity or fragment, a payload, the request that produced it, and the case number.
 * A payload is a parsed result on success branches and an ApiException on failure branches. run
 * casts these values to the types its case expects, updates views, adapters and a shared busy
 * flag, then builds an analytics event and, in many cases, an AppConfigRequest report. Cases
 * mostly pair a success and a failure for the same screen, and several give a button a listener
 * that carries this task and another number.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.ActivityBookingResult;
import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.DayAvailability;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.gsClass.modal.AddOnOption;
import com.albelix.gsClass.modal.CreditsProfile;
import com.albelix.gsClass.modal.GSPreferences;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.PushSettings;
import com.albelix.utils.UiEvent;

import app.adapters.BookingsAdapter;
import app.adapters.BookingsData;
import app.adapters.SlotPickerAdapter;
import app.adapters.SlotPickerData;
import app.blbooking.BookingOutcome;
import app.blbooking.BookingResult;
import app.blbooking.BookingUpdate;
import app.blbooking.CancelResult;
import app.club.AppConfigRequest;
import app.club.AppSession;
import app.core.ApiRequest;
import app.dispatch2.DispatchAdapter;
import app.dispatch3.CallbackDispatcher;
import app.dispatch3.LinkedMembersFragment;
import app.events2.BookingBaseActivity;
import app.events2.BookingClickListener;
import app.events2.ScheduleDetailsCallback;
import app.flags.AppFlags;
import app.gsbooking.BookResult;
import app.gsbooking.BookingState;
import app.gsbooking.ScheduleListResult;
import app.heartbeat.HeartBeatStorage;
import app.host.DispatchHandler;
import app.network.ActivityCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.presenters.PresenterBase;
import profile.MemberProfile;
import app.requests.InfoRequest;
import app.requests.PriceRequest;
import app.requests.ScheduleRequest;
import app.requests.TopUpsRequest;
import base.BaseNavActivity;
import app.schedule.CartHolder;
import app.schedule.InfoContext;
import app.schedule.ListContext;
import app.schedule.ModuleContext;
import app.sorting.SlotRange;
import app.sync.SyncManager;
import app.tasks.ClickDispatcher;
import app.topups.TopUpsAdapter;
import users.UserRepository;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several UI callbacks once a request has finished; caseId selects the handler.
 */
public final class ResultTask implements Runnable {
    /**
     * Chooses the branch of run. Each branch casts owner, payload and request to its own types
     * without checking, so a caseId paired with objects of the wrong types fails with
     * ClassCastException when run executes.
     */
    public final int caseId;
    /**
     * Wrapper that leads to the screen being updated. Its type depends on the case: for example
     * LoginContext for 0, DispatchHandler for 1 and 2, SingleDayHolder for 3 and 4, and CartHolder
     * for 9, 10, 12, 13, 16 and 17.
     */
    public final Object owner;
    /**
     * Outcome of the request, such as BookingsData, ScheduleRequest or BookResult on success
     * branches and an ApiException on error branches. Cases 0, 1, 3, 18 and 23 handle a null
     * payload; most others read fields from it directly.
     */
    public final Object payload;
    /**
     * The request that produced payload. Branches read its url, and in cases 27 and 28 its
     * duration, and pass it to the screen's createEventFor. Cases 0, 7 and 22 cast it to
     * ApiRequest instead of BaseRequest.
     */
    public final Object request;

    /**
     * Stores the four values unchanged. Nothing is checked until run casts them, so a wrong
     * combination is only discovered when the task runs.
     */
    public ResultTask(Object owner, Object payload, Object request, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.payload = payload;
        this.request = request;
    }

    /**
     * Every labelled branch ends in a return, so one call runs exactly one handler. A caseId with
     * no label of its own, 8 included, falls to the default branch, which expects a
     * ScheduleDetailsCallback owner and a BookingUpdate payload.
     */
    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                // Login finished: payload is the member profile returned for the login and request
                // is the call that fetched it.
                LoginContext loginContext = (LoginContext) this.owner;
                GSLoginActivity activity = loginContext.activity;
                // Any Exception raised below ends the branch with no rethrow and no event, so the
                // caller never sees a failure from login completion.
                try {
                    MemberProfile profile = (MemberProfile) this.payload;
                    if (profile != null) {
                        // The profile to save combines three things: the activity's current
                        // profile, the access token held by the login context, and the member id
                        // of the fetched profile, set as the MF user id.
                        MemberProfile profile2 = activity.memberProfile.withAccessToken(loginContext.accessToken).withMfUserId(profile.getMemberId());
                        try {
                            // The save is awaited for at most 10000 ms. An interruption, a failed
                            // save or a timeout is ignored and login goes on with the in-memory
                            // profile, so a slow store can hold this callback for up to 10
                            // seconds.
                            AppUserRepository.getInstance().saveModelAsync(profile2).get(10000L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException | ExecutionException | TimeoutException ignored) {
                        }
                        // Assigned after the save attempt, whatever its outcome, so the memberId
                        // and externalIdentityId logged below come from the combined profile.
                        activity.memberProfile = profile2;
                        // Sync is requested before finishLogin runs on the login activity.
                        SyncManager.syncNow();
                        GSLoginActivity.finishLogin(activity);
                    }
                    // This event is built even when payload was null; the ids it logs then come
                    // from the profile the activity already held.
                    EventBuilder builder = activity.createEvent();
                    builder.put(AnalyticsEvent.SL_LOGIN_USER_SUCCESS.getValue(), "eventType");
                    builder.put(null, "sourceId");
                    builder.putOptional(null, "body");
                    builder.putOptional(null, "params");
                    // The same member id fills both memberId and externalIdentityId.
                    builder.put(activity.memberProfile.getMemberId(), "memberId");
                    builder.put(activity.memberProfile.getMemberId(), "externalIdentityId");
                    // The login request is attached with the flag true. Log followed by release is
                    // the closing order used by every branch here that finishes a builder itself.
                    builder.attachRequest((ApiRequest) this.request, true);
                    builder.log();
                    builder.release();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                BaseRequest baseRequest = (BaseRequest) this.request;
                // Owner is a DispatchHandler whose target field holds the bookings fragment; case
                // 2 uses the same pairing for errors.
                MyBookingsFragment bookingsFragment = (MyBookingsFragment) ((DispatchHandler) this.owner).target;
                BookingsData data = (BookingsData) this.payload;
                // A null payload skips the list swap, the empty-view update and stopping the
                // refresh indicator. Loading is still cleared and success is still reported.
                if (data != null) {
                    bookingsFragment.bookings = data.list;
                    BookingsAdapter bookingsAdapter = bookingsFragment.bookingsAdapter;
                    Integer.toString(bookingsAdapter.getItems().size());
                    // The adapter's data is replaced before notifyDataSetChanged so the redraw
                    // reads the new bookings. getItems is read again afterwards for the empty
                    // test.
                    bookingsAdapter.data = data;
                    bookingsAdapter.notifyDataSetChanged();
                    // 0 is View.VISIBLE and 8 is View.GONE. The empty view shows only when the
                    // refreshed adapter holds no items: 0 items shows it, 3 items hide it.
                    bookingsFragment.emptyView.setVisibility(bookingsAdapter.getItems().size() == 0 ? 0 : 8);
                    bookingsFragment.swipeRefresh.setRefreshing(false);
                }
                // Runs for both null and non-null payloads and is followed by the success message
                // with the request url.
                bookingsFragment.clearLoading();
                MyBookingsFragment.showBookingMessage(bookingsFragment, UiEvent.BOOKING_LIST_SUCCESS, baseRequest.url);
                EventBuilder createEventFor = bookingsFragment.createEventFor(baseRequest);
                q2_2.u(AnalyticsEvent.GS_MYBOOKINGS_SUCCESS, createEventFor, "eventType", "sourceId", null);
                q2_2.v(createEventFor, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            case 2:
                BaseRequest baseRequest2 = (BaseRequest) this.request;
                // Same owner shape as case 1; the failure details come from the ApiException in
                // payload.
                MyBookingsFragment bookingsFragment2 = (MyBookingsFragment) ((DispatchHandler) this.owner).target;
                // Stopped before the code test, so both the forced-logout path and the error-view
                // path leave the indicator idle.
                bookingsFragment2.swipeRefresh.setRefreshing(false);
                ApiException apiException = (ApiException) this.payload;
                // Error code 1007 calls showForcedLogout instead of filling the error view. Every
                // other code shows the server's error as title and its description as subtitle.
                if (apiException.getCode() == 1007) {
                    bookingsFragment2.showForcedLogout();
                } else {
                    bookingsFragment2.errorView.setTitleText(apiException.getError());
                    bookingsFragment2.errorView.setSubTitleText(apiException.getDescription());
                    // The button is made visible (0 being View.VISIBLE), and its listener carries
                    // this task and the number 4.
                    bookingsFragment2.errorView.button.setVisibility(0);
                    bookingsFragment2.errorView.setOnButtonClickListener(new ActivityCallbacks(this, 4));
                    bookingsFragment2.errorView.show();
                }
                // Both paths report the list error with the description and url, then build and
                // log the failure event with the exception attached.
                MyBookingsFragment.showBookingError(bookingsFragment2, UiEvent.BOOKING_LIST_ERROR, apiException.getDescription(), baseRequest2.url);
                EventBuilder createEventFor2 = bookingsFragment2.createEventFor(baseRequest2);
                q2_2.u(AnalyticsEvent.GS_MYBOOKINGS_FAILURE, createEventFor2, "eventType", "sourceId", null);
                createEventFor2.withError(apiException);
                createEventFor2.log();
                createEventFor2.release();
                return;
            case 3:
                BaseRequest baseRequest3 = (BaseRequest) this.request;
                // Owner is a SingleDayHolder; this case and case 4 update the single-day slot
                // picker.
                SingleDaySlotPickerActivity singleDaySlotPickerActivity = ((SingleDayHolder) this.owner).activity;
                // Loading and selection are reset before the result is examined, so the picker
                // leaves its loading state even when the day turns out empty.
                singleDaySlotPickerActivity.hideLoading();
                singleDaySlotPickerActivity.loading = false;
                singleDaySlotPickerActivity.clearSelection();
                ScheduleRequest scheduleRequest = (ScheduleRequest) this.payload;
                // A null result or a day with zero slots shows the no-data message and returns
                // early. Nothing is cached, the adapter is untouched, and no success report or
                // event is sent.
                if (scheduleRequest == null || scheduleRequest.dayData.slots.size() == 0) {
                    singleDaySlotPickerActivity.getStatusView().setSubTitleText(singleDaySlotPickerActivity.getResources().getString(R.string.gs_activity_slot_picker_single_no_data_found));
                    singleDaySlotPickerActivity.getStatusView().show();
                    return;
                }
                Long timestamp = scheduleRequest.dayData.timestamp;
                // The selection moves to the day this response belongs to, and the grid is redrawn
                // only when that day was not already selected. equals compares the Long values,
                // not the objects.
                if (!timestamp.equals(singleDaySlotPickerActivity.selectionState.selected)) {
                    singleDaySlotPickerActivity.selectionState.select(timestamp);
                    singleDaySlotPickerActivity.slotGrid.invalidate();
                }
                // Slot height defaults to gs_slot_height. gs_slot_height_large is used only when
                // the module shows activity density and this day has showLarge set.
                int dimension = (int) singleDaySlotPickerActivity.getResources().getDimension(R.dimen.gs_slot_height);
                if (singleDaySlotPickerActivity.getModule().getShowActivityDensity().booleanValue() && scheduleRequest.dayData.showLarge) {
                    dimension = (int) singleDaySlotPickerActivity.getResources().getDimension(R.dimen.gs_slot_height_large);
                }
                singleDaySlotPickerActivity.slotView.slotHeight = dimension;
                // The day is cached under the decimal string of dayIndex, e.g. dayIndex 4 becomes
                // "4", the same key that recentKeys uses below.
                singleDaySlotPickerActivity.slotCache.put(Integer.toString(scheduleRequest.dayIndex), scheduleRequest.dayData);
                SlotPickerAdapter slotPickerAdapter = singleDaySlotPickerActivity.slotAdapter;
                DayAvailability dayData = scheduleRequest.dayData;
                // The adapter gets the day plus a new list built from the values of the day's slot
                // map, in the map's iteration order.
                ArrayList arrayList = new ArrayList<>(scheduleRequest.dayData.slots.values());
                slotPickerAdapter.day = dayData;
                slotPickerAdapter.slots = arrayList;
                // The key is removed and added again so it does not stay at its earlier place in
                // recentKeys, which decides what poll returns when the cache grows too large.
                singleDaySlotPickerActivity.recentKeys.remove(Integer.toString(scheduleRequest.dayIndex));
                singleDaySlotPickerActivity.recentKeys.add(Integer.toString(scheduleRequest.dayIndex));
                // The cache keeps at most 6 days. When a new key makes it 7, the key returned by
                // recentKeys.poll is removed from slotCache, bringing it back to 6.
                if (singleDaySlotPickerActivity.slotCache.size() > 6) {
                    singleDaySlotPickerActivity.slotCache.remove(singleDaySlotPickerActivity.recentKeys.poll());
                }
                // Marked available and redrawn only after the adapter and cache hold the new day.
                singleDaySlotPickerActivity.slotView.setAvailable(true);
                singleDaySlotPickerActivity.slotView.invalidate();
                UiEvent uiEvent = UiEvent.ACTIVITY_AVAILABILITY_SUCCESS;
                String url = baseRequest3.url;
                // The success report always carries the request url. scopeId and mod are added
                // only when a module is attached, but activityId is added regardless, so
                // scheduleItem must be set here.
                AppConfigRequest appConfigRequest = new AppConfigRequest(uiEvent);
                Module module = singleDaySlotPickerActivity.getModule();
                appConfigRequest.put("rURL", url);
                if (module != null) {
                    appConfigRequest.put("scopeId", singleDaySlotPickerActivity.getModule().getParam1());
                    appConfigRequest.putInt("mod", singleDaySlotPickerActivity.getModule().getId());
                }
                appConfigRequest.put("activityId", singleDaySlotPickerActivity.scheduleItem.getId());
                appConfigRequest.send();
                // The event names the activity twice, through the item params and as sourceId.
                EventBuilder createEventFor3 = singleDaySlotPickerActivity.createEventFor(baseRequest3);
                createEventFor3.put(AnalyticsEvent.GS_ACTIVITY_AVAILABILITY_SUCCESS.getValue(), "eventType");
                singleDaySlotPickerActivity.addItemParams(singleDaySlotPickerActivity.scheduleItem, createEventFor3);
                createEventFor3.put(singleDaySlotPickerActivity.scheduleItem.getId(), "sourceId");
                q2_2.v(createEventFor3, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            case 4:
                BaseRequest baseRequest4 = (BaseRequest) this.request;
                // Same owner as case 3; here payload is the ApiException for the failed
                // availability request.
                SingleDaySlotPickerActivity singleDaySlotPickerActivity2 = ((SingleDayHolder) this.owner).activity;
                singleDaySlotPickerActivity2.loading = false;
                singleDaySlotPickerActivity2.hideLoading();
                singleDaySlotPickerActivity2.clearSelection();
                // On every code, the status view shows the server's error as title and its
                // description as subtitle.
                FlashMessage statusView = singleDaySlotPickerActivity2.getStatusView();
                ApiException apiException2 = (ApiException) this.payload;
                statusView.setTitleText(apiException2.getError());
                singleDaySlotPickerActivity2.getStatusView().setSubTitleText(apiException2.getDescription());
                // Code 1007 removes the stored user for the module's provider, logs a
                // forced-logout event, and turns the status button into a Login button whose
                // listener carries this task and 27. Other codes get a listener carrying 23.
                if (apiException2.getCode() == 1007) {
                    UserRepository.removeUserByProvider(singleDaySlotPickerActivity2.getModule().getProviderIdAsString());
                    EventBuilder createEvent = singleDaySlotPickerActivity2.createEvent();
                    createEvent.put(AnalyticsEvent.GS_FORCED_LOGOUT.getValue(), "eventType");
                    createEvent.log();
                    createEvent.release();
                    singleDaySlotPickerActivity2.getStatusView().setButtonText("Login");
                    singleDaySlotPickerActivity2.getStatusView().setOnButtonClickListener(new DispatchHandler(this, 27));
                } else {
                    singleDaySlotPickerActivity2.getStatusView().setOnButtonClickListener(new HeartBeatStorage(this, 23));
                }
                // Shown on both paths, after the button has been configured.
                singleDaySlotPickerActivity2.getStatusView().show();
                UiEvent uiEvent2 = UiEvent.ACTIVITY_AVAILABILITY_ERROR;
                String description = apiException2.getDescription();
                String url2 = baseRequest4.url;
                AppConfigRequest appConfigRequest2 = new AppConfigRequest(uiEvent2);
                Module module2 = singleDaySlotPickerActivity2.getModule();
                // The error report holds the same fields as the success report in case 3, plus the
                // description under err.
                appConfigRequest2.put("err", description);
                appConfigRequest2.put("rURL", url2);
                if (module2 != null) {
                    appConfigRequest2.put("scopeId", singleDaySlotPickerActivity2.getModule().getParam1());
                    appConfigRequest2.putInt("mod", singleDaySlotPickerActivity2.getModule().getId());
                }
                appConfigRequest2.put("activityId", singleDaySlotPickerActivity2.scheduleItem.getId());
                appConfigRequest2.send();
                // The failure event uses the activity as sourceId, adds item params and attaches
                // the exception before logging.
                EventBuilder createEventFor4 = singleDaySlotPickerActivity2.createEventFor(baseRequest4);
                createEventFor4.put(AnalyticsEvent.GS_ACTIVITY_AVAILABILITY_FAILURE.getValue(), "eventType");
                createEventFor4.put(singleDaySlotPickerActivity2.scheduleItem.getId(), "sourceId");
                singleDaySlotPickerActivity2.addItemParams(singleDaySlotPickerActivity2.scheduleItem, createEventFor4);
                createEventFor4.withError(apiException2);
                createEventFor4.log();
                createEventFor4.release();
                return;
            case 5:
                BaseRequest baseRequest5 = (BaseRequest) this.request;
                // Owner is an ActivityCallbacks whose target is the multi-day slot picker; cases 5
                // and 6 serve it.
                SlotPickerActivity slotPickerActivity = (SlotPickerActivity) ((ActivityCallbacks) this.owner).target;
                slotPickerActivity.hideLoading();
                ScheduleRequest scheduleRequest2 = (ScheduleRequest) this.payload;
                // Payload must be non-null here, unlike case 3. The range is stored on the
                // activity before the empty test, so a null or empty range still replaces the one
                // cached before.
                SlotRange slotRange = scheduleRequest2.slotRange;
                slotPickerActivity.cachedSlots = slotRange;
                if (slotRange == null || slotRange.slots.size() == 0) {
                    // An empty range adds a no-data message to the container and returns. loading
                    // and slotsRequested stay as they were, and no report or event is sent.
                    FlashMessage flashMessage = new FlashMessage(slotPickerActivity, null);
                    flashMessage.setSubTitleText(slotPickerActivity.getResources().getString(R.string.gs_activity_slot_picker_single_no_data_found));
                    ((ViewGroup) slotPickerActivity.findViewById(R.id.container)).addView(flashMessage);
                    flashMessage.show();
                    return;
                }
                // Same height rule as case 3, but showLarge is read from the cached range rather
                // than from a single day.
                int dimension2 = (int) slotPickerActivity.getResources().getDimension(R.dimen.gs_slot_height);
                if (slotPickerActivity.getModule().getShowActivityDensity().booleanValue() && slotPickerActivity.cachedSlots.showLarge) {
                    dimension2 = (int) slotPickerActivity.getResources().getDimension(R.dimen.gs_slot_height_large);
                }
                slotPickerActivity.slotPicker.slotHeight = dimension2;
                SlotRange slotRange2 = slotPickerActivity.cachedSlots;
                // compact is only ever switched on here, never off, so once a compact range has
                // been shown the picker stays compact for later ranges.
                if (slotRange2.compact) {
                    slotPickerActivity.slotPicker.compact = true;
                }
                SlotPickerData slotPickerData = slotPickerActivity.slotPickerData;
                slotPickerData.slotRange = slotRange2;
                // One label is built per day the data reports. Each pass clones startDate so the
                // original stays put, then adds i to field 5, Calendar.DATE. Calendar is lenient
                // by default, so overflow rolls into the next month: day 30 of a 31-day month with
                // 3 days gives days 30 and 31, then day 1 of the next month.
                int dayCount = slotPickerData.getDayCount();
                // The pattern dd-M-yy gives a two-digit day, an unpadded month number and a
                // two-digit year, formatted in the default locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-M-yy");
                slotPickerData.dates = new ArrayList<>();
                for (int i = 0; i < dayCount; i++) {
                    Calendar calendar = (Calendar) slotPickerData.startDate.clone();
                    calendar.set(5, calendar.get(5) + i);
                    slotPickerData.dates.add(simpleDateFormat.format(calendar.getTime()));
                }
                // The picker is drawn first, then loading and slotsRequested are cleared, so a
                // further slot request is allowed only after the new range is in place.
                slotPickerActivity.slotPicker.invalidate();
                slotPickerActivity.slotPicker.loading = false;
                slotPickerActivity.slotsRequested = false;
                UiEvent uiEvent3 = UiEvent.ACTIVITY_AVAILABILITY_SUCCESS;
                String url3 = baseRequest5.url;
                AppConfigRequest appConfigRequest3 = new AppConfigRequest(uiEvent3);
                Module module3 = slotPickerActivity.getModule();
                appConfigRequest3.put("rURL", url3);
                if (module3 != null) {
                    appConfigRequest3.put("scopeId", slotPickerActivity.getModule().getParam1());
                    appConfigRequest3.putInt("mod", slotPickerActivity.getModule().getId());
                }
                appConfigRequest3.send();
                EventBuilder createEventFor5 = slotPickerActivity.createEventFor(baseRequest5);
                createEventFor5.put(AnalyticsEvent.GS_ACTIVITY_AVAILABILITY_SUCCESS.getValue(), "eventType");
                slotPickerActivity.addItemParams(slotPickerActivity.scheduleItem, createEventFor5);
                // Reads bookableItem.id without the null check that the failure branch applies.
                createEventFor5.put(slotPickerActivity.bookableItem.id, "sourceId");
                q2_2.v(createEventFor5, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            case 6:
                BaseRequest baseRequest6 = (BaseRequest) this.request;
                SlotPickerActivity slotPickerActivity2 = (SlotPickerActivity) ((ActivityCallbacks) this.owner).target;
                // slotsRequested is cleared at once, on every error code.
                slotPickerActivity2.slotsRequested = false;
                slotPickerActivity2.hideLoading();
                ApiException apiException3 = (ApiException) this.payload;
                // Code 1007 unregisters push settings and removes the stored user for the module's
                // provider, without showing anything. Other codes add an error message to the
                // container, with a listener carrying this task and 24.
                if (apiException3.getCode() == 1007) {
                    PushSettings.unregister(slotPickerActivity2.getModule().getProviderIdAsString(), null);
                    UserRepository.removeUserByProvider(slotPickerActivity2.getModule().getProviderIdAsString());
                } else {
                    FlashMessage flashMessage2 = new FlashMessage(slotPickerActivity2, null);
                    flashMessage2.setTitleText(apiException3.getError());
                    flashMessage2.setSubTitleText(apiException3.getDescription());
                    flashMessage2.setOnButtonClickListener(new HeartBeatStorage(this, 24));
                    ((ViewGroup) slotPickerActivity2.findViewById(R.id.container)).addView(flashMessage2);
                    flashMessage2.show();
                }
                // The error report has the same fields as in case 4, except activityId.
                UiEvent uiEvent4 = UiEvent.ACTIVITY_AVAILABILITY_ERROR;
                String description2 = apiException3.getDescription();
                String url4 = baseRequest6.url;
                AppConfigRequest appConfigRequest4 = new AppConfigRequest(uiEvent4);
                Module module4 = slotPickerActivity2.getModule();
                appConfigRequest4.put("err", description2);
                appConfigRequest4.put("rURL", url4);
                if (module4 != null) {
                    appConfigRequest4.put("scopeId", slotPickerActivity2.getModule().getParam1());
                    appConfigRequest4.putInt("mod", slotPickerActivity2.getModule().getId());
                }
                appConfigRequest4.send();
                EventBuilder createEventFor6 = slotPickerActivity2.createEventFor(baseRequest6);
                createEventFor6.withError(apiException3);
                createEventFor6.put(AnalyticsEvent.GS_ACTIVITY_AVAILABILITY_FAILURE.getValue(), "eventType");
                BookableItem bookableItem = slotPickerActivity2.bookableItem;
                // Only when bookableItem and its id are both present is the id used as sourceId
                // and item params added. In every other case sourceId ends up null and item params
                // are left out.
                if (bookableItem != null) {
                    String itemId = bookableItem.id;
                    if (itemId != null) {
                        createEventFor6.put(itemId, "sourceId");
                        slotPickerActivity2.addItemParams(slotPickerActivity2.scheduleItem, createEventFor6);
                        createEventFor6.log();
                        createEventFor6.release();
                        return;
                    }
                }
                createEventFor6.put(bookableItem != null ? bookableItem.id : null, "sourceId");
                createEventFor6.log();
                createEventFor6.release();
                return;
            case 7:
                // Owner is an ActivityCallbacks targeting the linked members fragment; payload is
                // the ApiException.
                LinkedMembersFragment linkedMembersFragment = (LinkedMembersFragment) ((ActivityCallbacks) this.owner).target;
                // Runs before any event work, whatever error arrived.
                linkedMembersFragment.onAuthExpired();
                EventBuilder buildBaseRequest = linkedMembersFragment.buildBaseRequest();
                // The exception is attached to the base event that the fragment builds.
                buildBaseRequest.withError((ApiException) this.payload);
                q2_2.u(AnalyticsEvent.MF_PROFILE_FAILURE, buildBaseRequest, "eventType", "sourceId", null);
                q2_2.x(buildBaseRequest, (ApiRequest) this.request, false);
                return;
            case 9:
                // Booking success path. Owner is a CartHolder whose activity is the schedule
                // details screen, and payload is a BookResult.
                GSActivityScheduleDetails scheduleDetails = ((CartHolder) this.owner).activity;
                scheduleDetails.hideLoading();
                GSScheduleItem gSScheduleItem = scheduleDetails.scheduleItem;
                BookResult bookResult = (BookResult) this.payload;
                // The booking reference is stored on the current item before the event and dialogs
                // below.
                gSScheduleItem.setBookingRef(bookResult.bookingRef);
                // This flag is shared: the schedule-details branches here set busy to true, and
                // only the list success branch, case 20, sets it back to false.
                AppFlags.state.busy = true;
                UiEvent uiEvent5 = UiEvent.BOOK_SUCCESS;
                BaseRequest request2 = (BaseRequest) this.request;
                GSActivityScheduleDetails.logScreen(scheduleDetails, uiEvent5, request2.url);
                // Created up front for the plain success dialog and carries this task and 16; the
                // waiting-list dialog is shown with no listener.
                ClickDispatcher dialogClickListener = new ClickDispatcher(this, 16);
                EventBuilder createEventFor7 = scheduleDetails.createEventFor(request2);
                // Type 333 is logged as an activity booking and every other type as a class
                // booking. The item type is added with addProperty for activities but with
                // addParam for classes.
                if (scheduleDetails.scheduleType == 333) {
                    createEventFor7.put(AnalyticsEvent.GS_ACTIVITY_BOOKING_SUCCESS.getValue(), "eventType");
                    createEventFor7.addProperty("itemType", "activity");
                } else {
                    createEventFor7.put(AnalyticsEvent.GS_CLASS_BOOKING_SUCCESS.getValue(), "eventType");
                    createEventFor7.addParam("itemType", "class");
                }
                GSScheduleItem gSScheduleItem2 = scheduleDetails.scheduleItem;
                // With no item or no item id, the screen's sourceId identifies the event and item
                // params are left out. Otherwise the item id is used and its params are added.
                if (gSScheduleItem2 == null || gSScheduleItem2.getId() == null) {
                    createEventFor7.put(scheduleDetails.sourceId, "sourceId");
                } else {
                    createEventFor7.put(scheduleDetails.scheduleItem.getId(), "sourceId");
                    scheduleDetails.addItemParams(scheduleDetails.scheduleItem, createEventFor7);
                }
                // The raw booking response, success and status 200 are attached whether or not the
                // booking was direct.
                createEventFor7.addProperty("bookingResponse", bookResult.bookingResponse);
                createEventFor7.putOptional(Boolean.TRUE, "success");
                createEventFor7.putOptional(200, "httpStatus");
                // Add-on details are gathered only when the stored preference
                // SUPPORT_PARTY_BOOKING_CAPABILITY is true; it reads false when unset.
                if (GSPreferences.getPreferences().getSharedPreferences().getBoolean("SUPPORT_PARTY_BOOKING_CAPABILITY", false)) {
                    try {
                        JSONArray jSONArray = new JSONArray();
                        for (int i2 = 0; i2 < scheduleDetails.scheduleItem.getAddonOptions().size(); i2++) {
                            AddOnOption addOnOption = (AddOnOption) scheduleDetails.scheduleItem.getAddonOptions().get(i2);
                            // Only add-ons with a selected count above zero are listed, e.g.
                            // counts 0, 2 and 1 produce two entries. When none qualify, the
                            // partyBookingAddons property is omitted.
                            if (addOnOption.getSelectedCount().intValue() > 0) {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("id", addOnOption.getId());
                                jSONObject.put("name", addOnOption.getName());
                                jSONObject.put("cost", addOnOption.getCost());
                                jSONObject.put("count", addOnOption.getSelectedCount());
                                jSONArray.put(jSONObject);
                            }
                        }
                        if (jSONArray.length() > 0) {
                            createEventFor7.addProperty("partyBookingAddons", jSONArray);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The event is logged before any UI change, so it is recorded for both the direct
                // and the dialog outcomes.
                createEventFor7.log();
                createEventFor7.release();
                // A direct booking goes straight to the success view. Otherwise progress is
                // dismissed and the dialog shown depends on the outcome.
                if (bookResult.directBook) {
                    scheduleDetails.showBookingSuccess();
                    return;
                }
                scheduleDetails.dismissProgress();
                // The waiting-list outcome gets the waiting-list texts. Every other outcome gets
                // the standard success texts and the listener built above.
                if (bookResult.outcome == BookingState.BookedOnWaitingList) {
                    scheduleDetails.showDialog(scheduleDetails.getString(R.string.GS_BOOKING_MSGTITLE_SUCCESS_ONWAITLIST), scheduleDetails.getString(R.string.GS_BOOKING_MSG_SUCCESS_ONWAITLIST), null);
                    return;
                } else {
                    scheduleDetails.showDialog(scheduleDetails.getString(R.string.GS_BOOKING_MSGTITLE_SUCESS), scheduleDetails.getString(R.string.GS_BOOKING_MSG_SUCESS), dialogClickListener);
                    return;
                }
            case 10:
                BaseRequest request3 = (BaseRequest) this.request;
                // Same owner shape as case 9; payload is the booking error.
                GSActivityScheduleDetails scheduleDetails2 = ((CartHolder) this.owner).activity;
                ApiException ex = (ApiException) this.payload;
                GSActivityScheduleDetails.dismissError(scheduleDetails2, ex);
                // A NullPointerException from hiding loading, dismissing progress or logging the
                // error screen is swallowed, so the busy flag and failure event below still
                // happen.
                try {
                    scheduleDetails2.hideLoading();
                    scheduleDetails2.dismissProgress();
                    UiEvent uiEvent6 = UiEvent.BOOK_ERROR;
                    String description3 = ex.getDescription();
                    GSActivityScheduleDetails.logErrorScreen(scheduleDetails2, uiEvent6, description3, request3.url);
                } catch (NullPointerException ignored) {
                }
                AppFlags.state.busy = true;
                EventBuilder createEventFor8 = scheduleDetails2.createEventFor(request3);
                createEventFor8.withError(ex);
                // Schedule type 333 is logged as an activity booking failure and every other type
                // as a class booking failure.
                createEventFor8.put((scheduleDetails2.scheduleType == 333 ? AnalyticsEvent.GS_ACTIVITY_BOOKING_FAILURE : AnalyticsEvent.GS_CLASS_BOOKING_FAILURE).getValue(), "eventType");
                // Same sourceId rule as case 9: the item id with its params when present,
                // otherwise the screen's sourceId alone.
                GSScheduleItem gSScheduleItem3 = scheduleDetails2.scheduleItem;
                if (gSScheduleItem3 == null || gSScheduleItem3.getId() == null) {
                    createEventFor8.put(scheduleDetails2.sourceId, "sourceId");
                } else {
                    createEventFor8.put(scheduleDetails2.scheduleItem.getId(), "sourceId");
                    scheduleDetails2.addItemParams(scheduleDetails2.scheduleItem, createEventFor8);
                }
                createEventFor8.log();
                createEventFor8.release();
                return;
            case 11:
                AppFlags.state.busy = true;
                // Cancellation failure path; owner is a ModuleContext.
                GSActivityScheduleDetails scheduleDetails3 = ((ModuleContext) this.owner).activity;
                scheduleDetails3.hideLoading();
                ApiException apiException4 = (ApiException) this.payload;
                GSActivityScheduleDetails.dismissError(scheduleDetails3, apiException4);
                // Cancel state is reset after dismissError has handled the exception.
                scheduleDetails3.resetCancelState();
                UiEvent uiEvent7 = UiEvent.CANCEL_ERROR;
                String description4 = apiException4.getDescription();
                BaseRequest baseRequest7 = (BaseRequest) this.request;
                GSActivityScheduleDetails.logErrorScreen(scheduleDetails3, uiEvent7, description4, baseRequest7.url);
                EventBuilder createEventFor9 = scheduleDetails3.createEventFor(baseRequest7);
                createEventFor9.put(AnalyticsEvent.GS_CANCEL_FAILURE.getValue(), "eventType");
                // Unlike the booking branches, the item id is read with no null check, so
                // scheduleItem must be present here.
                createEventFor9.put(scheduleDetails3.scheduleItem.getId(), "sourceId");
                scheduleDetails3.addItemParams(scheduleDetails3.scheduleItem, createEventFor9);
                createEventFor9.withError(apiException4);
                createEventFor9.log();
                createEventFor9.release();
                return;
            case 12:
                BaseRequest baseRequest8 = (BaseRequest) this.request;
                // Price lookup result; owner is again a CartHolder.
                PriceRequest priceRequest = (PriceRequest) this.payload;
                GSActivityScheduleDetails scheduleDetails4 = ((CartHolder) this.owner).activity;
                // The price string is applied only when a slot has been chosen, while the pay
                // option and add-on options always come from the response.
                if (scheduleDetails4.scheduleItem.getSlot() != null) {
                    scheduleDetails4.scheduleItem.setPriceFromString(priceRequest.price);
                }
                scheduleDetails4.scheduleItem.setPayOption(priceRequest.payOption);
                scheduleDetails4.scheduleItem.setAddonOptions(priceRequest.addonOptions);
                // Loyalty is enabled on every price result.
                scheduleDetails4.scheduleItem.setEnableLoyalty(true);
                scheduleDetails4.hideLoading();
                // Pricing is applied only after the item carries all the new values and loading is
                // hidden.
                scheduleDetails4.applyPricing();
                GSActivityScheduleDetails.logScreen(scheduleDetails4, UiEvent.ACTIVITY_PRICE_SUCCESS, baseRequest8.url);
                EventBuilder createEventFor10 = scheduleDetails4.createEventFor(baseRequest8);
                createEventFor10.put(AnalyticsEvent.GS_ACTIVITY_PRICE_SUCCESS.getValue(), "eventType");
                scheduleDetails4.addItemParams(scheduleDetails4.scheduleItem, createEventFor10);
                createEventFor10.put(scheduleDetails4.scheduleItem.getId(), "sourceId");
                q2_2.v(createEventFor10, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            case 13:
                // Price failure for the same screen as case 12; the item id is read without a null
                // check.
                GSActivityScheduleDetails scheduleDetails5 = ((CartHolder) this.owner).activity;
                scheduleDetails5.hideLoading();
                ApiException apiException5 = (ApiException) this.payload;
                GSActivityScheduleDetails.dismissError(scheduleDetails5, apiException5);
                UiEvent uiEvent8 = UiEvent.ACTIVITY_PRICE_ERROR;
                String description5 = apiException5.getDescription();
                BaseRequest baseRequest9 = (BaseRequest) this.request;
                GSActivityScheduleDetails.logErrorScreen(scheduleDetails5, uiEvent8, description5, baseRequest9.url);
                EventBuilder createEventFor11 = scheduleDetails5.createEventFor(baseRequest9);
                createEventFor11.put(AnalyticsEvent.GS_ACTIVITY_PRICE_FAILURE.getValue(), "eventType");
                createEventFor11.put(scheduleDetails5.scheduleItem.getId(), "sourceId");
                scheduleDetails5.addItemParams(scheduleDetails5.scheduleItem, createEventFor11);
                createEventFor11.withError(apiException5);
                createEventFor11.log();
                createEventFor11.release();
                return;
            case 14:
                BaseRequest baseRequest10 = (BaseRequest) this.request;
                InfoRequest infoRequest = (InfoRequest) this.payload;
                AppFlags.state.busy = true;
                // Owner is an InfoContext; payload holds the refreshed item and its pricing.
                GSActivityScheduleDetails scheduleDetails6 = ((InfoContext) this.owner).activity;
                GSScheduleItem gSScheduleItem4 = scheduleDetails6.scheduleItem;
                // The chosen slot is taken from the old item before that item is replaced, then
                // put back on the new one, so the selection survives a refresh. With no old item,
                // the new item's slot is set to null.
                GSSlot slot = gSScheduleItem4 != null ? gSScheduleItem4.getSlot() : null;
                scheduleDetails6.scheduleItem = infoRequest.scheduleItem;
                scheduleDetails6.scheduleItem.setSlot(slot);
                scheduleDetails6.pricing = infoRequest.pricing;
                scheduleDetails6.hideLoading();
                scheduleDetails6.applyPricing();
                GSActivityScheduleDetails.logScreen(scheduleDetails6, UiEvent.ACTIVITY_INFO_SUCCESS, baseRequest10.url);
                // loadInfo receives the request before showInfo is called; no analytics event is
                // built in this branch.
                scheduleDetails6.loadInfo(baseRequest10);
                scheduleDetails6.showInfo();
                return;
            case 15:
                AppFlags.state.busy = true;
                // Info failure for the screen used in case 14.
                GSActivityScheduleDetails scheduleDetails7 = ((InfoContext) this.owner).activity;
                scheduleDetails7.hideLoading();
                ApiException apiException6 = (ApiException) this.payload;
                // The error title and description are passed with the flag true.
                GSActivityScheduleDetails.showInfoDialog(scheduleDetails7, apiException6.getError(), apiException6.getDescription(), true);
                UiEvent uiEvent9 = UiEvent.ACTIVITY_INFO_ERROR;
                String description6 = apiException6.getDescription();
                BaseRequest baseRequest11 = (BaseRequest) this.request;
                GSActivityScheduleDetails.logErrorScreen(scheduleDetails7, uiEvent9, description6, baseRequest11.url);
                EventBuilder createEventFor12 = scheduleDetails7.createEventFor(baseRequest11);
                createEventFor12.put(AnalyticsEvent.GS_SINGLE_ACTIVITY_FAILURE.getValue(), "eventType");
                createEventFor12.withError(apiException6);
                GSScheduleItem gSScheduleItem5 = scheduleDetails7.scheduleItem;
                // sourceId and item params are added only when an item with an id exists. Unlike
                // the booking branches, there is no fallback to the screen's sourceId.
                if (gSScheduleItem5 != null && gSScheduleItem5.getId() != null) {
                    createEventFor12.put(scheduleDetails7.scheduleItem.getId(), "sourceId");
                    scheduleDetails7.addItemParams(scheduleDetails7.scheduleItem, createEventFor12);
                }
                createEventFor12.log();
                createEventFor12.release();
                return;
            case 16:
                AppFlags.state.busy = true;
                // Activity booking success; payload is an ActivityBookingResult and owner a
                // CartHolder.
                CartHolder cartHolder = (CartHolder) this.owner;
                GSScheduleItem bookedItem = cartHolder.activity.scheduleItem;
                ActivityBookingResult activityBookingResult = (ActivityBookingResult) this.payload;
                // The booking reference is stored on the current item, which must be non-null here
                // even though the event code below tests it for null.
                bookedItem.setBookingRef(activityBookingResult.bookingRef);
                GSActivityScheduleDetails scheduleDetails8 = cartHolder.activity;
                UiEvent uiEvent10 = UiEvent.ACTIVITY_BOOK_SUCCESS;
                BaseRequest baseRequest12 = (BaseRequest) this.request;
                GSActivityScheduleDetails.logScreen(scheduleDetails8, uiEvent10, baseRequest12.url);
                EventBuilder createEventFor13 = cartHolder.activity.createEventFor(baseRequest12);
                createEventFor13.put(AnalyticsEvent.GS_ACTIVITY_BOOKING_SUCCESS.getValue(), "eventType");
                GSScheduleItem gSScheduleItem6 = cartHolder.activity.scheduleItem;
                // Same sourceId rule as case 9.
                if (gSScheduleItem6 == null || gSScheduleItem6.getId() == null) {
                    createEventFor13.put(cartHolder.activity.sourceId, "sourceId");
                } else {
                    createEventFor13.put(cartHolder.activity.scheduleItem.getId(), "sourceId");
                    GSActivityScheduleDetails itemDetails = cartHolder.activity;
                    itemDetails.addItemParams(itemDetails.scheduleItem, createEventFor13);
                }
                // The item type is always activity here, with the raw response, success and status
                // 200.
                createEventFor13.addProperty("itemType", "activity");
                createEventFor13.addProperty("bookingResponse", activityBookingResult.response);
                createEventFor13.putOptional(Boolean.TRUE, "success");
                createEventFor13.putOptional(200, "httpStatus");
                // A confirmed booking shows the success view. Otherwise progress is dismissed and
                // the screen is tracked as AFTER_SUCCESSFULL_BOOKING. Unlike case 9, the event is
                // logged after this UI step.
                if (activityBookingResult.confirmed) {
                    cartHolder.activity.showBookingSuccess();
                } else {
                    cartHolder.activity.dismissProgress();
                    BaseActivity baseActivity = cartHolder.activity;
                    baseActivity.trackScreen(baseActivity, "AFTER_SUCCESSFULL_BOOKING");
                }
                createEventFor13.log();
                createEventFor13.release();
                return;
            case 17:
                AppFlags.state.busy = true;
                // Activity booking failure. It has the same shape as case 10, but without the
                // NullPointerException guard and with a fixed activity event type.
                GSActivityScheduleDetails scheduleDetails9 = ((CartHolder) this.owner).activity;
                scheduleDetails9.hideLoading();
                ApiException apiException7 = (ApiException) this.payload;
                GSActivityScheduleDetails.dismissError(scheduleDetails9, apiException7);
                UiEvent uiEvent11 = UiEvent.ACTIVITY_BOOK_ERROR;
                String description7 = apiException7.getDescription();
                BaseRequest baseRequest13 = (BaseRequest) this.request;
                GSActivityScheduleDetails.logErrorScreen(scheduleDetails9, uiEvent11, description7, baseRequest13.url);
                EventBuilder createEventFor14 = scheduleDetails9.createEventFor(baseRequest13);
                createEventFor14.withError(apiException7);
                createEventFor14.put(AnalyticsEvent.GS_ACTIVITY_BOOKING_FAILURE.getValue(), "eventType");
                GSScheduleItem gSScheduleItem7 = scheduleDetails9.scheduleItem;
                // Same sourceId rule as case 9.
                if (gSScheduleItem7 == null || gSScheduleItem7.getId() == null) {
                    createEventFor14.put(scheduleDetails9.sourceId, "sourceId");
                } else {
                    createEventFor14.put(scheduleDetails9.scheduleItem.getId(), "sourceId");
                    scheduleDetails9.addItemParams(scheduleDetails9.scheduleItem, createEventFor14);
                }
                createEventFor14.log();
                createEventFor14.release();
                return;
            case 18:
                AppFlags.state.busy = true;
                // Owner is a ModuleContext; payload is a refreshed schedule item or null.
                GSActivityScheduleDetails scheduleDetails10 = ((ModuleContext) this.owner).activity;
                scheduleDetails10.hideLoading();
                GSScheduleItem gSScheduleItem8 = (GSScheduleItem) this.payload;
                // A null payload keeps the current item, but pricing is still applied and the
                // screen still logged.
                if (gSScheduleItem8 != null) {
                    GSScheduleItem gSScheduleItem9 = scheduleDetails10.scheduleItem;
                    // When an old item exists and the new one can be paid or booked, the user's
                    // loyalty and cashless selections and their interface switches are copied
                    // over. Otherwise the new item keeps its own values.
                    if (gSScheduleItem9 != null && (gSScheduleItem8.showPay || gSScheduleItem8.showBook)) {
                        gSScheduleItem8.setSelectedLoyalty(gSScheduleItem9.getSelectedLoyalty());
                        gSScheduleItem8.setSelectedCashLess(scheduleDetails10.scheduleItem.getSelectedCashLess());
                        gSScheduleItem8.setEnableCashlessInInterface(scheduleDetails10.scheduleItem.isEnableCashlessInInterface());
                        gSScheduleItem8.setEnableLoyaltyInInterface(scheduleDetails10.scheduleItem.isEnableLoyaltyInInterface());
                    }
                    scheduleDetails10.scheduleItem = gSScheduleItem8;
                }
                scheduleDetails10.applyPricing();
                BaseRequest baseRequest14 = (BaseRequest) this.request;
                // Logged under BOOKING_LIST_SUCCESS with the request url; no analytics event is
                // built here.
                GSActivityScheduleDetails.logScreen(scheduleDetails10, UiEvent.BOOKING_LIST_SUCCESS, baseRequest14.url);
                return;
            case 19:
                AppFlags.state.busy = true;
                // Failure counterpart of case 18: the error is dismissed and the screen logged,
                // but no event is built.
                GSActivityScheduleDetails scheduleDetails11 = ((ModuleContext) this.owner).activity;
                scheduleDetails11.hideLoading();
                ApiException apiException8 = (ApiException) this.payload;
                GSActivityScheduleDetails.dismissError(scheduleDetails11, apiException8);
                UiEvent uiEvent12 = UiEvent.BOOKING_LIST_ERROR;
                String description8 = apiException8.getDescription();
                BaseRequest baseRequest15 = (BaseRequest) this.request;
                GSActivityScheduleDetails.logErrorScreen(scheduleDetails11, uiEvent12, description8, baseRequest15.url);
                return;
            case 20:
                // Owner is a ListContext whose activity is the schedule list; payload carries the
                // items and filters.
                GSActivityScheduleList scheduleList = ((ListContext) this.owner).activity;
                ScheduleListResult scheduleListResult = (ScheduleListResult) this.payload;
                ArrayList<GSScheduleItem> arrayList2 = scheduleListResult.items;
                scheduleList.scheduleItems = arrayList2;
                scheduleList.filters = scheduleListResult.filters;
                // items must be non-null, since size is called on it; hasItems records whether it
                // has any entries.
                if (arrayList2.size() > 0) {
                    scheduleList.hasItems = true;
                } else {
                    scheduleList.hasItems = false;
                }
                // The options menu is invalidated only when menuReady is false, which case 21 sets
                // after a failure.
                if (!scheduleList.menuReady) {
                    scheduleList.invalidateOptionsMenu();
                }
                scheduleList.finishLoading();
                scheduleList.swipeRefresh.setRefreshing(false);
                // The list report has mod and scopeId only when a module is attached, and carries
                // no url.
                AppConfigRequest appConfigRequest5 = new AppConfigRequest(UiEvent.LIST_SUCCESS);
                if (scheduleList.getModule() != null) {
                    appConfigRequest5.putInt("mod", scheduleList.getModule().getId());
                    appConfigRequest5.put("scopeId", scheduleList.getModule().getParam1());
                }
                appConfigRequest5.send();
                ArrayList<GSScheduleItem> arrayList3 = scheduleList.scheduleItems;
                // The empty-state texts depend on listMode: 0 uses the general empty messages and
                // any other mode uses the specific-list ones.
                if (arrayList3 == null || arrayList3.size() == 0) {
                    if (scheduleList.listMode == 0) {
                        scheduleList.emptyView.setTitleText(scheduleList.getString(R.string.GS_LIST_NEWMSGTITLE_EMPTY));
                        scheduleList.emptyView.setSubTitleText(scheduleList.getString(R.string.GS_LIST_NEW_MSG_EMPTY));
                    } else {
                        scheduleList.emptyView.setTitleText(scheduleList.getString(R.string.GS_SPECIFIC_LIST_MSGTITLE_EMPTY));
                        scheduleList.emptyView.setSubTitleText(scheduleList.getString(R.string.GS_SPECIFIC_LIST_MSG_EMPTY));
                    }
                    scheduleList.emptyView.clearLoading();
                    scheduleList.emptyView.show();
                }
                scheduleList.hideLoading();
                // Clears the shared busy flag that the schedule-details branches set to true.
                AppFlags.state.busy = false;
                scheduleList.refreshState();
                // The feature menu is loaded at most once per activity. menuInflated is set before
                // loadMenu, so later list results skip it.
                if (GSPreferences.getPreferences().isFeatureEnabled() && !scheduleList.menuInflated) {
                    scheduleList.menuInflated = true;
                    scheduleList.loadMenu();
                }
                EventBuilder createEventFor15 = scheduleList.createEventFor((BaseRequest) this.request);
                createEventFor15.put(AnalyticsEvent.GS_CLASS_LIST_SUCCESS.getValue(), "eventType");
                // Item params come only from the first item, when the list is non-empty and that
                // item is non-null; sourceId is null either way.
                if (!scheduleList.scheduleItems.isEmpty()) {
                    GSScheduleItem item = (GSScheduleItem) scheduleList.scheduleItems.get(0);
                    if (item != null) {
                        scheduleList.addItemParams(item, createEventFor15);
                    }
                }
                createEventFor15.put(null, "sourceId");
                q2_2.v(createEventFor15, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            case 21:
                BaseRequest baseRequest16 = (BaseRequest) this.request;
                GSActivityScheduleList scheduleList2 = ((ListContext) this.owner).activity;
                // The presenter's target is cleared before cancel is called on it.
                PresenterBase presenterBase = scheduleList2.presenter;
                presenterBase.target = null;
                presenterBase.cancel();
                scheduleList2.hasItems = false;
                scheduleList2.swipeRefresh.setRefreshing(false);
                scheduleList2.emptyView.setTitleText(((ApiException) this.payload).getError());
                scheduleList2.emptyView.setSubTitleText(((ApiException) this.payload).getDescription());
                // Every code except 1005 gets a retry button whose listener carries this task and
                // 25. With 1005, no retry text or listener is set here.
                if (((ApiException) this.payload).getCode() != 1005) {
                    scheduleList2.emptyView.setReTryButtonText(scheduleList2.getString(R.string.re_try));
                    scheduleList2.emptyView.setOnButtonClickListener(new ActivityCallbacks(this, 25));
                }
                scheduleList2.emptyView.show();
                // With menuReady false, the next successful load in case 20 invalidates the
                // options menu again; pendingRequest is cleared as well.
                scheduleList2.menuReady = false;
                scheduleList2.pendingRequest = null;
                scheduleList2.invalidateOptionsMenu();
                scheduleList2.hideLoading();
                // The list error report carries the description under err and the request url,
                // with scope and module id only when a module is attached.
                AppConfigRequest appConfigRequest6 = new AppConfigRequest(UiEvent.LIST_ERROR);
                Module module5 = scheduleList2.getModule();
                appConfigRequest6.put("err", ((ApiException) this.payload).getDescription());
                appConfigRequest6.put("rURL", baseRequest16.url);
                if (module5 != null) {
                    appConfigRequest6.put("scopeId", scheduleList2.getModule().getParam1());
                    appConfigRequest6.putInt("mod", scheduleList2.getModule().getId());
                }
                appConfigRequest6.send();
                EventBuilder createEventFor16 = scheduleList2.createEventFor(baseRequest16);
                createEventFor16.withError((ApiException) this.payload);
                createEventFor16.put(AnalyticsEvent.GS_CLASS_LIST_FAILURE.getValue(), "eventType");
                // The failure event carries the exception and the class-list failure type, with
                // null as sourceId.
                createEventFor16.put(null, "sourceId");
                createEventFor16.log();
                createEventFor16.release();
                return;
            case 22:
                // Owner is a DispatchAdapter targeting a navigation activity; payload is a profile
                // fetch error.
                BaseNavActivity navActivity = (BaseNavActivity) ((DispatchAdapter) this.owner).target;
                navActivity.clearProgress();
                EventBuilder createEvent2 = navActivity.createEvent();
                createEvent2.withError((ApiException) this.payload);
                q2_2.u(AnalyticsEvent.MF_PROFILE_FAILURE, createEvent2, "eventType", "sourceId", null);
                q2_2.x(createEvent2, (ApiRequest) this.request, false);
                return;
            case 23:
                // Owner is a CallbackDispatcher targeting the top-up screen; payload is the
                // credits profile, which may be null.
                GSTopUpCreditsActivity topUpActivity = (GSTopUpCreditsActivity) ((CallbackDispatcher) this.owner).target;
                topUpActivity.creditsProfile = (CreditsProfile) this.payload;
                ViewGroup viewGroup = (ViewGroup) topUpActivity.findViewById(R.id.profile_wrapper);
                // A null profile hides the balance wrapper, 8 being View.GONE.
                if (topUpActivity.creditsProfile == null) {
                    viewGroup.setVisibility(8);
                } else {
                    TextView textView = (TextView) topUpActivity.findViewById(R.id.current_balance);
                    // A null anywhere on the path to the display text throws NullPointerException.
                    // The catch writes zero in pounds with the accent colour, then hides the
                    // wrapper anyway, so the zero text is not visible.
                    try {
                        viewGroup.setVisibility(0);
                        textView.setText(topUpActivity.creditsProfile.account.getTotalCashLessToDisplay());
                    } catch (NullPointerException ignored) {
                        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance();
                        // Locale.UK's currency is the pound, and looking it up again by its code
                        // yields the same Currency, so format(0L) gives the default locale's
                        // rendering of zero pounds.
                        currencyInstance.setCurrency(Currency.getInstance(Currency.getInstance(Locale.UK).getCurrencyCode()));
                        textView.setText(currencyInstance.format(0L));
                        textView.setTextColor(GSPreferences.getAppearance().getAccentColor());
                        viewGroup.setVisibility(8);
                    }
                }
                // A top-ups request is started after every profile result, null or not, with a new
                // empty result list and the module's provider id.
                TopUpsRequest topUpsRequest = new TopUpsRequest(topUpActivity.topUpsContext, 3);
                topUpsRequest.results = new ArrayList<>();
                topUpsRequest.url = q2_2.D(AppSession.getInstance().getBaseUrl(), "/api/gettopups");
                topUpsRequest.method = 1;
                topUpsRequest.providerId = topUpActivity.getModule().getProviderIdAsString();
                topUpsRequest.execute();
                BaseRequest baseRequest17 = (BaseRequest) this.request;
                EventBuilder createEventFor17 = topUpActivity.createEventFor(baseRequest17);
                q2_2.u(AnalyticsEvent.GS_USER_PROFILE_SUCCESS, createEventFor17, "eventType", "sourceId", null);
                q2_2.v(createEventFor17, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            case 24:
                GSTopUpCreditsActivity topUpActivity2 = (GSTopUpCreditsActivity) ((CallbackDispatcher) this.owner).target;
                // Profile failure: the adapter's items are set to null, not to an empty list,
                // before notifyChanged.
                TopUpsAdapter topUpsAdapter = topUpActivity2.topUpsAdapter;
                topUpsAdapter.items = null;
                topUpsAdapter.notifyChanged();
                topUpActivity2.swipeRefresh.setRefreshing(false);
                // The error is shown through showError with the server's error and description.
                GSTopUpCreditsActivity.showError(topUpActivity2, ((ApiException) this.payload).getError(), ((ApiException) this.payload).getDescription());
                // Reported as LIST_ERROR with the description, the request url, and scope and
                // module id when a module is attached.
                AppConfigRequest appConfigRequest7 = new AppConfigRequest(UiEvent.LIST_ERROR);
                Module module6 = topUpActivity2.getModule();
                appConfigRequest7.put("err", ((ApiException) this.payload).getDescription());
                appConfigRequest7.put("rURL", ((BaseRequest) this.request).url);
                if (module6 != null) {
                    appConfigRequest7.put("scopeId", topUpActivity2.getModule().getParam1());
                    appConfigRequest7.putInt("mod", topUpActivity2.getModule().getId());
                }
                appConfigRequest7.send();
                EventBuilder createEventFor18 = topUpActivity2.createEventFor((BaseRequest) this.request);
                q2_2.u(AnalyticsEvent.GS_USER_PROFILE_FAILURE, createEventFor18, "eventType", "sourceId", null);
                createEventFor18.withError((ApiException) this.payload);
                createEventFor18.log();
                createEventFor18.release();
                return;
            case 25:
                // Owner is an ActivityCallbacks targeting the top-up screen; payload is the list
                // of top-ups, stored in the adapter as given.
                GSTopUpCreditsActivity activity2 = (GSTopUpCreditsActivity) ((ActivityCallbacks) this.owner).target;
                TopUpsAdapter topUpsAdapter3 = activity2.topUpsAdapter;
                topUpsAdapter3.items = (ArrayList) this.payload;
                topUpsAdapter3.notifyChanged();
                activity2.swipeRefresh.setRefreshing(false);
                activity2.hideLoading();
                BaseRequest baseRequest18 = (BaseRequest) this.request;
                EventBuilder createEventFor19 = activity2.createEventFor(baseRequest18);
                q2_2.u(AnalyticsEvent.GS_TOPUPS_SUCCESS, createEventFor19, "eventType", "sourceId", null);
                q2_2.v(createEventFor19, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            case 26:
                // Top-ups failure: the same clearing and report as case 24, but with the top-ups
                // failure event type.
                GSTopUpCreditsActivity activity3 = (GSTopUpCreditsActivity) ((ActivityCallbacks) this.owner).target;
                TopUpsAdapter topUpsAdapter2 = activity3.topUpsAdapter;
                topUpsAdapter2.items = null;
                topUpsAdapter2.notifyChanged();
                activity3.hideLoading();
                activity3.swipeRefresh.setRefreshing(false);
                activity3.swipeRefresh.setRefreshing(false);
                GSTopUpCreditsActivity.showError(activity3, ((ApiException) this.payload).getError(), ((ApiException) this.payload).getDescription());
                AppConfigRequest appConfigRequest8 = new AppConfigRequest(UiEvent.LIST_ERROR);
                Module module7 = activity3.getModule();
                appConfigRequest8.put("err", ((ApiException) this.payload).getDescription());
                appConfigRequest8.put("rURL", ((BaseRequest) this.request).url);
                if (module7 != null) {
                    appConfigRequest8.put("scopeId", activity3.getModule().getParam1());
                    appConfigRequest8.putInt("mod", activity3.getModule().getId());
                }
                appConfigRequest8.send();
                EventBuilder createEventFor20 = activity3.createEventFor((BaseRequest) this.request);
                q2_2.u(AnalyticsEvent.GS_TOPUPS_FAILURE, createEventFor20, "eventType", "sourceId", null);
                createEventFor20.withError((ApiException) this.payload);
                createEventFor20.log();
                createEventFor20.release();
                return;
            case 27:
                BaseRequest request4 = (BaseRequest) this.request;
                // Owner is a ScheduleDetailsCallback holding the BL schedule details; payload is a
                // BookingResult.
                BLActivityScheduleDetails blDetails = ((ScheduleDetailsCallback) this.owner).details;
                blDetails.hideLoading();
                BLScheduleItem bLScheduleItem = blDetails.bookingItem;
                BookingResult res = (BookingResult) this.payload;
                // The booking id is stored on the item whether or not success is set, so
                // bookingItem must be non-null here.
                bLScheduleItem.setBookingId(res.bookingId);
                // Dialogs appear when the booking succeeded. The waiting-list outcome uses fixed
                // strings, and any other outcome uses the server's title and message.
                if (res.success) {
                    // Progress is dismissed only on success, and the dialogs below also appear
                    // only then.
                    blDetails.dismissProgress();
                    String title = res.title;
                    String msg = res.message;
                    try {
                        if (res.outcome == BookingOutcome.BookedOnWaitingList) {
                            // Both dialogs offer a share button and an OK button, with listeners
                            // carrying this task: 1 and 0 for the waiting list, 3 and 2 otherwise.
                            AlertDialog.Builder neutralButton = new AlertDialog.Builder(blDetails).setTitle(R.string.GS_BOOKING_MSGTITLE_SUCCESS_ONWAITLIST).setMessage(R.string.GS_BOOKING_MSG_SUCCESS_ONWAITLIST).setPositiveButton(R.string.activity_booking_share_button, new BookingClickListener(this, 1)).setNeutralButton(R.string.ok, new BookingClickListener(this, 0));
                            neutralButton.show();
                        } else {
                            // A title that is null, empty or the literal text "null" falls back to
                            // the default success title; the message uses the same test.
                            if (title == null || title.length() == 0 || title.equals("null")) {
                                title = blDetails.getString(R.string.GS_BOOKING_MSGTITLE_SUCESS);
                            }
                            if (msg == null || msg.length() == 0 || msg.equals("null")) {
                                msg = blDetails.getString(R.string.GS_BOOKING_MSG_SUCESS);
                            }
                            AlertDialog.Builder neutralButton2 = new AlertDialog.Builder(blDetails).setTitle(title).setMessage(msg).setPositiveButton(R.string.activity_booking_share_button, new BookingClickListener(this, 3)).setNeutralButton(R.string.ok, new BookingClickListener(this, 2));
                            neutralButton2.show();
                        }
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
                // Result code 24 with an empty Intent is set on every path through this branch,
                // success or not, and the success event is logged either way.
                blDetails.setResult(24, new Intent());
                EventBuilder eventBuilder = blDetails.createEvent();
                eventBuilder.put(AnalyticsEvent.BL_BOOK_SUCCESS.getValue(), "eventType");
                // With no item or no item id, bookingSource becomes sourceId. Otherwise the item
                // id is used and its booking params are filled in.
                if (blDetails.bookingItem == null || blDetails.bookingItem.getId() == null) {
                    eventBuilder.put(blDetails.bookingSource, "sourceId");
                } else {
                    eventBuilder.put(blDetails.bookingItem.getId(), "sourceId");
                    BookingBaseActivity.fillBookingParams(blDetails.bookingItem, eventBuilder);
                }
                eventBuilder.addProperty("bookingId", res.bookingId);
                // The request's duration and url are optional fields of the event.
                eventBuilder.putOptional(request4.duration, "duration");
                eventBuilder.putOptional(request4.url, "url");
                q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            case 28:
                BaseRequest request5 = (BaseRequest) this.request;
                CancelResult cancelResult = (CancelResult) this.payload;
                // Owner is a DispatchAdapter whose target is the BL schedule details; payload is
                // the CancelResult.
                BLActivityScheduleDetails blDetails2 = (BLActivityScheduleDetails) ((DispatchAdapter) this.owner).target;
                try {
                    blDetails2.hideLoading();
                    String title2 = cancelResult.title;
                    String msg2 = cancelResult.message;
                    // Same fallback as case 27, written with <= 0: null, empty or "null" texts are
                    // replaced by the cancel success strings.
                    if (title2 == null || title2.length() <= 0 || title2.equals("null")) {
                        title2 = blDetails2.getString(R.string.GS_CANCEL_MSGTITLE_SUCCESS);
                    }
                    if (msg2 == null || msg2.length() <= 0 || msg2.equals("null")) {
                        msg2 = blDetails2.getString(R.string.GS_CANCEL_MSG_SUCCESS);
                    }
                    // The dialog is shown before progress is dismissed and the result is set.
                    blDetails2.showDialog(title2, msg2, null);
                    blDetails2.dismissProgress();
                    // Result code 24 is set here as in case 27, but only if nothing above threw.
                    blDetails2.setResult(24, new Intent());
                    EventBuilder createEvent3 = blDetails2.createEvent();
                    createEvent3.put(AnalyticsEvent.BL_CANCEL_SUCCESS.getValue(), "eventType");
                    if (blDetails2.bookingItem == null || blDetails2.bookingItem.getId() == null) {
                        createEvent3.put(blDetails2.bookingSource, "sourceId");
                    } else {
                        createEvent3.put(blDetails2.bookingItem.getId(), "sourceId");
                        BookingBaseActivity.fillBookingParams(blDetails2.bookingItem, createEvent3);
                    }
                    // bookingId is the item's my-booking id, or null when there is no item.
                    createEvent3.addProperty("bookingId", blDetails2.bookingItem != null ? blDetails2.bookingItem.getMyBookingId() : null);
                    createEvent3.putOptional(request5.duration, "duration");
                    createEvent3.putOptional(request5.url, "url");
                    createEvent3.putOptional(Boolean.TRUE, "success");
                    createEvent3.putOptional(200, "httpStatus");
                    createEvent3.log();
                    createEvent3.release();
                    return;
                } catch (NullPointerException ex3) {
                    ex3.printStackTrace();
                    return;
                } catch (WindowManager.BadTokenException ignored) {
                    return;
                }
            default:
                // Any caseId without its own label lands here; payload is a BookingUpdate whose
                // item may be null.
                BLActivityScheduleDetails blDetails3 = ((ScheduleDetailsCallback) this.owner).details;
                BLScheduleItem bLScheduleItem2 = ((BookingUpdate) this.payload).item;
                // A non-null item replaces the screen's item, and its id becomes bookingSource,
                // which cases 27 and 28 use as the fallback sourceId.
                if (bLScheduleItem2 != null) {
                    blDetails3.bookingItem = bLScheduleItem2;
                    blDetails3.bookingSource = bLScheduleItem2.getId();
                }
                // The schedule loads when any item is present, whether new or held from before.
                if (blDetails3.bookingItem != null) {
                    blDetails3.loadSchedule();
                }
                // hideLoading and onScheduleLoaded run in every case, even with no item.
                blDetails3.hideLoading();
                blDetails3.onScheduleLoaded((BaseRequest) this.request);
                return;
        }
    }
}
