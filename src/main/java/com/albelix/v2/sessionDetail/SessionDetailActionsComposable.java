/*
 * Draws one piece of session detail content per kind whenever the runtime invokes it with a
 * ComposerImpl and an integer change value. Both button kinds remember a ViewModelActionCallback
 * in the composition, keyed on the view model instance, and pass it as the TextButton click action
 * with content from SessionDetailLambdas. The date kind reads five formatted strings from the view
 * model on each run and hands them to SessionDetailDateLabel.
 */
package com.albelix.v2.sessionDetail;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.a0_2;

import com.albelix.v2.sessionDetail.subviews.SessionDetailDateLabelKt;
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambdas for the session detail screen: kind 0 is the button that clears the license message,
 * kind 1 the date label, other kinds the button that clears the schedule button alert.
 */
public final class SessionDetailActionsComposable implements Function2 {

    public final int kind;
    public final SessionDetailUiContract viewModel;

    public SessionDetailActionsComposable(SessionDetailUiContract viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The runtime must pass a ComposerImpl and a Number; other types throw ClassCastException.
        ComposerImpl c = (ComposerImpl) composer;
        switch (kind) {
            case 0:
                // Content is drawn only when S returns true; it receives the lowest bit of changed
                // and whether its low two bits differ from 2, so changed = 2 gives 0 and false,
                // changed = 3 gives 1 and true.
                if (c.S(((Number) changed).intValue() & 1, (((Number) changed).intValue() & 3) != 2)) {
                    int ignored = a0_2.a;
                    boolean changedX = c.changedInstance(viewModel);
                    Object onDismiss = c.rememberedValue();
                    // A new callback is built only when the view model instance changed or the
                    // slot is still empty; otherwise the remembered one is reused, so TextButton
                    // receives the same click object across runs.
                    if (changedX || onDismiss == Composer.Companion.getEmpty()) {
                        // Callback kind 2 ends in clearLicenseUserMessage.
                        onDismiss = new ViewModelActionCallback(viewModel, 2);
                        c.updateRememberedValue(onDismiss);
                    }
                    ButtonKt.TextButton((Function0) onDismiss, null, false, null, null, null, null, null, null, SessionDetailLambdas.INSTANCE.getLambda$_804407679$app_release(), c, 805306368, 510);
                } else {
                    c.U();
                }
                return Unit.INSTANCE;
            case 1:
                if (c.S(((Number) changed).intValue() & 1, (((Number) changed).intValue() & 3) != 2)) {
                    int ignored = a0_2.a;
                    // All five getters are called on every run that passes the check, so the label
                    // reflects the view model's current values; nothing is remembered here.
                    SessionDetailDateLabelKt.SessionDetailDateLabel(viewModel.getFormattedDayOfWeek(), viewModel.getFormattedDay(), viewModel.getDaySuffix(), viewModel.getFormattedMonth(), viewModel.getAccessibilityDateLabel(), c, 0);
                } else {
                    c.U();
                }
                return Unit.INSTANCE;
            default:
                if (c.S(((Number) changed).intValue() & 1, (((Number) changed).intValue() & 3) != 2)) {
                    int ignored = a0_2.a;
                    boolean changedX = c.changedInstance(viewModel);
                    Object onConfirmMsg = c.rememberedValue();
                    if (changedX || onConfirmMsg == Composer.Companion.getEmpty()) {
                        // Callback kind 1 ends in clearScheduleButtonAlert.
                        onConfirmMsg = new ViewModelActionCallback(viewModel, 1);
                        c.updateRememberedValue(onConfirmMsg);
                    }
                    ButtonKt.TextButton((Function0) onConfirmMsg, null, false, null, null, null, null, null, null, SessionDetailLambdas.INSTANCE.getLambda$1653698980$app_release(), c, 805306368, 510);
                } else {
                    c.U();
                }
                return Unit.INSTANCE;
        }
    }
}
