/*
 * Delivers the outcome of asynchronous work to the screen object waiting for it, running one body
 * chosen by the integer kind set at construction. Success bodies store the result (token, module,
 * profile, user data or an id) on the target's host and then redraw or reload. Failure bodies
 * dismiss a progress indicator, fill a flash message from the ApiException and, in some cases,
 * attach a retry listener built around this same runnable and a numeric code. Most bodies also
 * record an analytics event through EventBuilder. The three fields are final, so one instance
 * always runs the same body on the same objects.
 */
package account;

import android.content.Intent;
import android.support.v4.media.session.q_2;
import android.webkit.PermissionRequest;

import androidx.compose.runtime.q2_2;

import com.albelix.accessControl.AccessControlProfileHandler;
import com.albelix.accounts.AccountsActivity;
import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.customerClever.CustomerCleverWebViewActivity;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.home.MainActivity;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.gs.GSActivityPayment;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.TaskUtils;

import app.ui.adapter.MultiTypeAdapter;
import androidx.core.content.ContextCompat;
import eslogin.LoginHolder;
import eslogin.LoginLinkRequest;
import eslogin.RegisterHolder;
import eslogin.RegisterLinkRequest;
import events.ProfileEvent;
import app.heartbeat.HeartBeatStorage;
import app.host.DispatchHandler;
import app.host.ParcelHelper;
import app.account.AccountInfo;
import info.ProfileInfo;
import io.realm.f_2;
import profile.MemberProfile;
import app.network.ApiException;
import app.network.BaseRequest;
import permissions.PermissionTask;
import provider.AccountFragment;
import provider.AccountFragmentHolder;
import provider.ProfileLoader;
import app.core.ApiRequest;
import app.events.EventSource;
import tokens.TokenResult;
import users.UserRepository;


/**
 * Runs one callback body chosen by kind. What target and payload must hold depends on kind, and a
 * mismatch fails with a ClassCastException only when run() executes. Kinds 23 to 25 and any kind
 * above 28 do nothing here.
 */
public final class ActionRunnable implements Runnable {
    /**
     * The result handed to the callback. Its type depends on kind: a token wrapper, member
     * profile, module, exception, request, account info, web permission request or link request.
     */
    public final Object payload;
    /**
     * The object whose state the body changes, usually a small holder that exposes a host,
     * fragment or activity. For kinds 17 and 18 it is a DispatchHandler, and the fragment sits in
     * that handler's own target field.
     */
    public final Object target;
    /**
     * Chooses the switch case in run(). A value with no case makes run() return without doing
     * anything.
     */
    public final int kind;

