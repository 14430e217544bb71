/*
 * Serves many dialog buttons with one DialogInterface.OnClickListener: caseId picks one of 18
 * numbered handlers, or the default for any other value, and target carries the object that
 * handler needs. Each case casts target to its expected type, so a listener built with a
 * mismatched target throws ClassCastException on click. Most cases finish or close a screen, open
 * a system settings page, persist a flag or dismiss a dialog. Case 2 rebuilds the booking step
 * list and runs it.
 */
package app.tasks;

import app.club.AppSession;
import app.clicks.CartPaymentCallback;
import com.albelix.IAP.IapWebviewController;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendActivityScheduleDetails.ScheduleStep;
import com.albelix.legend.LegendHolder;
import com.albelix.legend.LegendMembershipActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.membership.MFMembershipActivity;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.PDFViewerActivity;
import com.albelix.myfitapplib.Preferences;
import com.albelix.trainer.TrainerLoginActivity;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.UrlUtils;
import com.albelix.utils.GeneralUtils;
import com.albelix.videoPlayer.CallbackRunnable;
import app.ui.adapter.MultiTypeAdapter;
import fa.DialogHolder;
import account.ActivityDelegate;
import account.GymActivityHolder;
import common.ModuleHolder;
import app.dispatch.ResultTask;
import m4.PickerHolder;
import app.schedule.CartHolder;
import app.schedule.ModuleContext;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceCategory;

import java.util.ArrayList;

