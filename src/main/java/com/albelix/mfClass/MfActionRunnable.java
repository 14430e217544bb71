/*
 * Turns the outcome of an API request into screen updates and analytics, with one outcome handled
 * per actionCode. Each instance carries three objects: a holder that reaches the activity,
 * fragment or dispatcher to update; a payload, usually the request that was sent; and a result,
 * either the typed response or an ApiException. run() switches on actionCode, casts those fields
 * and updates progress, flash messages, dialogs, lists or navigation; many branches then fill an
 * EventBuilder and send it. Codes 18 to 21 and 23 to 28 delegate to the private handlers above
 * run(). Several branches pass this same instance into new listeners, so a retry or dialog button
 * can later reach the same three objects.
 */
package com.albelix.mfClass;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.info.CallbackDispatcher;
import com.albelix.courses.LogoutTask;
import com.albelix.eventTypeList.EventTypeListCallbackHandler;
import com.albelix.mfClass.model.ButtonAction;
import com.albelix.mfClass.model.MFBookingAvailability;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFPaymentStatus;
import com.albelix.mfClass.model.MFPaymentTemplate;
import com.albelix.mfClass.model.MFReservation;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.ESWebModule;
import com.albelix.module.MFBookingModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.news.NewsArticleRequest;
import com.albelix.news.NewsDetailActivity;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.trainer.model.Trainer;
import com.albelix.utils.ActionDispatcher;
import com.albelix.utils.ActionListener;
import com.albelix.utils.ActionType;
import com.albelix.utils.ActivityRequestCallbacks;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.LicenceCallback;
import com.albelix.utils.PermissionGrant;
import com.albelix.utils.PushSettings;
import com.albelix.utils.SourceInfo;
import com.albelix.utils.TaskRunnable;
import com.albelix.v2.sessions.repository.MultiHolder;
import com.albelix.views.StatusDialog;

import actions.BookingActionHolder;
import adapters.BookingsAdapter;
import adapters.ScheduleListAdapter;
import app.core.ApiRequest;
import auth.ProviderTokenResponse;
import bookings.LinkedMembersStore;
import callbacks.SuccessCallback;
import app.network.ApiException;
import app.network.BaseRequest;
import app.host.ParcelHelper;
import profile.MemberProfile;
import requests.AttendanceRequest;
import requests.BookingRequest;
import requests.CartCountRequest;
import requests.GrantRequest;
import payment.PaymentResponse;
import requests.ScheduleListRequest;
import app.club.AppSession;
import app.clicks.MultiComparator;
import sso.SsoActionListener;
import sso.TokenCallback;
import sso.ValidateUserCallback;
import app.tasks.UiTaskRunnable;
import app.ui.adapter.MultiTypeAdapter;
import unnamed.AnalyticsHelper;
import users.UserRepository;
import web.WebLoginCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * run() reads the three Object fields and casts them to the types the chosen branch expects. If
 * actionCode does not match the objects it was built with, the casts throw ClassCastException at
 * run time, not at construction.
 */
public final class MfActionRunnable implements Runnable {
    // Selects which callback body run() executes.
    public final int actionCode;
    /**
     * The object that reaches the screen or dispatcher to update; its type depends on actionCode.
     * Examples are a CallbackHandler, BookingCallback, BookingActionHolder,
     * EventTypeListCallbackHandler, LicenceCallback, TokenCallback, WebLoginCallback or
     * MultiHolder.
     */
    public final Object holder;
    /**
     * Usually the ApiRequest that produced the outcome, which is handed to the event's setRequest.
     * In code 14 it is the NewsArticleRequest whose article is read, in codes 16 and 17 the Module
     * to open, and in code 27 the MemberProfile that was validated.
     */
    public final Object payload;
    /**
     * The outcome itself: an ApiException in failure branches. Success branches receive a typed
     * response instead, such as a BookingRequest, PaymentResponse, CartCountRequest, ArrayList,
     * AttendanceRequest, ProviderTokenResponse, PermissionGrant, BaseRequest or, for code 23, the
     * url String.
     */
    public final Object result;

