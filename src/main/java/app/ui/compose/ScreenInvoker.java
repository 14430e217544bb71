/*
 * Stores the arguments of one of fifteen composable calls and replays the chosen one when
 * invoke(composer, flags) runs. lambdaId, fixed at construction, selects the branch. The four
 * untyped slots first to fourth are cast back to that branch's parameter types, so one slot can
 * hold a Painter under 3 and a ColorScheme under 4. Two general constructors take lambdaId as an
 * argument, while four typed ones hard-code ids 2, 10, 11 and 12. The stored changed mask gets bit
 * 0 set and goes through Compose's updateChangedFlags, and defaults is forwarded as stored.
 */
package app.ui.compose;

import android.graphics.Bitmap;

import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.window.PopupPositionProvider;

import banner.ExploreBannerCarouselKt;

import barcode.Barcode;

import challenge.Challenge;

import com.albelix.mfClass.spotbooking.SpotBookingScreenKt;
import com.albelix.mfClass.spotbooking.SpotBookingViewModel;
import com.albelix.v2.appointments.ui.AppointmentDetailScreenKt;
import com.albelix.v2.appointments.ui.AppointmentTypesKt;
import com.albelix.v2.appointments.viewmodel.AppointmentDetailViewModel;
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel;
import com.albelix.v2.fitness.challenges.ChallengesKt;
import com.albelix.v2.fitness.challenges.vm.ChallengesViewModel;
import com.albelix.v2.fitness.explore.ExploreKt;
import com.albelix.v2.fitness.explore.vm.ExploreViewModel;
import com.albelix.v2.memberShip.ui.MembershipScreens;
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendKt;
import com.albelix.v2.sessionDetail.subviews.MFAReadMorePopupKt;

import daterange.DateRangeViewKt;

import h4.f0_2;

import mm.v0_2;

import nps.NpsScoreCardKt;

import occupancy.TrendUiState;

import text.TextStyle;

import theme.AppTheme;

import java.time.LocalDate;

public final class ScreenInvoker implements an.e {

    // Selects which composable call invoke() makes.
    public final int lambdaId;

    /**
     * Untyped slot whose type and target parameter depend on lambdaId. It is not always the first
     * call argument: under 2 it is the LazyLayoutPrefetchState passed third.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * Holds the Modifier in branches 0 to 3, 10, 11, 13 and the default. In the others it carries
     * a different argument, such as the Typography under 4 or the body text under 12.
     */
    public final Object fourth;

    /**
     * Compose changed mask from the original call. invoke sets its bit 0 before passing it through
     * updateChangedFlags.
     */
    public final int changed;

    /**
     * Defaults mask, forwarded unchanged to whichever composable the branch calls.
     */
    public final int defaults;

