/*
 * Runs one of many network-result handlers for the login, accounts, membership, agreements and
 * activity-list screens, chosen by an integer case id fixed at construction. Each instance carries
 * three untyped references: target, which leads to the screen that must react; payload, usually
 * the response body or an ApiException; and request, usually the finished request. run() casts
 * these three references according to the case. Most failure branches hide loading, show the
 * error's title and description in a flash message or dialog, optionally attach a retry listener,
 * then build and send an analytics event from the exception and request. Success branches update
 * screen state, and in the login flows they chain a further request such as a token fetch or a
 * user sync. A task built with a case id that does not match its objects fails with
 * ClassCastException when run.
 */
package app.sync;

import app.tasks.ClickDispatcher;

import app.clicks.DialogButtonListener;
import app.clicks.MultiComparator;

import android.support.v4.media.session.q_2;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.fragment.app.FragmentActivity;

import app.legend.LegendRequest;

import com.google.android.material.textfield.TextInputLayout;
import com.albelix.accounts.AccountsActivity;
import com.albelix.agreements.MFAgreement;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.entity.GSActivityEntity;
import com.albelix.gsClass.modal.GSPreferences;
import com.albelix.home.MainActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.module.MembershipCardModule;
import com.albelix.module.Module;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.ConfigEvent;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.TaskRunnable;
import com.albelix.v2.sessions.repository.MultiHolder;

import app.ui.adapter.MultiTypeAdapter;

import app.host.DispatchHandler;

import account.ModuleResultListener;
import account.GymActivityHolder;
import account.AccountsCallbacks;
import account.AccountsFragment;
import account.AccountsResultListener;
import account.HomeCallbacks;
import account.LogoutCallbacks;
import account.LogoutOptionListener;

import app.accounts.AccountsAdapter;
import com.albelix.agreements.AgreementsAdapter;
import app.alert.AlertParams;
import app.club.AppSession;
import app.club.AppConfigRequest;
import app.dialog.AlertDialogBuilder;
import app.eslogin.ESLoginCallbacks;
import app.eslogin.ESLoginListener;
import app.gs.ActivityListCallbacks;
import app.gs.ActivityListFragment;
import app.gs.LoginCallbacks;
import app.gs.RetryListener;
import app.gs.TokenCallbacks;
import app.gsinfo.GlobalInfoKb;
import app.gsmodel.ActivityListResponse;
import app.gsstate.ActivityState;
import app.membership.MembershipRetryListener;
import app.model.MFUser;
import app.network.ApiException;
import app.network.BaseRequest;
import app.profile.ProfileCallbacks;
import app.profile.ProfilePresenter;
import app.request.EventRequest;
import app.events.EventSource;
import app.heartbeat.HeartBeatStorage;
import app.store.MFUserStore;
import model.Club;

import io.realm.f_2;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ApiRequest;

