/*
 * Composable text blocks reading from a ShowScheduleButtonAlert, where $r8$classId chooses the
 * field to show. Id 0 renders the alert title, and any other id renders its message. Both bodies
 * pass the same flag-derived condition to composer.S, render a single Text only when S returns
 * true, and otherwise call composer.U.
 */
package com.albelix.v2.sessions.ui;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.a0_2;

import com.albelix.v2.sessions.viewmodel.ShowScheduleButtonAlert;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SessionTitleContent implements Function2 {
    public final int $r8$classId;
    /**
     * Read on every invocation, so the text reflects the alert's current title or message.
     */
    public final ShowScheduleButtonAlert $viewModel;

    public SessionTitleContent(ShowScheduleButtonAlert showScheduleButtonAlert, int classId) {
        this.$r8$classId = classId;
        this.$viewModel = showScheduleButtonAlert;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        ShowScheduleButtonAlert vm;
        switch ($r8$classId) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) arg1;
                int flag = (Integer) arg2;
                vm = this.$viewModel;
                boolean condition = true;
                // The condition is false only when flag & 3 equals 2. For example, flag 2 gives
                // false and flag 3 gives true.
                if ((flag & 3) == 2) {
                    condition = false;
                }
                if (composer.S(flag & 1, condition)) {
                    int flags = a0_2.a;
                    String text = vm.getTitle();
                    // A null title is shown as an empty string, since Text is always given a
                    // non-null value.
                    if (text == null) {
                        text = "";
                    }
                    TextKt.Text_Nvy7gAk(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            // Any classId other than 0 renders the message instead of the title.
            default: {
                ComposerImpl composer = (ComposerImpl) arg1;
                int flag = (Integer) arg2;
                vm = this.$viewModel;
                boolean condition = true;
                if ((flag & 3) == 2) {
                    condition = false;
                }
                if (composer.S(flag & 1, condition)) {
                    int flags = a0_2.a;
                    String text = vm.getMessage();
                    // A null message likewise becomes an empty string before it is rendered.
                    if (text == null) {
                        text = "";
                    }
                    TextKt.Text_Nvy7gAk(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
