/*
 * Handles the result of a network call on the calling screen, with one branch per value of type.
 * The owner object is unwrapped to an activity or fragment. The payload carries either the parsed
 * result or an ApiException. The extra usually carries the request, whose duration and url go into
 * analytics, though a few branches use it for other data. Each branch updates that screen's list,
 * swipe-refresh spinner and flash message, and then builds an analytics event. Failure branches
 * attach retry listeners that hold this same task, so a retry can reuse the stored owner, payload
 * and extra.
 */
package app.events2;

import app.clicks.ItemRemovalPredicate;

import androidx.compose.runtime.q2_2;

import app.adapters.RecyclerAdapter;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.PushSettings;

import app.dispatch2.DispatchAdapter;

import app.network.ApiException;
import app.core.ApiRequest;
import app.network.BaseRequest;

import app.bradalor.ui.FilterListener;
import app.bradalor.ui.MultiCallback;
import app.bradalor.ui.PlayListFragment;
import app.bradalor.ui.PlaylistListFragment;
import app.bradalor.ui.BradaLorFilterFragment;
import app.bradalor.ui.BradaLorTabFragment;

import app.dispatch3.CallbackDispatcher;

import app.tasks3.TaskDispatcher;

import com.albelix.appUser.repository.AppUserRepository;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComposeNodes;

import users.UserRepository;

import app.bradalor.model.WidgetBlock;
import app.bradalor.model.WidgetItem;
import app.bradalor.model.TagItem;
import app.bradalor.model.ContentItem;

import app.bradalor.api.BradaLorCounts;
import app.bradalor.api.BradaLorListRequest;
import profile.MemberProfile;
import app.session.SessionState;
import io.realm.i_2;
import app.sync.SyncManager;
import app.refs.ProfileHolderRef;
import app.schedule.ScheduleListPayload;

/**
 * A Runnable with no state of its own beyond its four final fields, so run() gives the same branch
 * and casts every time it executes. The caller must pair each type with the owner, payload and
 * extra classes that branch casts to; a mismatch throws ClassCastException inside run().
 */
