/*
 * Runs one of many follow-up actions, chosen by an integer kind, mostly on the result or error of
 * a network request: cart credit and voucher changes, order placement, login profile sync,
 * membership refresh, card removal, day-by-day slot loading, and course and info lists. Other
 * kinds launch a billing flow, push product JSON into a web view, or hand a value to a callback.
 * The constructor stores the kind, a target that leads to the screen to update, and a payload
 * holding the result, error or parameters. run() casts both to the types that kind expects, so a
 * mismatched pair throws ClassCastException. Most success branches then build an analytics event
 * with EventBuilder, and any kind not listed falls to the default branch, which reads the payload
 * as an ApiException for the info list.
 */
package app.tasks;

import app.actions.DeferredAction;
import app.adapter.CallbackDispatcher;
import app.cart.CartItemAdapter;
import app.clicks.CartModelCallback;
import app.clicks.CartPaymentCallback;
import app.clicks.DialogButtonListener;
import app.clicks.GraphQLInputType;
import app.clicks.LoginCallback;
import app.clicks.PaymentCallback;
import app.clicks.ScheduleDetailsCallback;
import app.clicks.ScheduleFragment;
import app.compose.wrap.ControllerRef;
import app.core.ApiRequest;
import app.results.InsertResult;
import app.events.CallbackAdapter;
import app.events.DelegatingHandler;
import app.host.ParcelHelper;
import profile.MemberProfile;
import app.network.ApiException;
import app.network.BaseRequest;
import app.profile.ProfileRequest;
import app.requests.SlotsResult;
import app.requests.TrackedRequest;
import app.models.SubscriptionItem;
import app.sync.SyncManager;
import app.util.ValueConsumer;
import app.view.ViewAction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.compose.runtime.q2_2;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.albelix.courses.CourseListResult;
import com.albelix.courses.CoursesListActivity;
import com.albelix.courses.LogoutTask;
import com.albelix.info.Info;
import com.albelix.info.InfoDetailActivity;
import com.albelix.info.InfoListAdapter;
import com.albelix.info.InfoListViewActivity;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendListScreen;
import com.albelix.legend.LegendLoginActivity;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.LegendPaymentActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendCardItem;
import com.albelix.legend.modal.LegendCart;
import com.albelix.legend.modal.LegendPayment;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendSlot;
import com.albelix.legend.modal.LegendVoucherItem;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.CartReloadState;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Runnable whose work is selected by {@code kind}; {@code target} and {@code payload}
 * are interpreted according to that kind.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Fixed at construction and read by run() to pick one branch. Every value without its own
     * case, such as 20 to 22, 24, 25 or anything above 28, goes to the default info-list error
     * branch.
     */
    public final int kind;
    /**
     * Its type depends on the kind: a CallbackDispatcher for 5, 17 and 18, a ControllerRef for 2
     * and 14, a View for 19, and for 23 the plain value handed to the consumer in the payload.
     */
    public final Object target;
    /**
     * Holds the request, result, exception or parameters for the kind. For kind 23 the roles are
     * reversed: the payload is the ValueConsumer and the target is the value.
     */
    public Object payload;

    /**
     * Arguments are stored as given, with no checks. The casts in run() are the only place a wrong
     * combination shows up.
     */
    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Handles an ApiException for the schedule fragment (kind 18). Codes 1008 or 1005 with a slot
     * whose slotMap already has entries keep the loaded data and just re-render. Otherwise, a
     * missing context or code 1007 hands the failure to the host activity's onLoadFailed. Every
     * other case shows the flash message.
     */
    private void applyResultState() {
        ScheduleFragment scheduleFragment = (ScheduleFragment) ((CallbackDispatcher) target).owner;
        Context context = scheduleFragment.getContext();
        ApiException apiException = (ApiException) payload;
        // Example: code 1005 with a slot holding two days in slotMap skips this block and
        // re-renders. The same code with an empty slotMap, or with no slot, enters the block and
        // reaches the flash message.
        if ((apiException.getCode() != 1008 && apiException.getCode() != 1005) || scheduleFragment.slot == null || scheduleFragment.slot.slotMap.size() <= 0) {
            // A null context means the fragment is detached, so getString and the flash message
            // cannot be used. Code 1007 is always passed to the activity here, whatever the
            // context.
            if (context == null || apiException.getCode() == 1007) {
                // getActivity() returns null once the fragment is detached. The null check then
                // ends the method without any UI change.
                LegendListScreen slotScreen = (LegendSlotPickerActivity) scheduleFragment.getActivity();
                if (slotScreen != null) {
                    slotScreen.onLoadFailed();
                    return;
                }
                return;
            }
            // The spinner is stopped and pull-to-refresh is turned off while the message is shown,
            // so the retry button, when present, is the way to reload.
            scheduleFragment.swipeRefresh.setRefreshing(false);
            scheduleFragment.swipeRefresh.setEnabled(false);
            scheduleFragment.flashMessage.setTitleText(apiException.getError());
            scheduleFragment.flashMessage.setSubTitleText(apiException.getDescription());
            // Codes 1008 and 1005 only reach this line when there is no slot data to fall back on.
            // For them the message is shown without a retry button.
            if (apiException.getCode() != 1008 && apiException.getCode() != 1005) {
                scheduleFragment.flashMessage.setReTryButtonText(scheduleFragment.getString(R.string.re_try));
                // The retry listener wraps this same runnable with selector 10.
                scheduleFragment.flashMessage.setOnButtonClickListener(new DelegatingHandler(this, 10));
            }
            scheduleFragment.flashMessage.show();
            return;
        }
        // The slot data already loaded is kept. The list is rebuilt and the slots redrawn instead
        // of showing the error.
        scheduleFragment.reloadList();
        scheduleFragment.renderSlots();
        scheduleFragment.swipeRefresh.setRefreshing(false);
        scheduleFragment.swipeRefresh.setEnabled(false);
    }

    @Override
    public final void run() {
        // Each branch casts target and payload to the types its kind expects. Branches end with
        // break or return, so exactly one branch runs per call.
        switch (kind) {
            case 0:
                // JSONObject.quote turns the payload into a JavaScript string literal with its own
                // quotes and escapes. For example, a"b becomes "a\"b", so the text cannot end the
                // didUpdateProducts call early.
                String str = (String) payload;
                ((WebViewHost) target).webView.loadUrl("javascript:didUpdateProducts(" + JSONObject.quote(str) + ")");
                break;
            // Kind 1 launches a purchase flow. The loading indicator is cleared first, so it is
            // off before the billing client launches the flow, which reports failures itself.
            case 1: {
                ((BillingListener) target).manager.activity.setLoading(Boolean.FALSE);
                // The client and the activity both come from the same PurchaseManager, so the flow
                // is launched from that manager's screen.
                PurchaseManager purchaseManager = ((BillingListener) target).manager;
                BillingClient billingClient = purchaseManager.billingClient;
                Activity activity = purchaseManager.activity;
                BillingFlowParams billingFlowParams = (BillingFlowParams) payload;

                billingClient.launchBillingFlow(activity, billingFlowParams);
                return;
            }
            // Records a successful in-app transaction with the subscription's details, then marks
            // the transaction updated in the background. The controller's DeferredAction with
            // selector 3 is chained with thenRun. It therefore runs only if the future completes
            // normally, and not if it completes with an exception.
            case 2: {
                ControllerRef controllerRef = (ControllerRef) target;
                SubscriptionItem subscription = (SubscriptionItem) controllerRef.item;
                ApiRequest request = (ApiRequest) payload;
                EventBuilder bb = new EventBuilder();
                bb.addRequest(request, true);
                bb.put(AnalyticsEvent.MF_IAP_ADD_TRANSACTION_SUCCESS.getValue(), "eventType");
                bb.addProperty("subscriptionId", subscription.getSubscriptionId());
                PurchaseManager.addSubscriptionInfo(bb, subscription);
                // finish() is called before send() here and in kind 16's failure event. The other
                // branches hand the builder to q2_2 instead.
                bb.finish();
                bb.send();
                CompletableFuture<InsertResult> addTransactionCompletionFuture = IapSubscriptionService.markTransactionUpdatedAsync(subscription.getId());
                SubscriptionController controller = (SubscriptionController) controllerRef.context;
                // With no executor given, thenRun runs the action on the thread that completes the
                // future. If the future is already done, it runs on this calling thread.
                addTransactionCompletionFuture.thenRun(new DeferredAction(controller, 3));
                break;
            }
            // The screen's handler runs a UiTaskRunnable with selector 2 that wraps this runnable.
            // It does so 100 ms later on the handler's thread rather than inline.
            case 3: {
                ScheduleDetailsCallback f = (ScheduleDetailsCallback) target;
                f.screen.handler.postDelayed(new UiTaskRunnable(this, 2), 100L);
                break;
            }
            // Runs after credit is applied to the cart. cartChanged is set before reloadCart is
            // called, and the success event is then logged with the request's url and duration.
            case 4: {
                CartPaymentCallback g = (CartPaymentCallback) target;
                g.activity.cartChanged = true;
                LegendCartListActivity legendCartListActivity = g.activity;
                legendCartListActivity.reloadCart();
                BaseRequest baseRequest = (BaseRequest) payload;
                EventBuilder XML = legendCartListActivity.buildEvent((TrackedRequest) baseRequest);
                XML.put(AnalyticsEvent.LEGEND_APPLY_CREDIT_SUCCESS.getValue(), "eventType");
                // The cart read here is whatever the activity holds right after reloadCart is
                // called.
                LegendCart legendCart = legendCartListActivity.cart;
                // Only these three fields depend on a non-null cart. The cartId and useableCredit
                // reads below also need the cart, and useableCredit its first payment.
                if (legendCart != null) {
                    XML.put(legendCart.id, "sourceId");
                    DecimalFormat decimalFormat = new DecimalFormat("#.####");
                    // The total is stored as a raw double, unformatted, unlike kind 9, which
                    // rounds it to four decimals first.
                    XML.put((double) legendCartListActivity.cart.getTotalPrice(), "price");
                    XML.put(legendCartListActivity.cart.items.size(), "cartItemsCount");
                }
                if (legendCart != null) {
                    XML.addProperty("cartId", legendCart.id);
                    // Only the first payment's usable value is logged. An empty payment list
                    // simply leaves useableCredit out.
                    if (legendCart.payments.size() > 0) {
                        XML.addProperty("useableCredit", ((LegendPayment) legendCart.payments.get(0)).getUseableValue());
                    }
                }
                XML.putInfo(baseRequest.url, "url");
                XML.putInfo(baseRequest.duration, "duration");
                q2_2.v(XML, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            case 5: {
                // Runs after credit is removed from the cart. The cart reload, optional dialog and
                // event follow the same shape as kind 4.
                BaseRequest baseRequest2 = (BaseRequest) payload;
                LegendCartListActivity legendCartListActivity2 = (LegendCartListActivity) ((CallbackDispatcher) target).owner;
                int requestCode = LegendCartListActivity.requestCode;
                legendCartListActivity2.reloadCart();
                // Showing a dialog on a finishing or destroyed activity fails on Android. The
                // dialog is skipped then, but the analytics event below is still logged.
                if (!legendCartListActivity2.isFinishing() && !legendCartListActivity2.isDestroyed()) {
                    new AlertDialog.Builder(legendCartListActivity2).setTitle(legendCartListActivity2.getString(R.string.legend_remove_credit_success_title)).setMessage(legendCartListActivity2.getString(R.string.legend_remove_credit_success_message)).setPositiveButton(R.string.ok, new DialogButtonListener(5)).setCancelable(false).show();
                }
                EventBuilder swig = legendCartListActivity2.buildEvent((TrackedRequest) baseRequest2);
                swig.put(AnalyticsEvent.LEGEND_REMOVE_CREDIT_SUCCESS.getValue(), "eventType");
                LegendCart rm2 = legendCartListActivity2.cart;
                if (rm2 != null) {
                    swig.put(rm2.id, "sourceId");
                    DecimalFormat rsm = new DecimalFormat("#.####");
                    swig.put((double) legendCartListActivity2.cart.getTotalPrice(), "price");
                    swig.put(legendCartListActivity2.cart.items.size(), "cartItemsCount");
                }
                if (rm2 != null) {
                    swig.addProperty("cartId", rm2.id);
                    if (rm2.payments.size() > 0) {
                        swig.addProperty("useableCredit", ((LegendPayment) rm2.payments.get(0)).getUseableValue());
                    }
                }
                swig.putInfo(baseRequest2.url, "url");
                swig.putInfo(baseRequest2.duration, "duration");
                q2_2.v(swig, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            // Runs after a voucher is applied. The voucher item comes from the callback, and the
            // dialog and event report it.
            case 6: {
                CartModelCallback cartCallback = (CartModelCallback) target;
                LegendVoucherItem legendVoucherItem = cartCallback.item;
                LegendCartListActivity legendCartListActivity3 = cartCallback.activity;
                int requestCode = LegendCartListActivity.requestCode;
                legendCartListActivity3.reloadCart();
                new AlertDialog.Builder(legendCartListActivity3).setTitle(legendCartListActivity3.getString(R.string.add_voucher_api_success_title)).setMessage(legendCartListActivity3.getString(R.string.add_voucher_api_success_message)).setPositiveButton(R.string.ok, new DialogButtonListener(7)).setCancelable(false).show();
                BaseRequest baseRequest3 = (BaseRequest) payload;
                EventBuilder swig2 = legendCartListActivity3.buildEvent((TrackedRequest) baseRequest3);
                swig2.put(AnalyticsEvent.LEGEND_APPLY_VOUCHER_SUCCESS.getValue(), "eventType");
                LegendCart rm22 = legendCartListActivity3.cart;
                if (rm22 != null) {
                    swig2.put(rm22.id, "sourceId");
                    DecimalFormat rsm2 = new DecimalFormat("#.####");
                    swig2.put((double) legendCartListActivity3.cart.getTotalPrice(), "price");
                    swig2.put(legendCartListActivity3.cart.items.size(), "cartItemsCount");
                }
                // The item id and getVoucher().id are read without null checks. The callback's
                // item and its voucher must therefore be set when this kind runs.
                swig2.addProperty("orderItemId", legendVoucherItem.id);
                swig2.addProperty("voucherId", legendVoucherItem.getVoucher().id);
                swig2.putInfo(baseRequest3.url, "url");
                swig2.putInfo(baseRequest3.duration, "duration");
                q2_2.v(swig2, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            // Runs after a voucher is removed. It follows kind 6, except that the voucher id comes
            // from the item's applied vouchers.
            case 7: {
                CartModelCallback cartCallback = (CartModelCallback) target;
                LegendVoucherItem legendVoucherItem2 = cartCallback.item;
                LegendCartListActivity legendCartListActivity4 = cartCallback.activity;
                int requestCode = LegendCartListActivity.requestCode;
                legendCartListActivity4.reloadCart();
                new AlertDialog.Builder(legendCartListActivity4).setTitle(legendCartListActivity4.getString(R.string.remove_voucher_api_success_title)).setMessage(legendCartListActivity4.getString(R.string.remove_voucher_api_success_message)).setPositiveButton(R.string.ok, new DialogButtonListener(9)).setCancelable(false).show();
                BaseRequest baseRequest4 = (BaseRequest) payload;
                EventBuilder swig3 = legendCartListActivity4.buildEvent((TrackedRequest) baseRequest4);
                swig3.put(AnalyticsEvent.LEGEND_REMOVE_VOUCHER_SUCCESS.getValue(), "eventType");
                LegendCart rm23 = legendCartListActivity4.cart;
                if (rm23 != null) {
                    swig3.put(rm23.id, "sourceId");
                    DecimalFormat rsm3 = new DecimalFormat("#.####");
                    swig3.put((double) legendCartListActivity4.cart.getTotalPrice(), "price");
                    swig3.put(legendCartListActivity4.cart.items.size(), "cartItemsCount");
                }
                swig3.addProperty("orderItemId", legendVoucherItem2.id);
                // Only the first applied voucher's id is logged. For example, with two applied
                // vouchers only the first id is sent, and with none voucherId is left out.
                if (legendVoucherItem2.appliedVouchers.size() > 0) {
                    swig3.addProperty("voucherId", ((LegendPayment) legendVoucherItem2.appliedVouchers.get(0)).getId());
                }
                swig3.putInfo(baseRequest4.url, "url");
                swig3.putInfo(baseRequest4.duration, "duration");
                q2_2.v(swig3, "success", Boolean.TRUE, 200, "httpStatus");
                break;
            }
            // Runs after an item is removed from the cart. The item is dropped from the adapter's
            // list at once, so the list updates before reloadCart brings fresh data.
            case 8: {
                BaseRequest baseRequest5 = (BaseRequest) payload;
                CartModelCallback cartCallback = (CartModelCallback) target;
                LegendCartListActivity legendCartListActivity5 = cartCallback.activity;
                CartItemAdapter creditCardAdapter = legendCartListActivity5.itemAdapter;
                LegendVoucherItem legendVoucherItem3 = cartCallback.item;
                // List.remove uses equals. If the item is no longer in the list, nothing changes,
                // but the adapter is still notified.
                creditCardAdapter.items.remove(legendVoucherItem3);
                creditCardAdapter.notifyDataSetChanged();
                legendCartListActivity5.reloadCart();
                // This shared flag is set so that other screens reading CartReloadState know the
                // cart changed.
                CartReloadState.instance.needsReload = true;
                // RESULT_OK with an empty Intent tells the screen that started this activity that
                // the cart changed.
                legendCartListActivity5.setResult(Activity.RESULT_OK, new Intent());
                legendCartListActivity5.hideProgress();
                // The field and the local are both TRUE. The local is passed as the event's
                // success value below.
                Boolean cartUpdated = legendCartListActivity5.cartUpdated = Boolean.TRUE;
                if (!legendCartListActivity5.isFinishing() && !legendCartListActivity5.isDestroyed()) {
                    new AlertDialog.Builder(legendCartListActivity5).setTitle(R.string.legend_remove_order_item_success_title).setMessage(R.string.legend_remove_order_item_success_message).setPositiveButton(R.string.ok, new DialogButtonListener(11)).show();
                }
                EventBuilder swig4 = legendCartListActivity5.buildEvent((TrackedRequest) baseRequest5);
                swig4.put(AnalyticsEvent.LEGEND_REMOVE_FROM_CART_SUCCESS.getValue(), "eventType");
                // cart.id is read without a null check, unlike the other cart branches. The cart
                // must therefore be loaded when an item is removed.
                swig4.put(legendCartListActivity5.cart.id, "cartId");
                swig4.put(legendVoucherItem3.id, "sourceId");
                swig4.putInfo(baseRequest5.url, "url");
                swig4.putInfo(baseRequest5.duration, "duration");
                swig4.putInfo(baseRequest5.url, "url");
                q2_2.v(swig4, "success", cartUpdated, 200, "httpStatus");
                break;
            }
            case 9: {
                // Runs after an order is placed. Everything, including the analytics event, sits
                // inside the lifecycle check, so nothing is logged if the activity is already
                // finishing.
                BaseRequest baseRequest6 = (BaseRequest) payload;
                LegendCartListActivity legendCartListActivity6 = ((CartPaymentCallback) target).activity;
                if (!legendCartListActivity6.isFinishing() && !legendCartListActivity6.isDestroyed()) {
                    legendCartListActivity6.hideProgress();
                    CartReloadState.instance.needsReload = true;
                    Boolean cartUpdated = legendCartListActivity6.cartUpdated = Boolean.TRUE;
                    // The OK button's listener wraps this runnable with selector 3.
                    new AlertDialog.Builder(legendCartListActivity6).setTitle(legendCartListActivity6.getString(R.string.legend_place_order_success_title)).setMessage(legendCartListActivity6.getString(R.string.legend_place_order_success_message)).setPositiveButton(R.string.ok, new ClickDispatcher(this, 3)).setCancelable(false).show();
                    EventBuilder swig5 = legendCartListActivity6.buildEvent((TrackedRequest) baseRequest6);
                    swig5.put(AnalyticsEvent.LEGEND_ORDER_CONFIRM_SUCCESS.getValue(), "eventType");
                    LegendCart rm24 = legendCartListActivity6.cart;
                    if (rm24 != null) {
                        swig5.put(rm24.id, "sourceId");
                        // fixed '.' separator so the formatted price parses back as a double
                        DecimalFormat rsm4 = new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US));
                        // Example: a total of 12.345678 formats to "12.3457" and is logged as
                        // 12.3457.
                        swig5.put(Double.valueOf(rsm4.format(legendCartListActivity6.cart.getTotalPrice())), "price");
                        swig5.put(legendCartListActivity6.cart.items.size(), "cartItemsCount");
                    }
                    swig5.putInfo(baseRequest6.url, "url");
                    swig5.putInfo(baseRequest6.duration, "duration");
                    q2_2.v(swig5, "success", cartUpdated, 200, "httpStatus");
                }
                break;
            }
            case 10: {
                // Runs after the member's partner profile is fetched. It starts a SyncManager
                // request carrying that profile JSON and the member's token, with a new
                // LoginCallback (selector 2) for its result.
                ApiRequest mfRequest = (ApiRequest) payload;
                JSONObject jSONObject = ((ProfileRequest) mfRequest).profile;
                LoginCallback loginCallback = (LoginCallback) target;
                LegendLoginActivity legendLoginActivity2 = loginCallback.activity;
                MemberProfile memberProfile = loginCallback.profile;
                // The result of getClass() is discarded. The call throws NullPointerException
                // right away if the callback has no activity.
                legendLoginActivity2.getClass();
                ApiRequest syncManager = new SyncManager(memberProfile.getMfUserId(), 5, new LoginCallback(legendLoginActivity2, memberProfile, 2));
                syncManager.putJson("partnerProfile", jSONObject);
                syncManager.putString("token", memberProfile.getToken());
                // providerid is sent only when the activity has a module. Otherwise the request
                // goes without it.
                if (legendLoginActivity2.getModule() != null) {
                    syncManager.putString("providerid", legendLoginActivity2.getModule().getProviderIdAsString());
                }
                // The request is started before the profile-success event is logged, so the event
                // does not wait for the sync.
                syncManager.execute();
                EventBuilder qx = legendLoginActivity2.createEvent();
                q2_2.u(AnalyticsEvent.MF_PROFILE_SUCCESS, qx, "eventType", "sourceId", null);
                q2_2.x(qx, mfRequest, true);
                break;
            }
            case 11: {
                // Finishes the login with the callback's activity and profile through the static
                // completeLogin. It then logs the sync-success event built from the request in the
                // payload.
                LoginCallback loginCallback2 = (LoginCallback) target;
                LegendLoginActivity.completeLogin(loginCallback2.activity, loginCallback2.profile);
                EventBuilder yueeee = loginCallback2.activity.createEvent();
                q2_2.u(AnalyticsEvent.MF_PROFILE_SYNC_SUCCESS, yueeee, "eventType", "sourceId", null);
                q2_2.x(yueeee, (ApiRequest) payload, true);
                break;
            }
            case 12: {
                // The membership screen is reached through the DelegatingHandler's getTarget(),
                // not through a field of a callback.
                LegendMembershipActivity legendMembershipActivity3 = (LegendMembershipActivity) ((DelegatingHandler) target).getTarget();
                int requestCode = LegendMembershipActivity.requestCode;
                legendMembershipActivity3.refreshMembership();
                legendMembershipActivity3.hideProgress();
                BaseRequest baseRequest7 = (BaseRequest) payload;
                EventBuilder swig6 = legendMembershipActivity3.buildEvent((TrackedRequest) baseRequest7);
                q2_2.u(AnalyticsEvent.LEGEND_GET_CURRENT_CONTACT_SUCCESS, swig6, "eventType", "sourceId", null);
                swig6.putInfo(baseRequest7.url, "url");
                swig6.putInfo(baseRequest7.duration, "duration");
                swig6.putInfo(baseRequest7.url, "url");
                q2_2.v(swig6, "success", Boolean.TRUE, 200, "httpStatus");
                // isFetching is cleared only at the end of the branch. It stays TRUE if any
                // earlier step throws.
                legendMembershipActivity3.isFetching = Boolean.FALSE;
                break;
            }
            case 13: {
                LegendPaymentActivity ledgeStripeActivity = ((PaymentCallback) target).activity;
                // The payload is the booked schedule item. It is stored on the activity before the
                // success dialog is shown, and the progress indicator is hidden last.
                LegendScheduleItem singleBooking = (LegendScheduleItem) payload;
                ledgeStripeActivity.scheduleItem = singleBooking;
                ledgeStripeActivity.showSuccessDialog(R.string.legend_place_payment_success_title, R.string.legend_place_payment_single_item_success_message);
                ledgeStripeActivity.hideProgress();
                break;
            }
            case 14: {
                ControllerRef controllerRef2 = (ControllerRef) target;
                LegendPaymentActivity legendPaymentActivity = (LegendPaymentActivity) controllerRef2.context;
                legendPaymentActivity.hideProgress();
                // The ControllerRef carries both the payment activity and the card that was
                // removed on the server.
                LegendCardItem removedCard = (LegendCardItem) controllerRef2.item;
                legendPaymentActivity.cards.remove(removedCard);
                // selectedCardIndex is an Integer that is unboxed here and set to null at the end,
                // so it must hold the removed card's position. Example: three cards with index 1
                // give notifyItemRemoved(1), then notifyItemRangeChanged(1, 2) to rebind the cards
                // after it.
                legendPaymentActivity.cardAdapter.notifyItemRemoved(legendPaymentActivity.selectedCardIndex);
                legendPaymentActivity.cardAdapter.notifyItemRangeChanged(legendPaymentActivity.selectedCardIndex, legendPaymentActivity.cards.size());
                BaseRequest baseRequest8 = (BaseRequest) payload;
                EventBuilder swig7 = legendPaymentActivity.buildEvent((TrackedRequest) baseRequest8);
                q2_2.u(AnalyticsEvent.LEGEND_PAYMENT_CARD_REMOVAL_SUCCESS, swig7, "eventType", "sourceId", null);
                swig7.addProperty("cardId", removedCard.id);
                swig7.putInfo(baseRequest8.url, "url");
                swig7.putInfo(baseRequest8.duration, "duration");
                swig7.putInfo(baseRequest8.url, "url");
                q2_2.v(swig7, "success", Boolean.TRUE, 200, "httpStatus");
                legendPaymentActivity.selectedCardIndex = null;
                break;
            }
            case 15: {
                GraphQLInputType graphQLInputType5 = (GraphQLInputType) target;
                SlotsResult graphQLOutputType6 = (SlotsResult) payload;
                // Handles one day of slots in the picker. The results are stored on the current
                // day's slot, the event is logged, and then the next day is requested until seven
                // days are loaded.
                LegendSlotPickerActivity slotPicker = (LegendSlotPickerActivity) graphQLInputType5.activity;
                // Meta is taken only from the first result. Later results never replace it.
                if (slotPicker.meta == null) {
                    slotPicker.meta = graphQLOutputType6.meta;
                }
                // The slot updated is the one at currentDay. The result's dayIndex only sets the
                // map key, and it is unboxed, so a null dayIndex throws here.
                LegendSlot slot2 = (LegendSlot) slotPicker.slots.get(slotPicker.currentDay);
                slot2.slotMap.put(Integer.toString(graphQLOutputType6.dayIndex.intValue()), graphQLOutputType6.slots);
                slot2.hasSlots = true;
                LegendSlot slot3 = (LegendSlot) slotPicker.slots.get(slotPicker.currentDay);
                slot3.loading = false;
                slot3.loaded = true;
                slotPicker.pagerAdapter.notifyDataSetChanged();
                EventBuilder cg = slotPicker.createEvent();
                q2_2.u(AnalyticsEvent.LEGEND_ACTIVITY_LOTS_API_SUCCESS, cg, "eventType", "sourceId", null);
                q2_2.v(cg, "success", Boolean.TRUE, 200, "httpStatus");
                slotPicker.isLoading = false;
                // A refresh reloads a day already counted, so it does not advance loadedDays. Only
                // first-time loads move the chain forward.
                if (!graphQLInputType5.isRefresh) {
                    slotPicker.loadedDays++;
                }
                // This is how the week is fetched one day at a time. Each success asks for the
                // next day until loadedDays reaches 7, at which point the chain stops.
                if (slotPicker.loadedDays < 7) {
                    slotPicker.loadNextDay();
                }
                // This runs once per picker. Example: if loadedDays was 0, the first non-refresh
                // result makes it 1, and the pager moves to page 1 with animation. The adapter
                // receives the old selectedPage before it is updated.
                if (!slotPicker.initialPageSet) {
                    int loadedDays = slotPicker.loadedDays;
                    slotPicker.pagerAdapter.selectedPosition = slotPicker.selectedPage;
                    slotPicker.selectedPage = loadedDays;
                    ViewPager viewPager = slotPicker.viewPager;
                    viewPager.setCurrentItem(loadedDays, true);
                    slotPicker.initialPageSet = true;
                    break;
                }
                break;
            }
            case 16: {
                // Handles a failed day request in the picker. isLoading is cleared first in every
                // case, so the next request is not blocked.
                GraphQLInputType slotCallback = (GraphQLInputType) target;
                LegendSlotPickerActivity legendSlotPickerActivity2 = (LegendSlotPickerActivity) slotCallback.activity;
                legendSlotPickerActivity2.isLoading = false;
                ApiException apiException = (ApiException) payload;
                // Code 1007 retries the same day with the refresh flag set, so the retry does not
                // count toward loadedDays when it succeeds.
                if (apiException.getCode() == 1007) {
                    legendSlotPickerActivity2.reload(legendSlotPickerActivity2.currentDay, true);
                } else if (apiException.getCode() == 1005) {
                    LegendSlot slot = (LegendSlot) legendSlotPickerActivity2.slots.get(legendSlotPickerActivity2.currentDay);
                    slot.loading = false;
                    slot.loaded = true;
                    legendSlotPickerActivity2.isLoading = false;
                    legendSlotPickerActivity2.pagerAdapter.notifyDataSetChanged();
                    if (!slotCallback.isRefresh) {
                        legendSlotPickerActivity2.loadedDays++;
                    }
                    if (legendSlotPickerActivity2.loadedDays < 7) {
                        legendSlotPickerActivity2.loadNextDay();
                    }
                } else {
                    ((LegendSlot) legendSlotPickerActivity2.slots.get(legendSlotPickerActivity2.currentDay)).loading = false;
                    legendSlotPickerActivity2.pagerAdapter.notifyDataSetChanged();
                    legendSlotPickerActivity2.invalidateOptionsMenu();
                    EventBuilder df = legendSlotPickerActivity2.createEvent();
                    df.addError(apiException);
                    df.put(AnalyticsEvent.LEGEND_ACTIVITY_LOTS_API_FAILED.getValue(), "eventType");
                    df.put(null, "sourceId");
                    df.finish();
                    df.send();
                }
                break;
            }
            case 17: {
                SlotsResult graphQLOutputType2 = (SlotsResult) payload;
                // Handles a slot result inside the schedule fragment. The result goes to the
                // fragment's own slot and is mirrored into the host picker's slot at the same
                // index.
                ScheduleFragment scheduleFragment = (ScheduleFragment) ((CallbackDispatcher) target).owner;
                if (scheduleFragment.meta == null) {
                    scheduleFragment.meta = graphQLOutputType2.meta;
                }
                LegendSlot currentSlot = scheduleFragment.slot;
                // With no slot in the fragment, only meta can change. The picker is not updated
                // and no day is shown.
                if (currentSlot != null) {
                    currentSlot.details = graphQLOutputType2.details;
                    currentSlot.slotMap.put(Integer.toString(graphQLOutputType2.dayIndex.intValue()), graphQLOutputType2.slots);
                }
                LegendSlotPickerActivity slotPicker = (LegendSlotPickerActivity) scheduleFragment.getActivity();
                // The picker is updated only while the fragment is still attached to it. Its slot
                // is marked as having slots and loaded even if the result list is empty.
                if (slotPicker != null && currentSlot != null) {
                    int index = scheduleFragment.slot.index;
                    LegendSlot pickerSlot = (LegendSlot) slotPicker.slots.get(index);
                    pickerSlot.hasSlots = true;
                    pickerSlot.loaded = true;
                    slotPicker.pagerAdapter.notifyDataSetChanged();
                }
                if (currentSlot != null) {
                    scheduleFragment.showDay(scheduleFragment.slot.index);
                }
                break;
            }
            case 18:
                // Kind 18 handles the schedule fragment's error through applyResultState.
                applyResultState();
                break;
            case 19:
                ((ViewAction) payload).invoke((View) target);
                break;
            case 23: {
                // Here the payload is the callback and the target is the value passed to it.
                ValueConsumer consumer = (ValueConsumer) payload;
                consumer.accept(target);
                break;
            }
            case 26: {
                // Handles the course list result. The courses, filters and categories are replaced
                // on the activity before anything is drawn.
                CoursesListActivity coursesActivity = (CoursesListActivity) ((CallbackAdapter) target).target;
                CourseListResult apiListResultData = (CourseListResult) payload;
                coursesActivity.courses = apiListResultData.courses;
                coursesActivity.filters = apiListResultData.filters;
                coursesActivity.categories = apiListResultData.categories;
                coursesActivity.flashMessage.setVisible(false);
                // A null or empty course list shows the "no course" message, and the (empty) list
                // is still passed to showCourses.
                if (coursesActivity.courses == null || coursesActivity.courses.size() == 0) {
                    coursesActivity.flashMessage.setSubTitleText(coursesActivity.getString(R.string.No_Course_found));
                    coursesActivity.flashMessage.show();
                }

                // A NullPointerException from showCourses skips the setRefreshing(false) call, so
                // the spinner can stay on. The exception is only printed.
                try {
                    CoursesListActivity.showCourses(coursesActivity, coursesActivity.courses);
                    coursesActivity.swipeRefreshLayout.setRefreshing(false);
                }
                catch(NullPointerException ex) {
                    ex.printStackTrace();
                }

                break;
            }
            case 27: {
                // Handles a failed course list load. The spinner is stopped and the error's title
                // and description are shown, with a retry button whose listener is a LogoutTask
                // with selector 0 that wraps this runnable.
                CoursesListActivity coursesActivity = (CoursesListActivity) ((CallbackAdapter) target).target;
                coursesActivity.swipeRefreshLayout.setRefreshing(false);
                FlashMessage flashMessage = coursesActivity.flashMessage;
                flashMessage.setTitleText(((ApiException) payload).getError());
                coursesActivity.flashMessage.setSubTitleText(((ApiException) payload).getDescription());
                coursesActivity.flashMessage.setReTryButtonText(coursesActivity.getString(R.string.re_try));
                coursesActivity.flashMessage.setOnButtonClickListener(new LogoutTask(this, 0));
                coursesActivity.flashMessage.show();
                break;
            }
            case 28: {
                InfoListViewActivity aalist_get = (InfoListViewActivity) ((com.albelix.info.CallbackDispatcher) target).delegate;
                ArrayList<Info> apiListResultData2 = (ArrayList<Info>) payload;
                // Example: [header, entry] with openSingleItem set opens the entry's detail screen
                // and closes the list. [header, header], three entries, or openSingleItem unset
                // all fall through to the normal list display.
                if (apiListResultData2.size() == 2 && apiListResultData2.get(0).getIsHeader() && !apiListResultData2.get(1).getIsHeader()) {
                    int requestCode = InfoListViewActivity.requestCode;
                    if (aalist_get.openSingleItem) {
                        Intent qp666 = new Intent(aalist_get, InfoDetailActivity.class);
                        // The module and the single entry are wrapped by ParcelHelper under the
                        // two keys the detail screen is given.
                        qp666.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(com.albelix.module.Module.class, aalist_get.getModule()));
                        qp666.putExtra("Info_PARCEL_KEY", ParcelHelper.wrap(Info.class, apiListResultData2.get(1)));
                        aalist_get.startActivity(qp666);
                        aalist_get.finish();
                        // This break leaves the switch, so the list adapter is never filled for an
                        // activity that is finishing.
                        break;
                    }
                }

                try {
                    InfoListAdapter adapter = aalist_get.adapter;
                    // The adapter's items are replaced by the payload list itself, not by a copy
                    // made here.
                    adapter.items = apiListResultData2;
                    adapter.notifyDataSetChanged();
                    InfoListViewActivity.setLoadingState(aalist_get, false);
                    aalist_get.swipeRefreshLayout.setRefreshing(false);
                    aalist_get.flashMessage.setVisible(false);
                    aalist_get.hideProgress();
                    // The empty message is set after the flash message was hidden above, so it
                    // shows only when no entries came back.
                    if(apiListResultData2.size()==0)
                    {
                        aalist_get.flashMessage.setSubTitleText(aalist_get.getString(R.string.No_News_found_));
                        aalist_get.flashMessage.show();
                    }
                }
                catch(NullPointerException ex) {
                    ex.printStackTrace();
                }

                break;
            }
            default: {
                // Any kind without its own case lands here, so its payload must be an ApiException
                // and its target an info CallbackDispatcher. Otherwise the casts throw.
                ApiException infoListError = (ApiException) payload;

                InfoListViewActivity aalist_getException = (InfoListViewActivity) ((com.albelix.info.CallbackDispatcher) target).delegate;
                try {
                    InfoListAdapter adapter = aalist_getException.adapter;
                    // The list is cleared before the error is shown, so stale entries do not stay
                    // behind the message.
                    adapter.items = new ArrayList<>();
                    adapter.notifyDataSetChanged();
                    aalist_getException.swipeRefreshLayout.setRefreshing(false);
                    aalist_getException.flashMessage.setTitleText(infoListError.getError());
                    aalist_getException.flashMessage.setSubTitleText(infoListError.getDescription());
                    aalist_getException.flashMessage.setReTryButtonText(aalist_getException.getString(R.string.re_try));
                    // The retry button's listener is a LogoutTask with selector 1 that wraps this
                    // runnable.
                    aalist_getException.flashMessage.setOnButtonClickListener(new LogoutTask(this, 1));
                    aalist_getException.flashMessage.show();
                    aalist_getException.hideProgress();
                }
                catch(NullPointerException ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public String toString() {
        // The switch has only a default branch, so every kind returns Object's class-name-and-hash
        // form.
        switch (kind) {
            default:
                return super.toString();
        }
    }

    // the flag only selects this argument order
    public TaskRunnable(int kind, Object payload, Object target, boolean payloadFirst) {
        // The fields end up the same as with TaskRunnable(kind, target, payload). The boolean is
        // never read.
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }
}