    /**
     * Takes target before payload. The four-argument overload below takes them in the reverse
     * order, so passing arguments in the wrong order only shows up as a ClassCastException inside
     * run().
     */
    public ActionRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        // Each kind handles one callback result for the object held in target.
        switch(kind) {
            case 0: {
                ResultListener holder = (ResultListener)target;
                TokenResult tokenWrapper = (TokenResult)this.payload;
                // The token is written to the host before refreshModule() is called, so the
                // refresh already sees the new value.
                holder.host.token = tokenWrapper.token;
                holder.host.refreshModule();
                EventBuilder eventBuilder = new EventBuilder();
                // putAttribute takes the value first and the key second, as every call in this
                // class does. addExtra is the other way round, key first.
                eventBuilder.putAttribute(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
                eventBuilder.putAttribute("fetchTokenForProfile", "sourceId");
                // Unlike the failure path in case 1, this path makes no explicit prepare() and
                // send() calls. The builder goes to q2_2.v together with the success flag and
                // status 200.
                q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            case 1: {
                ResultListener holder = (ResultListener)target;
                ((MainActivity)holder.host.getActivity()).dismissProgress();
                // The title comes from getError() and the subtitle from getDescription() of the
                // same exception.
                holder.host.flashMessage.setTitleText(((ApiException)this.payload).getError());
                holder.host.flashMessage.setSubTitleText(((ApiException)this.payload).getDescription());
                holder.host.flashMessage.setReTryButtonText(holder.host.getString(R.string.re_try));
                // The retry button's listener is given this runnable and the code 2.
                holder.host.flashMessage.setOnButtonClickListener(new DispatchHandler(this, 2));
                holder.host.flashMessage.show();
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.putAttribute(AnalyticsEvent.GS_TOKEN_FAILURE.getValue(), "eventType");
                eventBuilder.putAttribute("fetchTokenForProfile", "sourceId");
                // The failure event carries the exception, and prepare() must run before send().
                eventBuilder.setError(((ApiException)this.payload));
                eventBuilder.prepare();
                eventBuilder.send();
                return;
            }
            case 2: {
                HomeCallbacks holder = (HomeCallbacks)target;
                // Same effect as case 0, but the token is read from a MemberProfile instead of a
                // TokenResult wrapper, and no event is sent.
                holder.host.token = ((MemberProfile)this.payload).getToken();
                holder.host.refreshModule();
                return;
            }
            case 3: {
                ModuleResultListener holder = (ModuleResultListener)target;
                // The module is stored before the refresh so the refresh uses it.
                holder.host.module = (Module) this.payload;
                holder.host.refreshModule();
                return;
            }
            case 4: {
                ModuleResultListener holder = (ModuleResultListener)target;
                ((MainActivity)holder.host.getActivity()).dismissProgress();
                holder.host.flashMessage.setTitleText(((ApiException)this.payload).getError());
                holder.host.flashMessage.setSubTitleText(((ApiException)this.payload).getDescription());
                // An exception with code 1005 shows only the title and subtitle, with no retry
                // button. Any other code also gets a retry button whose listener wraps this
                // runnable with code 5.
                if(((ApiException)this.payload).getCode() != 1005) {
                    holder.host.flashMessage.setReTryButtonText(holder.host.getString(R.string.re_try));
                    holder.host.flashMessage.setOnButtonClickListener(new HeartBeatStorage(this, 5));
                }

                holder.host.flashMessage.show();
                return;
            }
            case 5: {
                ActivityListener holder = (ActivityListener)target;
                // The profile is always stored, but the UI is redrawn only when userData is
                // already present. Otherwise the new profile stays stored without a redraw.
                holder.host.profileInfo = (ProfileInfo)this.payload;
                if (holder.host.userData != null) {
                    holder.host.updateUi();
                }
                return;
            }
            case 6: {
                // Here the holder's state field holds the fragment, and its target and payload
                // fields hold the provider id and the user id as strings.
                q_2 holder = (q_2)target;
                AccountsFragment fragment = (AccountsFragment) holder.state;
                EventBuilder eventBuilder;
                // A detached fragment has no activity to call newEvent() on, so a bare
                // EventBuilder is used instead.
                if (fragment.getActivity() == null) {
                    eventBuilder = new EventBuilder();
                } else {
                    eventBuilder = ((BaseActivity) fragment.getActivity()).newEvent();
                }

                eventBuilder.putAttribute(AnalyticsEvent.DELETE_ACCOUNT_CONFIRM_SUCCESS.getValue(), "eventType");
                eventBuilder.setRequest(((ApiRequest)this.payload), true);
                eventBuilder.addExtra("providerId", ((String)holder.target));
                eventBuilder.addExtra("userId", ((String)holder.payload));
                eventBuilder.prepare();
                eventBuilder.send();
                // The loader is hidden on every delivery. The deleteHandled flag limits the status
                // display and the posted follow-up to the first delivery, so a repeat only logs
                // the event and hides the loader again.
                fragment.hideLoader();
                if (!fragment.deleteHandled) {
                    fragment.deleteHandled = true;
                    fragment.showStatus(fragment.deleteStatus);
                    // The follow-up is posted through TaskUtils with a null first argument and an
                    // ActivityListener given the fragment and code 2.
                    TaskUtils.post(null, new ActivityListener(fragment, 2));
                }

                return;
            }
            case 7: {
                AccountDialogListener holder = (AccountDialogListener)target;
                holder.host.userData = (UserData) this.payload;
                // New user data clears any token held from earlier before the UI is redrawn.
                holder.host.token = "";
                holder.host.updateUi();
                // The progress indicator is dismissed only while the fragment is attached. A
                // detached fragment returns a null activity, which this check keeps from being
                // used.
                if(holder.host.getActivity() != null && holder.host.isAdded()) {
                    ((AccountsActivity)holder.host.getActivity()).dismissProgress();
                }

                return;
            }
            case 8: {
                AccountDialogListener holder = (AccountDialogListener)target;
                // The token is cleared on failure as well, before the error message is shown.
                holder.host.token = "";
                ((AccountsActivity)holder.host.getActivity()).dismissProgress();
                holder.host.flashMessage.setTitleText(((ApiException)this.payload).getError());
                holder.host.flashMessage.setSubTitleText(((ApiException)this.payload).getDescription());
                holder.host.flashMessage.setReTryButtonText(holder.host.getString(R.string.re_try));
                // This retry listener uses code 3.
                holder.host.flashMessage.setOnButtonClickListener(new DispatchHandler(this, 3));
                holder.host.flashMessage.show();
                return;
            }
            case 9: {
                ActivityCallbacks holder = (ActivityCallbacks)target;
                // Same steps as case 2, applied to an ActivityCallbacks host.
                holder.host.token = ((MemberProfile)this.payload).getToken();
                holder.host.refreshModule();
                return;
            }
            case 10: {
                ActivityListener holder = (ActivityListener)target;
                TokenResult tokenWrapper = (TokenResult)this.payload;
                // Same steps as case 0, applied to an ActivityListener host.
                holder.host.token = tokenWrapper.token;
                holder.host.refreshModule();
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.putAttribute(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
                eventBuilder.putAttribute("fetchTokenForProfile", "sourceId");
                q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            case 11: {
                ActivityListener holder = (ActivityListener)target;
                ((AccountsActivity)holder.host.getActivity()).dismissProgress();
                holder.host.flashMessage.setTitleText(((ApiException)this.payload).getError());
                holder.host.flashMessage.setSubTitleText(((ApiException)this.payload).getDescription());
                holder.host.flashMessage.setReTryButtonText(holder.host.getString(R.string.re_try));
                // This retry listener is a HeartBeatStorage built with code 6.
                holder.host.flashMessage.setOnButtonClickListener(new HeartBeatStorage(this, 6));
                holder.host.flashMessage.show();
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.putAttribute(AnalyticsEvent.GS_TOKEN_FAILURE.getValue(), "eventType");
                eventBuilder.putAttribute("fetchTokenForProfile", "sourceId");
                eventBuilder.setError(((ApiException)this.payload));
                eventBuilder.prepare();
                eventBuilder.send();
                return;
            }
            case 12: {
                AccountDialogListener holder = (AccountDialogListener)target;
                // Same steps as case 2, applied to an AccountDialogListener host.
                holder.host.token = ((MemberProfile)this.payload).getToken();
                holder.host.refreshModule();
                return;
            }
            case 13: {
                ActivityCallbacks holder = (ActivityCallbacks)target;
                // Same steps as case 3, applied to an ActivityCallbacks host.
                holder.host.module = (Module) this.payload;
                holder.host.refreshModule();
                return;
            }
            case 14: {
                ActivityCallbacks holder = (ActivityCallbacks)target;
                ((AccountsActivity)holder.host.getActivity()).dismissProgress();
                holder.host.flashMessage.setTitleText(((ApiException)this.payload).getError());
                holder.host.flashMessage.setSubTitleText(((ApiException)this.payload).getDescription());
                // The same 1005 rule as case 4 applies, but the retry listener is a
                // MultiTypeAdapter with code 8.
                if(((ApiException)this.payload).getCode() != 1005) {
                    holder.host.flashMessage.setReTryButtonText(holder.host.getString(R.string.re_try));
                    holder.host.flashMessage.setOnButtonClickListener(new MultiTypeAdapter(this, 8));
                }

                holder.host.flashMessage.show();
                return;
            }
            case 15: {
                AccountFragmentHolder holder = (AccountFragmentHolder)target;
                String providerId = ((AccountInfo)this.payload).providerId;
                // A null providerId leaves the fragment untouched with no reload, yet the success
                // event below is still sent.
                if (providerId != null) {
                    holder.fragment.providerId = providerId;
                    holder.fragment.loadContent();
                }

                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.putAttribute(AnalyticsEvent.ACCOUNT_INFO_SUCCESS.getValue(), "eventType");
                eventBuilder.prepare();
                eventBuilder.send();
                return;
            }
            case 16: {
                AccountFragmentHolder holder = (AccountFragmentHolder)target;
                holder.fragment.hideProgress();
                holder.fragment.flashMessage.setTitleText(((ApiException)this.payload).getError());
                holder.fragment.flashMessage.setSubTitleText(((ApiException)this.payload).getDescription());
                // A retry button appears only for network errors. Any other error shows the
                // message with no button.
                if(((ApiException)this.payload).isNetworkError()) {
                    holder.fragment.flashMessage.setReTryButtonText(holder.fragment.getString(R.string.re_try));
                    holder.fragment.flashMessage.setOnButtonClickListener(new DispatchHandler(this, 5));
                }

                holder.fragment.flashMessage.show();
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.putAttribute(AnalyticsEvent.ACCOUNT_INFO_FAILURE.getValue(), "eventType");
                eventBuilder.prepare();
                eventBuilder.send();
                return;
            }
            case 17: {
                // Two casts are needed: first to the DispatchHandler, then its target to the
                // fragment.
                AccountFragment holder = (AccountFragment)((DispatchHandler)this.target).target;
                // The module is assigned before hideProgress() and loadContent(), so the reload
                // works with it.
                holder.module = (Module) this.payload;
                holder.hideProgress();
                holder.loadContent();
                return;
            }
            case 18: {
                AccountFragment holder = (AccountFragment)((DispatchHandler)this.target).target;
                holder.hideProgress();
                holder.flashMessage.setTitleText(((ApiException)this.payload).getError());
                holder.flashMessage.setSubTitleText(((ApiException)this.payload).getDescription());
                if(((ApiException)this.payload).isNetworkError()) {
                    holder.flashMessage.setReTryButtonText(holder.getString(R.string.re_try));
                    holder.flashMessage.setOnButtonClickListener(new MultiTypeAdapter(this, 9));
                } else {
                    // For a non-network failure, the title and subtitle set from the exception
                    // just above are replaced by fixed SSO strings, so the exception text never
                    // reaches the screen.
                    holder.flashMessage.setTitleText(holder.getString(R.string.provider_type_settings_api_failed_in_sso_context_title));
                    holder.flashMessage.setSubTitleText(holder.getString(R.string.provider_type_settings_api_failed_in_sso_context_message));
                }

                holder.flashMessage.show();
                return;
            }
            case 19: {
                // In case 19 the payload must also be a ProfileEvent, because it is cast to one
                // when the event is built.
                BaseRequest request = (BaseRequest)this.payload;
                ProfileLoader holder = (ProfileLoader)target;
                // profileLoaded is set before branching, so it holds on both paths.
                holder.fragment.profileLoaded = Boolean.TRUE;
                // When a callback is present, the repository's user for the fragment's providerId
                // goes to that handler, and the fragment's own hideProgress() and loadContent()
                // are skipped. Without a callback, the fragment refreshes itself.
                if (holder.callback != null) {
                    MemberProfile userRep = UserRepository.getUserByProviderId(holder.fragment.providerId);
                    ((AccessControlProfileHandler)holder.callback).onProfileLoaded(userRep);
                } else {
                    holder.fragment.hideProgress();
                    holder.fragment.loadContent();
                }

                EventBuilder eventBuilder = holder.fragment.createEvent(((ProfileEvent)request));
                eventBuilder.putAttribute(AnalyticsEvent.LEGEND_GET_PROFILE_SUCCESS.getValue(), "eventType");
                eventBuilder.putAttribute((String)null, "sourceId");
                // The externalIdentityId extra is added only when the repository returns an
                // external user for the current account.
                if (UserRepository.getFirstExternalUserForCurrentAccount() != null) {
                    eventBuilder.addExtra("externalIdentityId", UserRepository.getFirstExternalUserForCurrentAccount().getMemberId());
                }

                // putValue takes the value first and the key second. The url key is written twice
                // with the same value.
                eventBuilder.putValue(request.url, "url");
                eventBuilder.putValue(request.duration, "duration");
                eventBuilder.putValue(request.url, "url");
                q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            case 20: {
                BaseRequest request = (BaseRequest)this.payload;
                ProfileLoader holder = (ProfileLoader)target;
                holder.fragment.profileLoaded = Boolean.TRUE;
                if (holder.callback != null) {
                    MemberProfile userRep = UserRepository.getUserByProviderId(holder.fragment.providerId);
                    ((AccessControlProfileHandler)holder.callback).onProfileLoaded(userRep);
                } else {
                    holder.fragment.hideProgress();
                    holder.fragment.loadContent();
                }

                // Differs from case 19 only in how the builder is obtained (newEvent() with no
                // request) and in the event type.
                EventBuilder eventBuilder = holder.fragment.newEvent();
                eventBuilder.putAttribute(AnalyticsEvent.BL_PROFILE_SUCCESS.getValue(), "eventType");
                eventBuilder.putAttribute((String)null, "sourceId");
                if (UserRepository.getFirstExternalUserForCurrentAccount() != null) {
                    eventBuilder.addExtra("externalIdentityId", UserRepository.getFirstExternalUserForCurrentAccount().getMemberId());
                }

                eventBuilder.putValue(request.url, "url");
                eventBuilder.putValue(request.duration, "duration");
                eventBuilder.putValue(request.url, "url");
                q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            case 21: {
                PermissionRequest request = (PermissionRequest)this.payload;
                request.getOrigin().toString();
                PermissionTask task = (PermissionTask)target;
                CustomerCleverWebViewActivity activity = (CustomerCleverWebViewActivity)task.activity;
                // The request is kept on the activity, so it stays reachable after this body
                // returns. The grant below goes through that stored reference.
                activity.pendingRequest = request;
                String[] resources = request.getResources();
                // Worked cases: [AUDIO, VIDEO] skips index 0 because it is not the last, then
                // reaches VIDEO at index 1 and checks the camera. [AUDIO] alone hits the last
                // index and is denied. An empty array runs no iteration, so nothing is granted or
                // denied.
                int count = resources.length;
                // deny() is sent only when no resource is VIDEO_CAPTURE. The first VIDEO_CAPTURE ends
                // the loop, so resources after it are not examined.
                for(int i = 0; i < count; ++i) {
                    String resource = resources[i];
                    if(!resource.equals("android.webkit.resource.VIDEO_CAPTURE")) {
                        // The deny happens only on the last index, so one non-video resource early
                        // in the array does not end the request.
                        if (i == count - 1) request.deny();
                    } else {
                        String[] permissions = new String[]{"android.permission.CAMERA"};
                        // Camera permission not granted yet: ask for it before granting the capture.
                        if(ContextCompat.checkSelfPermission(activity, permissions[0]) != 0) {
                            activity.cameraTask();
                        } else {
                            String[] granted = new String[]{"android.webkit.resource.VIDEO_CAPTURE"};
                            activity.pendingRequest.grant(granted);
                        }

                        break;
                    }
                }

                return;
            }
            case 22: {
                // The adapter's target field holds the payment activity, and every step below goes
                // through it.
                MultiTypeAdapter adapter = (MultiTypeAdapter)target;
                ((GSActivityPayment) adapter.target).isLoading = Boolean.FALSE;
                ((GSActivityPayment) adapter.target).dismissProgress();
                ((GSActivityPayment)adapter.target).loadingState.update(true);
                ((GSActivityPayment)adapter.target).refreshView();
                ((GSActivityPayment)adapter.target).applySelection(((GSActivityPayment)adapter.target).selection);
                // The payload must be a BaseRequest and also an EventSource, since both casts are
                // applied to it.
                BaseRequest request = (BaseRequest)this.payload;
                EventBuilder eventBuilder = (((GSActivityPayment)adapter.target)).createTokenEvent(((EventSource)request));
                // The event type comes from GS_TOKEN_SUCCESS and goes to q2_2.u together with the
                // builder and the two key names.
                q2_2.u(AnalyticsEvent.GS_TOKEN_SUCCESS, eventBuilder, "eventType", "sourceId", null);
                q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            }
            case 26: {
                LoginLinkRequest linkRequest = (LoginLinkRequest)this.payload;
                LoginHolder loginHolder = (LoginHolder)target;
                // Progress is dismissed first on every path. With no module or no url, nothing
                // else happens.
                loginHolder.host.dismissProgress();
                if (loginHolder.host.getModule() != null && linkRequest.url != null) {
                    Intent intent = new Intent(loginHolder.host, ActivityWebView.class);
                    // A fresh WebModule carries the title from a string resource and the returned
                    // url into the web view screen.
                    WebModule m = new WebModule();
                    m.setName(loginHolder.host.getString(R.string.es_reset_password));
                    m.setWebViewUrl(linkRequest.url);
                    // The module is wrapped by ParcelHelper and stored under the Module_PARCEL_KEY
                    // extra for the started activity.
                    intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, m));
                    loginHolder.host.startActivity(intent);
                }

                return;
            }
            case 27: {
                RegisterLinkRequest linkRequest = (RegisterLinkRequest)this.payload;
                RegisterHolder registerHolder = (RegisterHolder)target;
                registerHolder.host.dismissProgress();
                if (registerHolder.host.getModule() != null && linkRequest.url != null) {
                    Intent intent = new Intent(registerHolder.host, ActivityWebView.class);
                    WebModule m = new WebModule();
                    // Same steps as case 26, but titled with the register string and driven by the
                    // register link request.
                    m.setName(registerHolder.host.getString(R.string.es_register));
                    m.setWebViewUrl(linkRequest.url);
                    intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, m));
                    registerHolder.host.startActivity(intent);
                }

                return;
            }
            case 28: {
                f_2 holder = (f_2)target;
                ((MFAgreementsListActivity) holder.e).reloadAgreements(true);
                ((MFAgreementsListActivity)holder.e).showMessage(((MFAgreementsListActivity)holder.e).getString(R.string.mf_agreement_cancellation_success_title), ((MFAgreementsListActivity)holder.e).getString(R.string.mf_agreement_cancellation_success_message), null);
                EventBuilder eventBuilder = ((MFAgreementsListActivity)holder.e).newEvent();
                q2_2.u(AnalyticsEvent.AGREEMENT_CANCELLATION_API_SUCCESS, eventBuilder, "eventType", "sourceId", null);
                // The holder's d field is cast to String and sent as the agreementId extra.
                eventBuilder.addExtra("agreementId", ((String)holder.d));
                // The payload, cast to ApiRequest, goes to q2_2.x along with the builder and true.
                q2_2.x(eventBuilder, ((ApiRequest)this.payload), true);
                return;
            }
        }
    }

    // Variant that takes the payload before the target; the flag only selects this overload.
    public ActionRunnable(int kind, Object payload, Object target, boolean payloadFirst) {
        // Fills the same three fields as the other constructor, so run() cannot tell which
        // constructor built the object.
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
}