    /**
     * Arguments are stored in the order holder, payload, result, and then the action code.
     */
    public MfActionRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.actionCode = i;
        this.holder = obj;
        this.payload = obj2;
        this.result = obj3;
    }

    /**
     * Fills the same fields, but the second argument becomes result and the third becomes payload.
     * The boolean is not stored; it only selects this overload, so callers can pass the result
     * before the request.
     */
    public MfActionRunnable(Object obj, Object obj2, Object obj3, int i, boolean z) {
        this.actionCode = i;
        this.holder = obj;
        this.result = obj2;
        this.payload = obj3;
    }

    /**
     * Handles a failed staff login on the cockpit web view. The holder is a MultiHolder whose
     * first value is the staff username and whose second is the CockpitWebViewActivity. Error code
     * 1007 removes the stored Trainer and reopens TrainerLoginActivity with request code 112, then
     * returns before any analytics. Every other code shows the error dialog and logs
     * MF_STAFF_LOGIN_FAILED with the request from payload.
     */
    private final void onStaffLoginFailure() {
        MultiHolder multiHolder = (MultiHolder) this.holder;
        CockpitWebViewActivity cockpitWebViewActivity = (CockpitWebViewActivity) multiHolder.second;
        cockpitWebViewActivity.hideProgress();
        ApiException apiException = (ApiException) this.result;
        if (apiException.getCode() == 1007) {
            Trainer.remove();
            Intent intent = new Intent(cockpitWebViewActivity, TrainerLoginActivity.class);
            // The login screen receives a newly constructed Module under Module_PARCEL_KEY, the
            // same extra key code 3 uses for the payment web module.
            intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrapAs(com.albelix.module.Module.class, new com.albelix.module.Module()));
            cockpitWebViewActivity.startActivityForResult(intent, 112);
            return;
        }
        // IllegalArgumentException and IllegalStateException thrown while showing the dialog are
        // swallowed, so the failure event below is still built and handed on.
        try {
            cockpitWebViewActivity.showErrorDialog(apiException.getError(), apiException.getDescription(), null);
        } catch (IllegalArgumentException | IllegalStateException unused) {
        }
        EventBuilder event = cockpitWebViewActivity.createEvent();
        event.setError(apiException);
        event.setAttribute(AnalyticsEvent.MF_STAFF_LOGIN_FAILED.getValue(), "eventType");
        // Every setAttribute call in this class takes the value first and the key second. Here the
        // username from the holder is stored under staffUsername, and sourceId is set to null
        // explicitly.
        event.setAttribute((String) multiHolder.first, "staffUsername");
        event.setAttribute(null, "sourceId");
        q2_2.x(event, (ApiRequest) this.payload, false);
    }

    /**
     * Handles a provider token answer inside the SSO web view. At most one of three paths runs, in
     * this order of precedence: a non-empty token is stored and the page reloaded; failing that,
     * forceLogout with a stored user for this provider logs that user out and removes them;
     * failing that, a returned grant goes to the shared ActionDispatcher. Each path adds its own
     * boolean property, so the event shows which one ran; if none applies, only the common
     * attributes are sent.
     */
    private final void onSsoTokenSuccess() {
        SSOActivityWebView sSOActivityWebView = ((TokenCallback) this.holder).activity;
        sSOActivityWebView.hideProgress();
        ProviderTokenResponse tokenResponse = (ProviderTokenResponse) this.result;
        String str = tokenResponse.token;
        JSONObject jSONObject = tokenResponse.userData;
        // User data is applied before the token check, so it reaches the activity whichever path
        // follows, even when the token is empty.
        if (jSONObject != null) {
            sSOActivityWebView.applyUserData(jSONObject);
        }
        EventBuilder event = sSOActivityWebView.createEvent();
        // An empty string counts as no token. For example, a token of "" skips this branch, and
        // the force-logout check runs next.
        if (str != null && str.length() > 0) {
            sSOActivityWebView.providerToken = str;
            sSOActivityWebView.loadUrl(sSOActivityWebView.url);
            event.addProperty("tokenReturned", Boolean.TRUE);
        } else if (tokenResponse.forceLogout && UserRepository.getUserByProviderId(sSOActivityWebView.providerId) != null) {
            // The provider logout request starts with a ValidateUserCallback for this activity.
            // The local user record is removed straight after, without waiting for that request to
            // answer.
            PushSettings.logoutProvider(sSOActivityWebView.providerId, new ValidateUserCallback(sSOActivityWebView));
            UserRepository.removeUserByProvider(sSOActivityWebView.providerId);
            event.addProperty("forceLogout", Boolean.TRUE);
        } else {
            PermissionGrant permissionGrant = tokenResponse.grant;
            if (permissionGrant != null) {
                // The listener on the ActionDispatcher singleton is replaced before
                // handleGrantAction runs, so what the dispatcher reports for this grant goes to an
                // SsoActionListener for this activity. Any listener set earlier is overwritten.
                ActionDispatcher.getInstance().listener = new SsoActionListener(sSOActivityWebView, 1);
                ActionDispatcher.getInstance().handleGrantAction(permissionGrant, false);
                event.addProperty("grantActionReturned", Boolean.TRUE);
            }
        }
        event.setAttribute(AnalyticsEvent.MF_GET_PROVIDER_TOKEN_SUCCESS.getValue(), "eventType");
        // Both the event module and externalIdentityProvider are read from the activity's current
        // web module.
        event.module = sSOActivityWebView.getWebModule();
        event.setAttribute(sSOActivityWebView.getWebModule().getProviderIdAsString(), "externalIdentityProvider");
        event.setAttribute(null, "sourceId");
        // The boolean passed to setRequest matches the outcome throughout this class: true in
        // success handlers and false in failure handlers.
        event.setRequest((ApiRequest) this.payload, true);
        event.addProperty("source", "SSO Web");
        // build() must run before send(), as in every handler here that does not use the combined
        // buildAndSend().
        event.build();
        event.send();
    }

    /**
     * Shows the token error in the SSO activity's flash message, then logs
     * MF_GET_PROVIDER_TOKEN_FAILURE with the request and the error.
     */
    private final void onSsoTokenFailure() {
        SSOActivityWebView sSOActivityWebView = ((TokenCallback) this.holder).activity;
        sSOActivityWebView.hideProgress();
        FlashMessage flashMessage = sSOActivityWebView.flashMessage;
        ApiException apiException = (ApiException) this.result;
        flashMessage.setTitleText(apiException.getError());
        sSOActivityWebView.flashMessage.setSubTitleText(apiException.getDescription());
        // For error code 1005, no retry text or listener is set here, so the message keeps
        // whatever button state the flash message already had. Any other code gets a retry button
        // whose listener is a CallbackDispatcher built from this runnable with code 28.
        if (apiException.getCode() != 1005) {
            sSOActivityWebView.flashMessage.setReTryButtonText(sSOActivityWebView.getString(R.string.re_try));
            sSOActivityWebView.flashMessage.setOnButtonClickListener(new CallbackDispatcher(this, 28));
        }
        sSOActivityWebView.flashMessage.show();
        EventBuilder event = sSOActivityWebView.createEvent();
        event.setAttribute(AnalyticsEvent.MF_GET_PROVIDER_TOKEN_FAILURE.getValue(), "eventType");
        event.module = sSOActivityWebView.getWebModule();
        event.setAttribute(sSOActivityWebView.getWebModule().getProviderIdAsString(), "externalIdentityProvider");
        event.setAttribute(null, "sourceId");
        event.addProperty("source", "SSO Web");
        event.setRequest((ApiRequest) this.payload, false);
        event.setError(apiException);
        event.build();
        event.send();
    }

    /**
     * Marks the SSO user as validated and reloads the activity's url. No request object goes to
     * the event; success TRUE, httpStatus 200, null body and params, the auth url and the duration
     * from result are written by hand instead. payload must be the MemberProfile whose member id
     * and user name identify the external identity.
     */
    private final void onValidateUserSuccess() {
        ValidateUserCallback validateUserCallback = (ValidateUserCallback) this.holder;
        SSOActivityWebView sSOActivityWebView = validateUserCallback.activity;
        // The same Boolean.TRUE instance serves as the activity flag and as the success request
        // info below.
        Boolean bool = Boolean.TRUE;
        sSOActivityWebView.userValidated = bool;
        // This reads the same callback field as sSOActivityWebView, so both variables refer to one
        // activity.
        SSOActivityWebView sSOActivityWebView2 = validateUserCallback.activity;
        sSOActivityWebView2.loadUrl(sSOActivityWebView2.url);
        EventBuilder event = validateUserCallback.activity.createEvent();
        event.setAttribute(AnalyticsEvent.ES_VALIDATE_USER_SUCCESS.getValue(), "eventType");
        event.module = sSOActivityWebView2.getWebModule();
        event.setAttribute(sSOActivityWebView2.getWebModule().getProviderIdAsString(), "externalIdentityProvider");
        MemberProfile memberProfile = (MemberProfile) this.payload;
        event.setAttribute(memberProfile.getMemberId(), "externalIdentityId");
        event.setAttribute(memberProfile.getUserName(), "username");
        event.setAttribute(null, "sourceId");
        event.addRequestInfo(bool, "success");
        event.addRequestInfo(200, "httpStatus");
        event.addRequestInfo(null, "body");
        event.addRequestInfo(null, "params");
        // The web module is cast to ESWebModule to reach getAuthUrl. Any other module type throws
        // ClassCastException here, after the page reload has already started.
        event.addRequestInfo(((ESWebModule) validateUserCallback.activity.getWebModule()).getAuthUrl(), "url");
        event.addRequestInfo(((BaseRequest) this.result).duration, "duration");
        event.build();
        event.send();
    }

    /**
     * Opens the generic web login page, where result is the url returned by the login API. A new
     * random UUID is stored as the AppSession session id and also written into the url, so the
     * page and the session share one id. For example, "login?s=[session_id]" becomes "login?s="
     * followed by the UUID text.
     */
    private final void onGenericWebLoginSuccess() {
        WebLoginCallback webLoginCallback = (WebLoginCallback) this.holder;
        ActivityWebView activityWebView = (ActivityWebView) webLoginCallback.activity;
        activityWebView.url = (String) this.result;
        String uuid = UUID.randomUUID().toString();
        AppSession session = AppSession.getInstance();
        session.sessionId = uuid;
        // String.replace swaps every occurrence of the placeholder, not just the first. A url
        // without the placeholder is left unchanged.
        activityWebView.url = activityWebView.url.replace("[session_id]", uuid);
        // All WebView cookies are cleared before anything loads. The callback is null, so nothing
        // here waits for the clearing to finish.
        CookieManager.getInstance().removeAllCookies(null);
        // With logoutFirst, the current account's provider is logged out and this method does not
        // load the page itself. The logout callback is a MultiHolder built with code 5, this
        // runnable and that user. Without logoutFirst, the page loads at once.
        if (webLoginCallback.logoutFirst) {
            MemberProfile mFUserForCurrentAccount = UserRepository.getMFUserForCurrentAccount();
            PushSettings.logoutProvider(mFUserForCurrentAccount.getProviderId(), new MultiHolder(5, this, mFUserForCurrentAccount, false));
        } else {
            activityWebView.loadUrl(activityWebView.url);
        }
        // Progress is hidden in both paths, after the load or the logout has been started.
        activityWebView.hideProgress();
        EventBuilder event = activityWebView.createEvent();
        q2_2.u(AnalyticsEvent.MF_GENERIC_WEB_LOGIN_API_SUCCESS, event, "eventType", "sourceId", null);
        event.setRequest((ApiRequest) this.payload, true);
        // The url recorded is the one after placeholder substitution.
        AnalyticsHelper.addAndSend(event, "url", activityWebView.url);
    }

    /**
     * Shows the login API error in the web view's flash message with a retry button for every
     * error code. The SSO token failure, by contrast, omits the retry for code 1005. The retry
     * listener is an EventTypeListCallbackHandler built from this runnable with code 23.
     */
    private final void onGenericWebLoginFailure() {
        ActivityWebView activityWebView = (ActivityWebView) ((WebLoginCallback) this.holder).activity;
        activityWebView.hideProgress();
        ApiException apiException = (ApiException) this.result;
        activityWebView.flashMessage.setTitleText(apiException.getError());
        activityWebView.flashMessage.setSubTitleText(apiException.getDescription());
        activityWebView.flashMessage.setReTryButtonText(activityWebView.getString(R.string.re_try));
        activityWebView.flashMessage.setOnButtonClickListener(new EventTypeListCallbackHandler(this, 23));
        activityWebView.flashMessage.show();
        EventBuilder event = activityWebView.createEvent();
        event.setError(apiException);
        q2_2.u(AnalyticsEvent.MF_GENERIC_WEB_LOGIN_API_FAILURE, event, "eventType", "sourceId", null);
        q2_2.x(event, (ApiRequest) this.payload, false);
    }

    /**
     * Handles the token answer during a licence check. The holder is a CallbackHandler whose
     * payload is the MemberProfile and whose target is the ActionDispatcher, and loading is turned
     * off first. A non-empty token is stored on the dispatcher; otherwise forceLogout with a
     * stored user logs that provider out through a LicenceCallback; otherwise a grant is only
     * noted in the event, not acted on here. continueExecution() then runs in every branch.
     */
    private final void onProviderTokenSuccess() {
        CallbackHandler callbackHandler = (CallbackHandler) this.holder;
        MemberProfile memberProfile = (MemberProfile) callbackHandler.getPayload();
        ActionDispatcher actionDispatcher = (ActionDispatcher) callbackHandler.getTarget();
        ((ActionListener) actionDispatcher.listener).setLoading(false);
        ProviderTokenResponse tokenResponse = (ProviderTokenResponse) this.result;
        String str = tokenResponse.token;
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAttribute(AnalyticsEvent.MF_GET_PROVIDER_TOKEN_SUCCESS.getValue(), "eventType");
        if (str != null && str.length() > 0) {
            // Without a non-empty token, the dispatcher's token field keeps the value it already
            // had.
            actionDispatcher.token = str;
            eventBuilder.addProperty("tokenReturned", Boolean.TRUE);
        } else if (tokenResponse.forceLogout && UserRepository.getUserByProviderId(memberProfile.getProviderId()) != null) {
            eventBuilder.addProperty("forceLogout", Boolean.TRUE);
            String providerId = memberProfile.getProviderId();
            // The provider id is read once and passed both to the logout call and to the
            // LicenceCallback, which also holds the dispatcher.
            PushSettings.logoutProvider(providerId, new LicenceCallback(actionDispatcher, providerId));
        } else if (tokenResponse.grant != null) {
            eventBuilder.addProperty("grantActionReturned", Boolean.TRUE);
        }
        // The dispatcher's context is cast to BaseActivity without a check, so a context of any
        // other type throws ClassCastException before the event is sent. onLicenceSuccess guards
        // the same step with instanceof.
        eventBuilder.module = ((BaseActivity) (Context) actionDispatcher.context).getModule();
        eventBuilder.setAttribute(null, "sourceId");
        eventBuilder.setRequest((ApiRequest) this.payload, true);
        eventBuilder.addProperty("source", "Licence Check");
        eventBuilder.build();
        eventBuilder.send();
        // Runs last, after the event is sent, so the dispatcher resumes whichever branch ran,
        // including the force-logout one.
        actionDispatcher.continueExecution();
    }

    /**
     * Turns loading off, shows the token error through the dispatcher's listener and logs
     * MF_GET_PROVIDER_TOKEN_FAILURE with the source "Licence Check". Unlike the success handler,
     * it does not call continueExecution(), so the dispatcher flow is not resumed from here.
     */
    private final void onProviderTokenFailure() {
        ActionDispatcher actionDispatcher = (ActionDispatcher) ((CallbackHandler) this.holder).getTarget();
        ((ActionListener) actionDispatcher.listener).setLoading(false);
        ApiException apiException = (ApiException) this.result;
        String description = apiException.getDescription();
        ApiRequest apiRequest = (ApiRequest) this.payload;
        // The shown message is the description followed directly by whatever formatTag builds from
        // the request's endpoint, HTTP status code and request name. No separator is added here.
        String message = description + ActionDispatcher.formatTag(apiRequest.endpoint, apiException.getHttpStatusCode(), apiRequest.requestName);
        ((ActionListener) actionDispatcher.listener).showError(apiException.getError(), message);
        EventBuilder eventBuilder = new EventBuilder();
        q2_2.u(AnalyticsEvent.MF_GET_PROVIDER_TOKEN_FAILURE, eventBuilder, "eventType", "sourceId", null);
        eventBuilder.addProperty("source", "Licence Check");
        eventBuilder.setError(apiException);
        eventBuilder.setRequest(apiRequest, false);
        eventBuilder.module = ((BaseActivity) (Context) actionDispatcher.context).getModule();
        eventBuilder.build();
        eventBuilder.send();
    }

    /**
     * Handles the licence answer, clearing the dispatcher token and turning loading off first. A
     * non-null result replaces the dispatcher's action and is routed by its flags. Granted with a
     * success action, or not granted with a url or an action type, goes to handleGrantAction.
     * Granted without a success action saves linked members and notifies the callbacks. Not
     * granted with neither hands off to a TaskRunnable and returns without logging. A null result
     * skips routing, and the event reads granted from the action already on the dispatcher.
     */
    private final void onLicenceSuccess() {
        LicenceCallback licenceCallback = (LicenceCallback) this.holder;
        ActionDispatcher actionDispatcher = licenceCallback.dispatcher;
        actionDispatcher.token = null;
        ((ActionListener) actionDispatcher.listener).setLoading(false);
        Object obj = this.result;
        if (obj != null) {
            actionDispatcher.action = (PermissionGrant) obj;
            if (((PermissionGrant) actionDispatcher.action).granted) {
                if (((PermissionGrant) actionDispatcher.action).hasSuccessAction) {
                    actionDispatcher.handleGrantAction((PermissionGrant) actionDispatcher.action, true);
                } else {
                    JSONObject jSONObject = ((PermissionGrant) actionDispatcher.action).data;
                    // faUserList is optional; when it is missing, nothing is saved. A
                    // JSONException from a non-array value is printed and ignored, so the
                    // analytics SuccessCallback and then the listener's onGranted still run, in
                    // that order.
                    if (jSONObject != null && jSONObject.has("faUserList")) {
                        try {
                            JSONArray jSONArray = jSONObject.getJSONArray("faUserList");
                            LinkedMembersStore.saveLinkedMembersBookings(jSONArray);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ((SuccessCallback) actionDispatcher.analytics).onSuccess();
                    ((ActionListener) actionDispatcher.listener).onGranted((PermissionGrant) actionDispatcher.action);
                }
            } else if (((PermissionGrant) actionDispatcher.action).url != null || ((PermissionGrant) actionDispatcher.action).actionType != ActionType.NONE) {
                actionDispatcher.handleGrantAction((PermissionGrant) actionDispatcher.action, true);
            } else {
                // This is the only early return. It posts TaskRunnable code 3 for the dispatcher
                // to the UI thread and sends no success event.
                ThreadUtils.runOnUiThread(new TaskRunnable(actionDispatcher, 3));
                return;
            }
        }
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAttribute(AnalyticsEvent.MF_LICENCE_REQUEST_SUCCESS.getValue(), "eventType");
        Context context = (Context) actionDispatcher.context;
        // The module is attached only when the context is a BaseActivity; any other context leaves
        // the event's module unset.
        if (context instanceof BaseActivity) {
            eventBuilder.module = ((BaseActivity) context).getModule();
        }
        eventBuilder.setAttribute(null, "sourceId");
        eventBuilder.setRequest((ApiRequest) this.payload, true);
        // requestId and eventName are read as Strings from the dispatcher, which also supplies the
        // granted flag of its current action.
        eventBuilder.addProperty("contextId", (String) actionDispatcher.requestId);
        eventBuilder.addProperty("granted", ((PermissionGrant) actionDispatcher.action).granted);
        eventBuilder.addProperty("licenseType", (String) actionDispatcher.eventName);
        // scanType from the callback is added only for the "gate.open" licence type. equals is
        // called on eventName, so eventName must not be null.
        if (((String) actionDispatcher.eventName).equals("gate.open")) {
            eventBuilder.addProperty("scanType", licenceCallback.scanType);
        }
        eventBuilder.build();
        eventBuilder.send();
    }

    /**
     * The error counterpart of onLicenceSuccess. It turns loading off, clears the token and shows
     * the description with the formatTag suffix through the listener. It then logs
     * MF_LICENCE_REQUEST_FAILED with contextId, licenseType and, for "gate.open", scanType. An
     * IllegalArgumentException from showing the error is swallowed, so the event is still sent.
     */
    private final void onLicenceFailure() {
        ApiRequest apiRequest = (ApiRequest) this.payload;
        ApiException apiException = (ApiException) this.result;
        LicenceCallback licenceCallback = (LicenceCallback) this.holder;
        ActionDispatcher actionDispatcher = licenceCallback.dispatcher;
        ((ActionListener) actionDispatcher.listener).setLoading(false);
        actionDispatcher.token = null;
        try {
            String description = apiException.getDescription() + ActionDispatcher.formatTag(apiRequest.endpoint, apiException.getHttpStatusCode(), apiRequest.requestName);
            ((ActionListener) actionDispatcher.listener).showError(apiException.getError(), description);
        } catch (IllegalArgumentException unused) {
        }
        EventBuilder eventBuilder = new EventBuilder();
        q2_2.u(AnalyticsEvent.MF_LICENCE_REQUEST_FAILED, eventBuilder, "eventType", "sourceId", null);
        eventBuilder.addProperty("contextId", (String) actionDispatcher.requestId);
        eventBuilder.addProperty("licenseType", (String) actionDispatcher.eventName);
        if (((String) actionDispatcher.eventName).equals("gate.open")) {
            eventBuilder.addProperty("scanType", licenceCallback.scanType);
        }
        eventBuilder.setError(apiException);
        eventBuilder.setRequest(apiRequest, false);
        eventBuilder.module = ((BaseActivity) (Context) actionDispatcher.context).getModule();
        eventBuilder.build();
        eventBuilder.send();
    }

    /**
     * Codes mostly come in success and failure pairs. 0 is schedule detail failure; 1 and 2
     * booking success and failure; 3 and 4 schedule button response and failure; 5 and 6 cart
     * count; 7 and 8 bookings list; 9 and 10 attendance; 11 and 12 cart list and cart action
     * failures; 13 schedule list failure; 14 and 15 news article; 16 and 17 opening a module after
     * a deep-link request. Codes with no case, 22 among them, go to default.
     */
    @Override
    public final void run() {
        switch (this.actionCode) {
            // Handles a schedule detail failure. A request carrying a grant goes straight to
            // handleGrantError, with no flash message or event. Otherwise the flash message may be
            // set twice: code 1007 sets the authentication texts with a CallbackDispatcher retry
            // (code 1), and a missing scheduleItem then overwrites them. For example, code 1007
            // with no item loaded ends with the API error title if non-null, else the
            // authentication title, and RetryListener as the button action.
            case 0:
                ApiException apiException = (ApiException) this.result;
                MFActivityScheduleDetail scheduleDetail = (MFActivityScheduleDetail) ((CallbackHandler) this.holder).getTarget();
                scheduleDetail.hideProgress();
                ApiRequest apiRequest2 = (ApiRequest) this.payload;
                // payload must be a GrantRequest; the cast throws for any other request type.
                GrantRequest grantRequest = (GrantRequest) apiRequest2;
                if (grantRequest.grant != null) {
                    scheduleDetail.handleGrantError(grantRequest, apiException);
                    return;
                }
                if (apiException.getCode() == 1007) {
                    // flashMessage is looked up from the layout before each use, so this branch
                    // always works on the view found by id.
                    scheduleDetail.flashMessage = (FlashMessage) scheduleDetail.findViewById(R.id.flash_message);
                    scheduleDetail.flashMessage.setTitleText(scheduleDetail.getString(R.string.default_user_authentication_error_title));
                    scheduleDetail.flashMessage.setSubTitleText(scheduleDetail.getString(R.string.default_user_authentication_description));
                    scheduleDetail.flashMessage.setReTryButtonText(scheduleDetail.getString(R.string.re_try));
                    scheduleDetail.flashMessage.setOnButtonClickListener(new CallbackDispatcher(this, 1));
                    scheduleDetail.flashMessage.show();
                }
                if (scheduleDetail.scheduleItem == null) {
                    String error = apiException.getError();
                    String description = apiException.getDescription();
                    scheduleDetail.flashMessage = (FlashMessage) scheduleDetail.findViewById(R.id.flash_message);
                    if (error != null) {
                        scheduleDetail.flashMessage.setTitleText(error);
                    }
                    if (description != null) {
                        scheduleDetail.flashMessage.setSubTitleText(description);
                    }
                    scheduleDetail.flashMessage.setReTryButtonText(scheduleDetail.getString(R.string.re_try));
                    scheduleDetail.flashMessage.setOnButtonClickListener(new RetryListener(scheduleDetail));
                    scheduleDetail.flashMessage.show();
                }
                EventBuilder event = scheduleDetail.createEvent();
                event.setError(apiException);
                event.setAttribute(AnalyticsEvent.MF_SCHEDULE_DETAIL_FAILURE.getValue(), "eventType");
                MFScheduleItem mFScheduleItem = scheduleDetail.scheduleItem;
                // sourceId prefers the loaded item's id and then also adds the item's details.
                // With no item, or an item without an id, it falls back to the screen's
                // scheduleId.
                if (mFScheduleItem != null && mFScheduleItem.getId() != null) {
                    event.setAttribute(scheduleDetail.scheduleItem.getId(), "sourceId");
                    scheduleDetail.addItemDetails(scheduleDetail.scheduleItem, event, scheduleDetail.itemDetails);
                } else {
                    event.setAttribute(scheduleDetail.scheduleId, "sourceId");
                }
                q2_2.x(event, apiRequest2, false);
                return;
            // Handles a booking success. Result code 24 is set first, whatever happens next, and a
            // payment status in the response replaces the activity's. Exactly one ending follows.
            // showOkButton gives an Ok dialog; otherwise showSuccessAnimation plays the animation
            // and posts UiTaskRunnable code 20 for 2000 ms later; otherwise finishBooking() runs.
            // When the activity is finishing, both visual endings are skipped, so finishBooking()
            // runs even if showOkButton is true.
            case 1:
                BookingCallback bookingCallback = (BookingCallback) this.holder;
                Integer num = R.color.android_book_yes_color;
                Intent intent = new Intent();
                MFActivityScheduleDetail scheduleDetail2 = bookingCallback.activity;
                scheduleDetail2.setResult(24, intent);
                BookingRequest bookingRequest = (BookingRequest) this.result;
                if (bookingRequest.paymentStatus != null) {
                    scheduleDetail2.paymentStatus = new MFPaymentStatus();
                    scheduleDetail2.paymentStatus = bookingRequest.paymentStatus;
                }
                scheduleDetail2.hideProgress();
                // The booking is logged as successful (TRUE, with no exception) before any dialog
                // or animation.
                scheduleDetail2.logBookingResult(scheduleDetail2.scheduleItem, (ApiRequest) this.payload, null, Boolean.TRUE);
                if (!scheduleDetail2.isFinishing() && scheduleDetail2.bookingConfig.showOkButton) {
                    StatusDialog dialog = new StatusDialog(scheduleDetail2);
                    dialog.setTitleText(scheduleDetail2.paymentStatus.getTitle());
                    dialog.setMessageText(scheduleDetail2.paymentStatus.getMessage());
                    dialog.setIconResource(R.drawable.ic_check_circle_black_18dp);
                    dialog.setIconColor(num);
                    // Without a payment status in the response, the dialog above shows the status
                    // already held by the activity. The Ok button's handler is a CallbackHandler
                    // with code 1 holding this runnable and the dialog.
                    dialog.addButton("Ok", num, new CallbackHandler(1, this, dialog));
                    dialog.show();
                    return;
                } else if (!scheduleDetail2.isFinishing() && scheduleDetail2.bookingConfig.showSuccessAnimation) {
                    scheduleDetail2.playSuccessAnimation();
                    new Handler().postDelayed(new UiTaskRunnable(this, 20), 2000L);
                    return;
                } else {
                    scheduleDetail2.finishBooking();
                    return;
                }
            // Handles a booking failure. Result code 24 is set just as on success, so the caller
            // receives the same code either way. The failure is logged before the grant check, so
            // it is recorded even when a grant takes over. A grant on the request goes to
            // handleGrant rather than handleGrantError; otherwise an error dialog with the API
            // texts and an Ok button (CallbackHandler code 2) is shown.
            case 2:
                BookingCallback bookingCallback2 = (BookingCallback) this.holder;
                MFActivityScheduleDetail scheduleDetail4 = bookingCallback2.activity;
                scheduleDetail4.hideProgress();
                scheduleDetail4.setResult(24, new Intent());
                MFScheduleItem mFScheduleItem2 = scheduleDetail4.scheduleItem;
                ApiRequest apiRequest3 = (ApiRequest) this.payload;
                ApiException apiException2 = (ApiException) this.result;
                scheduleDetail4.logBookingResult(mFScheduleItem2, apiRequest3, apiException2, Boolean.FALSE);
                PermissionGrant permissionGrant2 = ((GrantRequest) apiRequest3).grant;
                if (permissionGrant2 != null) {
                    scheduleDetail4.handleGrant(permissionGrant2);
                    return;
                }
                StatusDialog dialog2 = new StatusDialog(scheduleDetail4);
                dialog2.setTitleText(apiException2.getError());
                dialog2.setMessageText(apiException2.getDescription());
                dialog2.setIconResource(R.drawable.ic_error_black_18dp);
                dialog2.setIconColor(R.color.android_full_badge_red_color);
                dialog2.addButton("Ok", R.color.android_book_yes_color, new CallbackHandler(2, this, dialog2));
                dialog2.show();
                return;
            // Handles the response to a schedule button action. The holder is a
            // BookingActionHolder carrying the event, activity, buttons and action, and a null
            // response only hides progress. spotData takes precedence over paymentTemplate, which
            // takes precedence over a plain confirmation. For example, a response holding both
            // spotData and a paymentTemplate opens only the spot booking screen.
            case 3:
                ApiRequest apiRequest4 = (ApiRequest) this.payload;
                BookingActionHolder actionHolder = (BookingActionHolder) this.holder;
                EventBuilder eventBuilder = (EventBuilder) actionHolder.event;
                MFActivityScheduleDetail scheduleDetail5 = (MFActivityScheduleDetail) actionHolder.activity;
                scheduleDetail5.hideProgress();
                PaymentResponse paymentResponse = (PaymentResponse) this.result;
                if (paymentResponse != null) {
                    if (paymentResponse.spotData != null) {
                        // Selection mode is turned off only when it is on and the response asks
                        // for a reset. Both the setter and the field are updated.
                        if (scheduleDetail5.selectionMode && paymentResponse.resetSelection) {
                            Boolean bool = Boolean.FALSE;
                            scheduleDetail5.setSelectionMode(bool);
                            scheduleDetail5.selectionMode = bool;
                        }
                        scheduleDetail5.spotData = paymentResponse.spotData;
                        MFEventScheduleButtons mFEventScheduleButtons = (MFEventScheduleButtons) actionHolder.buttons;
                        if (scheduleDetail5.spotData != null) {
                            String value = AnalyticsEvent.MF_SCHEDULE_PAYMENT_TRIGGERED.getValue();
                            // The event name defaults to MF_SCHEDULE_PAYMENT_TRIGGERED and is
                            // replaced by the button's eventName when both the buttons object and
                            // that name are non-null. For example, a button eventName of
                            // "spot.pick" is logged as "spot.pick", while null buttons keep the
                            // default.
                            if (mFEventScheduleButtons != null) {
                                String buttonEventName = mFEventScheduleButtons.eventName;
                                if (buttonEventName != null) {
                                    value = buttonEventName;
                                }
                            }
                            scheduleDetail5.logEvent(eventBuilder, apiRequest4, value);
                            JSONObject spotData = scheduleDetail5.spotData;
                            // SpotBookingActivity receives the spot data as a JSON string, plus
                            // the IS_M_MODAL flag, and is started with request code 66.
                            Intent intent2 = new Intent(scheduleDetail5, SpotBookingActivity.class);
                            intent2.putExtra("spotData", spotData.toString());
                            intent2.putExtra("IS_M_MODAL", true);
                            scheduleDetail5.startActivityForResult(intent2, 66);
                            return;
                        }
                        return;
                    } else if (paymentResponse.paymentTemplate != null) {
                        // The event, request and button action are stored on the activity as
                        // pending values before the payment web view starts, so they remain
                        // reachable from the activity after this runnable finishes.
                        scheduleDetail5.pendingEvent = eventBuilder;
                        scheduleDetail5.pendingRequest = apiRequest4;
                        scheduleDetail5.pendingAction = (ButtonAction) actionHolder.action;
                        Integer num2 = R.color.android_book_yes_color;
                        // Only this branch marks the request as successful on the event before
                        // logging it.
                        eventBuilder.setRequest(apiRequest4, true);
                        scheduleDetail5.logEvent(eventBuilder, apiRequest4, AnalyticsEvent.MF_SCHEDULE_PAYMENT_TRIGGERED.getValue());
                        Intent intent3 = new Intent(scheduleDetail5, SSOActivityWebView.class);
                        MFPaymentTemplate mFPaymentTemplate = paymentResponse.paymentTemplate;
                        if (mFPaymentTemplate != null) {
                            intent3.putExtra("paymentTemplate", ParcelHelper.wrap(mFPaymentTemplate));
                            intent3.putExtra("isFromPayment", true);
                            intent3.putExtra("Module_PARCEL_KEY", ParcelHelper.wrapAs(WebModule.class, paymentResponse.paymentTemplate.getWebModule()));
                            // Without a proceed button, the payment web view starts at once with
                            // request code 44. With one, a dialog asks first.
                            if (paymentResponse.paymentTemplate.getProceedButton() == null) {
                                scheduleDetail5.startActivityForResult(intent3, 44);
                                return;
                            }
                            StatusDialog dialog3 = new StatusDialog(scheduleDetail5);
                            dialog3.setTitleText(paymentResponse.title);
                            dialog3.setMessageText(paymentResponse.message);
                            dialog3.setIconResource(R.drawable.ic_check_circle_black_18dp);
                            dialog3.setIconColor(num2);
                            // The Purchase button gets a BookingActionHolder with code 7, holding
                            // the activity, the response, the prepared intent and the dialog.
                            // Cancel gets a CallbackDispatcher with code 3 that holds only the
                            // dialog.
                            dialog3.addButton("Purchase", num2, new BookingActionHolder(scheduleDetail5, paymentResponse, intent3, dialog3, 7));
                            dialog3.addButton("Cancel", R.color.pdlg_color_gray, new CallbackDispatcher(dialog3, 3));
                            dialog3.show();
                            return;
                        }
                        return;
                    } else {
                        // With neither spotData nor a template, the title and message go to
                        // showConfirmation together with the event, the original request and the
                        // button action.
                        scheduleDetail5.showConfirmation(paymentResponse.title, paymentResponse.message, eventBuilder, (ApiRequest) this.payload, (ButtonAction) actionHolder.action);
                        return;
                    }
                }
                return;
            // Handles a failed schedule button action. The failure event is logged first, under
            // the name returned by io.realm.i_2.l for the activity's eventPrefix and "failure".
            // Result code 24 is set and the view refreshed, all before the grant check. Then a
            // grant goes to handleGrantError, a missing error or description ends without a
            // dialog, and otherwise selectedPosition is reset to -1 and an error dialog with a
            // CallbackHandler code 5 Ok button opens.
            case 4:
                ApiException apiException3 = (ApiException) this.result;
                BookingActionHolder actionHolder2 = (BookingActionHolder) this.holder;
                MFActivityScheduleDetail scheduleDetail6 = (MFActivityScheduleDetail) actionHolder2.activity;
                scheduleDetail6.hideProgress();
                String str2 = scheduleDetail6.eventPrefix;
                StringBuilder sb = new StringBuilder();
                String failureEventName = io.realm.i_2.l(sb, str2, "failure");
                EventBuilder eventBuilder2 = (EventBuilder) actionHolder2.event;
                ApiRequest apiRequest5 = (ApiRequest) this.payload;
                eventBuilder2.setRequest(apiRequest5, false);
                scheduleDetail6.logEvent(eventBuilder2, apiRequest5, failureEventName);
                scheduleDetail6.setResult(24, new Intent());
                scheduleDetail6.refreshView();
                GrantRequest grantRequest4 = (GrantRequest) apiRequest5;
                if (grantRequest4.grant != null) {
                    scheduleDetail6.handleGrantError(grantRequest4, apiException3);
                    return;
                } else if (apiException3.getError() == null || apiException3.getDescription() == null) {
                    return;
                } else {
                    scheduleDetail6.selectedPosition = -1;
                    String error2 = apiException3.getError();
                    String description2 = apiException3.getDescription();
                    StatusDialog dialog4 = new StatusDialog(scheduleDetail6);
                    dialog4.setTitleText(error2);
                    dialog4.setMessageText(description2);
                    dialog4.setIconResource(R.drawable.ic_error_black_18dp);
                    dialog4.setIconColor(R.color.android_full_badge_red_color);
                    dialog4.addButton("Ok", R.color.android_book_yes_color, new CallbackHandler(5, this, dialog4));
                    dialog4.show();
                    return;
                }
            // Handles a cart count success. The count goes to the CartMenuActivity, and
            // invalidateOptionsMenu() makes Android rebuild the options menu. The event carries
            // count and cartId, and the request is attached only when payload is non-null.
            case 5:
                CartCountRequest cartCountRequest = (CartCountRequest) this.result;
                EventTypeListCallbackHandler eventTypeListCallbackHandler = (EventTypeListCallbackHandler) this.holder;
                ((CartMenuActivity) eventTypeListCallbackHandler.target).cartCount = cartCountRequest.count;
                ((CartMenuActivity) eventTypeListCallbackHandler.target).invalidateOptionsMenu();
                CartMenuActivity cartMenuActivity = (CartMenuActivity) eventTypeListCallbackHandler.target;
                ApiRequest apiRequest6 = (ApiRequest) this.payload;
                EventBuilder event2 = cartMenuActivity.createEvent();
                event2.setAttribute(AnalyticsEvent.SCHEDULE_CART_COUNT_SUCCESS.getValue(), "eventType");
                event2.addProperty("count", cartCountRequest.count);
                event2.addProperty("cartId", cartCountRequest.cartId);
                if (apiRequest6 != null) {
                    event2.setRequest(apiRequest6, true);
                }
                event2.buildAndSend();
                return;
            // Handles a cart count failure by sending only the failure event. The activity's
            // cartCount and menu stay as they were, and the request is attached only when present.
            case 6:
                CartMenuActivity cartMenuActivity2 = (CartMenuActivity) ((EventTypeListCallbackHandler) this.holder).target;
                ApiException apiException4 = (ApiException) this.result;
                ApiRequest apiRequest7 = (ApiRequest) this.payload;
                int i4 = CartMenuActivity.REQUEST_CODE;
                EventBuilder event3 = cartMenuActivity2.createEvent();
                event3.setError(apiException4);
                if (apiRequest7 != null) {
                    event3.setRequest(apiRequest7, false);
                }
                event3.setAttribute(AnalyticsEvent.SCHEDULE_CART_COUNT_FAILURE.getValue(), "eventType");
                event3.buildAndSend();
                if (apiException4.getError() != null) {
                    apiException4.getDescription();
                    return;
                }
                return;
            // Handles a bookings list success, where result is the list. Request listType 0 stores
            // it as upcoming bookings sorted by MultiComparator(10); any other value stores it as
            // past bookings sorted by MultiComparator(11). The sort runs on the same list object
            // the field and the adapter point to. An empty result leaves the adapter untouched, so
            // an empty result while three earlier items are shown hides the flash message and
            // keeps those items.
            case 7:
                MFBookingsListViewActivity mFBookingsListViewActivity = ((AppointmentFiltersConfig) this.holder).activity;
                ArrayList arrayList = (ArrayList) this.result;
                if (arrayList.size() > 0) {
                    if (((Integer) ((ApiRequest) this.payload).listType).equals(0)) {
                        mFBookingsListViewActivity.upcomingBookings = arrayList;
                        Collections.sort(arrayList, new MultiComparator(10));
                        BookingsAdapter bookingsAdapter = mFBookingsListViewActivity.adapter;
                        bookingsAdapter.items = mFBookingsListViewActivity.upcomingBookings;
                        bookingsAdapter.notifyDataSetChanged();
                    } else {
                        mFBookingsListViewActivity.pastBookings = arrayList;
                        Collections.sort(arrayList, new MultiComparator(11));
                        BookingsAdapter bookingsAdapter2 = mFBookingsListViewActivity.adapter;
                        bookingsAdapter2.items = mFBookingsListViewActivity.pastBookings;
                        bookingsAdapter2.notifyDataSetChanged();
                    }
                    // 0 is View.VISIBLE. The container is shown and the pull-to-refresh spinner
                    // stopped only when items arrived.
                    mFBookingsListViewActivity.listContainer.setVisibility(0);
                    mFBookingsListViewActivity.swipeRefresh.setRefreshing(false);
                    String str3 = mFBookingsListViewActivity.mode;
                    // In attendance mode, the attendance view is shown again after each non-empty
                    // load.
                    if (str3 != null && str3.equals("attendance")) {
                        mFBookingsListViewActivity.showAttendance();
                    }
                }
                if (mFBookingsListViewActivity.adapter.getItemCount() == 0) {
                    try {
                        // selectedTab 0 gets the upcoming no-data subtitle, and any other tab gets
                        // the history summary; both share a title and hide the button. A
                        // NullPointerException while filling the message is caught and ignored,
                        // and progress is still hidden below.
                        if (mFBookingsListViewActivity.selectedTab == 0) {
                            mFBookingsListViewActivity.flashMessage.setTitleText(mFBookingsListViewActivity.getString(R.string.gs_activity_booking_history_nodata_found_title));
                            mFBookingsListViewActivity.flashMessage.setSubTitleText(mFBookingsListViewActivity.getString(R.string.gs_activity_booking_upcomming_nodata_found));
                            mFBookingsListViewActivity.flashMessage.hideButton();
                        } else {
                            mFBookingsListViewActivity.flashMessage.setTitleText(mFBookingsListViewActivity.getString(R.string.gs_activity_booking_history_nodata_found_title));
                            mFBookingsListViewActivity.flashMessage.setSubTitleText(mFBookingsListViewActivity.getString(R.string.gs_activity_booking_history_nodata_found_summary));
                            mFBookingsListViewActivity.flashMessage.hideButton();
                        }
                        mFBookingsListViewActivity.flashMessage.show();
                    } catch (NullPointerException unused) {
                    }
                } else {
                    mFBookingsListViewActivity.flashMessage.hide(false);
                }
                mFBookingsListViewActivity.hideProgress();
                return;
            // Handles a bookings list failure. A grant on the request goes to handleGrantError,
            // and nothing else changes. Otherwise the selected tab's list and the current
            // selection are cleared and the adapter refreshed. The flash message is then filled by
            // code: 1007 gets the authentication texts, 1002 the network texts, 1005 the raw API
            // texts, and anything else the my-bookings error texts.
            case 8:
                ApiException apiException5 = (ApiException) this.result;
                MFBookingsListViewActivity mFBookingsListViewActivity2 = ((AppointmentFiltersConfig) this.holder).activity;
                GrantRequest grantRequest2 = (GrantRequest) ((ApiRequest) this.payload);
                if (grantRequest2.grant != null) {
                    mFBookingsListViewActivity2.handleGrantError(grantRequest2, apiException5);
                    return;
                }
                mFBookingsListViewActivity2.swipeRefresh.setRefreshing(false);
                if (mFBookingsListViewActivity2.selectedTab == 0) {
                    mFBookingsListViewActivity2.upcomingBookings.clear();
                } else {
                    mFBookingsListViewActivity2.pastBookings.clear();
                }
                mFBookingsListViewActivity2.selectedBookings.clear();
                mFBookingsListViewActivity2.adapter.notifyDataSetChanged();
                String str4 = mFBookingsListViewActivity2.mode;
                if (str4 != null && str4.equals("attendance")) {
                    mFBookingsListViewActivity2.showAttendance();
                }
                mFBookingsListViewActivity2.hideProgress();
                mFBookingsListViewActivity2.flashMessage.setTitleText(apiException5.getError());
                mFBookingsListViewActivity2.flashMessage.setSubTitleText(apiException5.getDescription());
                mFBookingsListViewActivity2.flashMessage.hideButton();
                if (apiException5.getCode() == 1007) {
                    mFBookingsListViewActivity2.flashMessage.setTitleText(mFBookingsListViewActivity2.getString(R.string.default_user_authentication_error_title));
                    mFBookingsListViewActivity2.flashMessage.setSubTitleText(mFBookingsListViewActivity2.getString(R.string.default_user_authentication_description));
                    mFBookingsListViewActivity2.flashMessage.setReTryButtonText(mFBookingsListViewActivity2.getString(R.string.re_try));
                    mFBookingsListViewActivity2.flashMessage.setOnButtonClickListener(new DialogClickListener(this, 0));
                    mFBookingsListViewActivity2.flashMessage.show();
                } else if (apiException5.getCode() == 1002) {
                    mFBookingsListViewActivity2.flashMessage.setTitleText(mFBookingsListViewActivity2.getString(R.string.mf_list_network_error_title));
                    mFBookingsListViewActivity2.flashMessage.setSubTitleText(mFBookingsListViewActivity2.getString(R.string.mf_list_networ_error_description));
                    mFBookingsListViewActivity2.flashMessage.setReTryButtonText(mFBookingsListViewActivity2.getString(R.string.re_try));
                    mFBookingsListViewActivity2.flashMessage.setOnButtonClickListener(new LogoutTask(this, 3));
                    mFBookingsListViewActivity2.flashMessage.show();
                } else {
                    mFBookingsListViewActivity2.swipeRefresh.setRefreshing(false);
                    mFBookingsListViewActivity2.flashMessage.setTitleText(apiException5.getError());
                    mFBookingsListViewActivity2.flashMessage.setSubTitleText(apiException5.getDescription());
                    if (apiException5.getCode() != 1005) {
                        mFBookingsListViewActivity2.flashMessage.setTitleText(App.instance.getString(R.string.mf_my_bookings_api_404_error_title));
                        mFBookingsListViewActivity2.flashMessage.setSubTitleText(App.instance.getString(R.string.mf_my_bookings_api_404_error_message));
                        mFBookingsListViewActivity2.flashMessage.setReTryButtonText(mFBookingsListViewActivity2.getString(R.string.re_try));
                        mFBookingsListViewActivity2.flashMessage.setOnButtonClickListener(new CallbackDispatcher(this, 5));
                    }
                    mFBookingsListViewActivity2.flashMessage.show();
                }
                // Every code except 1008 ends here with a retry button, dismissOnClick cleared,
                // and a DialogClickListener (code 1) that replaces the listener chosen above. For
                // example, code 1002 keeps the network texts, but its retry goes to
                // DialogClickListener code 1 instead of LogoutTask. Code 1008 keeps the
                // my-bookings texts with CallbackDispatcher code 5.
                if (apiException5.getCode() != 1008) {
                    mFBookingsListViewActivity2.flashMessage.setReTryButtonText(mFBookingsListViewActivity2.getString(R.string.re_try));
                    FlashMessage flashMessage = mFBookingsListViewActivity2.flashMessage;
                    flashMessage.dismissOnClick = false;
                    flashMessage.setOnButtonClickListener(new DialogClickListener(this, 1));
                }
                mFBookingsListViewActivity2.flashMessage.show();
                return;
            // Handles a recorded attendance. When the response names a schedule item, it is
            // appended to attendedItems and shown with the check animation, and a
            // PostAttendanceRunnable is posted for 1000 ms later. The success event is always sent
            // and the bookings list reloaded, and the progress wheel and info message are cleared,
            // even when no item came back.
            case 9:
                RecordAttendanceFragment attendanceFragment = (RecordAttendanceFragment) ((EventTypeListCallbackHandler) this.holder).target;
                AttendanceRequest attendanceRequest = (AttendanceRequest) this.result;
                MFScheduleItem mFScheduleItem3 = attendanceRequest.scheduleItem;
                if (mFScheduleItem3 != null) {
                    attendanceFragment.attendedItems.add(mFScheduleItem3);
                    Context context = attendanceFragment.getContext();
                    MFBookingModule mFBookingModule = attendanceFragment.module;
                    // A new read-only adapter (type 3, with actions, status and dividers off) is
                    // created on each success and given the whole attendedItems list, not just the
                    // latest item.
                    ScheduleListAdapter itemAdapter = new ScheduleListAdapter(3);
                    itemAdapter.items = new ArrayList<>();
                    Boolean bool2 = Boolean.FALSE;
                    itemAdapter.showActions = bool2;
                    itemAdapter.showStatus = bool2;
                    itemAdapter.showDivider = bool2;
                    itemAdapter.activity = context;
                    itemAdapter.module = mFBookingModule;
                    attendanceFragment.adapter = itemAdapter;
                    ScheduleListAdapter itemAdapter2 = attendanceFragment.adapter;
                    itemAdapter2.items = attendanceFragment.attendedItems;
                    itemAdapter2.notifyDataSetChanged();
                    RecyclerView recyclerView = attendanceFragment.recyclerView;
                    attendanceFragment.getContext();
                    recyclerView.setLayoutManager(new LinearLayoutManager(attendanceFragment.getContext()));
                    attendanceFragment.recyclerView.setAdapter(attendanceFragment.adapter);
                    attendanceFragment.adapter.notifyDataSetChanged();
                    // The drawable set here is cast to Animatable below so it can be started; a
                    // drawable of another type would throw ClassCastException.
                    attendanceFragment.statusIcon.setImageResource(R.drawable.animated_check);
                    attendanceFragment.statusIcon.setVisibility(0);
                    attendanceFragment.titleView.setText(R.string.mf_schedule_record_attendance_title_after_success);
                    ((Animatable) attendanceFragment.statusIcon.getDrawable()).start();
                    attendanceFragment.successView.setVisibility(0);
                    new Handler().postDelayed(new PostAttendanceRunnable(0), 1000L);
                    attendanceFragment.attendedItems.size();
                }
                EventBuilder attendanceEvent = attendanceFragment.createEvent();
                q2_2.u(AnalyticsEvent.MF_SCHEDULE_RECORD_ATTENDANCE_SUCCESS, attendanceEvent, "eventType", "sourceId", null);
                attendanceEvent.addRequestInfo(((ApiRequest) this.payload).duration, "duration");
                attendanceEvent.addRequestInfo(Boolean.TRUE, "success");
                attendanceEvent.addRequestInfo(200, "httpStatus");
                MFScheduleItem mFScheduleItem4 = attendanceRequest.scheduleItem;
                // itemDetail is a field of the fragment, so keys written by earlier successes stay
                // in the map unless the same key is written again here.
                HashMap hashMap = attendanceFragment.itemDetail;
                MFReservation mFReservation = mFScheduleItem4 != null ? mFScheduleItem4.reservation : null;
                // Reservation data is added only when both the reservation and its availability
                // exist. The availability numbers are nested inside the reservation object under
                // "availability".
                if (mFReservation != null) {
                    MFBookingAvailability mFBookingAvailability = mFReservation.availability;
                    if (mFBookingAvailability != null) {
                        Boolean bool3 = mFReservation.attended;
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("capacity", mFBookingAvailability.getCapacity());
                            jSONObject.put("attendees", mFBookingAvailability.getAttendees());
                            jSONObject.put("available", mFBookingAvailability.getAvailable());
                            jSONObject.put("waitingList", mFBookingAvailability.getWaitlist());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject jSONObject2 = new JSONObject();
                        try {
                            jSONObject2.put("enabled", mFReservation.getEnabled());
                            jSONObject2.put("availability", jSONObject);
                            jSONObject2.put("bookFrom", mFReservation.bookFrom);
                            jSONObject2.put("bookUntil", mFReservation.bookUntil);
                            jSONObject2.put("cancelFrom", mFReservation.cancelFrom);
                            jSONObject2.put("cancelUntil", mFReservation.cancelUntil);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        hashMap.put("reservation", jSONObject2);
                        hashMap.put("attended", bool3);
                        try {
                            // A null bookingStatus throws inside the try and is caught, so
                            // userStatus is simply left out.
                            hashMap.put("userStatus", mFScheduleItem4.bookingStatus.getToString());
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
                MFScheduleItem mFScheduleItem5 = attendanceRequest.scheduleItem;
                HashMap hashMap2 = attendanceFragment.itemDetail;
                // Item identity, provider, location and type go into the map, and the map is
                // attached to the event only when an item came back. Location and type are added
                // only when the item has them.
                if (mFScheduleItem5 != null) {
                    String str5 = mFScheduleItem5.eventId;
                    if (str5 != null) {
                        hashMap2.put("eventId", str5);
                    }
                    hashMap2.put("id", mFScheduleItem5.getId());
                    hashMap2.put("itemName", mFScheduleItem5.getTitle());
                    JSONObject jSONObject3 = new JSONObject();
                    Integer num3 = mFScheduleItem5.providerId;
                    if (num3 != null) {
                        try {
                            jSONObject3.put("providerId", num3);
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                    String str6 = mFScheduleItem5.providerType;
                    if (str6 != null) {
                        try {
                            jSONObject3.put("providerType", str6);
                        } catch (Exception e5) {
                            e5.printStackTrace();
                        }
                    }
                    hashMap2.put("provider", jSONObject3);
                    if (mFScheduleItem5.getSite() != null) {
                        JSONObject jSONObject4 = new JSONObject();
                        try {
                            jSONObject4.put("id", mFScheduleItem5.getSite().getLocId());
                            jSONObject4.put("name", mFScheduleItem5.getSite().getName());
                        } catch (JSONException e6) {
                            e6.printStackTrace();
                        }
                        hashMap2.put("location", jSONObject4);
                    }
                    if (mFScheduleItem5.getType() != null) {
                        JSONObject jSONObject5 = new JSONObject();
                        try {
                            jSONObject5.put("id", mFScheduleItem5.getType().getId());
                        } catch (JSONException e7) {
                            e7.printStackTrace();
                        }
                        hashMap2.put("type", jSONObject5);
                    }
                    attendanceEvent.addProperty("itemDetail", hashMap2);
                }
                attendanceEvent.build();
                attendanceEvent.send();
                MFBookingsListViewActivity bookingsActivity = attendanceFragment.bookingsActivity;
                // The bookings screen reloads its list after the event is sent.
                bookingsActivity.loadBookings(false);
                // With no progress wheel, an unattached one is created; its null parent means
                // nothing is removed. An attached wheel is removed from its parent and the field
                // cleared. Afterwards the info_message view, found through getView(), is set to
                // View.GONE (8).
                if (attendanceFragment.progressWheel == null) {
                    androidx.fragment.app.FragmentActivity activity = attendanceFragment.getActivity();
                    attendanceFragment.progressWheel = new MFProgressWheel(activity);
                }
                ViewGroup viewGroup = (ViewGroup) attendanceFragment.progressWheel.getParent();
                if (viewGroup != null) {
                    if (attendanceFragment.progressWheel == null) {
                        androidx.fragment.app.FragmentActivity activity2 = attendanceFragment.getActivity();
                        attendanceFragment.progressWheel = new MFProgressWheel(activity2);
                    }
                    viewGroup.removeView(attendanceFragment.progressWheel);
                    attendanceFragment.progressWheel = null;
                }
                ((TextView) attendanceFragment.getView().findViewById(R.id.info_message)).setVisibility(8);
                return;
            // Handles an attendance failure. With a grant on the request, the only possible action
            // is showing the API error, and only when the grant has no url and the code is 1013;
            // the wheel stays and no event is sent. Without a grant, the wheel is removed and the
            // description shown in the info message (0 is View.VISIBLE).
            // MF_SCHEDULE_RECORD_ATTENDANCE_FAILURE is then sent with the request duration.
            case 10:
                ApiException apiException6 = (ApiException) this.result;
                EventTypeListCallbackHandler eventTypeListCallbackHandler2 = (EventTypeListCallbackHandler) this.holder;
                RecordAttendanceFragment attendanceFragment2 = (RecordAttendanceFragment) eventTypeListCallbackHandler2.target;
                ApiRequest apiRequest8 = (ApiRequest) this.payload;
                PermissionGrant permissionGrant5 = ((GrantRequest) apiRequest8).grant;
                if (permissionGrant5 != null) {
                    if (permissionGrant5.url == null && apiException6.getCode() == 1013) {
                        PushSettings.showApiError(attendanceFragment2.getActivity(), apiException6);
                        return;
                    }
                    return;
                }
                if (attendanceFragment2.progressWheel == null) {
                    androidx.fragment.app.FragmentActivity activity3 = attendanceFragment2.getActivity();
                    attendanceFragment2.progressWheel = new MFProgressWheel(activity3);
                }
                ViewGroup viewGroup2 = (ViewGroup) attendanceFragment2.progressWheel.getParent();
                if (viewGroup2 != null) {
                    if (attendanceFragment2.progressWheel == null) {
                        androidx.fragment.app.FragmentActivity activity4 = attendanceFragment2.getActivity();
                        attendanceFragment2.progressWheel = new MFProgressWheel(activity4);
                    }
                    viewGroup2.removeView(attendanceFragment2.progressWheel);
                    attendanceFragment2.progressWheel = null;
                }
                TextView textView = (TextView) attendanceFragment2.getView().findViewById(R.id.info_message);
                textView.setVisibility(0);
                textView.setText(apiException6.getDescription());
                EventBuilder failureEvent = attendanceFragment2.createEvent();
                failureEvent.setError(apiException6);
                q2_2.u(AnalyticsEvent.MF_SCHEDULE_RECORD_ATTENDANCE_FAILURE, failureEvent, "eventType", "sourceId", null);
                failureEvent.addRequestInfo(apiRequest8.duration, "duration");
                failureEvent.build();
                failureEvent.send();
                return;
            // Handles a cart list failure. With a grant, handleGrantError runs before progress is
            // hidden. Otherwise progress and refresh stop, and the empty-cart state shows the
            // error only when both error and description exist. This branch sends no analytics
            // event.
            case 11:
                ApiException apiException7 = (ApiException) this.result;
                MFCartListActivity mFCartListActivity = (MFCartListActivity) ((LogoutTask) this.holder).target;
                GrantRequest grantRequest3 = (GrantRequest) ((ApiRequest) this.payload);
                if (grantRequest3.grant != null) {
                    mFCartListActivity.handleGrantError(grantRequest3, apiException7);
                    mFCartListActivity.hideProgress();
                    return;
                }
                mFCartListActivity.hideProgress();
                mFCartListActivity.swipeRefresh.setRefreshing(false);
                if (apiException7.getError() != null && apiException7.getDescription() != null) {
                    TextView textView2 = (TextView) mFCartListActivity.findViewById(R.id.cart_empty_title);
                    TextView textView3 = (TextView) mFCartListActivity.findViewById(R.id.cart_empty_message);
                    mFCartListActivity.findViewById(R.id.empty_cart_container);
                    String error3 = apiException7.getError();
                    mFCartListActivity.showEmptyState(Boolean.FALSE, error3, apiException7.getDescription());
                    return;
                }
                return;
            // Handles a cart item action failure, following code 4 but without setting a result
            // code or refreshing the view. The failure event is logged first, and then a grant
            // goes to handleGrantError. Missing texts end without a dialog; otherwise an error
            // dialog opens with an Ok button handled by CallbackHandler code 10.
            case 12:
                ApiException apiException8 = (ApiException) this.result;
                BookingActionHolder actionHolder3 = (BookingActionHolder) this.holder;
                MFCartListActivity mFCartListActivity2 = (MFCartListActivity) actionHolder3.activity;
                mFCartListActivity2.hideProgress();
                String str7 = mFCartListActivity2.eventPrefix;
                StringBuilder sb2 = new StringBuilder();
                String failureEventName2 = io.realm.i_2.l(sb2, str7, "failure");
                EventBuilder eventBuilder3 = (EventBuilder) actionHolder3.event;
                ApiRequest apiRequest9 = (ApiRequest) this.payload;
                eventBuilder3.setRequest(apiRequest9, false);
                mFCartListActivity2.logEvent(eventBuilder3, apiRequest9, failureEventName2);
                new Intent();
                GrantRequest grantRequest5 = (GrantRequest) apiRequest9;
                if (grantRequest5.grant != null) {
                    mFCartListActivity2.handleGrantError(grantRequest5, apiException8);
                    return;
                } else if (apiException8.getError() == null || apiException8.getDescription() == null) {
                    return;
                } else {
                    String error4 = apiException8.getError();
                    String description3 = apiException8.getDescription();
                    StatusDialog dialog5 = new StatusDialog(mFCartListActivity2);
                    dialog5.setTitleText(error4);
                    dialog5.setMessageText(description3);
                    dialog5.setIconResource(R.drawable.ic_error_red);
                    dialog5.setIconColor(R.color.android_full_badge_red_color);
                    dialog5.addButton("Ok", R.color.android_book_yes_color, new CallbackHandler(10, this, dialog5));
                    dialog5.show();
                    return;
                }
            // Handles a schedule list failure. A grant with a url goes to the dispatcher's
            // handleGrantFromActivity with a LogoutTask code 6 for the fragment. A grant without a
            // url only shows the API error, for code 1013. Without a grant, the fragment is marked
            // loadFailed, the event sent, and the flash message shows the error with a retry
            // handled by LogoutTask code 5 built from this runnable.
            case 13:
                ApiException apiException9 = (ApiException) this.result;
                ScheduleListCallback scheduleListCallback = (ScheduleListCallback) this.holder;
                ScheduleListFragment scheduleListFragment = scheduleListCallback.fragment;
                ApiRequest apiRequest10 = (ApiRequest) this.payload;
                PermissionGrant permissionGrant8 = ((GrantRequest) apiRequest10).grant;
                if (permissionGrant8 != null) {
                    if (permissionGrant8.url != null) {
                        ActionDispatcher.getInstance().handleGrantFromActivity(scheduleListFragment.getActivity(), permissionGrant8, new LogoutTask(scheduleListFragment, 6));
                        return;
                    } else if (apiException9.getCode() == 1013) {
                        PushSettings.showApiError(scheduleListFragment.getActivity(), apiException9);
                        return;
                    } else {
                        return;
                    }
                }
                scheduleListFragment.loadFailed = true;
                EventBuilder listEvent = scheduleListFragment.createEvent();
                listEvent.setAttribute(AnalyticsEvent.MF_SCHEDULE_LIST_FAILURE.getValue(), "eventType");
                // Lists opened from an event type log the request's program, untilMidnightInDays
                // and includeTypes as the filter, with source eventTypeModule. Other lists log the
                // booking module's filters string parsed as JSON.
                if (scheduleListFragment.fromEventType) {
                    JSONObject jSONObject6 = new JSONObject();
                    ScheduleListRequest scheduleListRequest = (ScheduleListRequest) apiRequest10;
                    // A null payload casts to null and skips the fields, leaving an empty filter
                    // object. A payload of another request type throws ClassCastException.
                    if (scheduleListRequest != null) {
                        try {
                            jSONObject6.put("program", scheduleListRequest.program);
                            jSONObject6.put("untilMidnightInDays", scheduleListRequest.untilMidnightInDays);
                            jSONObject6.put("includeTypes", scheduleListRequest.includeTypes);
                        } catch (JSONException e8) {
                            e8.printStackTrace();
                        }
                    }
                    listEvent.addProperty("filter", jSONObject6);
                    listEvent.addProperty("source", "eventTypeModule");
                } else if (((MFBookingModule) scheduleListFragment.getModule()) != null) {
                    MFBookingModule mFBookingModule2 = (MFBookingModule) scheduleListFragment.getModule();
                    if (mFBookingModule2 != null && mFBookingModule2.getFilters() != null) {
                        try {
                            // A filters string that is not valid JSON throws inside the try; the
                            // exception is printed and the filter property left out.
                            String filters = mFBookingModule2.getFilters();
                            listEvent.addProperty("filter", new JSONObject(filters));
                        } catch (Exception e9) {
                            e9.printStackTrace();
                        }
                    }
                }
                listEvent.setRequest(apiRequest10, false);
                listEvent.setError(apiException9);
                listEvent.buildAndSend();
                scheduleListFragment.hideProgress();
                scheduleListFragment.swipeRefresh.setRefreshing(false);
                scheduleListFragment.flashMessage.setTitleText(apiException9.getError());
                scheduleListFragment.flashMessage.setSubTitleText(apiException9.getDescription());
                scheduleListFragment.flashMessage.setReTryButtonText(scheduleListFragment.getString(R.string.re_try));
                scheduleListFragment.flashMessage.setOnButtonClickListener(new LogoutTask(this, 5));
                scheduleListFragment.flashMessage.show();
                return;
            // Handles a loaded news article. The article is read from the request in payload
            // rather than from result, and the menu is invalidated only after binding. The
            // finished request in result is passed to logArticleView.
            case 14:
                NewsDetailActivity newsDetailActivity = (NewsDetailActivity) ((CallbackDispatcher) this.holder).delegate;
                newsDetailActivity.hideProgress();
                newsDetailActivity.article = ((NewsArticleRequest) this.payload).article;
                newsDetailActivity.bindArticle();
                newsDetailActivity.invalidateOptionsMenu();
                newsDetailActivity.logArticleView((BaseRequest) this.result);
                return;
            // Handles a news article failure. The title is set even when the error text is null,
            // while the subtitle is set only when a description exists. Request details and the
            // error are logged only when payload is present. Method 1 records the body under
            // "body" with null params; any other method, such as 0, records the body under
            // "params" with a null body.
            case 15:
                NewsDetailActivity newsDetailActivity2 = (NewsDetailActivity) ((CallbackDispatcher) this.holder).delegate;
                newsDetailActivity2.hideProgress();
                ApiException apiException10 = (ApiException) this.result;
                String error5 = apiException10.getError();
                String description4 = apiException10.getDescription();
                FlashMessage flashMessage2 = (FlashMessage) newsDetailActivity2.findViewById(R.id.flash_message);
                newsDetailActivity2.flashMessage = flashMessage2;
                flashMessage2.setTitleText(error5);
                if (description4 != null) {
                    newsDetailActivity2.flashMessage.setSubTitleText(description4);
                }
                newsDetailActivity2.flashMessage.show();
                EventBuilder newsEvent = newsDetailActivity2.createEvent();
                newsEvent.setAttribute(AnalyticsEvent.NEWS_ARTICLE_VIEW_FAILURE.getValue(), "eventType");
                newsEvent.setAttribute(newsDetailActivity2.articleId, "sourceId");
                newsEvent.addProperty("newsArticleId", newsDetailActivity2.articleId);
                newsEvent.addProperty("newsArticleName", null);
                BaseRequest baseRequest = (BaseRequest) this.payload;
                if (baseRequest != null) {
                    newsEvent.addRequestInfo(baseRequest.url, "url");
                    newsEvent.addRequestInfo(baseRequest.duration, "duration");
                    if (baseRequest.method == 1) {
                        newsEvent.addRequestInfo(baseRequest.body, "body");
                        newsEvent.addRequestInfo(null, "params");
                    } else {
                        newsEvent.addRequestInfo(null, "body");
                        newsEvent.addRequestInfo(baseRequest.body, "params");
                    }
                    newsEvent.setError(apiException10);
                }
                newsEvent.build();
                newsEvent.send();
                return;
            // The BaseActivity comes from ActivityRequestCallbacks. The module in payload opens
            // with the DeepLinkInfo from the result's data and with the activity's own sourceInfo.
            case 16:
                BaseActivity baseActivity = ((ActivityRequestCallbacks) this.holder).activity;
                baseActivity.hideProgress();
                baseActivity.openModule((com.albelix.module.Module) this.payload, (DeepLinkInfo) ((BaseRequest) this.result).data, baseActivity.sourceInfo, false);
                return;
            // Same as code 16, but the activity is a CallbackHandler target, and the source info
            // comes from the handler's payload instead of the activity.
            case 17:
                CallbackHandler callbackHandler = (CallbackHandler) this.holder;
                BaseActivity baseActivity2 = (BaseActivity) callbackHandler.getTarget();
                baseActivity2.hideProgress();
                baseActivity2.openModule((com.albelix.module.Module) this.payload, (DeepLinkInfo) ((BaseRequest) this.result).data, (SourceInfo) callbackHandler.getPayload(), false);
                return;
            // Codes 18 to 28 delegate to the private handlers; 22 has no case here and reaches
            // default.
            case 18:
                onLicenceSuccess();
                return;
            case 19:
                onLicenceFailure();
                return;
            case 20:
                onProviderTokenSuccess();
                return;
            case 21:
                onProviderTokenFailure();
                return;
            case 23:
                onGenericWebLoginSuccess();
                return;
            case 24:
                onGenericWebLoginFailure();
                return;
            case 25:
                onSsoTokenSuccess();
                return;
            case 26:
                onSsoTokenFailure();
                return;
            case 27:
                onValidateUserSuccess();
                return;
            case 28:
                onStaffLoginFailure();
                return;
            // Handles a failed trainer login for any code not matched above, with the holder a
            // MultiTypeAdapter whose target is the TrainerLoginActivity. Unlike
            // onStaffLoginFailure, there is no code 1007 branch: the error dialog is always
            // attempted, with the same two exceptions swallowed. The username logged comes from
            // the activity's staffUsername.
            default:
                ApiException apiException11 = (ApiException) this.result;
                TrainerLoginActivity trainerLoginActivity = (TrainerLoginActivity) ((MultiTypeAdapter) this.holder).target;
                trainerLoginActivity.hideProgress();
                try {
                    trainerLoginActivity.showErrorDialog(apiException11.getError(), apiException11.getDescription(), null);
                } catch (IllegalArgumentException | IllegalStateException unused2) {
                }
                EventBuilder staffEvent = trainerLoginActivity.createEvent();
                staffEvent.setError(apiException11);
                staffEvent.setAttribute(AnalyticsEvent.MF_STAFF_LOGIN_FAILED.getValue(), "eventType");
                staffEvent.setAttribute(trainerLoginActivity.staffUsername, "staffUsername");
                staffEvent.setAttribute(null, "sourceId");
                q2_2.x(staffEvent, (ApiRequest) this.payload, false);
                return;
        }
    }
}