public final class ClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * Selects the handler in onClick; values outside 0..17 fall to the default.
     */
    public final int caseId;
    /**
     * Typed per case and cast in onClick; for example case 5 expects an Integer and case 6 a
     * Context.
     */
    public final Object target;

    public ClickDispatcher(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (caseId) {
            case 0: {
                IapWebviewController controller = (IapWebviewController) target;
                // Result code 44 is set and the screen finished only when GeneralUtils.canFinish()
                // holds; otherwise the click does nothing.
                if (GeneralUtils.canFinish()) {
                    controller.setResult(44, new Intent());
                    controller.finish();
                }
                return;
            }
            case 1: {
                LegendHolder holder = (LegendHolder) target;
                holder.parent.activity.finish();
                return;
            }
            case 2: {
                // The step list is rebuilt on each click and then run in order by runSteps().
                LegendActivityScheduleDetails screen = (LegendActivityScheduleDetails) target;
                ArrayList<ScheduleStep> steps = screen.steps;
                // Cleared first so repeated clicks do not accumulate duplicate steps.
                steps.clear();
                // Example: price 10.0 with a non-ACTIVITY mode gives LicenceCheck, CreateCart,
                // AddToCart, ConfirmOrder, plus GetSession when no session exists, and sets
                // DIRECT_BOOK. Price 0.0 with a non-ACTIVITY mode gives LicenceCheck, ReserveItem
                // and maybe GetSession, leaving bookingFlow unchanged.
                if (screen.product.getPrice() > 0.0 ||
                        screen.bookingMode == LegendActivityScheduleDetails.BookingMode.ACTIVITY) {
                    steps.add(ScheduleStep.LicenceCheck);
                    steps.add(ScheduleStep.CreateCart);
                    steps.add(ScheduleStep.AddToCart);
                    steps.add(ScheduleStep.ConfirmOrder);
                    if (screen.bookingMode == LegendActivityScheduleDetails.BookingMode.ACTIVITY) {
                        steps.add(ScheduleStep.ReservationDetails);
                    }
                    // With an existing session it is opened now and no GetSession step is queued,
                    // so the step list only fetches a session when none exists.
                    if (screen.hasSession()) {
                        screen.openSession();
                    } else {
                        steps.add(ScheduleStep.GetSession);
                    }
                    screen.bookingFlow = LegendActivityScheduleDetails.BookingFlow.DIRECT_BOOK;
                } else {
                    steps.add(ScheduleStep.LicenceCheck);
                    steps.add(ScheduleStep.ReserveItem);
                    if (screen.hasSession()) {
                        screen.openSession();
                    } else {
                        steps.add(ScheduleStep.GetSession);
                    }
                }
                // Must come after the list is built, since it consumes the steps just added.
                screen.runSteps();
                return;
            }
            case 3: {
                // The target is a TaskRunnable whose own target is the CartPaymentCallback holding
                // the activity.
                TaskRunnable task = (TaskRunnable) target;
                CartPaymentCallback host = (CartPaymentCallback) task.target;
                // Booking-originated flows return to the bookings list; others report RESULT_OK to
                // the caller.
                if (host.activity.fromBookings) {
                    Context context = ((CartPaymentCallback) task.target).activity;
                    Intent intent = new Intent(context, MyBookingsListViewActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing bookings screen in the task and
                    // removes the screens above it instead of stacking a new copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ((CartPaymentCallback) task.target).activity.startActivity(intent);
                    ((CartPaymentCallback) task.target).activity.finish();
                } else {
                    Intent resultData = new Intent();
                    host.activity.setResult(Activity.RESULT_OK, resultData);
                    ((CartPaymentCallback) task.target).activity.finish();
                }
                return;
            }
            case 4: {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                LegendMembershipActivity screen = (LegendMembershipActivity) target;
                // The package URI points the write-settings page at this app's own entry.
                intent.setData(Uri.parse("package:" + screen.getApplication().getPackageName()));
                screen.startActivity(intent);
                return;
            }
            case 5: {
                AppSession session = AppSession.getInstance();
                // Example: target 3 writes the key "ShowedAppRatingController-3" as true.
                Integer token = (Integer) target;
                String suffix = token.toString();
                session.editor().putBoolean("ShowedAppRatingController-" + suffix, true);
                // commit() writes synchronously, so the flag is stored before the click returns.
                session.editor().commit();
                return;
            }
            case 6: {
                Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                Context context = (Context) target;
                context.startActivity(intent);
                return;
            }
            case 7: {
                MultiModeWebViewClient client = (MultiModeWebViewClient) target;
                // The client's owner must be an ActivityWebView; that screen is finished.
                ActivityWebView owner = (ActivityWebView) client.owner;
                owner.finish();
                return;
            }
            case 8: {
                PDFViewerActivity activity = (PDFViewerActivity) target;
                activity.finish();
                return;
            }
            case 9: {
                Preferences owner = (Preferences) target;
                PreferenceCategory group;
                group = (PreferenceCategory) owner.screen.findPreference("account_settings_group");
                // Removes the booking logout entry from the account settings group of the
                // preference screen.
                group.removePreference(owner.screen.findPreference("settings_gs_booking_logout"));
                group = (PreferenceCategory) owner.screen.findPreference("account_settings_group");
                return;
            }
            case 10: {
                CallbackRunnable holder = (CallbackRunnable) target;
                // The chain is CallbackRunnable target, then MultiTypeAdapter target, then the
                // TrainerLoginActivity whose login is finished.
                TrainerLoginActivity controller = (TrainerLoginActivity) ((MultiTypeAdapter) holder.target).target;
                controller.finishLogin();
                return;
            }
            case 11: {
                DialogHolder dialogHolder = (DialogHolder) target;
                // The reference is cleared after cancel, so a repeated click finds null and does
                // nothing.
                if (dialogHolder.dialog != null) {
                    Dialog dialog = (Dialog) dialogHolder.dialog;
                    dialog.cancel();
                    dialogHolder.dialog = null;
                }
                return;
            }
            case 12: {
                GymActivityHolder holder = (GymActivityHolder) target;
                holder.refresh();
                return;
            }
            case 13: {
                ActivityDelegate delegate = (ActivityDelegate) target;
                delegate.closeActivity();
                return;
            }
            case 14: {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                MFMembershipActivity screen = (MFMembershipActivity) target;
                intent.setData(Uri.parse("package:" + screen.getApplication().getPackageName()));
                screen.startActivity(intent);
                return;
            }
            case 15: {
                PickerHolder fragment = (PickerHolder) target;
                // For a list dialog, which is the clicked item's index; it becomes the selection
                // and pendingIndex is reset to -1 before the dialog is dismissed.
                fragment.selectedIndex = which;
                fragment.pendingIndex = -1;
                dialogInterface.dismiss();
                return;
            }
            case 16: {
                ResultTask task = (ResultTask) target;
                CartHolder holder = (CartHolder) task.owner;
                BaseActivity activity = holder.activity;
                // Records a screen-tracking entry on the cart holder's activity after a successful
                // booking.
                activity.trackScreen(activity, "AFTER_SUCCESSFULL_BOOKING");
                return;
            }
            case 17: {
                ModuleHolder holder = (ModuleHolder) target;
                ModuleContext context = (ModuleContext) holder.moduleContext;
                // The screen closes only when the module's first parameter is null; otherwise the
                // click leaves it open.
                if (context.activity.getModule().getParam1() == null) {
                    ModuleContext ctx = (ModuleContext) holder.moduleContext;
                    ctx.activity.finish();
                }
                return;
            }
            default: {
                // Any caseId other than 0..17 lands here and expects a GSTopUpCreditsActivity
                // target.
                GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity) target;
                activity.closeTopUp();
                return;
            }
        }
    }
}
