/*
 * Handles the outcome of many different network calls and purchase steps, both failures and
 * successes, by running one branch of run chosen by kind. Whoever builds the task supplies three
 * untyped values. context leads to the activity, controller or callback to update; the meaning of
 * result and request depends on the branch, and several list, cart-count and deep-link branches
 * carry the ApiRequest in result and the response or ApiException in request. The first branch
 * saves a purchased subscription. The others update the screen by hiding progress, showing an
 * error, flash message or dialog, or storing loaded data, and most then fill an EventBuilder with
 * an event type and request details. The constructors only store values; nothing happens until run
 * is called, and a kind that does not match the stored values fails with a ClassCastException at
 * the first cast.
 */
package app.tasks;

import app.clicks.ActivityListCallbacks;
import app.clicks.CartModelCallback;
import app.clicks.CartPaymentCallback;
import app.clicks.DialogButtonListener;
import app.clicks.LegendActionCallback;
import app.clicks.PageData;
import app.clicks.PageQuery;
import app.clicks.ScheduleDetailsCallback;
import app.clicks.ScheduleDetailsLoadCallback;
import app.clicks.ScheduleDetailsResultCallback;
import app.clicks.ScheduleItemClickListener;
import app.adapter.CallbackDispatcher;
import app.club.AppSession;
import app.compose.wrap.ControllerRef;
import app.events.CallbackAdapter;
import app.events.DelegatingHandler;
import app.legend.ActivityListRequest;
import app.legend.CancellationMessageRequest;
import app.legend.CartCountRequest;
import app.legend.ContactGroupMembersRequest;
import app.legend.LegendRequest;
import app.legend.ScheduleListRequest;
import app.lists.ActivitySectionAdapter;
import app.myfit.MyFitRequest;
import app.myfit.MyFitService;
import app.network.ApiException;
import app.core.ApiRequest;
import profile.MemberProfile;
import app.state.ActivityListState;
import app.results.InsertResult;
import app.models.SubscriptionItem;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.compose.runtime.q2_2;

import com.albelix.IAP.IapWebviewController;
import com.albelix.legend.LegendActivityListActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendAttendeeSelectionActivity;
import com.albelix.legend.LegendBaseActivity;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.modal.LegendPayment;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendVoucherItem;
import com.albelix.legend.modal.Site;
import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.CartReloadState;
import com.albelix.utils.EventBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;

/**
 * All four fields are final and run only reads them, so the choice of branch and its inputs are
 * fixed when the task is built.
 */
