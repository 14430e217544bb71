/*
 * Runs one of many deferred reactions to finished requests, picking the branch by caseId and
 * casting target to the holder type that branch expects and payload to its result or error.
 * Callers such as StreamCallback build an instance with a case number and pass it to
 * runOnUiThread, so run executes on the main thread. Success branches mostly hide progress, store
 * the returned token, profile or settings, and reload the page or view. Error branches fill a
 * FlashMessage or alert and often attach a retry listener built from this runnable and another
 * selector. If caseId and the passed objects disagree, the first cast in the branch throws
 * ClassCastException.
 */
package com.albelix.videoPlayer;

import android.view.Gravity;
import android.widget.Toast;

import androidx.compose.runtime.q2_2;

import account.GymActivityHolder;
import account.HomeCallbacks;
import account.ModuleResultListener;
import account.ResultListener;
import account.UserData;
import app.ui.adapter.MultiTypeAdapter;
import app.alert.AlertParams;
import callbacks.SsoRequestCallback;
import com.albelix.courses.LogoutTask;
import com.albelix.eventTypeList.EventTypeListCallbackHandler;
import com.albelix.gsActivity.entity.GsIdentitySettings;
import com.albelix.home.MainActivity;
import com.albelix.module.LoginSettings;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.trainer.CockpitWebViewActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.PermissionGrant;
import com.albelix.utils.PermissionManager;
import com.albelix.utils.PushSettings;
import com.albelix.utils.UserCodeRequest;
import com.albelix.v2.sessions.repository.MultiHolder;
import app.dialog.AlertDialogBuilder;
import content.LocalizedContent;
import app.tasks.ClickDispatcher;
import app.tasks.MultiModeWebViewClient;
import app.heartbeat.HeartBeatStorage;
import listeners.SyncListener;
import app.network.ApiException;
import network.SsoResponse;
import profile.MemberProfile;
import app.core.ApiRequest;
import users.UserRepository;
import sync.SyncTask;
import webviews.SsoLoginCallback;
import webviews.SsoLogoutCallback;
import sso.SsoActionListener;
import webviews.TokenCallback;
import webviews.WebViewCallback;

import java.util.Date;
import java.util.HashSet;

import org.json.JSONObject;

public final class CallbackRunnable implements Runnable {
    /**
     * Selects the branch of run; a number without its own case, such as 3 or 4, reaches the
     * default branch.
     */
    public final int caseId;
    /**
     * Holder whose fields lead to the activity, fragment or task to update; its required type
     * depends on caseId.
     */
    public final Object target;

    /**
     * Result or error of the request, cast per branch, e.g. a Stream for case 0 and an
     * ApiException for cases 1 and 2.
     */
    public final Object payload;

