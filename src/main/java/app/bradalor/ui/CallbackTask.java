/*
 * Delivers the outcome of a network request to the screen that issued it, as a Runnable whose
 * integer kind picks one handler. The three payload fields are untyped: each branch casts owner to
 * a holder type to reach its activity, casts result to either a list or an ApiException, and casts
 * request to BaseRequest or ApiRequest. A kind paired with the wrong objects therefore fails with
 * ClassCastException when run. A typical branch stops progress or refresh indicators and updates a
 * flash message, list adapter or toast. It then records an analytics event through EventBuilder.
 */
package app.bradalor.ui;

import android.widget.Toast;

import androidx.compose.runtime.q2_2;

import clubs.ClubAdapter;
import app.clubsearch.ClubSearchListener;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.v2.profile.ProfileActivity;

import console.FragmentHolder;
import console.WeakActivityRef;

import app.core.ApiRequest;

import app.events2.EventDispatcher;

import java.util.ArrayList;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

import app.refs.ProfileHolderRef;

import app.club.AppSession;

import bh.ItemAdapter;

import app.splash.AnonymousLoginCallbacks;
import app.splash.SplashCallbacks;
import app.splash.SplashSyncCallbacks;

import app.tasks3.TaskDispatcher;

// Runs one of several UI callbacks on a request outcome; kind selects which one.
public final class CallbackTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 11 each have a case, and any other value, negative or
     * above 11, falls to the club search handler in default.
     */
    public final int kind;
    /**
     * Holder whose type depends on kind (a listener, callbacks object, reference or dispatcher);
     * run reads the activity or target from it.
     */
    public final Object owner;
    /**
     * Either a list of results (kind 1 and the default branch) or an ApiException (every other
     * kind).
     */
    public final Object result;
    /**
     * Request that produced the result; its url, duration, body and identity parts feed error
     * messages and analytics.
     */
    public final Object request;

    /**
     * Argument order here is owner, result, request, unlike the typed constructor below, which
     * takes the request before the error.
     */
    public CallbackTask(Object owner, Object result, Object request, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run() {
        // Case 0 has no body and drops out of the switch to the tag detail failure handling after
        // it; every other case returns before that point.
        switch (this.kind) {
            default: {
                // Club search result handler. Request may be null, which only skips the request
                // fields of the analytics event.
                BaseRequest request = (BaseRequest) this.request;
                ClubSearchActivity activity = ((ClubSearchListener) this.owner).activity;
                // 4 is View.INVISIBLE, so the results view is hidden; nothing in this branch shows
                // it again.
                activity.resultsView.setVisibility(4);
                ArrayList clubs = (ArrayList) this.result;
                activity.clubs = clubs;
                activity.flashMessage.setLoading(false);
                // Null and empty lists both get the empty-state message with no title. A non-empty
                // list leaves the flash message unchanged apart from the loading flag cleared
                // above.
                if (clubs == null || clubs.size() == 0) {
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.No_Clubs_are_found));
                    activity.flashMessage.setTitleText(null);
                    activity.flashMessage.showEmptyState();
                    activity.flashMessage.show();
                }
                ClubAdapter adapter = activity.adapter;
                // The adapter receives the same reference stored on the activity, possibly null,
                // and is told to redraw.
                adapter.items = activity.clubs;
                adapter.notifyDataSetChanged();
                activity.swipeRefreshLayout.setRefreshing(false);
                EventBuilder eventBuilder = new EventBuilder();
                // Worked example: 3 clubs gives CLUB_SEARCH_SUCCESS; null or 0 clubs gives
                // CLUB_SEARCH_NO_RESULTS, matching the empty-state test above.
                String eventType = clubs != null && clubs.size() > 0 ? AnalyticsEvent.CLUB_SEARCH_SUCCESS.getValue() : AnalyticsEvent.CLUB_SEARCH_NO_RESULTS.getValue();
                eventBuilder.add(eventType, "eventType");
                eventBuilder.module = activity.getModule();
                eventBuilder.setSource(activity.sourceInfo);
                if (request != null) {
                    eventBuilder.putParam(request.url, "url");
                    eventBuilder.putParam(request.duration, "duration");
                    // With bodyMode 1 the request body is logged under body and params is set to
                    // null. Any other mode logs the same body under params instead, so exactly one
                    // of the two keys carries it.
                    if (request.bodyMode == 1) {
                        eventBuilder.putParam(request.body, "body");
                        eventBuilder.putParam(null, "params");
                    }
                    else {
                        eventBuilder.putParam(null, "body");
                        eventBuilder.putParam(request.body, "params");
                    }
                }
                String searchTerm = activity.searchTerm;
                // The typed term is added only when non-empty, while autoSearchTerm below is
                // always written, as null when the session has none.
                if (searchTerm != null && searchTerm.length() > 0) {
                    eventBuilder.addProperty("clubSearchTerm", activity.searchTerm);
                }
                if (AppSession.getInstance().getSearchTerm() != null) {
                    eventBuilder.addProperty("autoSearchTerm", AppSession.getInstance().getSearchTerm());
                } else {
                    eventBuilder.addProperty("autoSearchTerm", null);
                }
                // Finishes with a call to q2_2.v, passing a true success flag and httpStatus 200
                // alongside their keys.
                q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            case 11: {
                // Splash failure. Progress is dismissed first, then showError receives the error
                // title and a message made of the error description followed by a code built from
                // the request's identity prefix, HTTP status and identity suffix.
                SplashActivity activity = ((SplashCallbacks) this.owner).activity;
                activity.dismissProgress();
                ApiException error = (ApiException) this.result;
                String description = error.getDescription();
                // Read as BaseRequest here, whereas cases 10, 7 and 6 read the same identity
                // fields through ApiRequest.
                BaseRequest request = (BaseRequest) this.request;
                String message = description + SplashActivity.formatErrorCode(request.identityPrefix, error.getHttpStatusCode(), request.identitySuffix);
                SplashActivity.showError(activity, error.getError(), message);
                return;
            }
            case 10: {
                // Same message building as case 11, but the activity comes from the anonymous
                // login callbacks.
                SplashActivity activity = ((AnonymousLoginCallbacks) this.owner).activity;
                activity.dismissProgress();
                ApiException error = (ApiException) this.result;
                String description = error.getDescription();
                ApiRequest request = (ApiRequest) this.request;
                String message = description + SplashActivity.formatErrorCode(request.identityPrefix, error.getHttpStatusCode(), request.identitySuffix);
                SplashActivity.showError(activity, error.getError(), message);
                return;
            }
            case 9: {
                SplashActivity activity = ((SplashSyncCallbacks) this.owner).activity;
                // No message is shown for this sync failure. Startup checks are rerun first, and
                // the failure only goes to analytics.
                activity.runStartupChecks();
                EventBuilder eventBuilder = activity.newEventBuilder();
                eventBuilder.withError((ApiException) this.result);
                q2_2.u(AnalyticsEvent.MF_PROFILE_SYNC_FAILURE, eventBuilder, "eventType", "sourceId", null);
                q2_2.x(eventBuilder, (ApiRequest) this.request, false);
                return;
            }
            case 8: {
                // Unlike case 9, the event is flushed and sent before startup checks rerun.
                SplashActivity activity = (SplashActivity) ((ProfileHolderRef) this.owner).activity;
                EventBuilder eventBuilder = activity.newEventBuilder();
                eventBuilder.withError((ApiException) this.result);
                q2_2.u(AnalyticsEvent.MF_PROFILE_FAILURE, eventBuilder, "eventType", "sourceId", null);
                eventBuilder.withRequest((ApiRequest) this.request, false);
                eventBuilder.flush();
                eventBuilder.send();
                activity.runStartupChecks();
                return;
            }
            case 7: {
                SplashActivity activity = ((SplashCallbacks) this.owner).activity;
                activity.dismissProgress();
                ApiException error = (ApiException) this.result;
                String description = error.getDescription();
                ApiRequest request = (ApiRequest) this.request;
                String message = description + SplashActivity.formatErrorCode(request.identityPrefix, error.getHttpStatusCode(), request.identitySuffix);
                SplashActivity.showError(activity, error.getError(), message);
                return;
            }
            case 6: {
                // Body identical to case 10; only the kind number differs.
                SplashActivity activity = ((AnonymousLoginCallbacks) this.owner).activity;
                activity.dismissProgress();
                ApiException error = (ApiException) this.result;
                String description = error.getDescription();
                ApiRequest request = (ApiRequest) this.request;
                String message = description + SplashActivity.formatErrorCode(request.identityPrefix, error.getHttpStatusCode(), request.identitySuffix);
                SplashActivity.showError(activity, error.getError(), message);
                return;
            }
            case 5: {
                BaseRequest request = (BaseRequest) this.request;
                ApiException error = (ApiException) this.result;
                SplashActivity activity = ((SplashSyncCallbacks) this.owner).activity;
                activity.dismissProgress();
                // A session timestamp of 0 leads to the error being shown. Any other value clears
                // the session and reruns startup checks without a message.
                if (AppSession.getInstance().getTimestamp() == 0L) {
                    String message = error.getDescription() + SplashActivity.formatErrorCode(request.identityPrefix, error.getHttpStatusCode(), request.identitySuffix);
                    SplashActivity.showError(activity, error.getError(), message);
                } else {
                    AppSession.getInstance().clearSession();
                    activity.runStartupChecks();
                }
                return;
            }
            case 4: {
                BaseRequest request = (BaseRequest) this.request;
                // The activity is held through a weak reference. If it has been collected, get
                // returns null and the whole branch, analytics included, is skipped.
                ProfileActivity activity = (ProfileActivity) ((WeakActivityRef) ((EventDispatcher) this.owner).target).activityRef.get();
                if (activity != null) {
                    activity.dismissProgress();
                    Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.developer_settings_wrong_password), Toast.LENGTH_LONG);
                    // 48 is Gravity.TOP, so the wrong-password toast appears at the top of the
                    // screen.
                    toast.setGravity(48, 0, 0);
                    toast.show();
                    EventBuilder eventBuilder = activity.newEventBuilder();
                    eventBuilder.add(AnalyticsEvent.DEVELOPER_CONSOLE_LOGIN_FAILURE.getValue(), "eventType");
                    eventBuilder.putParam(request.url, "url");
                    eventBuilder.putParam(request.duration, "duration");
                    if (request.bodyMode == 1) {
                        eventBuilder.putParam(request.body, "body");
                        eventBuilder.putParam(null, "params");
                    } else {
                        eventBuilder.putParam(null, "body");
                        eventBuilder.putParam(request.body, "params");
                    }
                    eventBuilder.withError((ApiException) this.result);
                    // Both flags are recorded as false for this failure.
                    Boolean no = Boolean.FALSE;
                    eventBuilder.addProperty("passwordCorrect", no);
                    eventBuilder.addProperty("appConsoleEnabled", no);
                    eventBuilder.flush();
                    eventBuilder.send();
                }
                return;
            }
            case 3: {
                // Same wrong-password handling as case 4, but the activity is reached directly
                // with no null check, and progress is dismissed before the toast.
                BaseActivity activity = ((FragmentHolder) this.owner).activity;
                activity.dismissProgress();
                Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.developer_settings_wrong_password), Toast.LENGTH_LONG);
                toast.setGravity(48, 0, 0);
                toast.show();
                EventBuilder eventBuilder = activity.newEventBuilder();
                eventBuilder.add(AnalyticsEvent.DEVELOPER_CONSOLE_LOGIN_FAILURE.getValue(), "eventType");
                BaseRequest request = (BaseRequest) this.request;
                eventBuilder.putParam(request.url, "url");
                eventBuilder.putParam(request.duration, "duration");
                if (request.bodyMode == 1) {
                    eventBuilder.putParam(request.body, "body");
                    eventBuilder.putParam(null, "params");
                } else {
                    eventBuilder.putParam(null, "body");
                    eventBuilder.putParam(request.body, "params");
                }
                eventBuilder.withError((ApiException) this.result);
                Boolean no = Boolean.FALSE;
                eventBuilder.addProperty("passwordCorrect", no);
                eventBuilder.addProperty("appConsoleEnabled", no);
                eventBuilder.flush();
                eventBuilder.send();
                return;
            }
            case 2: {
                // Widget list load failure. The error title and description fill the flash
                // message, and its retry button gets a new EventDispatcher built from this task
                // with kind 14.
                TagListActivity activity = (TagListActivity) ((MultiCallback) this.owner).target;
                activity.swipeRefreshLayout.setRefreshing(false);
                ApiException error = (ApiException) this.result;
                activity.flashMessage.setTitleText(error.getError());
                activity.flashMessage.setSubTitleText(error.getDescription());
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.setOnButtonClickListener(new EventDispatcher(this, 14));
                activity.flashMessage.show();
                activity.dismissProgress();
                EventBuilder eventBuilder = activity.newEventBuilder();
                eventBuilder.withError(error);
                eventBuilder.add(AnalyticsEvent.MF_WIDGET_LIST_FAILURE.getValue(), "eventType");
                eventBuilder.add(activity.bradaLorId, "sourceId");
                eventBuilder.addProperty("bradalor-widgetId", activity.bradaLorId);
                q2_2.x(eventBuilder, (ApiRequest) this.request, false);
                return;
            }
            case 1: {
                ArrayList items = (ArrayList) this.result;
                TagListActivity activity = (TagListActivity) ((MultiCallback) this.owner).target;
                activity.swipeRefreshLayout.setRefreshing(false);
                // The list goes to both playItem and the adapter, so they share one reference.
                activity.playItem.items = items;
                ItemAdapter itemAdapter = activity.adapter;
                itemAdapter.items = items;
                itemAdapter.refresh();
                activity.flashMessage.setLoading(false);
                // Null or empty results show the no-results title and subtitle as an empty state;
                // progress is dismissed either way.
                if (items == null || items.size() == 0) {
                    activity.flashMessage.setTitleText(activity.getString(R.string.search_no_results_title_label));
                    activity.flashMessage.setSubTitleText(activity.getString(R.string.search_no_results_label));
                    activity.flashMessage.showEmptyState();
                    activity.flashMessage.show();
                }
                activity.dismissProgress();
                EventBuilder eventBuilder = activity.newEventBuilder();
                eventBuilder.add(AnalyticsEvent.MF_WIDGET_LIST_SUCCESS.getValue(), "eventType");
                eventBuilder.add(activity.bradaLorId, "sourceId");
                eventBuilder.addProperty("bradalor-widgetId", activity.bradaLorId);
                // Passes true where the failure branches pass false.
                q2_2.x(eventBuilder, (ApiRequest) this.request, true);
                return;
            }
            case 0: 
        }
        // Reached only for kind 0, a tag detail load failure. It clears playItem and rebinds its
        // views, then shows the error with a retry button backed by a MultiCallback of kind 5.
        TagListActivity activity = (TagListActivity) ((TaskDispatcher) this.owner).target;
        activity.swipeRefreshLayout.setRefreshing(false);
        activity.playItem = null;
        activity.bindPlayItemViews();
        ApiException error = (ApiException) this.result;
        activity.flashMessage.setTitleText(error.getError());
        activity.flashMessage.setSubTitleText(error.getDescription());
        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
        activity.flashMessage.setOnButtonClickListener(new MultiCallback(this, 5));
        activity.flashMessage.show();
        activity.dismissProgress();
        EventBuilder eventBuilder = activity.newEventBuilder();
        eventBuilder.withError(error);
        eventBuilder.add(AnalyticsEvent.MF_TAG_DETAIL_LOAD_FAILED.getValue(), "eventType");
        // articleId is logged both as sourceId and as tagId, with the widget id as a separate
        // property.
        eventBuilder.add(activity.articleId, "sourceId");
        eventBuilder.addProperty("bradalor-widgetId", activity.bradaLorId);
        eventBuilder.addProperty("tagId", activity.articleId);
        q2_2.x(eventBuilder, (ApiRequest) this.request, false);
    }

    /**
     * Typed overload. The request comes before the error here, and both are stored in the same
     * untyped fields as with the general constructor.
     */
    public CallbackTask(RequestContext listener, BaseRequest request, ApiException error, int kind) {
        this.kind = kind;
        this.owner = listener;
        this.request = request;
        this.result = error;
    }
}
