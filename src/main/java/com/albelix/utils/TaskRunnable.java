package com.albelix.utils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.runtime.q2_2;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.AmazonClientException;
import com.google.zxing.BarcodeFormat;
import com.albelix.courses.LogoutTask;
import com.albelix.esWeb.ESWebViewActivity;
import com.albelix.home.MainActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.mfClass.MfActionRunnable;
import com.albelix.module.MembershipCardModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.splash.SplashActivity;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.v2.sessions.repository.MultiHolder;
import com.albelix.videoPlayer.StreamCallback;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.albelix.views.DialogController;
import com.albelix.views.DismissListener;
import com.albelix.views.OverlayRemoval;

import account.ActivityDelegate;
import account.DelegateCallbacks;
import account.GymActivityHolder;
import account.HomeCallbacks;
import analytics.AnalyticsTracker;
import cards.CodeDisplayType;
import cards.MembershipCard;
import clicks.ImageLoadTarget;
import app.club.AppConfigRequest;
import app.club.AppSession;
import app.core.ApiRequest;
import app.heartbeat.HeartBeatStorage;
import app.host.DispatchHandler;
import com.bumptech.glide.request.RequestOptions;
import loading.LoadingController;
import profile.MemberProfile;
import overlay.OverlayView;
import paging.PageController;
import web.WebLoginCallback;
import requests.MembershipCardRequest;
import sso.PageLoadCallback;
import sso.SsoLogoutTask;
import app.sync.ApiResultTask;
import tasks.BoundTask;
import app.tasks.MultiModeWebViewClient;
import users.UserRepository;

import java.util.Date;
import java.util.WeakHashMap;

