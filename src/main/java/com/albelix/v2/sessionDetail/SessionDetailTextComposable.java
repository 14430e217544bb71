/*
 * Shows one string of a ShowScheduleButtonAlert as Material 3 Text each time the runtime invokes
 * it, reading the message for kind 0 and the title for any other kind.
 */
package com.albelix.v2.sessionDetail;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.a0_2;

import com.albelix.v2.sessionDetail.viewmodel.ShowScheduleButtonAlert;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Composable lambda showing the alert's message (kind 0) or its title (other kinds) as text. */
public final class SessionDetailTextComposable implements Function2 {

    public final int kind;
    public final ShowScheduleButtonAlert viewModel;

    public SessionDetailTextComposable(ShowScheduleButtonAlert viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ComposerImpl c = (ComposerImpl) composer;
        switch (kind) {
            case 0:
                // Same gate as the session detail action lambdas: S receives the lowest bit of
                // changed and whether its low two bits differ from 2, and text is drawn only when
                // it returns true.
                if (c.S(((Number) changed).intValue() & 1, (((Number) changed).intValue() & 3) != 2)) {
                    int ignored = a0_2.a;
                    String text = viewModel.getMessage();
                    // A null message becomes the empty string, so Text always receives a non-null
                    // String and a missing message shows as empty text.
                    if (text == null) {
                        text = "";
                    }
                    // The message is read afresh on each run that passes the check; nothing is
                    // cached in this class.
                    TextKt.Text_Nvy7gAk(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                } else {
                    c.U();
                }
                return Unit.INSTANCE;
            default:
                if (c.S(((Number) changed).intValue() & 1, (((Number) changed).intValue() & 3) != 2)) {
                    int ignored = a0_2.a;
                    String text = viewModel.getTitle();
                    // Null title is handled the same way, giving an empty label instead of null.
                    if (text == null) {
                        text = "";
                    }
                    TextKt.Text_Nvy7gAk(text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, c, 0, 0, 262142);
                } else {
                    c.U();
                }
                return Unit.INSTANCE;
        }
    }
}
