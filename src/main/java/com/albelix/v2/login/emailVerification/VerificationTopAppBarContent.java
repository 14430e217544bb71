/*
 * Draws one of several top app bars, chosen by variant, as a two-argument composable function.
 * Variants 0, 1 and any value outside 2–5 call VerificationUi.VerificationTopAppBar with the
 * container color and onNavigateBack. Variants 2 to 5 build a Material3 TopAppBar directly, each
 * with its own title lambda and a remembered lambda wrapping onNavigateBack. Every branch first
 * passes bits of the changed flags to the composer's S and calls U instead of drawing when S
 * returns false.
 */
package com.albelix.v2.login.emailVerification;

import an.a_2;
import an.e;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.a0_2;
import androidx.compose.ui.graphics.Color;

import com.albelix.mfClass.spotbooking.SpotBookingLambda;
import com.albelix.v2.login.ui.VerificationUi;
import com.albelix.v2.nps.NpsFeedbackLambdas;
import com.albelix.v2.nps.NpsLambdas;
import com.albelix.v2.nps.NpsTopBarLambdas;

import mm.v0_2;

import z0.o_2;

public final class VerificationTopAppBarContent implements e {
    /**
     * Fixed at construction; it picks the switch branch in invoke, and for 2 to 5 it is also the
     * number passed to SpotBookingLambda.
     */
    public final int variant;
    public final long containerColor;
    public final a_2 onNavigateBack;