    /**
     * Stores the three values as given; nothing is checked until run casts them.
     */
    public CallbackRunnable(int caseId, Object target, Object payload) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every branch returns on its own, so exactly one case runs per call.
        switch (this.caseId) {
            case 0: {
                StreamCallback r3 = (StreamCallback) this.target;
                com.albelix.videoPlayer.Stream updatedStream = (com.albelix.videoPlayer.Stream) this.payload;
                VideoPlayerActivity activity1 = r3.activity;
                // Progress is hidden first so it goes away whether or not access is granted.
                activity1.hideProgress();
                // Only a GRANTED licence binds the stream and its status; any other state goes
                // straight to handleNoAccess and the stream is not bound.
                if (activity1.licenceState == LicenceState.GRANTED) {
                    VideoPlayerActivity.bindStream(activity1, updatedStream);
                    VideoPlayerActivity.updateStatus(activity1, updatedStream.getStatus());
                    // Playback starts only when playWhenReady is set; otherwise binding alone ends
                    // this case.
                    if (activity1.playWhenReady) {
                        activity1.startPlayback();
                        return;
                    }
                    return;
                }
                activity1.handleNoAccess();
                return;
            }
            case 1: {
                StreamCallback r1 = (StreamCallback) this.target;
                VideoPlayerActivity activity = r1.activity;
                // The error container is made visible (0 is View.VISIBLE) before the message is
                // filled in.
                activity.errorContainer.setVisibility(0);
                ApiException pError = (ApiException) this.payload;
                String title = pError.getError();
                String message = pError.getDescription();
                // The flash message view is looked up again and cached on the activity, so the
                // calls below and later readers of activity.flashMessage use this instance.
                FlashMessage flashMessage = (FlashMessage) activity.findViewById(R.id.flash_message);
                activity.flashMessage = flashMessage;
                flashMessage.setTitleText(title);
                // A null description means setSubTitleText is not called, so the subtitle is left
                // untouched.
                if (message != null) {
                    activity.flashMessage.setSubTitleText(message);
                }
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.setOnButtonClickListener(new RetryClickListener(activity));
                activity.flashMessage.show();
                activity.hideProgress();
                return;
            }
            case 2: {
                StreamCallback r1 = (StreamCallback) this.target;
                VideoPlayerActivity activity = r1.activity;
                // The time of this failure is recorded before any code check, so it is updated for
                // every error code.
                activity.lastRequestDate = new Date();
                activity.hideProgress();
                ApiException error = (ApiException) this.payload;
                // Code 1007 drops the licence token and switches to no-access handling. Code 1002 shows
                // the network error at the bottom. Every other code is ignored without any
                // message.
                if (error.getCode() == 1007) {
                    // The token is cleared before handleNoAccess runs, so that method already sees
                    // it as null.
                    activity.licenceToken = null;
                    activity.handleNoAccess();
                    return;
                } else if (error.getCode() == 1002) {
                    activity.showMessage(R.string.mf_list_network_error_title, Gravity.BOTTOM);
                    return;
                }
                return;
            }
            case 5: {
                Exception ex = (Exception) this.payload;
                ActivityWebView activityWebView = (ActivityWebView) this.target;
                String errorMessage = ex.getMessage();
                // A null or empty exception message is replaced, so the toast never shows
                // "Download failed: null" or a bare prefix.
                if (errorMessage == null || errorMessage.isEmpty()) {
                    errorMessage = "Unknown error occurred";
                }
                Toast.makeText(activityWebView, "Download failed: " + errorMessage, Toast.LENGTH_LONG).show();
                return;
            }
            case 6: {
                ActivityWebView activityWebView2 = ((WebViewCallback) this.target).activity;
                activityWebView2.hideProgress();
                MemberProfile member = (MemberProfile) this.payload;
                // A profile without an access token leaves a fixed marker string in memberToken
                // rather than null.
                activityWebView2.memberToken = member.getAccessToken();
                if (activityWebView2.memberToken == null) {
                    activityWebView2.memberToken = "--MEMBERTOKEN--";
                }
                // The stored user for this module's provider, if there is one, is saved again with
                // the new token and provider type "gs"; with no stored user nothing is created.
                MemberProfile userByProviderId = UserRepository.getUserByProviderId(activityWebView2.getModule().getProviderIdAsString());
                if (userByProviderId != null) {
                    UserRepository.save(userByProviderId.withAccessToken(activityWebView2.memberToken).withProviderType("gs"));
                }
                // Reload comes after the token is set so loadPage sees the updated memberToken.
                activityWebView2.loadPage(activityWebView2.url);
                return;
            }
            case 7: {
                ActivityWebView activity = ((WebViewCallback) this.target).activity;
                activity.hideProgress();
                ApiException pError2 = (ApiException) this.payload;
                // Any code other than 1002 goes to handleSessionError with no message; only 1002
                // shows the flash message with a retry button.
                if (pError2.getCode() != 1002) {
                    activity.handleSessionError();
                    return;
                } else {
                    activity.flashMessage.setTitleText(pError2.getError());
                    activity.flashMessage.setSubTitleText(pError2.getDescription());
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    // Retry is handed to LogoutTask with this runnable and selector 25.
                    activity.flashMessage.setOnButtonClickListener(new LogoutTask(this, 25));
                    activity.flashMessage.show();
                    return;
                }
            }
            case 8: {
                // The holder's target field is the ActivityWebView that completed the web login.
                ActivityWebView pActivity = (ActivityWebView) ((EventTypeListCallbackHandler) this.target).target;
                EventBuilder event = pActivity.getEventBuilder();
                // putString takes the value first and the key second; the event gets the event
                // type, URL and the three identity values from the UserCodeRequest before it is
                // prepared and sent.
                event.putString(AnalyticsEvent.WebLoginSuccess.getValue(), "eventType");
                event.addProperty("webViewUrl", pActivity.url);
                UserCodeRequest userCodeRequest = (UserCodeRequest) this.payload;
                event.putString(userCodeRequest.externalId, "externalIdentityId");
                event.putString(userCodeRequest.username, "username");
                event.putString(userCodeRequest.providerId, "externalIdentityProvider");
                event.prepare();
                event.send();
                // Progress is hidden and onWebLoginSuccess called only after the analytics event
                // is sent.
                pActivity.hideProgress();
                pActivity.onWebLoginSuccess();
                return;
            }
            case 9: {
                BaseActivity activity = (ActivityWebView) ((EventTypeListCallbackHandler) this.target).target;
                activity.hideProgress();
                ApiException pError3 = (ApiException) this.payload;
                // The error text and exception message go into a plain alert with a null third
                // argument; no retry is offered.
                activity.showAlert(pError3.getError(), pError3.getMessage(), null);
                return;
            }
            case 10: {
                ActivityWebView pActivity2 = ((WebViewCallback) this.target).activity;
                GsIdentitySettings identityProvider = (GsIdentitySettings) this.payload;
                // The module's identity provider id is replaced before reload so loadPage reads
                // the updated module.
                pActivity2.getModule().setIdentityProviderId(identityProvider.identityProviderId);
                pActivity2.loadPage(pActivity2.url);
                return;
            }
            case 11: {
                ActivityWebView activity = ((WebViewCallback) this.target).activity;
                ApiException pError4 = (ApiException) this.payload;
                // The title is cleared and only the description shown; retry goes to LogoutTask
                // with selector 26.
                activity.flashMessage.setTitleText(null);
                activity.flashMessage.setSubTitleText(pError4.getDescription());
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                activity.flashMessage.setOnButtonClickListener(new LogoutTask(this, 26));
                activity.flashMessage.show();
                return;
            }
            case 12: {
                String userToken = (String) this.payload;
                TokenCallback holder = (TokenCallback) this.target;
                // holder.type is compared against "js" to choose which token field receives the
                // value; the page is reloaded in both cases.
                if (holder.type == "js") {
                    holder.activity.jsUserToken = userToken;
                } else {
                    holder.activity.userToken = userToken;
                }
                ActivityWebView activity = holder.activity;
                activity.loadPage(activity.url);
                return;
            }
            case 13: {
                MultiHolder holder2 = (MultiHolder) this.target;
                // MultiHolder.second holds the web view client, and its owner is the activity that
                // gets the alert.
                MultiModeWebViewClient webViewClient = (MultiModeWebViewClient) holder2.second;
                ((ActivityWebView) webViewClient.owner).hideProgress();
                BaseActivity activity5 = (ActivityWebView) webViewClient.owner;
                ApiException pError5 = (ApiException) this.payload;
                activity5.showAlert(pError5.getError(), pError5.getMessage(), null);
                return;
            }
            case 14: {
                MultiHolder holder3 = (MultiHolder) this.target;
                SSOActivityWebView owner2 = (SSOActivityWebView) holder3.second;
                owner2.hideProgress();
                SsoResponse tokenResponse = (SsoResponse) this.payload;
                String sessionToken = tokenResponse.sessionToken;
                JSONObject errorBody = tokenResponse.errorBody;
                // An error body is passed on first but does not end the branch; a session token in
                // the same response is still applied.
                if (errorBody != null) {
                    owner2.handleErrorBody(errorBody);
                }
                // Three outcomes in order: a non-empty session token is stored and the page
                // reloaded; else an invalid session whose provider (MultiHolder.first) has a
                // stored user unregisters push settings and removes the user; else a permission
                // grant, if present, is requested. E.g. sessionToken "" with invalidSession true
                // and a stored user takes the second path.
                if (sessionToken != null && sessionToken.length() > 0) {
                    owner2.sessionToken = sessionToken;
                    owner2.loadPage(owner2.url);
                } else if (tokenResponse.invalidSession && UserRepository.getUserByProviderId((String) holder3.first) != null) {
                    PushSettings.unregister(owner2.providerId, new SsoLogoutCallback(owner2));
                    UserRepository.removeUserByProvider(owner2.providerId);
                } else {
                    PermissionGrant type = tokenResponse.permissionGrant;
                    if (type != null) {
                        // The listener is set on the shared PermissionManager before request is
                        // called, so it is in place when the request starts.
                        PermissionManager.getInstance().listener = new SsoActionListener(owner2, 1);
                        PermissionManager.getInstance().request(type, false);
                    }
                }
                return;
            }
            case 15: {
                MultiHolder holder4 = (MultiHolder) this.target;
                SSOActivityWebView owner3 = (SSOActivityWebView) holder4.second;
                owner3.hideProgress();
                ApiException pError6 = (ApiException) this.payload;
                owner3.flashMessage.setTitleText(pError6.getError());
                owner3.flashMessage.setSubTitleText(pError6.getDescription());
                // Code 1005 shows the error with no retry button; every other code gets one wired
                // to EventTypeListCallbackHandler with selector 25.
                if (pError6.getCode() != 1005) {
                    owner3.flashMessage.setReTryButtonText(owner3.getString(R.string.re_try));
                    owner3.flashMessage.setOnButtonClickListener(new EventTypeListCallbackHandler(this, 25));
                }
                owner3.flashMessage.show();
                return;
            }
            case 16: {
                SsoRequestCallback holder5 = (SsoRequestCallback) this.target;
                SSOActivityWebView owner4 = (SSOActivityWebView) holder5.owner;
                owner4.hideProgress();
                ApiException pError7 = (ApiException) this.payload;
                owner4.flashMessage.setTitleText(pError7.getError());
                owner4.flashMessage.setSubTitleText(pError7.getDescription());
                // For network errors the server texts set just above are overwritten with the SSO
                // provider-settings texts.
                if (pError7.isNetworkError()) {
                    owner4.flashMessage.setTitleText(owner4.getString(R.string.provider_type_settings_api_failed_in_sso_context_title));
                    owner4.flashMessage.setSubTitleText(owner4.getString(R.string.provider_type_settings_api_failed_in_sso_context_message));
                }
                if (pError7.getCode() != 1005) {
                    owner4.flashMessage.setReTryButtonText(owner4.getString(R.string.re_try));
                    // Retry here uses selector 26, unlike case 15, and again is left out for code
                    // 1005.
                    owner4.flashMessage.setOnButtonClickListener(new EventTypeListCallbackHandler(this, 26));
                }
                owner4.flashMessage.show();
                return;
            }
            case 17: {
                SSOActivityWebView owner5 = ((SsoLoginCallback) this.target).activity;
                MemberProfile userProfile = (MemberProfile) this.payload;
                // A null profile skips saving but still hides progress and reloads. A stored user
                // for this provider keeps its other data and takes only the new token; otherwise
                // the returned profile is saved as it is.
                if (userProfile != null) {
                    MemberProfile existingUserProfile = UserRepository.getUserByProviderId(owner5.providerId);
                    if (existingUserProfile != null) {
                        MemberProfile updatedUserProfile = existingUserProfile.withToken(userProfile.getToken());
                        UserRepository.save(updatedUserProfile);
                    } else {
                        UserRepository.save(userProfile);
                    }
                }
                owner5.hideProgress();
                owner5.loadPage(owner5.url);
                return;
            }
            case 18: {
                SsoLoginCallback holder6 = (SsoLoginCallback) this.target;
                ApiException pError8 = (ApiException) this.payload;
                // Non-network failures unregister push settings and remove the stored user for
                // this provider; network failures leave both untouched before the login error is
                // shown.
                if (!pError8.isNetworkError()) {
                    PushSettings.unregister(holder6.activity.providerId, null);
                    UserRepository.removeUserByProvider(holder6.activity.providerId);
                }
                holder6.activity.showLoginError(pError8);
                return;
            }
            case 19: {
                MemberProfile org = (MemberProfile) this.payload;
                MultiHolder multiHolder2 = (MultiHolder) this.target;
                // MultiHolder.first holds the stored profile; it takes the token from the payload
                // and is saved with provider type "bl".
                MemberProfile updatedUser = ((MemberProfile) multiHolder2.first).withToken(org.getToken());
                UserRepository.save(updatedUser.withProviderType("bl"));
                SSOActivityWebView owner6 = (SSOActivityWebView) multiHolder2.second;
                // loggedIn is set before reload so loadPage runs with the logged-in flag already
                // TRUE.
                owner6.loggedIn = Boolean.TRUE;
                owner6.hideProgress();
                owner6.loadPage(owner6.url);
                return;
            }
            case 20: {
                MultiHolder multiHolder3 = (MultiHolder) this.target;
                SSOActivityWebView owner7 = (SSOActivityWebView) multiHolder3.second;
                owner7.hideProgress();
                ApiException pError9 = (ApiException) this.payload;
                // Same rule as case 18: only non-network errors drop push registration and the
                // stored user; progress is hidden first here.
                if (!pError9.isNetworkError()) {
                    PushSettings.unregister(owner7.providerId, null);
                    UserRepository.removeUserByProvider(owner7.providerId);
                }
                owner7.showLoginError(pError9);
                return;
            }
            case 21: {
                MultiHolder multiHolder4 = (MultiHolder) this.target;
                CockpitWebViewActivity cockpitWebViewActivity = (CockpitWebViewActivity) multiHolder4.second;
                cockpitWebViewActivity.hideProgress();
                // staffLoggedIn is set before loadPage so the reload runs in the staff state.
                cockpitWebViewActivity.staffLoggedIn = true;
                cockpitWebViewActivity.loadPage(cockpitWebViewActivity.url);
                EventBuilder analytics = cockpitWebViewActivity.getEventBuilder();
                // The staff username from MultiHolder.first is added between the two q2_2 calls,
                // the second of which receives the request payload.
                q2_2.u(AnalyticsEvent.MF_STAFF_LOGIN_SUCCESS, analytics, "eventType", "sourceId", null);
                analytics.putString((String) multiHolder4.first, "staffUsername");
                q2_2.x(analytics, (ApiRequest) this.payload, true);
                return;
            }
            case 22: {
                TrainerLoginActivity trainerLoginActivity = (TrainerLoginActivity) ((HeartBeatStorage) this.target).owner;
                trainerLoginActivity.hideProgress();
                // configLoaded and loginSettings are both stored before updateLoginState is called
                // with the flag.
                trainerLoginActivity.configLoaded = Boolean.TRUE;
                trainerLoginActivity.loginSettings = (LoginSettings) this.payload;
                trainerLoginActivity.updateLoginState(trainerLoginActivity.configLoaded);
                EventBuilder analytics4 = trainerLoginActivity.getEventBuilder();
                String eventType = AnalyticsEvent.MF_STAFF_LOGIN_CONFIG_SUCCESS.getValue();
                analytics4.putString(eventType, "eventType");
                analytics4.prepare();
                analytics4.send();
                return;
            }
            case 23: {
                TrainerLoginActivity trainerLoginActivity2 = (TrainerLoginActivity) ((MultiTypeAdapter) this.target).target;
                trainerLoginActivity2.hideProgress();
                // Any exception while building or showing the success dialog is swallowed, so the
                // analytics below still run.
                try {
                    AlertDialogBuilder builder = new AlertDialogBuilder(trainerLoginActivity2);
                    AlertParams params = (AlertParams) builder.params;
                    params.message = trainerLoginActivity2.getString(R.string.mf_trainer_login_success_description);
                    params.title = trainerLoginActivity2.getString(R.string.mf_trainer_login_success_title);
                    // The OK button is wired to ClickDispatcher with this runnable and selector
                    // 10.
                    builder.setPositiveButton(R.string.GS_BOOKING_LOGOUT_MSG_OK_BTN, new ClickDispatcher(this, 10));
                    builder.create().show();
                } catch (Exception ignored) {
                }
                EventBuilder analytics3 = trainerLoginActivity2.getEventBuilder();
                q2_2.u(AnalyticsEvent.MF_STAFF_LOGIN_SUCCESS, analytics3, "eventType", "sourceId", null);
                analytics3.putString(trainerLoginActivity2.staffUsername, "staffUsername");
                q2_2.x(analytics3, (ApiRequest) this.payload, true);
                return;
            }
            case 24: {
                SyncTask task = (SyncTask) this.target;
                // Any Exception thrown by the listener is routed to the task's errorHandler
                // instead of leaving run.
                try {
                    ((SyncListener) task.listener).onSynced((HashSet) this.payload);
                    return;
                } catch (Exception e) {
                    task.errorHandler.handleFailure();
                    return;
                }
            }
            case 25: {
                GymActivityHolder fragment5 = ((ResultListener) this.target).fragment;
                // The content is always stored, but the view is redrawn only when userData is
                // already present.
                fragment5.content = (LocalizedContent) this.payload;
                if (fragment5.userData != null) {
                    fragment5.refreshView();
                    return;
                }
                return;
            }
            case 26: {
                android.support.v4.media.session.q_2 holder7 = (android.support.v4.media.session.q_2) this.target;
                GymActivityHolder fragment6 = (GymActivityHolder) holder7.state;
                EventBuilder eventBuilder5;
                // A fragment with no activity gets a fresh EventBuilder instead of the activity's.
                if (fragment6.getActivity() == null) {
                    eventBuilder5 = new EventBuilder();
                } else {
                    eventBuilder5 = ((BaseActivity) fragment6.getActivity()).getEventBuilder();
                }
                eventBuilder5.putString(AnalyticsEvent.DELETE_ACCOUNT_CONFIRM_SUCCESS.getValue(), "eventType");
                eventBuilder5.addRequest((ApiRequest) this.payload, true);
                // The holder's target and payload fields supply the provider id and user id for
                // the event.
                eventBuilder5.addProperty("providerId", (String) holder7.target);
                eventBuilder5.addProperty("userId", (String) holder7.payload);
                eventBuilder5.prepare();
                eventBuilder5.send();

                fragment6.dismissProgress();
                Boolean deleted = Boolean.TRUE;
                // Only start the sign-out once, even if this callback fires again
                if (!fragment6.deleting) {
                    fragment6.deleting = true;
                    fragment6.showProgress(fragment6.progressMessage);
                    // Push unregistration is started with a MultiHolder carrying selector 18, the
                    // fragment and TRUE.
                    PushSettings.unregister(null, new MultiHolder(18, fragment6, deleted, false));
                }
                return;
            }
            case 27: {
                HomeCallbacks callbacks5 = (HomeCallbacks) this.target;
                callbacks5.fragment.userData = (UserData) this.payload;
                // The token is reset to an empty string once user data arrives; progress is hidden
                // only if the fragment is still added to an activity.
                callbacks5.fragment.token = "";
                callbacks5.fragment.refreshView();
                if (callbacks5.fragment.getActivity() != null && callbacks5.fragment.isAdded()) {
                    ((MainActivity) callbacks5.fragment.getActivity()).hideProgress();
                    return;
                }
                return;
            }
            case 28: {
                HomeCallbacks callbacks6 = (HomeCallbacks) this.target;
                callbacks6.fragment.token = "";
                // The token is cleared even when the fragment is detached; in that case nothing
                // else is shown.
                if (callbacks6.fragment.getActivity() == null || !callbacks6.fragment.isAdded()) {
                    return;
                }
                ((MainActivity) callbacks6.fragment.getActivity()).hideProgress();
                ApiException e2 = (ApiException) this.payload;
                callbacks6.fragment.flashMessage.setTitleText(e2.getError());
                callbacks6.fragment.flashMessage.setSubTitleText(e2.getDescription());
                callbacks6.fragment.flashMessage.setReTryButtonText(callbacks6.fragment.getString(R.string.re_try));
                // Retry is wired to MultiTypeAdapter with this runnable and selector 5.
                callbacks6.fragment.flashMessage.setOnButtonClickListener(new MultiTypeAdapter(this, 5));
                callbacks6.fragment.flashMessage.show();
                return;
            }
            default: {
                // Every caseId without its own case lands here: the fragment's token is taken from
                // the MemberProfile payload and reload is called.
                ModuleResultListener cb = (ModuleResultListener) this.target;
                cb.fragment.token = ((MemberProfile) this.payload).getToken();
                cb.fragment.reload();
                return;
            }
        }
    }
}
