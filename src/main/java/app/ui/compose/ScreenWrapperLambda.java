/*
 * Stores the arguments of one of six composable calls and replays the chosen one when
 * invoke(composer, flags) runs. The six are a context-menu popup, an elevated card, and the
 * challenge-detail, email-verification, login-graph and NPS screens. Each of the six constructors
 * hard-codes a different lambdaId from 0 to 5 and fills the five untyped slots first to fifth, and
 * invoke casts them back for that branch. The saved changed mask gets bit 0 set and goes through
 * Compose's updateChangedFlags, while defaults is passed on as stored.
 */
package app.ui.compose;

import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import com.albelix.module.Module;
import com.albelix.v2.fitness.challengeDetail.ChallengeDetailKt;
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel;
import com.albelix.v2.login.emailVerification.EmailVerificationKt;
import com.albelix.v2.login.model.VerificationStrings;
import com.albelix.v2.login.ui.LoginNavGraphKt;
import com.albelix.v2.login.viewmodel.LoginUiState;
import com.albelix.v2.login.viewmodel.LoginViewModel;
import com.albelix.v2.nps.NpsKt;

import h4.m1_2;

import mm.v0_2;

public final class ScreenWrapperLambda implements an.e {

    // Selects which composable call invoke() makes.
    public final int lambdaId;

    /**
     * Holds an an.a_2 callback (onDismiss or onBack) under every branch except 1, where it holds
     * the CardColors.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    /**
     * Holds the last argument of each replayed call, except under 3, where the an.c_2 onEvent is
     * the second call argument.
     */
    public final Object fifth;

    public final int changed;

    public final int defaults;

    /**
     * Branch-5 constructor. Arguments arrive in NPSScreen's order and land in first to fifth
     * unchanged.
     */
    public ScreenWrapperLambda(an.a_2 first, an.a_2 second, String third, String fourth, Module fifth, int changed, int defaults) {
        this.lambdaId = 5;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // The default handles 5, the only id without its own case. The shown constructors set
        // nothing outside 0 to 5, so each constructor maps to exactly one branch.
        switch (this.lambdaId) {
            case 0: {
                // positionProvider is read from second and onDismiss from first. The branch-0
                // constructor takes them in that call order.
                PopupPositionProvider positionProvider = (PopupPositionProvider) this.second;
                an.a_2 onDismiss = (an.a_2) this.first;
                Modifier modifier = (Modifier) this.third;
                ContextMenuItemModel contextMenuItemModel = (ContextMenuItemModel) this.fourth;
                an.c_2 content = (an.c_2) this.fifth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // This five-argument ContextMenuPopup adds a ContextMenuItemModel that the
                // four-argument call in ScreenInvoker branch 0 lacks.
                ContextMenuComponents.ContextMenuPopup(positionProvider, onDismiss, modifier, contextMenuItemModel, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 1: {
                // ElevatedCard takes modifier, shape, colors and elevation, so the slots are read
                // in the order third, second, first, fourth, then fifth.
                Modifier modifier = (Modifier) this.third;
                Shape shape = (Shape) this.second;
                CardColors colors = (CardColors) this.first;
                CardElevation elevation = (CardElevation) this.fourth;
                an.f_2 content = (an.f_2) this.fifth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                CardKt.ElevatedCard(modifier, shape, colors, elevation, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 2: {
                // challengeId comes from second and onBack from first, although onBack is the
                // third call argument.
                String challengeId = (String) this.second;
                String title = (String) this.third;
                an.a_2 onBack = (an.a_2) this.first;
                String subtitle = (String) this.fourth;
                ChallengeDetailViewModel challengeDetailViewModel = (ChallengeDetailViewModel) this.fifth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                ChallengeDetailKt.ChallengeDetailScreen(challengeId, title, onBack, subtitle, challengeDetailViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 3: {
                an.a_2 onBack = (an.a_2) this.first;
                // onEvent is the second call argument but lives in fifth. The branch-3 constructor
                // takes it second, so callers still pass arguments in call order.
                an.c_2 onEvent = (an.c_2) this.fifth;
                VerificationStrings verificationStrings = (VerificationStrings) this.second;
                LoginUiState loginUiState = (LoginUiState) this.third;
                LoginViewModel loginViewModel = (LoginViewModel) this.fourth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                EmailVerificationKt.EmailVerificationScreen(onBack, onEvent, verificationStrings, loginUiState, loginViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 4: {
                // navController is the m1_2 held in second, and onBack comes from first even
                // though it is the fourth call argument.
                m1_2 navController = (m1_2) this.second;
                VerificationStrings verificationStrings = (VerificationStrings) this.third;
                LoginUiState loginUiState = (LoginUiState) this.fourth;
                an.a_2 onBack = (an.a_2) this.first;
                an.a_2 onFinished = (an.a_2) this.fifth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                LoginNavGraphKt.MagicLineLoginNavGraph(navController, verificationStrings, loginUiState, onBack, onFinished, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            default: {
                // Reached only with lambdaId 5. All five slots are read in order, so this is the
                // one branch whose slots line up with its call.
                an.a_2 onBack = (an.a_2) this.first;
                an.a_2 onFinished = (an.a_2) this.second;
                String title = (String) this.third;
                String subtitle = (String) this.fourth;
                Module module = (Module) this.fifth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                NpsKt.NPSScreen(onBack, onFinished, title, subtitle, module, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
        }
    }

    /**
     * Branch-3 constructor. fifth is taken second, matching EmailVerificationScreen's parameter
     * order.
     */
    public ScreenWrapperLambda(an.a_2 first, an.c_2 fifth, VerificationStrings second, LoginUiState third,
            LoginViewModel fourth, int changed, int defaults) {
        this.lambdaId = 3;
        this.first = first;
        this.fifth = fifth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Branch-1 constructor. Parameters follow ElevatedCard's order and are named after the slot
     * each fills.
     */
    public ScreenWrapperLambda(Modifier third, Shape second, CardColors first, CardElevation fourth, an.f_2 fifth, int changed, int defaults) {
        this.lambdaId = 1;
        this.third = third;
        this.second = second;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Branch-0 constructor. positionProvider goes to second and onDismiss to first, as case 0
     * reads them.
     */
    public ScreenWrapperLambda(PopupPositionProvider second, an.a_2 first, Modifier third, ContextMenuItemModel fourth, an.c_2 fifth, int changed, int defaults) {
        this.lambdaId = 0;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Branch-4 constructor. onBack is the fourth parameter but is stored in first.
     */
    public ScreenWrapperLambda(m1_2 second, VerificationStrings third, LoginUiState fourth, an.a_2 first, an.a_2 fifth, int changed,
            int defaults) {
        this.lambdaId = 4;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.first = first;
        this.fifth = fifth;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Branch-2 constructor. onBack is the third parameter but is stored in first, and the view
     * model goes to fifth.
     */
    public ScreenWrapperLambda(String second, String third, an.a_2 first, String fourth, ChallengeDetailViewModel fifth, int changed,
            int defaults) {
        this.lambdaId = 2;
        this.second = second;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
        this.fifth = fifth;
        this.changed = changed;
        this.defaults = defaults;
    }
}