public final class ResultTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 28 each have a case, and any other value,
     * negative or larger, falls into the default tag-list handler.
     */
    public final int type;
    /**
     * A callback or holder object whose field (details, list, target, activity or owner) names the
     * screen to update. Its class depends on type; for example, cases 9 to 18 expect a
     * CallbackDispatcher and cases 19 to 24 a MultiCallback.
     */
    public final Object owner;
    /**
     * The parsed response on success branches, such as a list, WidgetBlock, Integer count or
     * MemberProfile. On failure branches it is the ApiException whose error and description are
     * shown to the user and attached to the event.
     */
    public final Object payload;
    /**
     * Usually the finished request: a BaseRequest in cases 0 to 6 and an ApiRequest from case 7
     * on. Case 19 reads BradaLorCounts from it instead, and type 27 reads the list of filter
     * sections.
     */
    public final Object extra;

    /**
     * The parameter order (owner, payload, extra, type) differs from the field order, so callers
     * must pass type last.
     */
    public ResultTask(Object owner, Object payload, Object extra, int type) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Each case fully handles one result and returns. Cases 26 to 28 delegate to the private
        // methods below, which follow the same pattern for the filter fragment.
        switch (this.type) {
            case 0: {
                // Case 0 handles a failed load of the schedule details screen.
                BaseRequest baseRequest = (BaseRequest) this.extra;
                ApiException exception = (ApiException) this.payload;
                BLActivityScheduleDetails scheduleDetails = ((ScheduleDetailsCallback) this.owner).details;
                // prepare() runs before any error is shown, and case 4 calls it in the same
                // position before its own error display.
                scheduleDetails.prepare();
                // With no booking item loaded yet, the exception's error and description are shown
                // directly. Once an item exists, the whole exception goes to the static
                // showApiError helper.
                if (scheduleDetails.bookingItem == null) {
                    scheduleDetails.showError(exception.getError(), exception.getDescription());
                } else {
                    BLActivityScheduleDetails.showApiError(scheduleDetails, exception);
                }
                EventBuilder event = scheduleDetails.createEventBuilder();
                event.setError(exception);
                event.put(AnalyticsEvent.BL_CLASS_DETAIL_OPEN_ERROR.getValue(), "eventType");
                // The event's sourceId is the loaded item's id and falls back to bookingSource when
                // there is no item or it has no id.
                if (scheduleDetails.bookingItem != null && scheduleDetails.bookingItem.getId() != null) {
                    event.put(scheduleDetails.bookingItem.getId(), "sourceId");
                    // Booking parameters are added to the event only in the branch where the item
                    // and its id exist. With a null item, only bookingSource is recorded.
                    BookingBaseActivity.fillBookingParams(scheduleDetails.bookingItem, event);
                } else {
                    event.put(scheduleDetails.bookingSource, "sourceId");
                }
                // Every request-based event records duration and url. Here the url goes through
                // the q2_2 helper together with the event.
                event.putValue(baseRequest.duration, "duration");
                q2_2.w(event, "url", baseRequest.url);
                return;
            }
            case 1: {
                // Case 1 handles a successful schedule list load: it replaces the items, redraws
                // the list, then reports success with a fixed 200 httpStatus.
                BaseRequest baseRequest = (BaseRequest) this.extra;
                BLActivityScheduleList scheduleList = ((ScheduleListAdapterListener) this.owner).list;
                ScheduleListPayload payload = (ScheduleListPayload) this.payload;
                // The list screen takes the payload's list object itself, so later changes to that
                // list are visible to the screen.
                scheduleList.items = payload.items;
                // hasData follows the size of the new list: three items set it true, while an
                // empty list sets it false and also triggers the empty-state message below.
                if (scheduleList.items.size() > 0) {
                    scheduleList.hasData = true;
                } else {
                    scheduleList.hasData = false;
                }
                // The options menu is rebuilt only when the screen is not in its refreshing state.
                if (!scheduleList.isRefreshing) {
                    scheduleList.invalidateOptionsMenu();
                }
                // updateList runs before the spinner stops, so the refreshed rows are in place
                // when the refresh indicator disappears.
                BLActivityScheduleList.updateList(scheduleList);
                scheduleList.swipeRefresh.setRefreshing(false);
                EventBuilder event = scheduleList.createEventBuilder();
                q2_2.u(AnalyticsEvent.BL_LIST_SUCCESS, event, "eventType", "sourceId", null);
                event.putValue(baseRequest.url, "url");
                event.putValue(baseRequest.duration, "duration");
                event.putValue(baseRequest.url, "url");
                q2_2.v(event, "success", Boolean.TRUE, 200, "httpStatus");
                // The empty state uses fixed string resources for title and subtitle, with the
                // icon hidden.
                if (scheduleList.items == null || scheduleList.items.size() == 0) {
                    scheduleList.flashMessage.setTitleText(scheduleList.getString(R.string.GS_LIST_MSGTITLE_EMPTY));
                    scheduleList.flashMessage.setSubTitleText(scheduleList.getString(R.string.GS_LIST_MSG_EMPTY));
                    scheduleList.flashMessage.hideIcon();
                    scheduleList.flashMessage.show();
                }
                // Clears the shared SessionState sync flag once the list has been applied. The
                // failure in case 2 does not touch it.
                SessionState.state.syncing = false;
                return;
            }
            case 2: {
                // Case 2 handles a failed schedule list load.
                BaseRequest baseRequest = (BaseRequest) this.extra;
                BLActivityScheduleList scheduleList = ((ScheduleListAdapterListener) this.owner).list;
                // The presenter's items are cleared and the presenter redrawn before the error
                // code is checked, so stale rows do not remain on either path. hasData is reset
                // for the same reason.
                scheduleList.presenter.items = null;
                scheduleList.presenter.refresh();
                scheduleList.hasData = false;
                ApiException exception = (ApiException) this.payload;
                // Error code 1007 triggers reloadList instead of an error message. Every other
                // code clears the adapter, stops the spinner and shows the exception text in the
                // flash message.
                if (exception.getCode() == 1007){
                    scheduleList.reloadList();
                }else{
                    scheduleList.adapter = null;
                    scheduleList.invalidateOptionsMenu();
                    scheduleList.swipeRefresh.setRefreshing(false);
                    scheduleList.flashMessage.setTitleText(exception.getError());
                    scheduleList.flashMessage.setSubTitleText(exception.getDescription());
                    // For codes other than 1005, the icon is hidden and the button gets a
                    // DispatchAdapter that holds this task with selector 29. Code 1005 keeps the
                    // icon and gets no listener from this branch.
                    if(exception.getCode() != 1005) {
                        scheduleList.flashMessage.hideIcon();
                        scheduleList.flashMessage.setOnButtonClickListener(new DispatchAdapter(this,29));
                    }
                    scheduleList.flashMessage.show();
                }
                // The error event is sent on both the reload path and the message path.
                EventBuilder event = scheduleList.createEventBuilder();
                event.setError(exception);
                q2_2.u(AnalyticsEvent.BL_LIST_ERROR, event, "eventType", "sourceId", null);
                event.putValue(baseRequest.duration, "duration");
                q2_2.w(event, "url", baseRequest.url);
                return;
            }
            case 3: {
                // Case 3 handles a failed token refresh on a booking screen reached through
                // ProfileHolderRef.
                BookingBaseActivity bookingBaseActivity = (BookingBaseActivity) ((ProfileHolderRef) this.owner).activity;
                // The retry counter is reset to zero before onTokenError is called, so that
                // handler starts from a cleared count.
                bookingBaseActivity.loginRetryCount = 0;
                bookingBaseActivity.prepare();
                ApiException exception = (ApiException) this.payload;
                bookingBaseActivity.onTokenError(exception);
                EventBuilder event = bookingBaseActivity.createEventBuilder();
                event.setError(exception);
                q2_2.u(AnalyticsEvent.BL_TOKEN_REFRESH_FAILURE, event, "eventType", "sourceId", null);
                BaseRequest baseRequest = (BaseRequest) this.extra;
                event.putValue(baseRequest.duration, "duration");
                q2_2.w(event, "url", baseRequest.url);
                return;
            }
            case 4: {
                // Case 4 handles a failed profile request on the schedule details screen.
                BLActivityScheduleDetails scheduleDetails = ((ScheduleDetailsResultCallback) this.owner).details;
                scheduleDetails.prepare();
                ApiException exception = (ApiException) this.payload;
                // For error code 1007, push settings and the stored user for this module's
                // provider id are both removed before the error is shown. Other codes leave stored
                // data untouched.
                if(exception.getCode() == 1007){
                    PushSettings.clear(scheduleDetails.getModule().getProviderIdAsString(),null);
                    UserRepository.removeUserByProvider(scheduleDetails.getModule().getProviderIdAsString());
                }
                BaseRequest baseRequest = (BaseRequest) this.extra;
                scheduleDetails.prepare();
                // The title comes from the exception, but the description is a fixed string
                // resource rather than the exception's own description.
                scheduleDetails.showError(exception.getError(), scheduleDetails.getString(R.string.bl_profile_api_unknown_error_description));
                EventBuilder event = scheduleDetails.createEventBuilder();
                event.setError(exception);
                event.put(AnalyticsEvent.BL_PROFILE_ERROR.getValue(), "eventType");
                // sourceId follows the same rule as case 0: the item id when present, otherwise
                // bookingSource. No booking parameters are added here.
                if (scheduleDetails.bookingItem != null && scheduleDetails.bookingItem.getId() != null) {
                    event.put(scheduleDetails.bookingItem.getId(), "sourceId");
                } else {
                    event.put(scheduleDetails.bookingSource, "sourceId");
                }
                event.putValue(baseRequest.duration, "duration");
                q2_2.w(event, "url", baseRequest.url);
                return;
            }
            case 5: {
                // Case 5 handles a successful login. It starts a follow-up SyncManager request,
                // whose callback is a LoginCallback, the owner class that cases 7 and 8 expect.
                BaseRequest baseRequest = (BaseRequest) this.extra;
                BLLoginActivity loginActivity = (BLLoginActivity) ((CallbackDispatcher) this.owner).target;
                MemberProfile profile = (MemberProfile) this.payload;
                // With a null profile, no sync request is sent, but the success event is still
                // logged, with a null externalIdentityId.
                if (profile != null) {
                    LoginCallback loginCallback = new LoginCallback(loginActivity, profile, 0);
                    String token = profile.getToken();
                    // The sync request is authenticated with the new profile's token, and its
                    // result goes to the LoginCallback that holds the activity and profile.
                    ApiRequest syncManager = new SyncManager(token, loginCallback);
                    // The id parameter is added only when a user is already stored for the current
                    // account.
                    MemberProfile userForCurrentAccount = UserRepository.getMFUserForCurrentAccount();
                    if (userForCurrentAccount != null) {
                        syncManager.addParam("id", userForCurrentAccount.getMemberId());
                    }
                    // Builds externalIdentity with the member id and type 1. providerId is added
                    // only when the activity's module exists and has a non-null provider id,
                    // though the value written is the profile's provider id.
                    try {
                        JSONObject identityObject = new JSONObject();
                        identityObject.put("id", profile.getMemberId());
                        Module module = loginActivity.getModule();
                        if ((module != null) && (module.getProviderIdAsString() != null)) {
                            identityObject.put("providerId", profile.getProviderId());
                        }
                        identityObject.put("type", 1);
                        syncManager.addParam("externalIdentity", identityObject);
                    } catch (JSONException ignored) {
                    }
                    try {
                        JSONObject profileObject = new JSONObject();
                        profileObject.put("username", profile.getUserName());
                        syncManager.addParam("profile", profileObject);
                    } catch (JSONException ignored) {
                    }
                    // The request runs even if both JSON blocks failed, in which case only the
                    // optional id parameter is sent.
                    syncManager.execute();
                }
                EventBuilder event = loginActivity.createEventBuilder();
                q2_2.u(AnalyticsEvent.BL_LOGIN_SUCCESS, event, "eventType", "sourceId", null);
                event.put(profile != null ? profile.getMemberId() : null, "externalIdentityId");
                // The username field is taken from the activity's currentItem, not from the
                // profile.
                event.put(loginActivity.currentItem, "username");
                event.putValue(baseRequest.duration, "duration");
                event.putValue(baseRequest.url, "url");
                q2_2.v(event, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            case 6: {
                // Case 6 handles a failed login request.
                BaseRequest baseRequest = (BaseRequest) this.extra;
                ApiException exception = (ApiException) this.payload;
                BLLoginActivity loginActivity = (BLLoginActivity) ((CallbackDispatcher) this.owner).target;
                loginActivity.prepare();
                // onLoginError is guarded so that an IllegalArgumentException or
                // IllegalStateException thrown while showing the error still lets the analytics
                // event below be built and sent. Cases 7 and 8 use the same guard.
                try {
                    loginActivity.onLoginError(exception.getError(), exception.getDescription(), null);
                } catch (IllegalArgumentException | IllegalStateException ignored) {
                }
                EventBuilder event = loginActivity.createEventBuilder();
                event.setError(exception);
                event.put(AnalyticsEvent.BL_LOGIN_ERROR.getValue(), "eventType");
                event.put(loginActivity.currentItem, "username");
                // sourceId is explicitly set to null for login events, since there is no content
                // item to refer to.
                event.put(null, "sourceId");
                event.putValue(baseRequest.duration, "duration");
                q2_2.w(event, "url", baseRequest.url);
                return;
            }
            case 7: {
                // Case 7 handles the sync response started in case 5, completing login with the
                // profile held by the LoginCallback.
                LoginCallback callback = (LoginCallback) this.owner;
                BLLoginActivity loginActivity = callback.activity;
                try {
                    MemberProfile profile = (MemberProfile) payload;
                    if (profile != null) {
                        // The stored profile is the one captured at login, updated with the member
                        // id from the sync response, not the response object itself.
                        profile = callback.user.withMfUserId(profile.getMemberId());
                        try {
                            // Waits at most 10000 ms (ten seconds) for the local save. An
                            // interruption, a failed save or the timeout is ignored, and login
                            // continues either way.
                            AppUserRepository.getInstance().saveModelAsync(profile).get(10000L, TimeUnit.MILLISECONDS);
                        } catch (InterruptedException | ExecutionException | TimeoutException ignored) {
                        }
                        // SyncManager.flush runs before completeLogin, in both the saved and the
                        // not-saved case.
                        SyncManager.flush();
                        BLLoginActivity.completeLogin(loginActivity, profile);
                    }
                } catch (Exception e) {
                    loginActivity.prepare();
                    try {
                        loginActivity.onLoginError(e.getMessage(), loginActivity.getString(R.string.bl_profile_api_unknown_error_description), null);
                    } catch (IllegalArgumentException | IllegalStateException ignored) {
                    }
                    EventBuilder failedEvent = loginActivity.createEventBuilder();
                    // The failed event carries the request with a false flag and is flushed before
                    // being sent. Case 8 uses the same sequence.
                    failedEvent.request((ApiRequest) this.extra, false);
                    failedEvent.put(AnalyticsEvent.SL_LOGIN_USER_FAILED.getValue(), "eventType");
                    failedEvent.put(null, "sourceId");
                    failedEvent.flush();
                    failedEvent.send();
                    return;
                }
                // Reached with a null profile too, in which case login is not completed but a
                // success event is still recorded.
                EventBuilder eventBuilder = loginActivity.createEventBuilder();
                q2_2.u(AnalyticsEvent.SL_LOGIN_USER_SUCCESS, eventBuilder, "eventType", "sourceId", null);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, true);
                return;
            }
            case 8: {
                // Case 8 handles a failed sync request. It shows the exception's text and reports
                // SL_LOGIN_USER_FAILED, without touching stored users.
                ApiException exception = (ApiException) this.payload;
                BLLoginActivity loginActivity = ((LoginCallback) this.owner).activity;
                loginActivity.prepare();
                try {
                    loginActivity.onLoginError(exception.getError(), exception.getDescription(), null);
                } catch (IllegalArgumentException | IllegalStateException ignored) {
                }
                EventBuilder eventBuilder = loginActivity.createEventBuilder();
                eventBuilder.setError(exception);
                eventBuilder.request((ApiRequest) this.extra, false);
                eventBuilder.put(AnalyticsEvent.SL_LOGIN_USER_FAILED.getValue(), "eventType");
                eventBuilder.put(null, "sourceId");
                eventBuilder.flush();
                eventBuilder.send();
                return;
            }
            case 9: {
                // Case 9 handles a page of completed workouts, inserting an itemId string before
                // each run of items that share that id.
                CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) ((CallbackDispatcher) this.owner).details;
                activity.isLoading = false;
                ArrayList<Object> modules = new ArrayList<>();
                String startId = "";
                // Page 1 starts a new list. Later pages append to the adapter's current list
                // object in place, so earlier pages stay.
                if (activity.page != 1) {
                    modules = activity.adapter.items;
                }
                // startId is seeded from an element of the existing list, read as a ContentItem's
                // itemId. If a new page continues that id, no duplicate header is inserted. On
                // page 1, startId stays empty.
                if (modules != null && !modules.isEmpty()) {
                    startId = ((ContentItem) i_2.g(modules, 1)).itemId;
                }
                ArrayList<ContentItem> payload = (ArrayList<ContentItem>) this.payload;
                // An empty page marks the end of paging.
                activity.isLastPage = payload.isEmpty();
                // a header string goes in front of each new group
                for (ContentItem module : payload) {
                    String moduleDelimiter = module.itemId;
                    if (!startId.equals(moduleDelimiter)) {
                        modules.add(moduleDelimiter);
                        startId = moduleDelimiter;
                    }
                    modules.add(module);
                }
                activity.getScanSession().setTitle(App.instance.getString(R.string.My_Lib_landing_completed_workouts_menu_title));
                activity.swipeRefreshLayout.setRefreshing(false);
                // The adapter is given the merged list and redrawn. The empty-state message
                // appears only when nothing at all has been loaded.
                activity.adapter.items = modules;
                activity.adapter.refresh();
                activity.flashMessage.setLoading(false);
                if (modules == null || modules.size() == 0) {
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.search_no_results_title_label));
                    activity.flashMessage.hideIcon();
                    activity.flashMessage.show();
                }
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.put(AnalyticsEvent.MF_COMPLETED_VIDEOS_LOAD_SUCCESS.getValue(), "eventType");
                eventBuilder.addProperty("bradalor-widgetId", activity.widgetId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, true);
                return;
            }
            case 10: {
                CompletedWorkoutsActivity activity = (CompletedWorkoutsActivity) ((CallbackDispatcher) this.owner).details;
                activity.isLoading = false;
                // Case 10 handles a failed page load. It replaces the adapter's list with a new
                // empty list, so rows loaded on earlier pages are cleared too.
                ArrayList arrayList = new ArrayList<>();
                RecyclerAdapter recyclerAdapter = activity.adapter;
                recyclerAdapter.items = arrayList;
                recyclerAdapter.refresh();
                activity.swipeRefreshLayout.setRefreshing(false);
                ApiException exception = (ApiException) this.payload;
                activity.flashMessage.setTitleText(exception.getError());
                activity.flashMessage.setSubTitleText(exception.getDescription());
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                // The retry button gets an EventDispatcher holding this task with selector 3. The
                // other failure cases use selectors 4, 5, 6, 7, 9, 10 and 11 in the same way.
                activity.flashMessage.setOnButtonClickListener(new EventDispatcher(this,3));
                activity.flashMessage.show();
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.setError(exception);
                eventBuilder.put(AnalyticsEvent.MF_COMPLETED_VIDEOS_LOAD_FAILED.getValue(), "eventType");
                eventBuilder.addProperty("bradalor-widgetId", activity.widgetId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, false);
                return;
            }
            case 11: {
                FavListActivity activity = (FavListActivity) ((CallbackDispatcher) this.owner).details;
                activity.isLoading = false;
                // Case 11 uses the same paging rule as case 9 for favourites, but appends items
                // without any header strings.
                ArrayList<Object> modules = new ArrayList<>();
                if (activity.page != 1) {
                    modules = activity.adapter.items;
                }
                ArrayList<ContentItem> payload = (ArrayList<ContentItem>) this.payload;
                activity.isLastPage = payload.isEmpty();
                for (ContentItem module : payload) {
                    modules.add(module);
                }
                activity.getScanSession().setTitle(App.instance.getString(R.string.My_Lib_landing_fav_menu_title));
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.adapter.items = modules;
                activity.adapter.refresh();
                activity.flashMessage.setLoading(false);
                if (modules == null || modules.size() == 0) {
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.search_no_results_title_label));
                    activity.flashMessage.hideIcon();
                    activity.flashMessage.show();
                }
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.put(AnalyticsEvent.MF_COMPLETED_VIDEOS_LOAD_SUCCESS.getValue(), "eventType");
                eventBuilder.addProperty("bradalor-widgetId", activity.widgetId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, true);
                return;
            }
            case 12: {
                FavListActivity activity = (FavListActivity) ((CallbackDispatcher) this.owner).details;
                activity.isLoading = false;
                // Case 12 handles the matching failure: it clears all loaded rows and adds a retry
                // button.
                ArrayList arrayList = new ArrayList<>();
                RecyclerAdapter recyclerAdapter = activity.adapter;
                recyclerAdapter.items = arrayList;
                recyclerAdapter.refresh();
                activity.swipeRefreshLayout.setRefreshing(false);
                ApiException exception = (ApiException) this.payload;
                activity.flashMessage.setTitleText(exception.getError());
                activity.flashMessage.setSubTitleText(exception.getDescription());
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.setOnButtonClickListener(new EventDispatcher(this,4));
                activity.flashMessage.show();
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.setError(exception);
                eventBuilder.put(AnalyticsEvent.MF_COMPLETED_VIDEOS_LOAD_FAILED.getValue(), "eventType");
                eventBuilder.addProperty("bradalor-widgetId", activity.widgetId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, false);
                return;
            }
            case 13: {
                // Case 13 applies filter search results. The payload replaces the adapter list
                // wholesale and there is no paging, so the empty state covers both a null and an
                // empty list.
                ArrayList<Object> payload = (ArrayList<Object>) this.payload;
                FilterSearchResultsActivity activity = (FilterSearchResultsActivity) ((CallbackDispatcher) this.owner).details;
                // The screen title is set to an empty string for search results.
                activity.getScanSession().setTitle("");
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.adapter.items = payload;
                activity.adapter.refresh();
                activity.flashMessage.setLoading(false);
                if (payload == null || payload.size() == 0) {
                    activity.flashMessage.setTitleText(activity.getString(R.string.search_no_results_title_label));
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.search_no_results_label));
                    activity.flashMessage.hideIcon();
                    activity.flashMessage.show();
                }
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.put(AnalyticsEvent.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                eventBuilder.put(activity.widgetId, "sourceId");
                eventBuilder.addProperty("bradalor-widgetId", activity.widgetId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, true);
                return;
            }
            case 14: {
                // Case 14 handles a failed search. Unlike cases 10 and 12, it leaves the adapter's
                // current rows in place and only shows the error with a retry button.
                FilterSearchResultsActivity activity = (FilterSearchResultsActivity) ((CallbackDispatcher) this.owner).details;
                activity.swipeRefreshLayout.setRefreshing(false);
                ApiException exception = (ApiException) this.payload;
                activity.flashMessage.setTitleText(exception.getError());
                activity.flashMessage.setSubTitleText(exception.getDescription());
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.setOnButtonClickListener(new EventDispatcher(this,5));
                activity.flashMessage.show();
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.setError(exception);
                eventBuilder.put(AnalyticsEvent.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
                eventBuilder.put(activity.widgetId, "sourceId");
                eventBuilder.addProperty("bradalor-widgetId", activity.widgetId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, false);
                return;
            }
            case 15: {
                // Case 15 handles a live-stream block. block.items must not be null, because both
                // isEmpty and size are called on it.
                WidgetBlock block = (WidgetBlock) this.payload;
                LiveStreamViewAllActivity activity = (LiveStreamViewAllActivity) ((CallbackDispatcher) this.owner).details;
                activity.swipeRefreshLayout.setRefreshing(false);
                // Only the content of the first WidgetItem is shown. With no items, the adapter
                // keeps its previous list while the empty message is displayed.
                if (!block.items.isEmpty()) {
                    activity.adapter.items = ((WidgetItem) block.items.get(0)).content;
                }
                activity.adapter.refresh();
                activity.flashMessage.setLoading(false);
                if (block.items.size() == 0) {
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.No_News_found_));
                    activity.flashMessage.show();
                }
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.put(AnalyticsEvent.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                eventBuilder.put(activity.widgetId, "sourceId");
                eventBuilder.addProperty("bradalor-widgetId", activity.widgetId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, true);
                return;
            }
            case 16: {
                LiveStreamViewAllActivity activity = (LiveStreamViewAllActivity) ((CallbackDispatcher) this.owner).details;
                activity.swipeRefreshLayout.setRefreshing(false);
                ApiException exception = (ApiException) this.payload;
                activity.flashMessage.setTitleText(exception.getError());
                activity.flashMessage.setSubTitleText(exception.getDescription());
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.setOnButtonClickListener(new EventDispatcher(this,6));
                activity.flashMessage.show();
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.setError(exception);
                eventBuilder.put(AnalyticsEvent.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
                eventBuilder.put(activity.widgetId, "sourceId");
                eventBuilder.addProperty("bradalor-widgetId", activity.widgetId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, false);
                return;
            }
            case 17: {
                // Case 17 fills the playlist list fragment. It ends loading with hideLoading, and
                // sends analytics through ComposeNodes.putAndSend with listKey as bradalorId.
                ArrayList<Object> modules = (ArrayList<Object>) this.payload;
                PlaylistListFragment fragment = (PlaylistListFragment) ((CallbackDispatcher) this.owner).details;
                fragment.swipeRefresh.setRefreshing(false);
                fragment.adapter.items = modules;
                fragment.adapter.refresh();
                fragment.flashMessage.setLoading(false);
                if (modules == null || modules.size() == 0) {
                    fragment.flashMessage.setSubTitleText(fragment.getString(R.string.No_News_found_));
                    fragment.flashMessage.show();
                }
                fragment.hideLoading();
                EventBuilder eventBuilder = fragment.createEventBuilder();
                eventBuilder.put(AnalyticsEvent.MF_MY_LIB_LANDING_LIST_SUCCESS.getValue(), "eventType");
                eventBuilder.put(fragment.listKey, "sourceId");
                eventBuilder.request((ApiRequest) this.extra, true);
                ComposeNodes.putAndSend(eventBuilder, "bradalorId", fragment.listKey);
                return;
            }
            case 18: {
                // Case 18 handles the matching failure: it keeps the current rows and shows the
                // error with a retry button.
                PlaylistListFragment fragment = (PlaylistListFragment) ((CallbackDispatcher) this.owner).details;
                fragment.swipeRefresh.setRefreshing(false);
                ApiException exception = (ApiException) this.payload;
                fragment.flashMessage.setTitleText(exception.getError());
                fragment.flashMessage.setSubTitleText(exception.getDescription());
                fragment.flashMessage.setReTryButtonText(fragment.getString(R.string.re_try));
                fragment.flashMessage.setOnButtonClickListener(new EventDispatcher(this,7));
                fragment.flashMessage.show();
                fragment.hideLoading();
                EventBuilder eventBuilder = fragment.createEventBuilder();
                eventBuilder.setError(exception);
                eventBuilder.put(AnalyticsEvent.MF_MY_LIB_LANDING_LIST_FAILED.getValue(), "eventType");
                eventBuilder.put(fragment.listKey, "sourceId");
                eventBuilder.request((ApiRequest) this.extra, false);
                ComposeNodes.putAndSend(eventBuilder, "bradalorId", fragment.listKey);
                return;
            }
            case 19: {
                // Case 19 fills the home playlist fragment, then sets the tab fragment's bottom
                // navigation from the counts carried in extra.
                ArrayList<Object> voList = (ArrayList<Object>) this.payload;
                PlayListFragment fragment = (PlayListFragment) ((MultiCallback) this.owner).details;
                fragment.refreshLayout.setRefreshing(false);
                fragment.adapter.items = voList;
                fragment.adapter.refresh();
                // The tab fragment is found by tag in the activity's fragment manager and must be
                // present, because its fields are written without a null check.
                BradaLorTabFragment tabFragment = (BradaLorTabFragment) fragment.getActivity().getSupportFragmentManager().findFragmentByTag("PlayListTabFragmentName");
                // The module's discovery flag alone controls the filter menu item. It also keeps
                // the bottom bar shown when no history source is available.
                boolean z = fragment.getBradaLorModule().discoveryEnabled;
                BradaLorCounts counts = (BradaLorCounts) this.extra;
                // The three count flags are stored on the tab fragment as completedWorkouts to
                // featuredEnabled, favourites to historyEnabled and recentlyViewed to
                // filterEnabled.
                tabFragment.featuredEnabled = counts.completedWorkouts;
                tabFragment.historyEnabled = counts.favourites;
                tabFragment.filterEnabled = counts.recentlyViewed;

                // The history item is shown if any one source is both flagged in the counts and
                // enabled on the module. Example: completedWorkouts true but its module switch
                // off, favourites true with its switch on, gives true.
                boolean historyItemVisible = false;
                if (!(!tabFragment.featuredEnabled || !((BradaLorModule) tabFragment.getModule()).isCompletedWorkoutsEnabled())) {
                    historyItemVisible = true;
                }
                if (!(!tabFragment.filterEnabled || !((BradaLorModule) tabFragment.getModule()).isRecentlyViewedEnabled())) {
                    historyItemVisible = true;
                }
                if (!(!tabFragment.historyEnabled || !((BradaLorModule) tabFragment.getModule()).isFavouritesEnabled())) {
                    historyItemVisible = true;
                }

                // View visibility 0 is VISIBLE and 8 is GONE, so the bar is hidden only when both
                // discovery and history are off.
                tabFragment.bottomNav.setVisibility((z || historyItemVisible) ? 0 : 8);
                tabFragment.bottomNav.getMenu().findItem(R.id.action_filter).setVisible(z);
                tabFragment.bottomNav.getMenu().findItem(R.id.action_history).setVisible(historyItemVisible);

                fragment.flashMessage.setLoading(false);
                if (voList == null || voList.size() == 0) {
                    fragment.flashMessage.setSubTitleText(fragment.getString(R.string.No_News_found_));
                    fragment.flashMessage.show();
                }
                fragment.hideLoading();
                EventBuilder eventBuilder = fragment.createEventBuilder();
                eventBuilder.put(AnalyticsEvent.MF_BRADALOR_LOAD_SUCCESS.getValue(), "eventType");
                eventBuilder.put(fragment.homeScreenKey, "sourceId");
                eventBuilder.request((ApiRequest) this.extra, true);
                ComposeNodes.putAndSend(eventBuilder, "bradalorId", fragment.homeScreenKey);
                return;
            }
            case 20: {
                // Case 20 handles a failed home load. It leaves the list and bottom navigation as
                // they were, and shows the error with a retry button.
                PlayListFragment fragment = (PlayListFragment) ((MultiCallback) this.owner).details;
                fragment.refreshLayout.setRefreshing(false);
                ApiException exception = (ApiException) this.payload;
                fragment.flashMessage.setTitleText(exception.getError());
                fragment.flashMessage.setSubTitleText(exception.getDescription());
                fragment.flashMessage.setReTryButtonText(fragment.getString(R.string.re_try));
                fragment.flashMessage.setOnButtonClickListener(new EventDispatcher(this,9));
                fragment.flashMessage.show();
                fragment.hideLoading();
                EventBuilder eventBuilder = fragment.createEventBuilder();
                eventBuilder.setError(exception);
                eventBuilder.put(AnalyticsEvent.MF_BRADALOR_LOAD_FAILED.getValue(), "eventType");
                eventBuilder.put(fragment.homeScreenKey, "sourceId");
                eventBuilder.request((ApiRequest) this.extra, false);
                ComposeNodes.putAndSend(eventBuilder, "bradalorId", fragment.homeScreenKey);
                return;
            }
            case 21: {
                WidgetBlock block = (WidgetBlock) this.payload;
                // Case 21 applies a view-all block, taking the title and header from block.header,
                // which must be non-null.
                PlayListViewAllActivity activity = (PlayListViewAllActivity) ((MultiCallback) this.owner).details;
                activity.getScanSession().setTitle(block.header.title);
                activity.header = block.header;
                activity.swipeRefreshLayout.setRefreshing(false);
                // The adapter keeps the whole block, and its items come from the first WidgetItem
                // only, the same as case 15.
                activity.adapter.block = block;
                if (!block.items.isEmpty()) {
                    activity.adapter.items = ((WidgetItem) block.items.get(0)).content;
                }
                activity.adapter.refresh();
                // refreshHeader runs after the adapter refresh and reads the header stored just
                // above.
                PlayListViewAllActivity.refreshHeader(activity);
                activity.flashMessage.setLoading(false);
                if (block.items.size() == 0) {
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.No_News_found_));
                    activity.flashMessage.show();
                }
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.put(AnalyticsEvent.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                eventBuilder.put(activity.widgetId, "sourceId");
                eventBuilder.addProperty("bradalor-widgetId", activity.widgetId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, true);
                return;
            }
            case 22: {
                PlayListViewAllActivity activity = (PlayListViewAllActivity) ((MultiCallback) this.owner).details;
                activity.swipeRefreshLayout.setRefreshing(false);
                // On failure, the stored header is cleared and the header redrawn, so a header
                // from an earlier successful load is not shown above the error.
                activity.header = null;
                PlayListViewAllActivity.refreshHeader(activity);
                ApiException exception = (ApiException) this.payload;
                activity.flashMessage.setTitleText(exception.getError());
                activity.flashMessage.setSubTitleText(exception.getDescription());
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.setOnButtonClickListener(new EventDispatcher(this,10));
                activity.flashMessage.show();
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.setError(exception);
                eventBuilder.put(AnalyticsEvent.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
                eventBuilder.put(activity.widgetId, "sourceId");
                eventBuilder.addProperty("bradalor-widgetId", activity.widgetId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, false);
                return;
            }
            case 23: {
                // Case 23 repeats the grouped paging of case 9 for recently viewed items, using
                // pageNo and exhausted as the page number and last-page flag.
                RecentlyViewedActivity activity = (RecentlyViewedActivity) ((MultiCallback) this.owner).details;
                activity.loading = false;
                ArrayList<Object> modules = new ArrayList<>();
                String startId = "";
                if (activity.pageNo != 1) {
                    modules = activity.adapter.items;
                }
                if (modules != null && !modules.isEmpty()) {
                    startId = ((ContentItem) i_2.g(modules, 1)).itemId;
                }
                ArrayList<ContentItem> payload = (ArrayList<ContentItem>) this.payload;
                activity.exhausted = payload.isEmpty();
                // a header string goes in front of each new group
                for (ContentItem module : payload) {
                    String moduleDelimiter = module.itemId;
                    if (!startId.equals(moduleDelimiter)) {
                        modules.add(moduleDelimiter);
                        startId = moduleDelimiter;
                    }
                    modules.add(module);
                }

                activity.swipeRefreshLayout.setRefreshing(false);
                activity.adapter.items = modules;
                activity.adapter.refresh();
                activity.flashMessage.setLoading(false);
                if (modules == null || modules.size() == 0) {
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.search_no_results_title_label));
                    activity.flashMessage.hideIcon();
                    activity.flashMessage.show();
                }
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.put(AnalyticsEvent.MF_RECENTLY_VIEWED_LOAD_SUCCESS.getValue(), "eventType");
                eventBuilder.addProperty("bradalor-widgetId", activity.bradaLorId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, true);
                return;
            }
            case 24: {
                RecentlyViewedActivity activity = (RecentlyViewedActivity) ((MultiCallback) this.owner).details;
                // Case 24 handles the matching failure: it clears all pages and shows a retry
                // button.
                activity.loading = false;
                ArrayList arrayList = new ArrayList<>();
                RecyclerAdapter recyclerAdapter = activity.adapter;
                recyclerAdapter.items = arrayList;
                recyclerAdapter.refresh();
                activity.swipeRefreshLayout.setRefreshing(false);
                ApiException exception = (ApiException) this.payload;
                activity.flashMessage.setTitleText(exception.getError());
                activity.flashMessage.setSubTitleText(exception.getDescription());
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.setOnButtonClickListener(new EventDispatcher(this,11));
                activity.flashMessage.show();
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.setError(exception);
                eventBuilder.put(AnalyticsEvent.MF_RECENTLY_VIEWED_LOAD_FAILED.getValue(), "eventType");
                eventBuilder.addProperty("bradalor-widgetId", activity.bradaLorId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, false);
                return;
            }
            case 25: {
                // Case 25 applies a filter result count. The Integer payload is unboxed into
                // resultCount, so a null payload would throw here.
                BradaLorFilterFragment fragment = (BradaLorFilterFragment) ((EventDispatcher) this.owner).target;
                fragment.resultCount = (Integer) this.payload;
                // The results label is updated only when a filterHelper is attached. The Go
                // button's loading state is cleared and the button refreshed in both cases.
                if (fragment.filterHelper != null) {
                    fragment.filterHelper.itemCount = fragment.resultCount;
                    fragment.filterHelper.updateResultsLabel();
                }
                fragment.setGoLoading(false);
                fragment.updateGoButton();
                EventBuilder eventBuilder = fragment.createEventBuilder();
                // filterMode selects between the discover event and the tag-filter event. Type 26
                // makes the same choice for failures.
                AnalyticsEvent event = fragment.filterMode ? AnalyticsEvent.MF_DISCOVER_COUNT_LOAD_SUCCESS : AnalyticsEvent.MF_TAG_FILTER_COUNT_SUCCESS;
                eventBuilder.put(event.getValue(), "eventType");
                eventBuilder.put(fragment.homeScreenKey, "sourceId");
                eventBuilder.put(fragment.searchKey, "filterConfigId");
                eventBuilder.request((ApiRequest) this.extra, true);
                ComposeNodes.putAndSend(eventBuilder, "bradalorId", fragment.homeScreenKey);
                return;
            }
            case 26:
                reportCountFailure();
                return;
            case 27:
                showLoadSuccess();
                return;
            case 28:
                showLoadFailure();
                return;
            default: {
                // The default branch covers every type without a case and fills the tag list
                // screen from a TagItem payload.
                TagListActivity activity = (TagListActivity) ((TaskDispatcher) this.owner).target;
                activity.playItem = (TagItem) this.payload;
                activity.bindPlayItemViews();
                // The title falls back to an empty string when there is no tag or the tag has no
                // code.
                String title = "";
                if (activity.playItem != null && activity.playItem.code != null) {
                    title = activity.playItem.code;
                }
                activity.getScanSession().setTitle(title);
                activity.swipeRefreshLayout.setRefreshing(false);
                // With no tag, the adapter receives null, and the empty-state check below treats
                // that the same as an empty list.
                activity.adapter.items = activity.playItem != null ? activity.playItem.content : null;
                activity.adapter.refresh();
                activity.flashMessage.setLoading(false);
                if (activity.playItem == null || activity.playItem.content == null || activity.playItem.content.size() == 0) {
                    activity.flashMessage.setTitleText(activity.getString(R.string.search_no_results_title_label));
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.search_no_results_label));
                    activity.flashMessage.hideIcon();
                    activity.flashMessage.show();
                }
                activity.prepare();
                EventBuilder eventBuilder = activity.createEventBuilder();
                eventBuilder.put(AnalyticsEvent.MF_TAG_DETAIL_LOAD_SUCCESS.getValue(), "eventType");
                // articleId is recorded both as sourceId and as the tagId property.
                eventBuilder.put(activity.articleId, "sourceId");
                eventBuilder.addProperty("bradalor-widgetId", activity.bradaLorId);
                eventBuilder.addProperty("tagId", activity.articleId);
                q2_2.x(eventBuilder, (ApiRequest) this.extra, true);
                return;
            }
        }
    }

    /**
     * Handles a failed count request for the filter fragment. It sets the count to zero so the
     * results label reads zero rather than keeping an earlier value, then clears the Go loading
     * state.
     */
    private void reportCountFailure() {
        BradaLorFilterFragment bradaLorFilterFragment = (BradaLorFilterFragment) ((EventDispatcher) this.owner).target;
        bradaLorFilterFragment.resultCount = 0;
        if (bradaLorFilterFragment.filterHelper != null) {
            bradaLorFilterFragment.filterHelper.itemCount = 0;
            bradaLorFilterFragment.filterHelper.updateResultsLabel();
        }
        bradaLorFilterFragment.setGoLoading(false);
        bradaLorFilterFragment.updateGoButton();
        EventBuilder eventBuilder = bradaLorFilterFragment.createEventBuilder();
        eventBuilder.setError((ApiException) this.payload);
        eventBuilder.put(bradaLorFilterFragment.filterMode ? AnalyticsEvent.MF_DISCOVER_COUNT_LOAD_FAILURE.getValue() : AnalyticsEvent.MF_TAG_FILTER_COUNT_FAILURE.getValue(), "eventType");
        eventBuilder.put(bradaLorFilterFragment.homeScreenKey, "sourceId");
        eventBuilder.put(bradaLorFilterFragment.searchKey, "filterConfigId");
        eventBuilder.request((ApiRequest) this.extra, false);
        ComposeNodes.putAndSend(eventBuilder, "bradalorId", bradaLorFilterFragment.homeScreenKey);
    }

    /**
     * Applies a successful filter-section load to the filter fragment. The payload is read as a
     * BradaLorListRequest and the extra as the list of sections.
     */
    private void showLoadSuccess() {
        BradaLorFilterFragment bradaLorFilterFragment = ((FilterListener) this.owner).owner;
        BradaLorListRequest data = (BradaLorListRequest) this.payload;
        // A non-null filterConfigId from the response becomes the fragment's searchKey. When a
        // helper is attached, it is also copied to the helper's activity, which must be a
        // TagListActivity.
        if (data.filterConfigId != null) {
            bradaLorFilterFragment.searchKey = data.filterConfigId;
            if (bradaLorFilterFragment.filterHelper != null) {
                ((TagListActivity) bradaLorFilterFragment.filterHelper.getActivity()).filterConfigId = data.filterConfigId;
            }
        }
        ArrayList arrayList = (ArrayList) this.extra;
        bradaLorFilterFragment.refreshLayout.setRefreshing(false);
        if (bradaLorFilterFragment.loader != null) {
            // Only when a loader is set, elements matched by an ItemRemovalPredicate holding this
            // task with selector 7 are removed from the section list in place, before it is handed
            // to the adapter.
            arrayList.removeIf(new ItemRemovalPredicate(this,7));
        }
        bradaLorFilterFragment.filterAdapter.sections = arrayList;
        bradaLorFilterFragment.filterAdapter.refresh();
        // The Go button is refreshed here only in filter mode.
        if (bradaLorFilterFragment.filterMode) {
            bradaLorFilterFragment.updateGoButton();
        }
        bradaLorFilterFragment.flashMessage.setLoading(false);
        // The empty-state text is read from the application context rather than the fragment.
        if (arrayList == null || arrayList.size() == 0) {
            bradaLorFilterFragment.flashMessage.setSubTitleText(App.getAppContext().getString(R.string.No_News_found_));
            bradaLorFilterFragment.flashMessage.show();
        }
        bradaLorFilterFragment.hideLoading();
        EventBuilder eventBuilder = bradaLorFilterFragment.createEventBuilder();
        eventBuilder.put(AnalyticsEvent.MF_BRADALOR_LOAD_SUCCESS.getValue(), "eventType");
        eventBuilder.put(bradaLorFilterFragment.homeScreenKey, "sourceId");
        eventBuilder.request((ApiRequest) this.payload, true);
        ComposeNodes.putAndSend(eventBuilder, "bradalorId", bradaLorFilterFragment.homeScreenKey);
    }

    /**
     * Handles a failed filter-section load. It shows the exception text and a retry button backed
     * by a MultiCallback holding this task with selector 4, and leaves the current sections in
     * place.
     */
    private void showLoadFailure() {
        BradaLorFilterFragment bradaLorFilterFragment = ((FilterListener) this.owner).owner;
        bradaLorFilterFragment.refreshLayout.setRefreshing(false);
        ApiException exception = (ApiException) this.payload;
        bradaLorFilterFragment.flashMessage.setTitleText(exception.getError());
        bradaLorFilterFragment.flashMessage.setSubTitleText(exception.getDescription());
        bradaLorFilterFragment.flashMessage.setReTryButtonText(App.getAppContext().getString(R.string.re_try));
        bradaLorFilterFragment.flashMessage.setOnButtonClickListener(new MultiCallback(this,4));
        bradaLorFilterFragment.flashMessage.show();
        bradaLorFilterFragment.hideLoading();
        EventBuilder eventBuilder = bradaLorFilterFragment.createEventBuilder();
        eventBuilder.setError(exception);
        eventBuilder.put(AnalyticsEvent.MF_BRADALOR_LOAD_FAILED.getValue(), "eventType");
        eventBuilder.put(bradaLorFilterFragment.homeScreenKey, "sourceId");
        eventBuilder.request((ApiRequest) this.extra, false);
        ComposeNodes.putAndSend(eventBuilder, "bradalorId", bradaLorFilterFragment.homeScreenKey);
    }
}