public final class ApiResultTask
implements Runnable {
    /**
     * Selects the branch in run(). Values 1 to 12, 15 to 20 and 22 to 28 have their own branches,
     * and any other value (for example 13, 14 or 21) runs the default token-success branch.
     */
    public final int caseId;
    /**
     * Entry object for the screen: a callback, listener or holder whose field leads to the
     * fragment or activity. Its concrete type differs per case and is only known from the cast in
     * that branch.
     */
    public final Object target;
    /**
     * Usually the response body (MFUser, ArrayList, Boolean, GlobalInfoKb, ActivityListResponse,
     * EventRequest) or an ApiException. In case 9 it holds the request instead.
     */
    public final Object payload;
    /**
     * Usually the completed request, used for analytics duration and URL. In the failure paths of
     * cases 4 and 8, and in case 9, it holds the ApiException instead.
     */
    public final Object request;

    /**
     * Takes target, payload and request in that order. The case id alone decides how run() will
     * later cast them.
     */
    public ApiResultTask(Object object, Object object2, Object object3, int n) {
        this.caseId = n;
        this.target = object;
        this.payload = object2;
        this.request = object3;
    }

    /**
     * Fills the same fields, but the arguments come in payload, request, target order. Switching
     * between the two constructors without reordering the arguments makes run() cast the wrong
     * objects.
     */
    public ApiResultTask(Object object, Object object2, Object object3, int n, boolean bl) {
        this.caseId = n;
        this.payload = object;
        this.request = object2;
        this.target = object3;
    }

    /**
     * Case 23, activity-list load failure. It stops the pull-to-refresh spinner, fills the
     * fragment's flash message from the error, and adds a retry button whose RetryListener wraps
     * the same fragment. It then resets isLoading and sends a failure event built from the
     * request, which must also be an EventSource.
     */
    private final void reportActivityListFailure() {
        ActivityListFragment fragment = ((ActivityListCallbacks) this.target).fragment;
        fragment.refreshLayout.setRefreshing(false);
        ApiException error = (ApiException) this.payload;
        String title = error.getTitle();
        String description = error.getDescription();
        fragment.flashMessage.setTitleText(title);
        // A null description leaves the subtitle that the flash message already held, so a stale
        // subtitle can remain under the new title.
        if (description != null) {
            fragment.flashMessage.setSubTitleText(description);
        }
        fragment.flashMessage.setReTryButtonText(fragment.m(R.string.re_try));
        fragment.flashMessage.setOnButtonClickListener(new RetryListener(fragment));
        fragment.flashMessage.show();
        fragment.isLoading = false;
        // The builder comes from the fragment using the request itself; that cast works only
        // because the request passed in for this case is a BaseRequest that is also an
        // EventSource.
        EventBuilder eventBuilder = fragment.createEventBuilder((EventSource) (BaseRequest) this.request);
        eventBuilder.setException(error);
        eventBuilder.putString(AnalyticsEvent.GS_ACTIVITY_LIST_FAILURE.getValue(), "eventType");
        eventBuilder.putString(null, "sourceId");
        // build() is called before send(), the same order every hand-built event in this class
        // follows.
        eventBuilder.build();
        eventBuilder.send();
    }

    /**
     * Case 25, profile sync failure during login. It attaches the exception and request to an
     * event from the login activity, then calls GSLoginActivity.onLoginFailed for that same
     * activity.
     */
    private final void reportProfileSyncFailure() {
        LoginCallbacks callbacks = (LoginCallbacks) this.target;
        EventBuilder eventBuilder = callbacks.activity.newEventBuilder();
        eventBuilder.setException((ApiException) this.payload);
        q2_2.u(AnalyticsEvent.MF_PROFILE_SYNC_FAILURE, eventBuilder, "eventType", "sourceId", null);
        q2_2.x(eventBuilder, (ApiRequest) this.request, false);
        GSLoginActivity.onLoginFailed(callbacks.activity);
    }

    /**
     * Case 26, global-info success on the login screen. It stores the GlobalInfo on the activity
     * and sets the username and password fields' input types and hints from it. It then hides
     * loading and reports success twice: as a config event and as an analytics event. The field
     * setup sits in catch-all try blocks, so a missing view or a null globalInfo skips that setup
     * without stopping the reporting.
     */
    private final void onGlobalInfoSuccess() {
        BaseRequest baseRequest = (BaseRequest) this.request;
        GSLoginActivity activity = (GSLoginActivity) ((HeartBeatStorage) this.target).owner;
        TextInputLayout usernameLayout = (TextInputLayout) activity.findViewById(R.id.gs_login_username_layout);
        TextView usernameView = null;
        try {
            // The cast sits inside try, so a view of another type leaves usernameView null. The
            // setInputType call below then throws inside its own try, and the hint is skipped with
            // it.
            usernameView = (EditText) activity.findViewById(R.id.gs_login_username);
        } catch (Exception ignored) {}
        GSGlobalInfo globalInfo = ((GlobalInfoKb) this.payload).globalInfo;
        activity.globalInfo = globalInfo;
        if (globalInfo != null) {
            globalInfo.isAllowsSelfRegistration();
        }
        try {
            // The configured keyboard kind is passed straight to setInputType. Any value other
            // than 32 is applied unchanged, and 32 is replaced by the value described in the
            // comment below.
            int authUserKbType = activity.globalInfo.authUserKbType;
            if (32 == authUserKbType) {
                // e-mail address input without suggestions
                usernameView.setInputType(524321);
            } else {
                usernameView.setInputType(authUserKbType);
            }
            // This hint shares the try with the input-type call, so a null globalInfo or username
            // view also leaves the label unset.
            usernameLayout.setHint(activity.globalInfo.getAuthUserLabel());
        } catch (Exception ignored) {}
        TextInputLayout passwordLayout = (TextInputLayout) activity.findViewById(R.id.gs_login_password_layout);
        TextView passwordView = null;
        try {
            passwordView = (EditText) activity.findViewById(R.id.gs_login_password);
        } catch (Exception ignored) {}
        try {
            // The password hint and input type share one try. OR-ing 0x80 keeps the configured
            // bits and adds masking; for a configured value of 1 the field gets 1 | 0x80 = 129.
            passwordLayout.setHint(activity.globalInfo.getAuthPassLabel());
            // always masked as a password
            passwordView.setInputType(activity.globalInfo.authPassKbType | 0x80);
        } catch (Exception ignored) {}
        // Loading is hidden after the field setup, whether or not that setup threw.
        activity.hideLoading();
        ConfigEvent configEvent = ConfigEvent.ACTIVITY_GLOBAL_INFO_SUCCESS;
        String url = baseRequest.url;
        AppConfigRequest configRequest = new AppConfigRequest(configEvent);
        Module module = activity.getModule();
        // The config event always records the request URL. Scope id and module id are added only
        // when the activity has a module, so a module-less screen still reports.
        configRequest.putString("rURL", url);
        if (module != null) {
            configRequest.putString("scopeId", activity.getModule().getParam1());
            configRequest.putValue("mod", activity.getModule().getId());
        }
        configRequest.send();
        // The analytics event is created from the request cast to EventSource. A request type that
        // does not implement it fails here, after the config event has already been sent.
        EventBuilder eventBuilder = activity.createEventBuilder((EventSource) baseRequest);
        q2_2.u(AnalyticsEvent.GS_GLOBAL_INFO_SUCCESS, eventBuilder, "eventType", "sourceId", null);
        q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
    }

    /**
     * Case 27, global-info failure. It follows the success path without touching the form: hides
     * loading, then sends an error config event with the description under "err", the request URL
     * and the module scope when a module exists. Last, it sends an analytics failure event with
     * the exception attached.
     */
    private final void onGlobalInfoFailure() {
        GSLoginActivity activity = (GSLoginActivity) ((HeartBeatStorage) this.target).owner;
        activity.hideLoading();
        ConfigEvent configEvent = ConfigEvent.ACTIVITY_GLOBAL_INFO_ERROR;
        ApiException error = (ApiException) this.payload;
        String description = error.getDescription();
        BaseRequest baseRequest = (BaseRequest) this.request;
        String url = baseRequest.url;
        AppConfigRequest configRequest = new AppConfigRequest(configEvent);
        Module module = activity.getModule();
        configRequest.putString("err", description);
        configRequest.putString("rURL", url);
        if (module != null) {
            configRequest.putString("scopeId", activity.getModule().getParam1());
            configRequest.putValue("mod", activity.getModule().getId());
        }
        configRequest.send();
        EventBuilder eventBuilder = activity.createEventBuilder((EventSource) baseRequest);
        q2_2.u(AnalyticsEvent.GS_GLOBAL_INFO_FAILURE, eventBuilder, "eventType", "sourceId", null);
        eventBuilder.setException(error);
        eventBuilder.build();
        eventBuilder.send();
    }

    /**
     * Case 28, login success. It builds the logged-in user from the response plus the username and
     * password held on the activity, reports success, and then starts a token request. The default
     * branch of run() is the one that expects a TokenCallbacks target and an EventRequest payload
     * carrying that token.
     */
    private final void onLoginSuccess() {
        BaseRequest baseRequest = (BaseRequest) this.request;
        LoginCallbacks callbacks = (LoginCallbacks) this.target;
        GSLoginActivity activity = callbacks.activity;
        Club account = AppSession.getInstance().getCurrentClub();
        // Without a current club that has an account id, nothing happens at all: no user is built,
        // no event is sent and no token is requested.
        if (account != null && account.getAccountId() != null) {
            // Chains provider id and account id onto the response user. getModule() is
            // dereferenced without a null check here, unlike in the global-info handlers, so this
            // path needs a module.
            activity.user = ((MFUser) this.payload).withUserName(activity.username).withPassword(activity.password)
                    .withProviderId(activity.getModule().getProviderIdAsString()).withAccountId(account.getAccountId());
            EventBuilder eventBuilder = activity.createEventBuilder((EventSource) baseRequest);
            q2_2.u(AnalyticsEvent.GS_LOGIN_SUCCESS, eventBuilder, "eventType", "sourceId", null);
            eventBuilder.put(Boolean.TRUE, "success");
            eventBuilder.put(200, "httpStatus");
            eventBuilder.put(null, "body");
            eventBuilder.putString(activity.user.getMemberId(), "externalIdentityId");
            eventBuilder.putString(callbacks.identifier, "username");
            eventBuilder.put(null, "params");
            // Only the text before the first '?' is logged, so query parameters stay out of the
            // url field; for a/b?x=1 the stored value is a/b.
            eventBuilder.put(baseRequest.url.split("\\?")[0], "url");
            eventBuilder.build();
            eventBuilder.send();
            MFUserStore.getMFUserForCurrentAccount();
            // TokenCallbacks is built with the activity and 1; the token call sends the
            // credentials just copied onto the new user.
            EventRequest tokenRequest = new EventRequest(new TokenCallbacks(activity, 1));
            tokenRequest.providerId = activity.getModule().getProviderIdAsString();
            tokenRequest.addParam("user", activity.user.getUserName());
            tokenRequest.addParam("pw", activity.user.getPassword());
            // authorized is set before execute() so that it applies to this call.
            tokenRequest.authorized = true;
            tokenRequest.execute();
        }
    }

    /**
     * Dispatches on caseId. Every branch returns after handling one result, so no case falls into
     * another, and any id without its own label runs the default branch.
     */
    @Override
    public final void run() {
        int selectedCase = this.caseId;
        // each caseId selects the callback this task was created for
        switch (selectedCase) {
            // Delete-account confirmation failed on a GymActivityHolder screen. The holder's state
            // is the fragment, and its target and payload are the provider id and user id, which
            // become event properties before loading is dismissed.
            case 1:
                {
                    q_2 holder = (q_2) this.target;
                    GymActivityHolder fragment = (GymActivityHolder) holder.state;
                    EventBuilder eventBuilder;
                    // A detached fragment has no activity, so a plain EventBuilder is used instead
                    // of one from the activity.
                    if (fragment.getActivity() == null) {
                        eventBuilder = new EventBuilder();
                    } else {
                        eventBuilder = ((BaseActivity) fragment.getActivity()).newEventBuilder();
                    }
                    eventBuilder.putString(AnalyticsEvent.DELETE_ACCOUNT_CONFIRM_FAILURE.getValue(), "eventType");
                    eventBuilder.setException((ApiException) this.payload);
                    eventBuilder.setRequest((ApiRequest) this.request, false);
                    eventBuilder.addProperty("providerId", (String) holder.target);
                    eventBuilder.addProperty("userId", (String) holder.payload);
                    eventBuilder.build();
                    eventBuilder.send();
                    fragment.dismissLoading();
                    return;
                }
            // Legend token refresh failed on the home screen. The event gets the exception and
            // request duration, the MainActivity loader is hidden, and the error shows with a
            // retry button whose HeartBeatStorage listener is built with this task and 4.
            case 2:
                {
                    EventBuilder eventBuilder = new EventBuilder();
                    ApiException error = (ApiException) this.payload;
                    eventBuilder.setException(error);
                    q2_2.u(AnalyticsEvent.LEGEND_REFRESH_TOKEN_FAILURE, eventBuilder, "eventType", "sourceId", null);
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    eventBuilder.put(baseRequest.duration, "duration");
                    q2_2.w(eventBuilder, "url", baseRequest.url);
                    // The fragment's activity is cast to MainActivity on the next line, so a
                    // detached fragment or another host activity fails there before any message is
                    // shown.
                    GymActivityHolder fragment = ((ModuleResultListener) this.target).host;
                    ((MainActivity) fragment.getActivity()).hideLoading();
                    fragment.flashMessage.setTitleText(error.getTitle());
                    fragment.flashMessage.setSubTitleText(error.getDescription());
                    fragment.flashMessage.setReTryButtonText(fragment.m(R.string.re_try));
                    // The retry listener receives this task itself, not the fragment, so it has
                    // access to the same target, payload and request.
                    fragment.flashMessage.setOnButtonClickListener(new HeartBeatStorage(this, 4));
                    fragment.flashMessage.show();
                    return;
                }
            // BL token refresh failed on the home screen. Unlike case 2, the retry text and
            // listener are set only when the error code is not 1005. With 1005 the message is
            // still shown, but no retry listener is attached here.
            case 3:
                {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    GymActivityHolder fragment = ((HomeCallbacks) this.target).host;
                    ((MainActivity) fragment.getActivity()).hideLoading();
                    FlashMessage flashMessage = fragment.flashMessage;
                    ApiException error = (ApiException) this.payload;
                    flashMessage.setTitleText(error.getTitle());
                    fragment.flashMessage.setSubTitleText(error.getDescription());
                    if (error.getErrorCode() != 1005) {
                        fragment.flashMessage.setReTryButtonText(fragment.m(R.string.re_try));
                        fragment.flashMessage.setOnButtonClickListener(new MultiTypeAdapter(this, 6));
                    }
                    fragment.flashMessage.show();
                    // A fresh EventBuilder is used rather than one from the activity, and the
                    // duration is added after the message is already on screen.
                    EventBuilder eventBuilder = new EventBuilder();
                    eventBuilder.setException(error);
                    q2_2.u(AnalyticsEvent.BL_TOKEN_REFRESH_FAILURE, eventBuilder, "eventType", "sourceId", null);
                    eventBuilder.put(baseRequest.duration, "duration");
                    q2_2.w(eventBuilder, "url", baseRequest.url);
                    return;
                }
            // Logout result on a GymActivityHolder screen. payload is the Boolean outcome,
            // holder.second is the fragment, holder.first says whether the account was deleted,
            // and on failure request holds the ApiException.
            case 4:
                {
                    MultiHolder holder = (MultiHolder) this.target;
                    GymActivityHolder fragment = (GymActivityHolder) holder.second;
                    AccountsAdapter adapter = fragment.adapter;
                    ArrayList items = fragment.items;
                    adapter.getClass();
                    // Refreshing the adapter with the fragment's current items can throw
                    // IndexOutOfBoundsException. It is swallowed so the logout outcome below is
                    // still handled.
                    try {
                        adapter.items = items;
                        adapter.g();
                    } catch (IndexOutOfBoundsException ignored) {}
                    // Unboxing requires a non-null Boolean payload; null throws before any dialog
                    // is built.
                    if ((Boolean) this.payload) {
                        fragment.getClass();
                        // On success, WebView storage and all cookies are removed and flushed, and
                        // the fragment's session and session id are cleared before the
                        // confirmation dialog appears.
                        WebStorage.getInstance().deleteAllData();
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                        fragment.currentSession = null;
                        fragment.sessionId = "";
                        // holder.first must be a non-null Boolean, because unboxing null
                        // throws before the dialog is built.
                        Boolean accountDeleted = (Boolean) holder.first;
                        fragment.isLoading = false;
                        fragment.dismissLoading();
                        FragmentActivity activity = fragment.getActivity();
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        AlertParams params = (AlertParams) builder.params;
                        // A deleted account shows the delete message under the logout title.
                        // Otherwise the normal booking logout message and title are shown. Both
                        // use the same OK button and a ClickDispatcher built with 12.
                        if (accountDeleted) {
                            params.message = fragment.m(R.string.account_delete_message);
                            params.title = fragment.m(R.string.accounts_logout);
                        } else {
                            params.message = fragment.m(R.string.BOOKING_LOGOUT_MSG);
                            params.title = fragment.m(R.string.BOOKING_LOGOUT_MSG_TITLE);
                        }
                        builder.setPositiveButton(R.string.BOOKING_LOGOUT_MSG_OK_BTN, new ClickDispatcher(fragment, 12));
                        builder.create().show();
                    } else {
                        // On failure, the dialog text comes from the ApiException stored in
                        // request, and its OK button uses a DialogButtonListener built with 28.
                        ApiException error = (ApiException) this.request;
                        fragment.isLoading = false;
                        fragment.dismissLoading();
                        FragmentActivity activity = fragment.getActivity();
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        String message = error.getDescription();
                        AlertParams params = (AlertParams) builder.params;
                        params.message = message;
                        params.title = error.getTitle();
                        builder.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new DialogButtonListener(28));
                        builder.create().show();
                    }
                    return;
                }
            // Same as case 1, but the holder's state is an AccountsFragment, so the accounts
            // screen dismisses its own loading.
            case 5:
                {
                    q_2 holder = (q_2) this.target;
                    AccountsFragment fragment = (AccountsFragment) holder.state;
                    EventBuilder eventBuilder;
                    if (fragment.getActivity() == null) {
                        eventBuilder = new EventBuilder();
                    } else {
                        eventBuilder = ((BaseActivity) fragment.getActivity()).newEventBuilder();
                    }
                    eventBuilder.putString(AnalyticsEvent.DELETE_ACCOUNT_CONFIRM_FAILURE.getValue(), "eventType");
                    eventBuilder.setException((ApiException) this.payload);
                    eventBuilder.setRequest((ApiRequest) this.request, false);
                    eventBuilder.addProperty("providerId", (String) holder.target);
                    eventBuilder.addProperty("userId", (String) holder.payload);
                    eventBuilder.build();
                    eventBuilder.send();
                    fragment.dismissLoading();
                    return;
                }
            // Accounts-screen counterpart of case 2. The fragment's activity must be an
            // AccountsActivity, and the retry listener is a MultiTypeAdapter built with this task
            // and 7.
            case 6:
                {
                    EventBuilder eventBuilder = new EventBuilder();
                    ApiException error = (ApiException) this.payload;
                    eventBuilder.setException(error);
                    q2_2.u(AnalyticsEvent.LEGEND_REFRESH_TOKEN_FAILURE, eventBuilder, "eventType", "sourceId", null);
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    eventBuilder.put(baseRequest.duration, "duration");
                    q2_2.w(eventBuilder, "url", baseRequest.url);
                    AccountsFragment fragment = ((AccountsResultListener) this.target).fragment;
                    ((AccountsActivity) fragment.getActivity()).hideLoading();
                    fragment.flashMessage.setTitleText(error.getTitle());
                    fragment.flashMessage.setSubTitleText(error.getDescription());
                    fragment.flashMessage.setReTryButtonText(fragment.m(R.string.re_try));
                    fragment.flashMessage.setOnButtonClickListener(new MultiTypeAdapter(this, 7));
                    fragment.flashMessage.show();
                    return;
                }
            // Accounts-screen counterpart of case 3, with the same rule that error code 1005 gets
            // no retry listener. Here the retry goes through a DispatchHandler built with this
            // task and 4.
            case 7:
                {
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    AccountsFragment fragment = ((AccountsCallbacks) this.target).fragment;
                    ((AccountsActivity) fragment.getActivity()).hideLoading();
                    FlashMessage flashMessage = fragment.flashMessage;
                    ApiException error = (ApiException) this.payload;
                    flashMessage.setTitleText(error.getTitle());
                    fragment.flashMessage.setSubTitleText(error.getDescription());
                    if (error.getErrorCode() != 1005) {
                        fragment.flashMessage.setReTryButtonText(fragment.m(R.string.re_try));
                        fragment.flashMessage.setOnButtonClickListener(new DispatchHandler(this, 4));
                    }
                    fragment.flashMessage.show();
                    EventBuilder eventBuilder = new EventBuilder();
                    eventBuilder.setException(error);
                    q2_2.u(AnalyticsEvent.BL_TOKEN_REFRESH_FAILURE, eventBuilder, "eventType", "sourceId", null);
                    eventBuilder.put(baseRequest.duration, "duration");
                    q2_2.w(eventBuilder, "url", baseRequest.url);
                    return;
                }
            // Accounts-screen counterpart of case 4, without the deleted-account choice: success
            // always shows the booking logout message. Here the adapter refresh runs outside any
            // try, so an exception from it stops the branch before the outcome is handled.
            case 8:
                {
                    AccountsFragment fragment = ((LogoutCallbacks) this.target).fragment;
                    AccountsAdapter adapter = fragment.adapter;
                    adapter.items = fragment.items;
                    adapter.g();
                    // payload must be a non-null Boolean. False means request carries the
                    // ApiException shown in the dialog below.
                    if ((Boolean) this.payload) {
                        fragment.getClass();
                        WebStorage.getInstance().deleteAllData();
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                        fragment.currentSession = null;
                        fragment.sessionId = "";
                        fragment.isLoading = false;
                        fragment.dismissLoading();
                        FragmentActivity activity = fragment.getActivity();
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        String message = fragment.m(R.string.BOOKING_LOGOUT_MSG);
                        AlertParams params = (AlertParams) builder.params;
                        params.message = message;
                        params.title = fragment.m(R.string.BOOKING_LOGOUT_MSG_TITLE);
                        // The success dialog's OK button uses a ClickDispatcher built with the
                        // fragment and 13, while the failure dialog uses a LogoutOptionListener
                        // built with 0.
                        builder.setPositiveButton(R.string.BOOKING_LOGOUT_MSG_OK_BTN, new ClickDispatcher(fragment, 13));
                        builder.create().show();
                    } else {
                        ApiException error = (ApiException) this.request;
                        fragment.isLoading = false;
                        fragment.dismissLoading();
                        FragmentActivity activity = fragment.getActivity();
                        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                        String message = error.getDescription();
                        AlertParams params = (AlertParams) builder.params;
                        params.message = message;
                        params.title = error.getTitle();
                        builder.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new LogoutOptionListener(0));
                        builder.create().show();
                    }
                    return;
                }
            // Legend profile fetch failed. Here payload is the LegendRequest and request is the
            // ApiException, the reverse of most cases.
            case 9:
                {
                    ProfileCallbacks callbacks = (ProfileCallbacks) this.target;
                    ProfilePresenter presenter = callbacks.presenter;
                    BaseRequest baseRequest = (BaseRequest) this.payload;
                    EventBuilder eventBuilder = presenter.createLegendEventBuilder((LegendRequest) baseRequest);
                    ApiException error = (ApiException) this.request;
                    eventBuilder.setException(error);
                    q2_2.u(AnalyticsEvent.LEGEND_GET_PROFILE_FAILURE, eventBuilder, "eventType", "sourceId", null);
                    eventBuilder.put(baseRequest.duration, "duration");
                    q2_2.w(eventBuilder, "url", baseRequest.url);
                    // The error replaces the screen only when no cached profile exists. With a
                    // cache, only the failure event is sent and loading is left as it was.
                    if (callbacks.cachedProfile == null) {
                        presenter.stopLoading();
                        presenter.showError(error.getTitle(), error.getDescription());
                    }
                    return;
                }
            // BL profile fetch failed, with payload as the error and request as the request.
            // Loading is stopped at once, even when a cached profile exists, and the error appears
            // only without a cache.
            case 10:
                {
                    ProfileCallbacks callbacks = (ProfileCallbacks) this.target;
                    ProfilePresenter presenter = callbacks.presenter;
                    presenter.stopLoading();
                    EventBuilder eventBuilder = presenter.newEventBuilder();
                    ApiException error = (ApiException) this.payload;
                    eventBuilder.setException(error);
                    q2_2.u(AnalyticsEvent.BL_PROFILE_ERROR, eventBuilder, "eventType", "sourceId", null);
                    BaseRequest baseRequest = (BaseRequest) this.request;
                    eventBuilder.put(baseRequest.duration, "duration");
                    q2_2.w(eventBuilder, "url", baseRequest.url);
                    if (callbacks.cachedProfile == null) {
                        presenter.stopLoading();
                        presenter.showError(error.getTitle(), error.getDescription());
                    }
                    return;
                }
            // Membership screen: posts a TaskRunnable built with this task and 22 to the root view
            // with a 100 ms delay, so that work runs later on the view's UI thread instead of
            // inside this call.
            case 11:
                {
                    ((MFMembershipActivity) ((DispatchHandler) this.target).target).rootView
                            .postDelayed(new TaskRunnable(this, 22), 100L);
                    return;
                }
            case 12:
                {
                    // Membership card fetch failed. Error code 1013 splits on isForceLogoutFailed:
                    // if set, a retry message with MembershipRetryListener is shown; if not,
                    // forceLogout() runs. Other codes depend on the stored user for the card's
                    // provider and on whether a card was loaded before.
                    MFMembershipActivity activity = (MFMembershipActivity) ((DispatchHandler) this.target).target;
                    activity.hideLoading();
                    ApiException error = (ApiException) this.payload;
                    if (error.getErrorCode() == 1013) {
                        if (error.isForceLogoutFailed) {
                            activity.flashMessage.setTitleText(error.getTitle());
                            activity.flashMessage.setSubTitleText(error.getDescription());
                            activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                            FlashMessage message = activity.flashMessage;
                            message.dismissOnClick = false;
                            message.setOnButtonClickListener(new MembershipRetryListener(activity));
                            activity.flashMessage.show();
                        } else {
                            activity.forceLogout();
                        }
                    } else {
                        // getModule() must return a MembershipCardModule for this cast. The lookup
                        // uses that module's provider id as a string.
                        MFUser userByProviderId = MFUserStore.getUserByProviderId(((MembershipCardModule) activity.getModule())
                                .getProviderIdAsString());
                        if (userByProviderId == null) {
                            userByProviderId = null;
                        }
                        // An error message appears only when a stored user exists and has no
                        // metadata. Otherwise, if cardLoadedAt is non-zero, a TaskRunnable built
                        // with 24 runs on the UI thread; with no user and cardLoadedAt 0, nothing
                        // is shown.
                        if (userByProviderId != null && userByProviderId.getMetaData() == null) {
                            activity.flashMessage.setTitleText(error.getTitle());
                            activity.flashMessage.setSubTitleText(error.getDescription());
                            // The button is hidden first. For any code other than 1008 it then
                            // gets retry text and a MultiTypeAdapter listener built with 19, while
                            // 1008 sets neither after hideButton().
                            activity.flashMessage.hideButton();
                            if (error.getErrorCode() != 1008) {
                                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                                FlashMessage message = activity.flashMessage;
                                message.dismissOnClick = false;
                                message.setOnButtonClickListener(new MultiTypeAdapter(this, 19));
                            }
                            activity.flashMessage.show();
                        } else if (activity.cardLoadedAt != 0L) {
                            activity.runOnUiThread(new TaskRunnable(this, 24));
                        }
                    }
                    // isLoading is cleared on every path of this case, including forced logout,
                    // and the failure event is sent last.
                    activity.isLoading = Boolean.FALSE;
                    EventBuilder eventBuilder = activity.newEventBuilder();
                    eventBuilder.setException(error);
                    q2_2.u(AnalyticsEvent.MF_MEMBER_CARD_FAILURE, eventBuilder, "eventType", "sourceId", null);
                    q2_2.x(eventBuilder, (ApiRequest) this.request, false);
                    return;
                }
            // Web login succeeded. The returned MFUser is stored on ESLoginActivity. When it is
            // non-null, a SyncManager request is sent with the user's token and an
            // ESLoginCallbacks target; cases 16 and 17 are the branches here that read such a
            // target.
            case 15:
                {
                    ESLoginActivity activity = ((ESLoginListener) this.target).activity;
                    MFUser user = (MFUser) this.payload;
                    activity.user = user;
                    if (user != null) {
                        ESLoginCallbacks callbacks = new ESLoginCallbacks(activity);
                        String token = user.getToken();
                        ApiRequest userRequest = new SyncManager(token, callbacks);
                        MFUser mfUserForCurrentAccount = MFUserStore.getMFUserForCurrentAccount();
                        if (mfUserForCurrentAccount != null) {
                            // id comes from the stored user for the current account, not from the
                            // new login, and is left out when no such user is stored.
                            userRequest.addParam("id", mfUserForCurrentAccount.getMemberId());
                        }
                        try {
                            // externalIdentity holds the member id, the provider id only when the
                            // module has one, and type 1. A JSONException drops this parameter but
                            // the request still executes.
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("id", activity.user.getMemberId());
                            Module module = activity.getModule();
                            if (module != null && module.getProviderIdAsString() != null) {
                                jSONObject.put("providerId", activity.user.getProviderId());
                            }
                            jSONObject.put("type", 1);
                            userRequest.addParam("externalIdentity", jSONObject);
                        } catch (JSONException ignored) {}
                        // profile carries only the username. A JSONException drops this parameter
                        // alone.
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("username", activity.user.getUserName());
                            userRequest.addParam("profile", jSONObject);
                        } catch (JSONException ignored) {}
                        userRequest.execute();
                    }
                    // The success event is sent even for a null user, with null identity and
                    // username. getModule() is dereferenced for the provider and auth URL, so it
                    // must be non-null here.
                    EventBuilder eventBuilder = activity.newEventBuilder();
                    eventBuilder.putString(AnalyticsEvent.ES_LOGIN_SUCCESS.getValue(), "eventType");
                    eventBuilder.module = activity.getModule();
                    eventBuilder.putString(activity.getModule().getProviderIdAsString(), "externalIdentityProvider");
                    eventBuilder.putString(user != null ? user.getMemberId() : null, "externalIdentityId");
                    eventBuilder.putString(user != null ? user.getUserName() : null, "username");
                    eventBuilder.putString(null, "sourceId");
                    eventBuilder.put(Boolean.TRUE, "success");
                    eventBuilder.put(200, "httpStatus");
                    eventBuilder.put(null, "body");
                    eventBuilder.put(null, "params");
                    eventBuilder.put(activity.getModule().getAuthUrl(), "url");
                    eventBuilder.put(((BaseRequest) this.request).duration, "duration");
                    eventBuilder.build();
                    eventBuilder.send();
                    return;
                }
            // User link succeeded. It attaches the returned member id to the activity's user,
            // saves that user and calls onUserLinked. Any exception there, such as a null payload
            // or user, is swallowed, so SyncManager.reset() and the success event still run.
            case 16:
                {
                    ESLoginActivity activity = ((ESLoginCallbacks) this.target).activity;
                    try {
                        MFUser user = (MFUser) this.payload;
                        activity.user = activity.user.withMfUserId(user.getMemberId());
                        MFUserStore.save(activity.user);
                        ESLoginActivity.onUserLinked(activity);
                    } catch (Exception ignored) {}
                    SyncManager.reset();
                    EventBuilder eventBuilder = activity.newEventBuilder();
                    eventBuilder.putString(AnalyticsEvent.SL_LOGIN_USER_SUCCESS.getValue(), "eventType");
                    eventBuilder.setRequest((ApiRequest) this.request, true);
                    eventBuilder.putString(null, "sourceId");
                    eventBuilder.build();
                    eventBuilder.send();
                    return;
                }
            // User link failed. Loading is hidden, and the error is shown.
            // IllegalArgumentException or IllegalStateException from showMessage is ignored, so
            // the failure event is still sent.
            case 17:
                {
                    ApiException error = (ApiException) this.payload;
                    BaseActivity activity = ((ESLoginCallbacks) this.target).activity;
                    activity.hideLoading();
                    try {
                        activity.showMessage(error.getTitle(), error.getDescription(), null);
                    } catch (IllegalArgumentException | IllegalStateException ignored) {}
                    EventBuilder eventBuilder = activity.newEventBuilder();
                    eventBuilder.setException(error);
                    q2_2.u(AnalyticsEvent.SL_LOGIN_USER_FAILED, eventBuilder, "eventType", "sourceId", null);
                    q2_2.x(eventBuilder, (ApiRequest) this.request, false);
                    return;
                }
            // An empty result empties both lists and stops the refresh spinner, so the
            // empty-adapter check below shows the no-data message.
            case 18:
                {
                    // Agreements loaded. A non-empty list is sorted with MultiComparator(21), then
                    // split by isAutoRenewed into active and paid lists. The adapter shows the
                    // active list when selectedTab is 0 and the paid list for any other tab.
                    MFAgreementsListActivity activity = (MFAgreementsListActivity) ((DispatchHandler) this.target).target;
                    ArrayList agreements = (ArrayList) this.payload;
                    if (agreements.size() > 0) {
                        ArrayList activeAgreements = activity.activeAgreements;
                        activeAgreements.clear();
                        ArrayList paidAgreements = activity.paidAgreements;
                        paidAgreements.clear();
                        // Sorting before the split means both lists keep the comparator's order.
                        Collections.sort(agreements, new MultiComparator(21));
                        for (int i = 0; i < agreements.size(); i++) {
                            if (((MFAgreement) agreements.get(i)).isAutoRenewed()) {
                                activeAgreements.add((MFAgreement) agreements.get(i));
                            } else {
                                paidAgreements.add((MFAgreement) agreements.get(i));
                            }
                        }
                        if (activity.selectedTab == 0) {
                            AgreementsAdapter adapter = activity.adapter;
                            // The adapter gets the activity's own list reference, so a later
                            // clear() on that list also empties what the adapter shows.
                            adapter.items = activity.activeAgreements;
                            adapter.notifyDataSetChanged();
                        } else {
                            AgreementsAdapter adapter = activity.adapter;
                            adapter.items = activity.paidAgreements;
                            adapter.notifyDataSetChanged();
                        }
                        // 0 is View.VISIBLE. The list is made visible only when data arrived,
                        // while the empty branch leaves visibility unchanged.
                        activity.listView.setVisibility(0);
                        activity.refreshLayout.setRefreshing(false);
                    } else {
                        activity.activeAgreements.clear();
                        activity.paidAgreements.clear();
                        activity.adapter.notifyDataSetChanged();
                        activity.refreshLayout.setRefreshing(false);
                    }
                    // The check uses the selected tab's list. For example, with three auto-renewed
                    // agreements and no others, tab 1 shows the fully-paid no-data message even
                    // though data was returned.
                    if (activity.adapter.getItemCount() == 0) {
                        try {
                            if (activity.selectedTab == 0) {
                                activity.flashMessage.setTitleText(activity.getString(R.string.default_error_title_no_data));
                                activity.flashMessage.setSubTitleText(activity.getString(R.string.agreements_active_nodata_found_summary));
                                activity.flashMessage.hideButton();
                            } else {
                                activity.flashMessage.setTitleText(activity.getString(R.string.default_error_title_no_data));
                                activity.flashMessage.setSubTitleText(activity.getString(R.string.agreements_fully_paid_nodata_found_summary));
                                activity.flashMessage.hideButton();
                            }
                            activity.flashMessage.show();
                        } catch (NullPointerException ignored) {}
                    } else {
                        activity.flashMessage.hide(false);
                    }
                    activity.hideLoading();
                    EventBuilder eventBuilder = activity.newEventBuilder();
                    q2_2.u(AnalyticsEvent.AGREEMENT_API_SUCCESS, eventBuilder, "eventType", "sourceId", null);
                    q2_2.x(eventBuilder, (ApiRequest) this.request, true);
                    return;
                }
            // Agreements fetch failed. Both lists and the adapter are emptied first. Then code
            // 1007 shows the authentication error with a DispatchHandler retry built with 22, and
            // 1002 shows the network error with a HeartBeatStorage retry built with 19. Any other
            // code shows the server's text with a MultiTypeAdapter retry built with 27.
            case 19:
                {
                    MFAgreementsListActivity activity = (MFAgreementsListActivity) ((DispatchHandler) this.target).target;
                    activity.refreshLayout.setRefreshing(false);
                    activity.activeAgreements.clear();
                    activity.paidAgreements.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.hideLoading();
                    FlashMessage message = activity.flashMessage;
                    ApiException error = (ApiException) this.payload;
                    // This title, subtitle and hidden button are only the base state; every branch
                    // below sets its own title, subtitle and retry button over them.
                    message.setTitleText(error.getTitle());
                    activity.flashMessage.setSubTitleText(error.getDescription());
                    activity.flashMessage.hideButton();
                    if (error.getErrorCode() == 1007) {
                        activity.flashMessage.setTitleText(activity.getString(R.string.default_user_authentication_error_title));
                        activity.flashMessage.setSubTitleText(activity.getString(R.string.default_user_authentication_description));
                        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                        activity.flashMessage.setOnButtonClickListener(new DispatchHandler(this, 22));
                        activity.flashMessage.show();
                    } else if (error.getErrorCode() == 1002) {
                        activity.flashMessage.setTitleText(activity.getString(R.string.mf_list_network_error_title));
                        activity.flashMessage.setSubTitleText(activity.getString(R.string.mf_list_networ_error_description));
                        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                        activity.flashMessage.setOnButtonClickListener(new HeartBeatStorage(this, 19));
                        activity.flashMessage.show();
                    } else {
                        activity.refreshLayout.setRefreshing(false);
                        activity.flashMessage.setTitleText(error.getTitle());
                        activity.flashMessage.setSubTitleText(error.getDescription());
                        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                        FlashMessage retryMessage = activity.flashMessage;
                        retryMessage.dismissOnClick = false;
                        retryMessage.setOnButtonClickListener(new MultiTypeAdapter(this, 27));
                        activity.flashMessage.show();
                    }
                    EventBuilder eventBuilder = activity.newEventBuilder();
                    eventBuilder.setException(error);
                    eventBuilder.setRequest((ApiRequest) this.request, false);
                    eventBuilder.putString(AnalyticsEvent.AGREEMENT_API_FAILURE.getValue(), "eventType");
                    eventBuilder.putString(null, "sourceId");
                    eventBuilder.build();
                    eventBuilder.send();
                    return;
                }
            // Agreement cancellation failed. It uses the same code mapping as case 19: 1007 gives
            // the authentication text, 1002 the network text, and anything else the server's title
            // and description. The text goes through showMessage, with no retry listener.
            case 20:
                {
                    MFAgreementsListActivity activity = (MFAgreementsListActivity) ((f_2) this.target).e;
                    activity.refreshLayout.setRefreshing(false);
                    activity.hideLoading();
                    ApiException error = (ApiException) this.payload;
                    String title = error.getTitle();
                    String description = error.getDescription();
                    if (error.getErrorCode() == 1007) {
                        title = activity.getString(R.string.default_user_authentication_error_title);
                        description = activity.getString(R.string.default_user_authentication_description);
                    } else if (error.getErrorCode() == 1002) {
                        title = activity.getString(R.string.mf_list_network_error_title);
                        description = activity.getString(R.string.mf_list_networ_error_description);
                    }
                    activity.showMessage(title, description, null);
                    EventBuilder eventBuilder = activity.newEventBuilder();
                    eventBuilder.setException(error);
                    eventBuilder.setRequest((ApiRequest) this.request, false);
                    eventBuilder.putString(AnalyticsEvent.AGREEMENT_CANCELLATION_API_FAILURE.getValue(), "eventType");
                    eventBuilder.putString(null, "sourceId");
                    eventBuilder.build();
                    eventBuilder.send();
                    return;
                }
            // Activity list loaded. It marks the shared ActivityState as loaded, copies
            // activities, filter data and paging data into the fragment, and locks every entry in
            // guest mode. Then it refreshes the view, sends the success event, calls onListLoaded,
            // and shows the prompt at most once per fragment.
            case 22:
                {
                    // The shared flag is set first, so it stays true even if the UI refresh below
                    // throws.
                    ActivityState.INSTANCE.listLoaded = true;
                    ActivityListFragment fragment = ((ActivityListCallbacks) this.target).fragment;
                    ActivityListResponse response = (ActivityListResponse) this.payload;
                    fragment.activities = response.activities;
                    fragment.filterData = response.filterData;
                    fragment.pagingData = response.pagingData;
                    // Guest mode locks entries in both activities and otherActivities, each walked
                    // with a size read before its loop.
                    if (fragment.isGuestMode()) {
                        ArrayList activities = response.activities;
                        int size = activities.size();
                        int i = 0;
                        while (i < size) {
                            Object item = activities.get(i);
                            i++;
                            ((GSActivityEntity) item).locked = true;
                        }
                        ArrayList otherActivities = response.otherActivities;
                        int otherSize = otherActivities.size();
                        int j = 0;
                        while (j < otherSize) {
                            Object item = otherActivities.get(j);
                            j++;
                            ((GSActivityEntity) item).locked = true;
                        }
                    }
                    // A NullPointerException during the refresh, for example a detached fragment
                    // whose getActivity() is null, is printed, and the event and prompt logic
                    // still run.
                    try {
                        ActivityListFragment.refreshList(fragment);
                        fragment.refreshLayout.setRefreshing(false);
                        fragment.isLoading = false;
                        fragment.contentView.setVisibility(0);
                        // The options menu is rebuilt only when menuHidden is false.
                        if (!fragment.menuHidden) {
                            fragment.getActivity().invalidateOptionsMenu();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    EventBuilder eventBuilder = fragment.createEventBuilder((EventSource) (BaseRequest) this.request);
                    q2_2.u(AnalyticsEvent.GS_ACTIVITY_LIST_SUCCESS, eventBuilder, "eventType", "sourceId", null);
                    q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                    fragment.onListLoaded();
                    // promptShown is set before showPrompt(), so later loads on the same fragment
                    // skip the prompt even if the preference stays enabled.
                    if (GSPreferences.getInstance().isPromptEnabled() && !fragment.promptShown) {
                        fragment.promptShown = true;
                        fragment.showPrompt();
                    }
                    return;
                }
            case 23:
                reportActivityListFailure();
                return;
            // Profile fetch failed during login. It reports the failure through the
            // GSLoginActivity stored in the holder's e field, then calls onLoginFailed for that
            // activity.
            case 24:
                {
                    f_2 holder = (f_2) this.target;
                    EventBuilder eventBuilder = ((GSLoginActivity) holder.e).newEventBuilder();
                    eventBuilder.setException((ApiException) this.payload);
                    q2_2.u(AnalyticsEvent.MF_PROFILE_FAILURE, eventBuilder, "eventType", "sourceId", null);
                    q2_2.x(eventBuilder, (ApiRequest) this.request, false);
                    GSLoginActivity.onLoginFailed((GSLoginActivity) holder.e);
                    return;
                }
            case 25:
                reportProfileSyncFailure();
                return;
            case 26:
                onGlobalInfoSuccess();
                return;
            case 27:
                onGlobalInfoFailure();
                return;
            case 28:
                onLoginSuccess();
                return;
            // Token fetched after login, with a TokenCallbacks target and an EventRequest payload.
            // When the activity has a user and the token is non-null, it sends a SyncManager
            // request with LoginCallbacks built with the activity, token and 2. That request
            // carries the same id, externalIdentity and profile parameters as case 15.
            default:
                {
                    MFUserStore.getMFUserForCurrentAccount();
                    GSLoginActivity activity = ((TokenCallbacks) this.target).activity;
                    String token = ((EventRequest) this.payload).token;
                    // A missing user or token skips only the sync. The token success event below
                    // is still sent, with sourceId fetchTokenForLogin.
                    if (activity.user != null && token != null) {
                        LoginCallbacks callbacks = new LoginCallbacks(activity, token, 2);
                        ApiRequest userRequest = new SyncManager(token, callbacks);
                        MFUser mfUserForCurrentAccount = MFUserStore.getMFUserForCurrentAccount();
                        if (mfUserForCurrentAccount != null) {
                            userRequest.addParam("id", mfUserForCurrentAccount.getMemberId());
                        }
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("id", activity.user.getMemberId());
                            Module module = activity.getModule();
                            if (module != null && module.getProviderIdAsString() != null) {
                                jSONObject.put("providerId", activity.user.getProviderId());
                            }
                            jSONObject.put("type", 1);
                            userRequest.addParam("externalIdentity", jSONObject);
                        } catch (JSONException ignored) {}
                        try {
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("username", activity.user.getUserName());
                            userRequest.addParam("profile", jSONObject);
                        } catch (JSONException ignored) {}
                        userRequest.execute();
                    }
                    EventBuilder eventBuilder = activity.createEventBuilder((EventSource) (BaseRequest) this.request);
                    eventBuilder.putString(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
                    eventBuilder.putString("fetchTokenForLogin", "sourceId");
                    q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                    return;
                }
        }
    }
}