    public VerificationTopAppBarContent(long containerColor, a_2 onNavigateBack, int variant) {
        this.variant = variant;
        this.containerColor = containerColor;
        this.onNavigateBack = onNavigateBack;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // $changed holds the variant, not the Compose change flags; those arrive as changedValue
        // and are unboxed into intValue.
        int $changed = this.variant;
        long containerColor = this.containerColor;
        a_2 onNavigateBack = this.onNavigateBack;
        Composer composer = (Composer) composerValue;
        int intValue = (Integer) changedValue;
        switch ($changed) {
            case 0:
                // S receives the low bit of intValue and whether its low two bits differ from 2:
                // intValue 2 gives 0 and false, 3 gives 1 and true. Only a true result leads to
                // drawing; otherwise U runs and the branch draws nothing.
                if (((ComposerImpl) composer).S(intValue & 1, (intValue & 3) != 2)) {
                    int runtimeFlag = a0_2.a;
                    // The trailing 0 is the changed-flags argument given to VerificationTopAppBar,
                    // the same in every branch that calls it.
                    VerificationUi.VerificationTopAppBar_Iv8Zu3U(containerColor, onNavigateBack, composer, 0);
                } else {
                    ((ComposerImpl) composer).U();
                }
                return v0_2.INSTANCE;
            // Same call as case 0, so variants 0 and 1 draw the same bar.
            case 1:
                if (((ComposerImpl) composer).S(intValue & 1, (intValue & 3) != 2)) {
                    int runtimeFlag = a0_2.a;
                    VerificationUi.VerificationTopAppBar_Iv8Zu3U(containerColor, onNavigateBack, composer, 0);
                } else {
                    ((ComposerImpl) composer).U();
                }
                return v0_2.INSTANCE;
            case 2:
                if (((ComposerImpl) composer).S(intValue & 1, (intValue & 3) != 2)) {
                    int runtimeFlag = a0_2.a;
                    TopAppBarDefaults INSTANCE = TopAppBarDefaults.INSTANCE;
                    Color.Companion.getClass();
                    long color = Color.i;
                    // The colors take containerColor as the first argument and Color.i as the
                    // third, with 0L for the remaining long arguments.
                    TopAppBarColors $dirty = INSTANCE.topAppBarColors_5tl4gsc(containerColor, 0L, color, 0L, 0L, 0L, composer, 384, 58);
                    // The title comes from a static lambda in NpsLambdas. The third argument is a
                    // composable lambda remembered under its own number and built from
                    // SpotBookingLambda(2, onNavigateBack), and the colors just built go in the
                    // seventh slot.
                    AppBarKt.TopAppBar_GHTll3U(NpsLambdas.INSTANCE.getLambda$_1852650916$app_release(), null, o_2.rememberComposableLambda(-1343872102, true, new SpotBookingLambda(2, onNavigateBack), composer, 54), null, 0.0f, null, $dirty, null, composer, 390, 186);
                } else {
                    ((ComposerImpl) composer).U();
                }
                return v0_2.INSTANCE;
            case 3:
                if (((ComposerImpl) composer).S(intValue & 1, (intValue & 3) != 2)) {
                    int runtimeFlag = a0_2.a;
                    TopAppBarDefaults INSTANCE2 = TopAppBarDefaults.INSTANCE;
                    Color.Companion.getClass();
                    long color2 = Color.i;
                    TopAppBarColors $dirty2 = INSTANCE2.topAppBarColors_5tl4gsc(containerColor, 0L, color2, 0L, 0L, 0L, composer, 384, 58);
                    // Differs from case 2 only in the getter used for the title, the remember
                    // number, and SpotBookingLambda(3, onNavigateBack).
                    AppBarKt.TopAppBar_GHTll3U(NpsLambdas.INSTANCE.getLambda$_2069516423$app_release(), null, o_2.rememberComposableLambda(-165852745, true, new SpotBookingLambda(3, onNavigateBack), composer, 54), null, 0.0f, null, $dirty2, null, composer, 390, 186);
                } else {
                    ((ComposerImpl) composer).U();
                }
                return v0_2.INSTANCE;
            case 4:
                if (((ComposerImpl) composer).S(intValue & 1, (intValue & 3) != 2)) {
                    int runtimeFlag = a0_2.a;
                    TopAppBarDefaults INSTANCE3 = TopAppBarDefaults.INSTANCE;
                    Color.Companion.getClass();
                    long color3 = Color.i;
                    TopAppBarColors $dirty3 = INSTANCE3.topAppBarColors_5tl4gsc(containerColor, 0L, color3, 0L, 0L, 0L, composer, 384, 58);
                    // The title lambda comes from NpsFeedbackLambdas here rather than NpsLambdas.
                    AppBarKt.TopAppBar_GHTll3U(NpsFeedbackLambdas.INSTANCE.getLambda$_937136728$app_release(), null, o_2.rememberComposableLambda(466732458, true, new SpotBookingLambda(4, onNavigateBack), composer, 54), null, 0.0f, null, $dirty3, null, composer, 390, 186);
                } else {
                    ((ComposerImpl) composer).U();
                }
                return v0_2.INSTANCE;
            case 5:
                if (((ComposerImpl) composer).S(intValue & 1, (intValue & 3) != 2)) {
                    int runtimeFlag = a0_2.a;
                    TopAppBarDefaults INSTANCE4 = TopAppBarDefaults.INSTANCE;
                    Color.Companion.getClass();
                    long color4 = Color.i;
                    TopAppBarColors $dirty4 = INSTANCE4.topAppBarColors_5tl4gsc(containerColor, 0L, color4, 0L, 0L, 0L, composer, 384, 58);
                    // The title lambda comes from NpsTopBarLambdas; otherwise this is built like
                    // case 4.
                    AppBarKt.TopAppBar_GHTll3U(NpsTopBarLambdas.INSTANCE.getLambda$1924687346$app_release(), null, o_2.rememberComposableLambda(-771130892, true, new SpotBookingLambda(5, onNavigateBack), composer, 54), null, 0.0f, null, $dirty4, null, composer, 390, 186);
                } else {
                    ((ComposerImpl) composer).U();
                }
                return v0_2.INSTANCE;
            // Any variant outside 0–5, such as 6 or -1, lands here and draws the same bar as cases
            // 0 and 1.
            default:
                if (((ComposerImpl) composer).S(intValue & 1, (intValue & 3) != 2)) {
                    int runtimeFlag = a0_2.a;
                    VerificationUi.VerificationTopAppBar_Iv8Zu3U(containerColor, onNavigateBack, composer, 0);
                } else {
                    ((ComposerImpl) composer).U();
                }
                return v0_2.INSTANCE;
        }
    }
}