    /**
     * General form. Slots are stored in argument order, so the caller must pass values in the
     * order the chosen branch reads first to fourth, not in the composable's own parameter order.
     */
    public ScreenInvoker(int changed, int defaults, int lambdaId, Object first, Object second, Object third, Object fourth, boolean marker) {
        this.lambdaId = lambdaId;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // A lambdaId outside 0 to 13, such as 14 or -1, falls to the DateRangeView branch. Only
        // the two general constructors can produce such ids.
        switch (this.lambdaId) {
            case 0: {
                PopupPositionProvider positionProvider = (PopupPositionProvider) this.first;
                an.a_2 onDismiss = (an.a_2) this.second;
                Modifier modifier = (Modifier) this.fourth;
                an.c_2 content = (an.c_2) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // This four-argument ContextMenuPopup call has no ContextMenuItemModel. The
                // five-argument form is replayed by ScreenWrapperLambda branch 0.
                ContextMenuComponents.ContextMenuPopup(positionProvider, onDismiss, modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 1: {
                Challenge challenge = (Challenge) this.first;
                an.a_2 onClick = (an.a_2) this.second;
                an.c_2 onSelect = (an.c_2) this.third;
                Modifier modifier = (Modifier) this.fourth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                ExploreBannerCarouselKt.ExploreBannerCarouselWidget(challenge, onClick, onSelect, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 2: {
                an.a_2 itemProvider = (an.a_2) this.second;
                Modifier modifier = (Modifier) this.fourth;
                // Matches the constructor that hard-codes 2. It takes itemProvider, modifier,
                // prefetchState and measurePolicy in LazyLayout's order and spreads them into
                // second, fourth, first and third.
                LazyLayoutPrefetchState prefetchState = (LazyLayoutPrefetchState) this.first;
                LazyLayoutMeasurePolicy measurePolicy = (LazyLayoutMeasurePolicy) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                LazyLayoutKt.LazyLayout(itemProvider, modifier, prefetchState, measurePolicy, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 3: {
                Painter painter = (Painter) this.first;
                ColorProducer tint = (ColorProducer) this.second;
                String contentDescription = (String) this.third;
                Modifier modifier = (Modifier) this.fourth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                IconKt.Icon(painter, tint, contentDescription, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 4: {
                ColorScheme colorScheme = (ColorScheme) this.first;
                Shapes shapes = (Shapes) this.second;
                // typography comes from fourth and content from third, the order in which
                // MaterialTheme takes them after colorScheme and shapes.
                Typography typography = (Typography) this.fourth;
                an.e content = (an.e) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                MaterialThemeKt.MaterialTheme(colorScheme, shapes, typography, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 5: {
                String id = (String) this.first;
                an.a_2 onBack = (an.a_2) this.second;
                // content sits in fourth and the view model in third. Both are cast before the
                // call, so a wrongly filled slot throws ClassCastException here rather than inside
                // the screen.
                an.e content = (an.e) this.fourth;
                SpotBookingViewModel spotBookingViewModel = (SpotBookingViewModel) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                SpotBookingScreenKt.SpotBookingScreen(id, onBack, content, spotBookingViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 6: {
                AppointmentDetailViewModel appointmentDetailViewModel = (AppointmentDetailViewModel) this.first;
                an.a_2 onBack = (an.a_2) this.second;
                // onPrimaryAction is read from fourth and onSecondaryAction from third.
                an.a_2 onPrimaryAction = (an.a_2) this.fourth;
                an.a_2 onSecondaryAction = (an.a_2) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                AppointmentDetailScreenKt.AppointmentDetailScreen(appointmentDetailViewModel, onBack, onPrimaryAction, onSecondaryAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 7: {
                AppointmentTypesViewModel appointmentTypesViewModel = (AppointmentTypesViewModel) this.first;
                an.a_2 onBack = (an.a_2) this.second;
                an.c_2 onSelect = (an.c_2) this.third;
                // title is in fourth. With the seven-argument general constructor, that makes it
                // the third positional argument.
                String title = (String) this.fourth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                AppointmentTypesKt.AppointmentTypesScreen(appointmentTypesViewModel, onBack, onSelect, title, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 8: {
                String title = (String) this.first;
                ChallengesViewModel challengesViewModel = (ChallengesViewModel) this.second;
                // Under both 8 and 9, fourth carries the f0_2 passed as navController. third
                // carries onEvent here but the view model under 9.
                f0_2 navController = (f0_2) this.fourth;
                an.c_2 onEvent = (an.c_2) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                ChallengesKt.ChallengesScreen(title, challengesViewModel, navController, onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 9: {
                String title = (String) this.first;
                String subtitle = (String) this.second;
                f0_2 navController = (f0_2) this.fourth;
                ExploreViewModel exploreViewModel = (ExploreViewModel) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                ExploreKt.ExploreScreen(title, subtitle, navController, exploreViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 10: {
                // Matches the constructor that hard-codes 10, whose parameter order of modifier,
                // bitmap, code and callbacks is the call order here.
                Modifier modifier = (Modifier) this.fourth;
                Bitmap bitmap = (Bitmap) this.first;
                String code = (String) this.second;
                Barcode.Callbacks callbacks = (Barcode.Callbacks) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                MembershipScreens.BarcodeSection(modifier, bitmap, code, callbacks, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 11: {
                TrendUiState trendUiState = (TrendUiState) this.first;
                // onPrimaryChange comes from third and onSecondaryChange from second. The
                // constructor that hard-codes 11 takes them in call order, so the swap only
                // affects which slot holds each value.
                an.c_2 onPrimaryChange = (an.c_2) this.third;
                an.c_2 onSecondaryChange = (an.c_2) this.second;
                Modifier modifier = (Modifier) this.fourth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                OccupancyTrendKt.OccupancyTrendChartContentImpl(trendUiState, onPrimaryChange, onSecondaryChange, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 12: {
                // Matches the constructor that hard-codes 12, which takes title, body, onDismiss
                // and appTheme in call order.
                String title = (String) this.first;
                String body = (String) this.fourth;
                an.a_2 onDismiss = (an.a_2) this.second;
                AppTheme appTheme = (AppTheme) this.third;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                MFAReadMorePopupKt.MFAReadMorePopup(title, body, onDismiss, appTheme, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            case 13: {
                // A null first slot casts to a null Integer and is passed on as the score as it
                // is.
                Integer score = (Integer) this.first;
                AppTheme appTheme = (AppTheme) this.second;
                an.c_2 onScoreSelected = (an.c_2) this.third;
                Modifier modifier = (Modifier) this.fourth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                NpsScoreCardKt.NPSScoreCard(score, appTheme, onScoreSelected, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
            default: {
                // Both dates and the style are read straight from first to third. No ordering
                // between startDate and endDate is checked here.
                LocalDate startDate = (LocalDate) this.first;
                LocalDate endDate = (LocalDate) this.second;
                TextStyle textStyle = (TextStyle) this.third;
                Modifier modifier = (Modifier) this.fourth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                DateRangeViewKt.DateRangeView(startDate, endDate, textStyle, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return v0_2.INSTANCE;
            }
        }
    }

    /**
     * Hard-codes branch 2. Parameters are named after the slot each lands in and are listed in
     * LazyLayout's parameter order.
     */
    public ScreenInvoker(an.a_2 second, Modifier fourth, LazyLayoutPrefetchState first, LazyLayoutMeasurePolicy third, int changed, int defaults) {
        this.lambdaId = 2;
        this.second = second;
        this.fourth = fourth;
        this.first = first;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Hard-codes branch 10, so a Modifier, Bitmap, String and Barcode.Callbacks always fill the
     * slots that case reads.
     */
    public ScreenInvoker(Modifier fourth, Bitmap first, String second, Barcode.Callbacks third, int changed, int defaults) {
        this.lambdaId = 10;
        this.fourth = fourth;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Takes fourth before third. For branch 0, the call ScreenInvoker(provider, onDismiss,
     * modifier, content, changed, defaults, 0) stores modifier in fourth and content in third,
     * which is exactly what case 0 reads.
     */
    public ScreenInvoker(Object first, Object second, Object fourth, Object third, int changed, int defaults, int lambdaId) {
        this.lambdaId = lambdaId;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Hard-codes branch 12. The body string lands in fourth and onDismiss in second, matching the
     * casts in that case.
     */
    public ScreenInvoker(String first, String fourth, an.a_2 second, AppTheme third, int changed, int defaults) {
        this.lambdaId = 12;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Hard-codes branch 11. The second parameter lands in third and is replayed as
     * onPrimaryChange.
     */
    public ScreenInvoker(TrendUiState first, an.c_2 third, an.c_2 second, Modifier fourth, int changed, int defaults) {
        this.lambdaId = 11;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.changed = changed;
        this.defaults = defaults;
    }
}