/** Runs one of several bound actions on its target, selected by kind. */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each kind casts target to a different type, so the kind given to the constructor must
        // match the object passed with it. A mismatch fails with ClassCastException when run.
        switch (this.kind) {
            case 0:
                ConversationManager manager = (ConversationManager) this.target;
                // Signed-out sessions skip the whole sync.
                if (AppSession.getInstance().isLoggedIn()) {
                    // The unread count is zeroed and published before fetching, so subscribers see
                    // 0 even if the sync below fails.
                    manager.unreadCount = 0;
                    manager.unreadCountSubject.onNext(0);
                    try {
                        manager.repository.fetchConversations(null);
                        manager.syncConversations();
                        manager.syncMessages();
                        manager.refresh();
                        manager.syncUnreadCount();
                        return;
                    } catch (AmazonClientException ignored) {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                ActivityRequestCallbacks activityRequestCallbacks = (ActivityRequestCallbacks) this.target;
                Intent intent = new Intent(activityRequestCallbacks.activity, MainActivity.class);
                intent.addFlags(268468224);
                activityRequestCallbacks.activity.startActivity(intent);
                return;
            case 2:
                FlashMessage flashMessage = (FlashMessage) ((BoundTask) this.target).target;
                flashMessage.manager.dismiss(flashMessage);
                return;
            case 3:
                ActionDispatcher actionDispatcher = (ActionDispatcher) this.target;
                ((AnalyticsTracker) actionDispatcher.analytics).track();
                ((LicenceCheckListener) actionDispatcher.listener).setBusy(false);
                PermissionGrant permissionGrant = (PermissionGrant) actionDispatcher.action;
                // A message is shown only when there is an action with a non-null title; the body
                // may still be null.
                if (permissionGrant != null) {
                    String title = permissionGrant.title;
                    if (title != null) {
                        try {
                            ((LicenceCheckListener) actionDispatcher.listener).showMessage(title, permissionGrant.body);
                            return;
                        } catch (IllegalArgumentException ignored) {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 4:
                ProviderLogoutTask providerLogoutTask = (ProviderLogoutTask) this.target;
                UserRepository.removeUserByProvider(providerLogoutTask.providerId);
                providerLogoutTask.callback.onComplete();
                return;
            case 5:
                VideoPlayerActivity videoPlayerActivity = ((StreamCallback) this.target).activity;
                videoPlayerActivity.lastRequestDate = new Date();
                videoPlayerActivity.hideProgress();
                return;
            case 6:
                ((DismissListener) ((DialogController) ((BoundTask) this.target).target).listener).onDismiss();
                return;
            case 7:
                ((ActivityWebView) this.target).finish();
                return;
            case 8:
                MultiHolder multiHolder = (MultiHolder) this.target;
                // The stored user for this provider is removed before the web view reloads its
                // start URL, so the reload runs without that user.
                UserRepository.removeUserByProvider(((MemberProfile) multiHolder.first).getProviderId());
                ActivityWebView providerWebView = (ActivityWebView) ((WebLoginCallback) ((MfActionRunnable) multiHolder.second).holder).activity;
                providerWebView.openUrl(providerWebView.startUrl);
                return;
            case 9:
                ((ActivityWebView) ((MultiModeWebViewClient) ((LogoutTask) this.target).target).owner).refreshPage();
                return;
            case 10:
                MultiHolder signOutHolder = (MultiHolder) this.target;
                MultiModeWebViewClient multiModeWebViewClient = (MultiModeWebViewClient) signOutHolder.second;
                ((ActivityWebView) multiModeWebViewClient.owner).hideProgress();
                // Progress is hidden before sign-out, so it is not left showing if the splash
                // restart below replaces the screen.
                AppSession.getInstance().signOut(((ActivityWebView) multiModeWebViewClient.owner), (String) signOutHolder.first);
                // The splash screen is launched only when the session asks for a restart;
                // otherwise the current screen stays.
                if (AppSession.getInstance().restartRequired) {
                    Intent splashIntent = new Intent(((ActivityWebView) multiModeWebViewClient.owner), SplashActivity.class);
                    splashIntent.addFlags(268468224);
                    ((ActivityWebView) multiModeWebViewClient.owner).startActivity(splashIntent);
                    return;
                }
                return;
            case 11:
                PageLoadCallback pageLoadCallback = (PageLoadCallback) ((androidx.activity.g_2) this.target).e;
                // 8 is View.GONE.
                pageLoadCallback.activity.loadingView.setVisibility(8);
                pageLoadCallback.activity.hideProgress();
                return;
            case 12:
                SSOActivityWebView ssoActivityWebView = ((SsoLogoutTask) this.target).activity;
                UserRepository.removeUserByProvider(ssoActivityWebView.getIdentityProvider().getProviderIdAsString());
                ssoActivityWebView.openUrl(ssoActivityWebView.startUrl);
                return;
            case 13:
                TrainerLoginActivity trainerLoginActivity = (TrainerLoginActivity) ((HeartBeatStorage) this.target).target;
                trainerLoginActivity.hideProgress();
                // The failure flag is set and loading is turned off before the analytics event is
                // logged.
                trainerLoginActivity.configFailed = Boolean.TRUE;
                trainerLoginActivity.setLoading(Boolean.FALSE);
                EventBuilder loginEvent = trainerLoginActivity.createEvent();
                loginEvent.set(AnalyticsEvent.MF_STAFF_LOGIN_CONFIG_FAILED.getValue(), "eventType");
                loginEvent.addContext();
                loginEvent.log();
                return;
            case 15:
                GymActivityHolder gymActivityHolder = ((HomeCallbacks) this.target).host;
                gymActivityHolder.selection = null;
                // Clearing selection and filter before reload makes the reload show the unfiltered
                // list; case 16 does the same for the delegate.
                gymActivityHolder.filterText = "";
                gymActivityHolder.reload();
                return;
            case 16:
                ActivityDelegate activityDelegate = ((DelegateCallbacks) this.target).host;
                activityDelegate.selection = null;
                activityDelegate.filterText = "";
                activityDelegate.reload();
                return;
            case 18:
                ((LoadingController) this.target).setVisible(false);
                return;
            case 20:
                // Here target is the kind-21 runnable, whose target is the kind-22 runnable
                // holding the ApiResultTask. That is why there are two TaskRunnable unwraps.
                MFMembershipActivity.reloadCard((MFMembershipActivity) ((DispatchHandler) ((ApiResultTask) ((TaskRunnable) ((TaskRunnable) this.target).target).target).target).target);
                return;
            case 21:
                MFMembershipActivity delayedActivity = (MFMembershipActivity) ((DispatchHandler) ((ApiResultTask) ((TaskRunnable) this.target).target).target).target;
                // refreshInterval is in seconds, so 30 becomes a 30000 ms delay. The new runnable
                // keeps this one as its target.
                delayedActivity.handler.postDelayed(new TaskRunnable(this, 20), delayedActivity.refreshInterval * 1000);
                return;
            case 22:
                ApiResultTask apiResultTask = (ApiResultTask) this.target;
                String numberText = "";
                DispatchHandler dispatchHandler = (DispatchHandler) apiResultTask.target;
                ApiRequest apiRequest = (ApiRequest) apiResultTask.payload;
                long refreshInterval = ((MembershipCardRequest) apiRequest).refreshInterval;
                // A zero interval in the response keeps the activity's current interval.
                if (refreshInterval != 0) {
                    ((MFMembershipActivity) dispatchHandler.target).refreshInterval = refreshInterval;
                }
                MFMembershipActivity cardActivity = (MFMembershipActivity) dispatchHandler.target;
                MembershipCard card = ((MembershipCardRequest) apiResultTask.request).card;
                cardActivity.hideProgress();
                // The overlay is hidden and the container brought to front before filling, so this
                // happens even when card is null.
                cardActivity.progressOverlay.setHidden(true);
                cardActivity.cardContainer.bringToFront();
                if (card != null) {
                    String bannerImage = ((MembershipCardModule) cardActivity.getModule()).getBannerImage();
                    // The module's banner overrides the card's own banner only when it is
                    // non-empty.
                    if (bannerImage != null && bannerImage.length() > 0) {
                        card.bannerImage = bannerImage;
                    }
                    String codeDisplayType = ((MembershipCardModule) cardActivity.getModule()).getCodeDisplayType();
                    if (codeDisplayType != null && codeDisplayType.length() > 0) {
                        // An unknown display type name falls back to BARCODE39 instead of failing.
                        try {
                            card.codeDisplayType = CodeDisplayType.valueOf(codeDisplayType);
                        } catch (Exception ignored) {
                            card.codeDisplayType = CodeDisplayType.BARCODE39;
                        }
                    }
                    ImageView bannerView = (ImageView) cardActivity.findViewById(R.id.legend_membership_banner);
                    ImageView barcodeView = (ImageView) cardActivity.findViewById(R.id.legend_barcode);
                    ImageView userImageView = (ImageView) cardActivity.findViewById(R.id.user_image);
                    TextView barcodeNumberView = (TextView) cardActivity.findViewById(R.id.legend_barcode_number);
                    TextView usernameView = (TextView) cardActivity.findViewById(R.id.legend_membership_username);
                    TextView memberNumberView = (TextView) cardActivity.findViewById(R.id.legend_membership_number);
                    TextView membershipTypeView = (TextView) cardActivity.findViewById(R.id.legend_membership_type);
                    TextView statusView = (TextView) cardActivity.findViewById(R.id.legend_membership_status);
                    // Each text view is hidden when its value is empty and shown otherwise.
                    if (card.getUsername().isEmpty()) {
                        usernameView.setVisibility(8);
                    } else {
                        usernameView.setVisibility(0);
                        usernameView.setText(card.getUsername());
                    }
                    String membershipNumber = card.membershipNumber;
                    if (membershipNumber != null) {
                        numberText = "No: " + card.membershipNumber;
                    }
                    if (numberText.isEmpty()) {
                        memberNumberView.setVisibility(8);
                    } else {
                        memberNumberView.setVisibility(0);
                        String shownNumber = card.membershipNumber;
                        if (shownNumber != null) {
                            numberText = "No: " + card.membershipNumber;
                        }
                        memberNumberView.setText(numberText);
                    }
                    // QR cards show no readable number under the code.
                    if (card.codeDisplayType == CodeDisplayType.QRCODE) {
                        barcodeNumberView.setText("");
                    } else {
                        String barcodeNumber = card.barcode;
                        if (barcodeNumber == null) {
                            barcodeNumber = "";
                        }
                        barcodeNumberView.setText(barcodeNumber);
                    }
                    if (card.getStatus().isEmpty()) {
                        statusView.setVisibility(8);
                    } else {
                        statusView.setVisibility(0);
                        statusView.setText(card.getStatus());
                    }
                    if (card.membershipType == null || card.membershipType.isEmpty()) {
                        membershipTypeView.setVisibility(8);
                    } else {
                        membershipTypeView.setVisibility(0);
                        String membershipType = card.membershipType;
                        if (membershipType == null) {
                            membershipType = "";
                        }
                        membershipTypeView.setText(membershipType);
                    }
                    // QR codes are a 200 sp square; other codes are the screen width minus 50 sp
                    // wide and 50 sp high.
                    int codeWidth = card.codeDisplayType == CodeDisplayType.QRCODE ? cardActivity.spToPx(200.0f, cardActivity) : Resources.getSystem().getDisplayMetrics().widthPixels - cardActivity.spToPx(50.0f, cardActivity);
                    int codeHeight = card.codeDisplayType == CodeDisplayType.QRCODE ? cardActivity.spToPx(200.0f, cardActivity) : cardActivity.spToPx(50.0f, cardActivity);
                    int topMargin = cardActivity.spToPx(10.0f, cardActivity);
                    // Centres the code. For example, a 1080 px screen with 50 sp = 150 px gives
                    // width 930 and a 75 px margin on each side.
                    int sideMargin = (Resources.getSystem().getDisplayMetrics().widthPixels - codeWidth) / 2;
                    // -2 is WRAP_CONTENT for both dimensions.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                    layoutParams.setMargins(sideMargin, topMargin, sideMargin, 0);
                    barcodeView.setLayoutParams(layoutParams);
                    BarcodeFormat barcodeFormat = BarcodeFormat.AZTEC;
                    String barcodeContent;
                    // Display types are matched by their declaration order.
                    switch (card.codeDisplayType.ordinal()) {
                        // Reordering the CodeDisplayType constants would change the format chosen
                        // for each type.
                        case 0:
                            barcodeFormat = BarcodeFormat.CODE_128;
                            barcodeContent = card.barcode;
                            if (barcodeContent == null) {
                                barcodeContent = "";
                            }
                            break;
                        case 1:
                            barcodeFormat = BarcodeFormat.QR_CODE;
                            barcodeContent = card.barcode;
                            if (barcodeContent == null) {
                                barcodeContent = "";
                            }
                            break;
                        case 2:
                            barcodeFormat = BarcodeFormat.CODE_39;
                            String code39Content = card.barcode;
                            if (code39Content == null) {
                                code39Content = "";
                            }
                            // CODE_39 content is upper-cased because its basic character set has
                            // no lower-case letters.
                            barcodeContent = code39Content.toUpperCase();
                            break;
                        // Any later display type is also drawn as CODE_39.
                        default:
                            barcodeFormat = BarcodeFormat.CODE_39;
                            String defaultContent = card.barcode;
                            if (defaultContent == null) {
                                defaultContent = "";
                            }
                            barcodeContent = defaultContent.toUpperCase();
                            break;
                    }
                    Bitmap bitmap = null;
                    try {
                        // A failed encode leaves the previous image in place; only a non-null
                        // bitmap is set.
                        bitmap = new com.journeyapps.barcodescanner.BarcodeEncoder().encodeBitmap(barcodeContent, barcodeFormat, codeWidth, codeHeight);
                    } catch (Exception e) {
                        e.toString();
                    }
                    if (bitmap != null) {
                        barcodeView.setImageBitmap(bitmap);
                    }
                    // Glide loads are started only for a live activity; a finishing or destroyed
                    // one is skipped.
                    if (!cardActivity.isFinishing() && !cardActivity.isDestroyed()) {
                        com.bumptech.glide.RequestBuilder bannerRequest = com.bumptech.glide.Glide.with(cardActivity).asDrawable().load(card.bannerImage != null ? Preferences.getBaseUrl(App.instance) + card.bannerImage : "");
                        bannerRequest.into(new ImageLoadTarget(bannerView, 3));
                    }
                    String userImage = card.userImage;
                    // A missing user image hides the view. A present image on a finishing activity
                    // leaves visibility unchanged.
                    if (userImage == null || userImage.length() <= 0) {
                        userImageView.setVisibility(8);
                    } else if (!cardActivity.isFinishing() && !cardActivity.isDestroyed()) {
                        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(cardActivity.getApplicationContext()).load(userImage).centerCrop()).apply(RequestOptions.circleCropTransform()).into(userImageView);
                        userImageView.setVisibility(0);
                    }
                }
                ((MFMembershipActivity) dispatchHandler.target).hideProgress();
                MFMembershipActivity resultActivity = (MFMembershipActivity) dispatchHandler.target;
                // This is reached whether or not card is null, so a missing card still counts as a
                // successful load.
                resultActivity.loadFailed = Boolean.FALSE;
                EventBuilder cardEvent = resultActivity.createEvent();
                q2_2.u(AnalyticsEvent.MF_MEMBER_CARD_SUCCESS, cardEvent, "eventType", "sourceId", null);
                q2_2.x(cardEvent, apiRequest, true);
                MFMembershipActivity refreshActivity = (MFMembershipActivity) dispatchHandler.target;
                // With a non-zero interval, the periodic reload chain (kind 21, then kind 20)
                // starts on the UI thread.
                if (refreshActivity.refreshInterval != 0) {
                    refreshActivity.runOnUiThread(new TaskRunnable(this, 21));
                    return;
                }
                return;
            case 23:
                MFMembershipActivity.reloadCard((MFMembershipActivity) ((DispatchHandler) ((ApiResultTask) ((TaskRunnable) this.target).target).target).target);
                return;
            case 24:
                // Retry path: the same delayed reload as kinds 21 and 20, but with one unwrap
                // level. A zero interval posts with no delay.
                MFMembershipActivity retryActivity = (MFMembershipActivity) ((DispatchHandler) ((ApiResultTask) this.target).target).target;
                retryActivity.handler.postDelayed(new TaskRunnable(this, 23), retryActivity.refreshInterval * 1000);
                return;
            case 25:
                OverlayRemoval overlayRemoval = (OverlayRemoval) this.target;
                OverlayView overlayView = (OverlayView) overlayRemoval.overlay;
                // The view is removed before the showing flag is cleared.
                overlayView.container.removeView(overlayView.view);
                ((OverlayView) overlayRemoval.overlay).showing = false;
                return;
            case 28:
                io.realm.f_2 syncTask = (io.realm.f_2) this.target;
                ESWebViewActivity esWebViewActivity = (ESWebViewActivity) syncTask.e;
                MemberProfile memberProfile = (MemberProfile) syncTask.d;
                AppConfigRequest appConfigRequest = new AppConfigRequest(null, 13, (byte) 0);
                appConfigRequest.putString("externalId", memberProfile.getMemberId());
                appConfigRequest.putInt(esWebViewActivity.getIdentityProvider().getIdentityProviderId(), "providerId");
                appConfigRequest.putString("username", memberProfile.getUserName());
                appConfigRequest.putInt(esWebViewActivity.getSource().getSourceType(), "sourceType");
                appConfigRequest.send();
                SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
                // The flag is written right after send() returns, without looking at any response.
                editor.putBoolean("SyncESUserIdStatus", true);
                editor.apply();
                return;
            default:
                ((PageController) this.target).setPage(0);
                return;
        }
    }
}