public final class LegendFailureTask implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 28 have their own cases; every other value, negative
     * ones included, falls to the default remove-voucher handler.
     */
    public final int kind;
    /**
     * The object through which the branch reaches the screen, depending on kind: a ControllerRef,
     * a DelegatingHandler, a CallbackAdapter, a CallbackDispatcher or one of the callback holders.
     */
    public final Object context;
    /**
     * Usually the ApiException of a failed call or the response of a successful one. For kinds 15,
     * 16, 23, 24 and 25 it is the ApiRequest instead.
     */
    public final Object result;
    /**
     * Usually the ApiRequest or MyFitRequest that was sent. For kinds 15, 16, 23, 24 and 25 it
     * holds the response, the exception or the DeepLinkInfo.
     */
    public final Object request;

    /**
     * Arguments arrive as context, result, request, kind, an order that differs from the other
     * constructor's. A caller that swaps result and request gets a ClassCastException once run
     * reaches its casts.
     */
    public LegendFailureTask(Object context, Object result, Object request, int kind) {
        this.kind = kind;

        this.context = context;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run() {
        // The fields are final, so these local copies never diverge from them; they only keep each
        // branch's casts short.
        Object context = this.context;
        Object request = this.request;
        Object result = this.result;
        // Each case ends with break or return, so no branch falls through into the next.
        switch (this.kind) {
            case 0:
                // Purchase completion: the plan is the ControllerRef payload and result is a
                // SubscriptionPurchase. A null subscription on it ends the branch with no effect
                // at all.
                PlanHolder plan = (PlanHolder) ((ControllerRef) context).payload;
                SubscriptionPurchase response = (SubscriptionPurchase) result;
                SubscriptionItem subscription = response.subscription;


                if (subscription != null) {

                    subscription.getId();

                    // The returned item replaces subscription for every later step, so the plan's
                    // product id travels with everything inserted and synced below.
                    SubscriptionItem item = subscription.withProductId(plan.productId);

                    // A user id is attached only when AppSession has a member; without one the
                    // item is inserted with no user id.
                    MemberProfile user = AppSession.getInstance().getMember();
                    if (user != null){
                        item = item.withUserId(user.getMemberId());
                    }
                    // The insert runs asynchronously, so run returns before it finishes.
                    CompletableFuture<InsertResult> future = IapSubscriptionService.insertAsync(item);

                    MyFitRequest myFitRequest = (MyFitRequest) request;
                    // thenRun starts SubscriptionSyncTask only after the insert completes
                    // normally; if the future completes exceptionally the task never runs. It
                    // receives this task, the final item, the MyFitRequest and the plan.
                    future.thenRun(new SubscriptionSyncTask(this, item, myFitRequest, plan, 0));
                }
                break;
            case 1:
                // Subscription creation failure: the webview controller is the ControllerRef owner
                // and the plan is its payload. The spinner is hidden before anything else.
                IapWebviewController eventCancellationWebviewController = (IapWebviewController) ((ControllerRef) context).owner;
                eventCancellationWebviewController.setProgressVisible(false);
                EventBuilder eventBuilder = eventCancellationWebviewController.createBaseEventBuilder();

                // The event carries the plan's method and product ids under a subscription extra,
                // plus the request details. It is recorded and flushed before the error reaches
                // the user.
                eventBuilder.addParam(AnalyticsEvent.MF_IAP_SUBSCRIPTION_CREATE_FAILURE.getValue(), "eventType");
                Map<String, String> internalMap = new HashMap<String, String>();
                PlanHolder planHolder2 = (PlanHolder) ((ControllerRef) context).payload;
                internalMap.put("methodId", planHolder2.methodId);
                internalMap.put("productId", planHolder2.productId);
                internalMap.put("provider", "googleInAppPurchase");
                eventBuilder.addExtra("subscription", internalMap);

                eventBuilder.addMyFitRequest((MyFitRequest) request, false);
                eventBuilder.record();
                eventBuilder.flush();

                // DateUtils(0) is the fallback shown when result is null. A non-null ApiException
                // replaces it with the exception's own error and description.
                DateUtils res = new DateUtils(0);

                ApiException exception = (ApiException) result;
                if (exception != null) {
                    res = new DateUtils(exception.getError(), exception.getDescription(), ErrorType.SLAPIERROR);     //showing custom error to user.
                }
                eventCancellationWebviewController.showPurchaseError(res);
                break;
            case 2:

                // Transaction update failure. The builder is created directly rather than from an
                // activity, and the subscription fields come from the ControllerRef payload.
                EventBuilder eventBuilder2 = new EventBuilder();
                eventBuilder2.addMyFitRequest((MyFitRequest) request, false);

                eventBuilder2.addParam(AnalyticsEvent.MF_IAP_ADD_TRANSACTION_FAILURE.getValue(), "eventType");

                PurchaseManager.addSubscriptionInfo(eventBuilder2, (SubscriptionItem) ((ControllerRef) context).payload);

                eventBuilder2.record();
                eventBuilder2.flush();
                // The localized title and description are the defaults. When result holds an
                // ApiException, its error and description replace both, even if they are null.
                ErrorType errorType = ErrorType.SLAPIERROR;
                String message = App.instance.getString(R.string.inapp_failed_to_update_transaction_tittle);
                String description = App.instance.getString(R.string.inapp_failed_to_update_transaction_description);
                ApiException exception2 = (ApiException) result;
                if (exception2 != null) {
                    message = exception2.getError();
                    description = exception2.getDescription();
                }
                // The error goes to the ControllerRef owner, which must implement
                // PurchaseErrorListener or the cast fails.
                DateUtils addTransactionRes = new DateUtils(message, description, errorType);
                ((PurchaseErrorListener) ((ControllerRef) context).owner).onTransactionError(addTransactionRes);
                break;
            case 3:
                // Activity list success: result is the fresh ActivityListRequest. The shared
                // ActivityListState is marked loaded before any view work, so it stays set even if
                // binding below throws.
                ActivityListRequest response2 = (ActivityListRequest) result;
                ActivityListState.instance.loaded = true;
                LegendActivityListActivity activityList = ((ActivityListCallbacks) context).activity;
                List<Site> sites = activityList.sections;
                // Carries each old site's canShow onto the new site with the same id, so a refresh
                // keeps visibility choices. Example: old A(false) and B(true) with new A and C
                // give new A false, while C keeps its own value and B is dropped. Every old site
                // is compared with every new one.
                if (sites != null) {
                    for (Site site : sites) {
                        for (Site community : response2.sections) {
                            if (site.getId().equals(community.getId())) {
                                community.canShow = site.canShow;
                            }
                        }
                    }
                }
                // Sections and groups are replaced only after the merge, because the merge reads
                // the old list from this same field.
                activityList.sections = response2.sections;
                activityList.groups = response2.groups;
                // A NullPointerException from binding or from views is printed and swallowed. UI
                // steps after the throwing one are skipped, but the success event is still built.
                try {
                    LegendActivityListActivity.bindSections(activityList);
                    activityList.swipeRefreshLayout.setRefreshing(false);
                    activityList.contentView.setVisibility(View.VISIBLE);
                    activityList.invalidateOptionsMenu();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // The event passes through q2_2.u and q2_2.v with a null sourceId, a success flag
                // and HTTP status 200. No record or flush is called here directly.
                EventBuilder activityBuilder = activityList.createEventBuilder((LegendRequest) request);
                q2_2.u(AnalyticsEvent.LEGEND_ACTIVITY_LIST_SUCCESS, activityBuilder, "eventType", "sourceId", null);
                q2_2.v(activityBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            case 4:
                // Activity list failure: result must be a non-null ApiException, since its error
                // is read without a check.
                ApiException apiException4 = (ApiException) result;
                LegendActivityListActivity activityList1 = ((ActivityListCallbacks) context).activity;
                activityList1.swipeRefreshLayout.setRefreshing(false);
                ActivitySectionAdapter adapter = activityList1.adapter;
                // When an adapter exists, its items are reset to the header row alone (the empty
                // list adds nothing), so stale sections vanish behind the message.
                if (adapter != null) {
                    final List<Site> customSites1 = new ArrayList();
                    adapter.items = new ArrayList();
                    adapter.items.add(adapter.headerItem());
                    adapter.items.addAll(customSites1);
                    adapter.notifyDataSetChanged();
                }
                String errorTitle = apiException4.getError();
                String errorDescription = apiException4.getDescription();
                activityList1.flashMessage.setTitleText(errorTitle);
                // The title is always set; the subtitle is set only when a description exists, and
                // otherwise it is left unchanged.
                if (errorDescription != null) {
                    activityList1.flashMessage.setSubTitleText(errorDescription);
                }
                activityList1.flashMessage.setReTryButtonText(activityList1.getString(R.string.re_try));
                // The retry button gets a CallbackAdapter bound to this activity with kind 3.
                activityList1.flashMessage.setOnButtonClickListener(new CallbackAdapter(activityList1, 3));

                activityList1.flashMessage.show();
                // The failure event logs the error with a null sourceId, then is recorded and
                // flushed.
                EventBuilder activityBuilder1 = activityList1.createEventBuilder((LegendRequest) request);
                activityBuilder1.addError(apiException4);
                activityBuilder1.addParam(AnalyticsEvent.LEGEND_ACTIVITY_LIST_FAILURE.getValue(), "eventType");
                activityBuilder1.addParam(null, "sourceId");
                activityBuilder1.record();
                activityBuilder1.flush();
                break;
            case 5:
                // Order confirmation failure. For error code 1013 the login prompt opens only when
                // it is not already showing, so repeated failures do not stack prompts; the error
                // is shown either way.
                ApiRequest request0 = (ApiRequest) request;
                LegendActivityScheduleDetails scheduleDetails = ((ScheduleDetailsCallback) context).details;
                scheduleDetails.hideProgress();
                ApiException apiException3 = (ApiException) result;
                if (apiException3.getCode() == 1013) {
                    if (!scheduleDetails.isLoginPromptShowing()) {
                        scheduleDetails.promptLogin();
                    }
                }
                scheduleDetails.showError(apiException3);

                // The cart's id and item count are read without a null check, so this branch
                // expects a cart on the details screen. Schedule item details are added only when
                // the item and its id exist.
                EventBuilder builder1 = scheduleDetails.createEventBuilder((LegendRequest) request0);
                builder1.addParam(AnalyticsEvent.LEGEND_ORDER_CONFIRM_FAILURE.getValue(), "eventType");
                builder1.addParam(scheduleDetails.cart.id, "sourceId");
                builder1.addParam(scheduleDetails.cart.items.size(), "cartItemsCount");
                if (scheduleDetails.scheduleItem != null && scheduleDetails.scheduleItem.getId() != null) {
                    LegendBaseActivity.addScheduleItemInfo(scheduleDetails.scheduleItem, request0, builder1);
                }
                builder1.addError(apiException3);
                builder1.record();
                builder1.flush();
                break;
            case 6:
                // Add-to-waitlist failure, handled like order confirmation but without cart
                // fields; sourceId is set only when the schedule item has an id.
                ApiRequest request1 = (ApiRequest) request;
                LegendActivityScheduleDetails scheduleDetails1 = ((ScheduleDetailsResultCallback) context).details;
                scheduleDetails1.hideProgress();

                ApiException apiException2 = (ApiException) result;
                if (apiException2.getCode() == 1013) {
                    if (!scheduleDetails1.isLoginPromptShowing()) {
                        scheduleDetails1.promptLogin();
                    }
                }
                scheduleDetails1.showError(apiException2);

                EventBuilder builder2 = scheduleDetails1.createEventBuilder((LegendRequest) request1);
                builder2.addParam(AnalyticsEvent.LEGEND_ADD_TO_WAITLIST_FAILURE.getValue(), "eventType");
                if (scheduleDetails1.scheduleItem != null && scheduleDetails1.scheduleItem.getId() != null) {
                    builder2.addParam(scheduleDetails1.scheduleItem.getId(), "sourceId"); //scheduleItem Id
                    LegendBaseActivity.addScheduleItemInfo(scheduleDetails1.scheduleItem, request1, builder2);
                }
                builder2.addError(apiException2);
                builder2.record();
                builder2.flush();
                break;
            case 7:
                // Order cancel failure. If the screen is finishing or destroyed the branch stops
                // at once, so no progress change, prompt, error or event happens.
                ApiRequest request2 = (ApiRequest) request;
                ApiException apiException1 = (ApiException) result;
                LegendActivityScheduleDetails scheduleDetails2 = ((ScheduleDetailsLoadCallback) context).details;
                if (scheduleDetails2.isFinishing() || scheduleDetails2.isDestroyed()) {
                    break;
                }

                scheduleDetails2.hideProgress();
                if (apiException1.getCode() == 1013) {
                    if (!scheduleDetails2.isLoginPromptShowing()) {
                        scheduleDetails2.promptLogin();
                    }
                }
                scheduleDetails2.showError(apiException1);
                EventBuilder builder3 = scheduleDetails2.createEventBuilder((LegendRequest) request2);
                builder3.addParam(AnalyticsEvent.LEGEND_ORDER_CANCEL_FAILURE.getValue(), "eventType");
                // bookingId is the item's reservation id and is logged only together with the item
                // id.
                if (scheduleDetails2.scheduleItem != null && scheduleDetails2.scheduleItem.getId() != null) {
                    builder3.addParam(scheduleDetails2.scheduleItem.getReservationId(), "bookingId");
                    builder3.addParam(scheduleDetails2.scheduleItem.getId(), "sourceId");
                    LegendBaseActivity.addScheduleItemInfo(scheduleDetails2.scheduleItem, request2, builder3);
                }
                builder3.addError(apiException1);
                builder3.record();
                builder3.flush();
                break;
            case 8:
                // Remove-from-waitlist failure. Unlike the cancel branch it has no finishing
                // check, so it touches the screen in any state.
                ApiRequest request3 = (ApiRequest) request;
                LegendActivityScheduleDetails scheduleDetails3 = ((ScheduleDetailsLoadCallback) context).details;
                scheduleDetails3.hideProgress();
                ApiException apiException = (ApiException) result;
                if (apiException.getCode() == 1013) {
                    if (!scheduleDetails3.isLoginPromptShowing()) {
                        scheduleDetails3.promptLogin();
                    }
                }
                scheduleDetails3.showError(apiException);

                EventBuilder builder = scheduleDetails3.createEventBuilder((LegendRequest) request3);
                builder.addParam(AnalyticsEvent.LEGEND_REMOVE_FROM_WAITLIST_FAILURE.getValue(), "eventType");
                // Without an item id, the screen's scheduleItemId is used as sourceId, so the
                // parameter is written on both paths, possibly with a null value.
                if (scheduleDetails3.scheduleItem != null && scheduleDetails3.scheduleItem.getId() != null) {
                    builder.addParam(scheduleDetails3.scheduleItem.getId(), "sourceId"); //scheduleItem Id
                    LegendBaseActivity.addScheduleItemInfo(scheduleDetails3.scheduleItem, request3, builder);
                } else {
                    builder.addParam(scheduleDetails3.scheduleItemId, "sourceId");
                }
                // bookingId depends only on the item existing, so an item with a null id still
                // reports its reservation id.
                if (scheduleDetails3.scheduleItem != null) {
                    builder.addParam(scheduleDetails3.scheduleItem.getReservationId(), "bookingId");
                }
                builder.addError(apiException);
                builder.record();
                builder.flush();
                break;

            case 9:
                // Reservation details failure. Error code 1008 closes the screen and returns
                // immediately: no progress change, error, loadFailed flag or event.
                ApiRequest request4 = (ApiRequest) request;
                LegendActivityScheduleDetails scheduleDetails4 = ((ScheduleDetailsCallback) context).details;
                ApiException apiException5 = (ApiException) result;
                if (1008 == apiException5.getCode()) {
                    scheduleDetails4.finish();
                    return;
                }
                scheduleDetails4.hideProgress();
                if (apiException5.getCode() == 1013) {
                    if (!scheduleDetails4.isLoginPromptShowing()) {
                        scheduleDetails4.promptLogin();
                    }
                }
                scheduleDetails4.showError(apiException5);

                EventBuilder builder4 = scheduleDetails4.createEventBuilder((LegendRequest) request4);
                builder4.addError(apiException5);
                builder4.addParam(AnalyticsEvent.LEGEND_GET_RESERVATION_DETAILS_FAILURE.getValue(), "eventType");
                if (scheduleDetails4.scheduleItem != null && scheduleDetails4.scheduleItem.getId() != null) {
                    builder4.addParam(scheduleDetails4.scheduleItem.getId(), "sourceId"); //scheduleItem Id
                    LegendBaseActivity.addScheduleItemInfo(scheduleDetails4.scheduleItem, request4, builder4);
                } else {
                    builder4.addParam(scheduleDetails4.scheduleItemId, "sourceId");
                }

                // loadFailed is set only on the non-1008 path, after the error has been shown.
                scheduleDetails4.loadFailed = true;

                builder4.record();
                builder4.flush();
                break;

            case 10:
                // Cancellation message success: result holds the CancellationMessageRequest. A
                // finishing or destroyed screen is left untouched and nothing is logged.
                ApiRequest request5 = (ApiRequest) request;
                LegendActivityScheduleDetails scheduleDetails5 = ((ScheduleDetailsResultCallback) context).details;
                if (scheduleDetails5.isFinishing() || scheduleDetails5.isDestroyed()) {
                    return;
                }
                // The message is stored on the schedule item before updateCancelMessage and
                // hideProgress run.
                scheduleDetails5.scheduleItem.setCancelMessage(((CancellationMessageRequest) result).message);
                int i = LegendActivityScheduleDetails.REQUEST_CODE;

                scheduleDetails5.updateCancelMessage();
                scheduleDetails5.hideProgress();

                EventBuilder builder5 = scheduleDetails5.createEventBuilder((LegendRequest) request5);
                builder5.addParam(AnalyticsEvent.LEGEND_CANCELLATION_USER_MESSAGE_SUCCESS.getValue(), "eventType");
                if (scheduleDetails5.scheduleItem != null && scheduleDetails5.scheduleItem.getId() != null) {
                    builder5.addParam(scheduleDetails5.scheduleItem.getId(), "sourceId"); //scheduleItem Id
                    LegendBaseActivity.addScheduleItemInfo(scheduleDetails5.scheduleItem, request5, builder5);
                } else {
                    builder5.addParam(scheduleDetails5.scheduleItemId, "sourceId");
                }
                // The success event adds the request duration and url, then goes through q2_2.v
                // with a success flag and status 200.
                builder5.addRequestInfo(request5.duration, "duration");
                builder5.addRequestInfo(request5.url, "url");
                q2_2.v(builder5, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            case 11:
                // Cancellation message failure, with the same finishing check, login prompt and
                // error display as the other detail-screen failures.
                ApiRequest request6 = (ApiRequest) request;
                ApiException apiException6 = (ApiException) result;
                LegendActivityScheduleDetails scheduleDetails6 = ((ScheduleDetailsResultCallback) context).details;
                if (scheduleDetails6.isFinishing() || scheduleDetails6.isDestroyed()) {
                    return;
                }
                scheduleDetails6.hideProgress();
                if (apiException6.getCode() == 1013) {
                    if (!scheduleDetails6.isLoginPromptShowing()) {
                        scheduleDetails6.promptLogin();
                    }
                }
                scheduleDetails6.showError(apiException6);

                EventBuilder builder6 = scheduleDetails6.createEventBuilder((LegendRequest) request6);
                builder6.addError(apiException6);
                builder6.addParam(AnalyticsEvent.LEGEND_CANCELLATION_USER_MESSAGE_FAILURE.getValue(), "eventType");
                if (scheduleDetails6.scheduleItem != null && scheduleDetails6.scheduleItem.getId() != null) {
                    builder6.addParam(scheduleDetails6.scheduleItem.getId(), "sourceId"); //scheduleItem Id
                    LegendBaseActivity.addScheduleItemInfo(scheduleDetails6.scheduleItem, request6, builder6);
                } else {
                    builder6.addParam(scheduleDetails6.scheduleItemId, "sourceId");
                }

                builder6.record();
                builder6.flush();
                break;
            case 12:
                // Profile load failure. A 1013 error with an existing member profile shows
                // nothing. In every other case the flash message appears only for a member whose
                // metadata is null.
                LegendActivityScheduleDetails scheduleDetails7 = ((ScheduleDetailsCallback) context).details;
                scheduleDetails7.hideProgress();
                ApiException e6 = (ApiException) result;
                if (e6.getCode() == 1013 && scheduleDetails7.findMemberProfile() != null) {

                } else {

                    MemberProfile user = scheduleDetails7.findMemberProfile();
                    if (user != null && user.getMetaData() == null) {
                        scheduleDetails7.flashMessage.setTitleText(e6.getError());
                        // The button is hidden first. For any code other than 1008, a retry button
                        // is then set up that keeps the message open on click and routes to a
                        // DelegatingHandler with this task and kind 4.
                        scheduleDetails7.flashMessage.hideButton();
                        if (e6.getCode() != 1008) {
                            scheduleDetails7.flashMessage.setReTryButtonText(scheduleDetails7.getString(R.string.re_try));
                            scheduleDetails7.flashMessage.dismissOnClick = false;
                            scheduleDetails7.flashMessage.setOnButtonClickListener(new DelegatingHandler(this, 4));
                        }
                        scheduleDetails7.flashMessage.show();
                    }
                }
                // This event uses the base builder rather than a request-based one, and passes the
                // MyFitRequest to q2_2.x.
                EventBuilder builder7 = scheduleDetails7.createBaseEventBuilder();
                builder7.addError(e6);
                q2_2.u(AnalyticsEvent.MF_PROFILE_FAILURE, builder7, "eventType", "sourceId", null);
                q2_2.x(builder7, (MyFitRequest) request, false);
                break;

            case 13:
                // Create-cart failure on the details screen. The error is added to the event
                // before any schedule item details.
                ApiRequest request8 = (ApiRequest) request;
                LegendActivityScheduleDetails scheduleDetails8 = ((ScheduleDetailsCallback) context).details;
                scheduleDetails8.hideProgress();
                ApiException e7 = (ApiException) result;
                if (e7.getCode() == 1013) {
                    if (!scheduleDetails8.isLoginPromptShowing()) {
                        scheduleDetails8.promptLogin();
                    }
                }

                scheduleDetails8.showError(e7);

                EventBuilder builder8 = scheduleDetails8.createEventBuilder((LegendRequest) request8);
                builder8.addParam(AnalyticsEvent.LEGEND_CREATE_CART_FAILURE.getValue(), "eventType");
                builder8.addError(e7);
                if (scheduleDetails8.scheduleItem != null && scheduleDetails8.scheduleItem.getId() != null) {
                    builder8.addParam(scheduleDetails8.scheduleItem.getId(), "sourceId"); //source id would be scheduleItem Id
                    LegendBaseActivity.addScheduleItemInfo(scheduleDetails8.scheduleItem, request8, builder8);
                }
                builder8.record();
                builder8.flush();
                break;

            case 14:
                // Reserve failure. sourceId is written whenever the item exists, even when its id
                // is null, while item details need a non-null id.
                ApiRequest request9 = (ApiRequest) request;
                ApiException apiException8 = (ApiException) result;
                LegendActivityScheduleDetails scheduleDetails9 = ((ScheduleDetailsCallback) context).details;
                if (scheduleDetails9.isFinishing() || scheduleDetails9.isDestroyed()) {
                    return;
                }
                scheduleDetails9.hideProgress();
                if (apiException8.getCode() == 1013) {
                    if (!scheduleDetails9.isLoginPromptShowing()) {
                        scheduleDetails9.promptLogin();
                    }
                }
                scheduleDetails9.showError(apiException8);

                EventBuilder builder9 = scheduleDetails9.createEventBuilder((LegendRequest) request9);
                builder9.addParam(AnalyticsEvent.LEGEND_RESERVE_ITEM_FAILURE.getValue(), "eventType");
                if (scheduleDetails9.scheduleItem != null) {
                    builder9.addParam(scheduleDetails9.scheduleItem.getId(), "sourceId"); //source id would be scheduleItem Id
                }
                if (scheduleDetails9.scheduleItem != null && scheduleDetails9.scheduleItem.getId() != null) {
                    LegendBaseActivity.addScheduleItemInfo(scheduleDetails9.scheduleItem, request9, builder9);
                }
                builder9.addError(apiException8);
                builder9.record();
                builder9.flush();
                break;
            case 15:
                // Schedule list page success. Here result is the ApiRequest, whose tag is the
                // PageQuery naming the page and offset, and request is the ScheduleListRequest
                // response.
                ApiRequest request10 = (ApiRequest) result;
                PageQuery pageQueryExtended = (PageQuery) request10.tag;
                ScheduleItemClickListener callbacks = (ScheduleItemClickListener) context;
                LegendActivityScheduleList scheduleList = callbacks.scheduleList;
                // requestState is reset to 0 for any page, whether or not it is the one on screen.
                scheduleList.requestState = 0;
                int pageId = pageQueryExtended.pageId;
                int offset = pageQueryExtended.offset;
                ScheduleListRequest part0 = (ScheduleListRequest) request;
                ArrayList<LegendScheduleItem> scheduleItems = part0.items;
                PageData pageDataTemp = scheduleList.getPageData(pageId);
                // Items are stored keyed by their offset, and currentOffset records the offset of
                // this latest response.
                pageDataTemp.currentOffset = offset;
                pageDataTemp.pages.put(offset, scheduleItems);
                pageId = pageQueryExtended.pageId;
                // The total count goes to the object returned by getPageSummary. pageDataTemp
                // refers to that object from here on, including in the allLoaded and pages checks
                // below.
                pageDataTemp = scheduleList.getPageSummary(pageId);
                int count = part0.totalCount;
                pageDataTemp.totalCount = count;
                if (!scheduleList.menuRefreshSuspended) {
                    scheduleList.invalidateOptionsMenu();
                }
                // UI updates and the success event happen only for the page on screen; responses
                // for other pages are stored without any visible change.
                if (pageId == scheduleList.currentPage) {
                    scheduleList.stopLoading();
                    scheduleList.swipeRefreshLayout.setRefreshing(false);
                    count = scheduleList.getItemCount(scheduleList.currentPage);
                    // An empty visible page shows the empty-list message with no button.
                    if (count == 0) {
                        scheduleList.flashMessage.setTitleText(scheduleList.getString(R.string.GS_LIST_MSGTITLE_EMPTY));
                        scheduleList.flashMessage.setSubTitleText(scheduleList.getString(R.string.GS_LIST_MSG_EMPTY));
                        scheduleList.flashMessage.hideButton();
                        scheduleList.flashMessage.show();
                    }
                    // The CartReloadState refresh flag is cleared once the visible page has
                    // loaded.
                    CartReloadState.instance.refreshNeeded = false;
                    scheduleList.showLoadingFooter(false);
                    // allLoaded flips once, when getItemCount for the page equals totalCount.
                    // Example: a count of 40 against a total of 45 keeps loading-more on; a count
                    // of 45 turns it off and sets the flag.
                    if (!pageDataTemp.allLoaded && scheduleList.getItemCount(pageId) == pageDataTemp.totalCount) {
                        pageDataTemp.allLoaded = true;
                        scheduleList.listAdapter.setLoadingMore(false);
                    }
                    // The summary view is hidden when the summary object holds no pages.
                    if (pageDataTemp.pages.size() <= 0) {
                        scheduleList.summaryView.setVisibility(View.GONE);
                    }
                    EventBuilder builder0 = scheduleList.createEventBuilder((LegendRequest) request10);
                    q2_2.u(AnalyticsEvent.LEGEND_LIST_SUCCESS, builder0, "eventType", "sourceId", null);
                    builder0.addRequestInfo(request10.url, "url");
                    builder0.addRequestInfo(request10.duration, "duration");
                    builder0.addRequestInfo(request10.url, "url");
                    q2_2.v(builder0, "success", Boolean.TRUE, 200, "httpStatus");
                }
                break;
            case 16:
                // Schedule list failure with swapped roles: request holds the ApiException, and
                // result holds the ApiRequest with the PageQuery tag.
                ApiException apiException0 = (ApiException) request;
                ApiRequest request11 = (ApiRequest) result;
                PageQuery pageQueryExtended1 = (PageQuery) request11.tag;
                ScheduleItemClickListener callback = (ScheduleItemClickListener) context;
                LegendActivityScheduleList lessonList = callback.scheduleList;
                int pageId1 = pageQueryExtended1.pageId;
                int listRequestCode = LegendActivityScheduleList.REQUEST_CODE;
                lessonList.getPageSummary(pageId1);
                // If the visible page already shows items they stay, and the error is shown over
                // them with every loading indicator stopped. No event is logged on this path.
                if (lessonList.getItemCount(lessonList.currentPage) > 0) {
                    lessonList.requestState = 0;
                    lessonList.showError(apiException0);
                    lessonList.showLoadingFooter(false);
                    lessonList.listAdapter.setLoadingMore(false);
                    lessonList.swipeRefreshLayout.setRefreshing(false);
                } else {
                    // With nothing to show, the list is hidden and all list state is cleared,
                    // including lastResult and menu suspension. The error then fills the flash
                    // message and an error event is built.
                    lessonList.listContainer.setVisibility(View.INVISIBLE);
                    lessonList.items.clear();
                    lessonList.sectionHeaders.clear();
                    lessonList.hasData = false;
                    lessonList.summaryView.setVisibility(View.GONE);
                    lessonList.showLoadingFooter(false);
                    lessonList.menuRefreshSuspended = false;
                    lessonList.lastResult = null;
                    lessonList.invalidateOptionsMenu();
                    lessonList.swipeRefreshLayout.setRefreshing(false);
                    String error = apiException0.getError();
                    String listDescription = apiException0.getDescription();
                    lessonList.flashMessage.setTitleText(error);
                    lessonList.flashMessage.setSubTitleText(listDescription);
                    lessonList.flashMessage.show();

                    EventBuilder listBuilder = lessonList.createEventBuilder((LegendRequest) request11);
                    listBuilder.addError(apiException0);
                    q2_2.u(AnalyticsEvent.LEGEND_LIST_ERROR, listBuilder, "eventType", "sourceId", null);
                    listBuilder.addRequestInfo(request11.duration, "duration");
                    q2_2.w(listBuilder, "url", request11.url);
                }
                break;
            case 17:
                // Attendee item load failure: the selection screen is the ControllerRef owner, and
                // progress is hidden before the error appears.
                LegendAttendeeSelectionActivity selectionActivity = (LegendAttendeeSelectionActivity) ((ControllerRef) context).owner;
                selectionActivity.hideProgress();
                ApiException apiExceptionAttendee = (ApiException) result;
                selectionActivity.showError(apiExceptionAttendee);

                EventBuilder lessonClickBuilder = selectionActivity.createEventBuilder((LegendRequest) request);
                lessonClickBuilder.addError(apiExceptionAttendee);
                lessonClickBuilder.addParam(AnalyticsEvent.LEGEND_GET_ITEM__ERROR.getValue(), "eventType");
                lessonClickBuilder.record();
                lessonClickBuilder.flush();
                break;

            case 18:
                // Contacts and guests failure: the screen is the CallbackAdapter target. The event
                // adds the url, the duration and a null sourceId.
                LegendAttendeeSelectionActivity selectionActivity1 = (LegendAttendeeSelectionActivity) ((CallbackAdapter) context).target;
                ApiException error = (ApiException) result;
                selectionActivity1.showError(error);
                ApiRequest request12 = (ApiRequest) request;
                EventBuilder builder10 = selectionActivity1.createEventBuilder((LegendRequest) request12);
                builder10.addParam(AnalyticsEvent.LEGEND_GET_CONTACTS_GUESTS_FAILURE.getValue(), "eventType");
                builder10.addError(error);
                builder10.addRequestInfo(request12.url, "url");
                builder10.addParam(null, "sourceId");
                builder10.addRequestInfo(request12.duration, "duration");
                builder10.record();
                builder10.flush();
                break;

            case 19:
                // Cart creation failure on the attendee screen. Selected attendees are cleared and
                // the list refreshed, so the screen shows no selection after the failure.
                LegendAttendeeSelectionActivity activity6 = (LegendAttendeeSelectionActivity) ((DelegatingHandler) context).getTarget();
                activity6.hideProgress();
                ApiException errorAddClassItem = (ApiException) result;
                activity6.showError(errorAddClassItem);
                activity6.selectedAttendees.clear();
                activity6.refreshAttendees();

                ApiRequest requestGetScheduledItem;
                // The request is cast once here and reused for the item details below.
                EventBuilder cartBuilder = activity6.createEventBuilder((LegendRequest) (requestGetScheduledItem = (ApiRequest) request));
                cartBuilder.addParam(AnalyticsEvent.LEGEND_CREATE_CART_FAILURE.getValue(), "eventType");
                cartBuilder.addError(errorAddClassItem);
                // The bookable item, not a schedule item, supplies the source id and item details.
                if (activity6.bookableItem != null && activity6.bookableItem.getId() != null) {
                    cartBuilder.addParam(activity6.bookableItem.getId(), "sourceId"); //bookable id
                    LegendBaseActivity.addScheduleItemInfo(activity6.bookableItem, requestGetScheduledItem, cartBuilder);
                }

                cartBuilder.record();
                cartBuilder.flush();
                break;

            case 20:
                // Contact group members success. The pending list in App is replaced only with a
                // non-empty member list; an empty response leaves it as it was.
                ApiRequest request14 = (ApiRequest) request;
                ContactGroupMembersRequest part1GetContactGroups = (ContactGroupMembersRequest) result;
                if (!part1GetContactGroups.members.isEmpty()) {
                    App.instance.setPendingList(part1GetContactGroups.members);
                }
                LegendActionCallback activity7 = ((LegendActionCallback) context);
                // The success event has a null sourceId and goes through q2_2.v with a success
                // flag and status 200.
                EventBuilder contactGroupsSuccessEventBuilder = activity7.activity.createEventBuilder((LegendRequest) request14);
                contactGroupsSuccessEventBuilder.addParam(AnalyticsEvent.LEGEND_GET_CONTACT_GROUP_MEMBERS_SUCCESS.getValue(), "eventType");
                contactGroupsSuccessEventBuilder.addRequestInfo(request14.url, "url");
                contactGroupsSuccessEventBuilder.addParam(null, "sourceId");
                contactGroupsSuccessEventBuilder.addRequestInfo(request14.duration, "duration");
                q2_2.v(contactGroupsSuccessEventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                break;

            case 21:
                // Contact group members failure: the error is shown on the callback's activity,
                // then an event is logged with url, duration and a null sourceId.
                LegendActionCallback activity8 = ((LegendActionCallback) context);
                ApiException errorGetContactGroups = (ApiException) result;
                activity8.activity.showError(errorGetContactGroups);
                ApiRequest request13 = (ApiRequest) request;
                EventBuilder builder11 = activity8.activity.createEventBuilder((LegendRequest) request13);
                builder11.addParam(AnalyticsEvent.LEGEND_GET_CONTACT_GROUP_MEMBERS_FAILURE.getValue(), "eventType");
                builder11.addError(errorGetContactGroups);
                builder11.addRequestInfo(request13.url, "url");
                builder11.addParam(null, "sourceId");
                builder11.addRequestInfo(request13.duration, "duration");
                builder11.record();
                builder11.flush();
                break;
            case 22:
                // Cart count success: the count is stored on the base activity that is the
                // DelegatingHandler target.
                ApiRequest request16 = (ApiRequest) request;
                CartCountRequest part0Cart = (CartCountRequest) result;
                LegendBaseActivity activity9 = ((LegendBaseActivity) ((DelegatingHandler) context).getTarget());
                activity9.cartCount = part0Cart.cartCount;

                // The options menu is rebuilt only when refreshes are not suspended; the stored
                // count is kept either way.
                if (!activity9.menuRefreshSuspended) {
                    activity9.invalidateOptionsMenu();
                }

                EventBuilder builder12 = activity9.createEventBuilder((LegendRequest) request16);
                builder12.addParam(AnalyticsEvent.LEGEND_CART_COUNT_SUCCESS.getValue(), "eventType");
                if (activity9.scheduleItem != null && activity9.scheduleItem.getId() != null) {
                    builder12.addParam(activity9.scheduleItem.getId(), "sourceId"); //scheduleItem Id
                    LegendBaseActivity.addScheduleItemInfo(activity9.scheduleItem, request16, builder12);
                } else {
                    builder12.addParam(null, "sourceId");
                }
                // The response's cartCount and cartId go in as extras after the source fields.
                builder12.addExtra("cartCount", part0Cart.cartCount);
                builder12.addExtra("cartId", part0Cart.cartId);
                builder12.record();
                break;

            case 23:
                // Cart count failure with swapped roles: result is the ApiRequest and request is
                // the ApiException. On screen only the progress indicator changes; the failure is
                // reported through the event alone.
                ApiRequest request15 = (ApiRequest) result;
                LegendBaseActivity activity10 = ((LegendBaseActivity) ((DelegatingHandler) context).getTarget());
                activity10.hideProgress();
                ApiException e8 = (ApiException) request;

                EventBuilder cartCountBuilder = activity10.createEventBuilder((LegendRequest) request15);
                cartCountBuilder.addParam(AnalyticsEvent.LEGEND_CART_COUNT_FAILURE.getValue(), "eventType");
                cartCountBuilder.addError(e8);
                if (activity10.scheduleItem != null && activity10.scheduleItem.getId() != null) {
                    cartCountBuilder.addParam(activity10.scheduleItem.getId(), "sourceId"); //scheduleItem Id
                    LegendBaseActivity.addScheduleItemInfo(activity10.scheduleItem, request15, cartCountBuilder);
                } else {
                    cartCountBuilder.addParam(null, "sourceId");
                }
                cartCountBuilder.addRequestInfo(request15.duration, "duration");
                q2_2.w(cartCountBuilder, "url", request15.url);
                break;

            case 24:
                // Deep link success: request is the DeepLinkInfo and the ApiRequest tag names the
                // action. Any action other than the two handled only hides progress.
                DeepLinkInfo linkInfo = (DeepLinkInfo) request;
                LegendActionCallback activity11 = ((LegendActionCallback) context);
                activity11.activity.hideProgress();
                String action = (String) ((ApiRequest) result).tag;
                // The tag is cast and compared without a null check, so it must be a non-null
                // String.
                if (action.equals("add_to_calendar")) {
                    LegendBaseActivity.addToCalendar(activity11.activity, linkInfo);
                } else if (action.equals("share")) {
                    String msg = "";
                    Intent shareIntent = new Intent(Intent.ACTION_SEND, null);
                    shareIntent.setType("text/plain");

                    // The share text stays empty unless the title, the site and the site name all
                    // exist.
                    if (activity11.activity.scheduleItem.getTitle() != null &&
                            activity11.activity.scheduleItem.getSite() != null &&
                            activity11.activity.scheduleItem.getSite().getName() != null) {
                        // replaceFirst replaces only the first occurrence of each placeholder. The
                        // title and club name are quoted, so `$` and `\` in them are copied
                        // literally.
                        msg = activity11.activity.getString(R.string.gs_class_share_template).replaceFirst("#classname#", Matcher.quoteReplacement(activity11.activity.scheduleItem.getTitle())).replaceFirst("#clubname#", Matcher.quoteReplacement(activity11.activity.scheduleItem.getSite().getName()));
                    }

                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity11.activity.getString(R.string.gs_share_title));
                    String shareText = msg;
                    // With a link URL, shareText is built from msg, the ": " separator and the
                    // URL. Without one, msg is sent alone, possibly empty.
                    if( null != linkInfo && linkInfo.getDeepLinkUrl() != null ){
                        shareText = q2_2.p(msg, ": ").append(linkInfo.getDeepLinkUrl()).toString();
                    }

                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // The chooser is started for a result with request code 25.
                    activity11.activity.startActivityForResult(Intent.createChooser(shareIntent, activity11.activity.getString(R.string.Share_Heading)), 25);

                }
                break;
            case 25:
                // Deep link failure, with request holding the ApiException. The calendar entry
                // still proceeds with a null link. For sharing, the exception's title and
                // description are replaced with the link-failure strings before it is shown.
                ApiException e9 = (ApiException) request;
                LegendActionCallback activity12 = ((LegendActionCallback) context);
                activity12.activity.hideProgress();
                action = (String) ((ApiRequest) result).tag;
                if (action.equals("add_to_calendar")) {
                    LegendBaseActivity.addToCalendar(activity12.activity, null);
                } else if (action.equals("share")) {
                    e9.setErrorRes(R.string.create_deep_link_failed_title);
                    e9.setDescriptionRes(R.string.create_deep_link_failed_message);
                    activity12.activity.showError(e9);
                }
                break;

            case 26:
                // Apply credit failure. A finishing or destroyed screen returns before anything
                // else, including the event.
                ApiRequest request17 = (ApiRequest) request;
                ApiException apiException18 = (ApiException) result;
                LegendCartListActivity activity13 = ((CartPaymentCallback) context).activity;
                if (activity13.isFinishing() || activity13.isDestroyed()) {
                    return;
                }
                activity13.hideProgress();
                // On code 1013 onSessionExpired runs, and the error dialog is still built and
                // shown afterwards.
                if (apiException18.getCode() == 1013) {
                    activity13.onSessionExpired();
                }
                android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity13);
                alert.setTitle(apiException18.getError());
                alert.setMessage(apiException18.getDescription());
                // The OK button uses DialogButtonListener with 4; the other cart dialogs here use
                // 6, 8 and 10.
                alert.setPositiveButton(R.string.ok, new DialogButtonListener(4));
                alert.show();
                EventBuilder builder13 = activity13.createEventBuilder((LegendRequest) request17);
                builder13.addError(apiException18);
                builder13.addParam(AnalyticsEvent.LEGEND_APPLY_CREDIT_FAILURE.getValue(), "eventType");
                // Cart fields are logged only when a cart exists. price is the cart total as a
                // double, and useableCredit comes from the first payment only.
                if (activity13.cart != null) {
                    builder13.addParam(activity13.cart.id, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####");
                    builder13.addParam((double) activity13.cart.getTotal(), "price");
                    builder13.addParam(activity13.cart.items.size(), "cartItemsCount");
                    if (activity13.cart.payments.size() > 0) {
                        builder13.addExtra("useableCredit", ((LegendPayment) activity13.cart.payments.get(0)).getUseableValue());
                    }
                    builder13.addExtra("cartId", activity13.cart.id);
                }
                builder13.addRequestInfo(request17.duration, "duration");
                q2_2.w(builder13, "url", request17.url);
                break;
            case 27:
                // Remove credit failure. Progress and the session check run whatever the screen's
                // state, but the dialog is shown only while the activity is neither finishing nor
                // destroyed. The event is logged in both cases.
                ApiRequest request18 = (ApiRequest) request;
                LegendCartListActivity activity14 = (LegendCartListActivity) ((CallbackDispatcher) context).target;
                activity14.hideProgress();
                ApiException apiException19 = (ApiException) result;
                if (apiException19.getCode() == 1013) {
                    activity14.onSessionExpired();
                }
                if (!activity14.isFinishing() && !activity14.isDestroyed()) {
                    android.app.AlertDialog.Builder alert2 = new android.app.AlertDialog.Builder(activity14);
                    alert2.setTitle(apiException19.getError());
                    alert2.setMessage(apiException19.getDescription());
                    alert2.setPositiveButton(R.string.ok, new DialogButtonListener(6));
                    alert2.show();
                }
                EventBuilder builder14 = activity14.createEventBuilder((LegendRequest) request18);
                builder14.addError(apiException19);
                builder14.addParam(AnalyticsEvent.LEGEND_REMOVE_CREDIT_FAILURE.getValue(), "eventType");
                if (activity14.cart != null) {
                    builder14.addParam(activity14.cart.id, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####");
                    builder14.addParam((double) activity14.cart.getTotal(), "price");
                    builder14.addParam(activity14.cart.items.size(), "cartItemsCount");
                    if (activity14.cart.payments.size() > 0) {
                        builder14.addExtra("useableCredit", ((LegendPayment) activity14.cart.payments.get(0)).getUseableValue());
                    }
                    builder14.addExtra("cartId", activity14.cart.id);
                }
                builder14.addRequestInfo(request18.duration, "duration");
                q2_2.w(builder14, "url", request18.url);

                break;
            case 28:
                // Apply voucher failure is handled in its own method, which reads the fields
                // directly.
                applyVoucherFailure();
                break;
            default:
                // Any kind not matched above is a remove-voucher failure. context is a
                // CartModelCallback carrying the voucher model and the cart activity.
                ApiRequest request19 = (ApiRequest) request;
                CartModelCallback callback20 = (CartModelCallback) context;
                LegendVoucherItem model20 = callback20.model;
                LegendCartListActivity activity20 = callback20.activity;
                activity20.hideProgress();
                ApiException apiException20 = (ApiException) result;
                // On code 1013 the session-expiry handling runs first, and the dialog still
                // follows.
                if (apiException20.getCode() == 1013) {
                    activity20.onSessionExpired();
                }
                android.app.AlertDialog.Builder alert20 = new android.app.AlertDialog.Builder(activity20);
                alert20.setTitle(apiException20.getError());
                alert20.setMessage(apiException20.getDescription());
                alert20.setPositiveButton(R.string.ok, new DialogButtonListener(10));
                alert20.show();

                EventBuilder builder20 = activity20.createEventBuilder((LegendRequest) request19);
                builder20.addError(apiException20);
                builder20.addParam(AnalyticsEvent.LEGEND_REMOVE_VOUCHER_FAILURE.getValue(), "eventType");
                if (activity20.cart != null) {
                    builder20.addParam(activity20.cart.id, "sourceId");
                    DecimalFormat df = new DecimalFormat("#.####");
                    builder20.addParam((double) activity20.cart.getTotal(), "price");
                    builder20.addParam(activity20.cart.items.size(), "cartItemsCount");
                }
                // The event adds the order item id, plus the first voucher's id only when the
                // model has vouchers.
                builder20.addExtra("orderItemId", model20.id);
                if (model20.vouchers.size() > 0) {
                    builder20.addExtra("voucherId", ((LegendPayment) model20.vouchers.get(0)).getId());
                }
                builder20.addExtra("orderItemId", model20.id);
                builder20.addRequestInfo(request19.duration, "duration");
                q2_2.w(builder20, "url", request19.url);

                break;
        }
    }

    /**
     * Handles a failed voucher application for kind 28. It hides progress, runs session expiry on
     * code 1013 and shows an OK dialog, then logs cart, order item and voucher fields. Unlike the
     * default branch it reads model.getVoucher() without a size check, so the model must carry a
     * voucher.
     */
    private void applyVoucherFailure() {
        ApiRequest request = (ApiRequest) this.request;
        CartModelCallback callback = (CartModelCallback) context;
        LegendVoucherItem model = callback.model;
        LegendCartListActivity activity = callback.activity;
        activity.hideProgress();
        ApiException apiException = (ApiException) result;
        if (apiException.getCode() == 1013) {
            activity.onSessionExpired();
        }
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity);
        alert.setTitle(apiException.getError());
        alert.setMessage(apiException.getDescription());
        alert.setPositiveButton(R.string.ok, new DialogButtonListener(8));
        alert.show();

        EventBuilder builder = activity.createEventBuilder((LegendRequest) request);
        builder.addError(apiException);
        builder.addParam(AnalyticsEvent.LEGEND_APPLY_VOUCHER_FAILURE.getValue(), "eventType");
        // Price and item count are logged only when a cart exists; the order item and voucher ids
        // are added either way.
        if (activity.cart != null) {
            builder.addParam(activity.cart.id, "sourceId");
            DecimalFormat df = new DecimalFormat("#.####");
            builder.addParam((double) activity.cart.getTotal(), "price");
            builder.addParam(activity.cart.items.size(), "cartItemsCount");
        }
        builder.addExtra("orderItemId", model.id);
        builder.addExtra("voucherId", model.getVoucher().id);
        builder.addRequestInfo(request.duration, "duration");
        q2_2.w(builder, "url", request.url);
    }

    /**
     * Takes the service as context and the error as result. Its parameters run service, request,
     * error, kind, unlike the first constructor's order.
     */
    public LegendFailureTask(MyFitService service, MyFitRequest myFitRequest, ApiException error, int kind) {
        this.kind = kind;
        this.context = service;
        this.request = myFitRequest;
        this.result = error;
    }
}
