/*
 * Implements a single two-argument function class whose behaviour is picked by kind, with three
 * untyped captured values cast back to their real types inside invoke. Kinds 0, 3, 5, 7 and 11
 * forward the captures plus the Composer in p1 to a composable. Kinds 1 and 2 feed pointer or
 * scroll deltas into gesture state held in Ref objects, kind 4 returns another function's result,
 * and kind 6 pairs its captures with a kotlinx.coroutines scope. Kinds 8, 9, 10 and the final
 * branch build screen parts themselves: an occupancy top bar, a search-and-cart toolbar row, a
 * fitness screen and a title/subtitle header. Constructors only store values and every cast
 * happens on call, so kind and the captured types must agree.
 */
package app.sessions.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.selection.i3_2
import androidx.compose.material3.g0_2
import androidx.compose.material3.md_2
import androidx.compose.material3.me_2
import androidx.compose.material3.pe_2
import androidx.compose.material3.t6_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.State
import androidx.compose.runtime.h7_2
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.o_2
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import bookings.Booking
import com.albelix.mfFavourite.repository.RepositoryLambda
import com.albelix.module.AchievementsModule
import com.albelix.module.FitnessModule
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.appointments.ui.NavigationAction
import com.albelix.v2.mybookings.ui.MyBookingItem
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendScreenState
import com.albelix.v2.sessions.ui.CartToolbarBadgeIcon
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import content.ContentHeader
import content.ContentItem
import fitness.FitnessMainScreen
import kotlin.jvm.internal.Ref
import model.SessionEntry
import navbar.MFANavigationBarIconStrip
import navbar.NavigationBarIcon
import occupancy.OccupancyTrend
import theme.ThemeColors

/**
 * Shared two-argument lambda body; [kind] selects which of the captured
 * values [first], [second] and [third] are used and how.
 */
@Suppress("UNCHECKED_CAST")
class ScreenContent : Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch in invoke. The constructor taking a Modifier always sets 3, and the others
     * store the value passed in. Any value not matched by 0 to 11 runs the final else branch, the
     * title/subtitle header.
     */
    val kind: Int
    /**
     * first, second and third have no fixed type, and each branch of invoke gives them its own
     * meaning. In kind 0 they are a SessionEntry, a callback and a Modifier, but in kind 4 they
     * are a Ref.LongRef, an x_2 and a second Ref.LongRef.
     */
    val third: Any?
    val first: Any?
    val second: Any?

    constructor(modifier: Modifier, manager: i3_2, content: Function2<Any?, Any?, Any?>, flags: Int) {
        // Stores modifier in third, manager in first and content in second, the slots the kind 3
        // branch casts them from.
        kind = 3
        third = modifier
        first = manager
        second = content
    }

    /**
     * p1 is the Composer for every composable kind, and p2 holds its changed flags where they are
     * read (kinds 8, 9, 10 and the final branch). Kinds 1 and 4 take a PointerInputChange in p1
     * and a d1.g_2 delta in p2, while kinds 2 and 6 take a Float in p1. Only kind 4 returns
     * something other than Unit.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // p2 is ignored here and updateChangedFlags(1) is passed as the changed mask
                // instead; kinds 5, 7 and 11 do the same.
                ActivityItemCard(
                    first as SessionEntry,
                    second as Function1<Any?, Any?>,
                    third as Modifier,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            1 -> {
                val node = first as androidx.compose.foundation.gestures.f1_2
                val lastPosition = second as Ref.LongRef
                val velocityTracker = third as l1.e
                val change = p1 as PointerInputChange
                val delta = p2 as d1.g_2
                // requireLayoutCoordinates is called on every event, so the node must have layout
                // coordinates whenever a pointer change arrives.
                val positionOnScreen = androidx.compose.ui.layout.s0_2.positionOnScreen(
                    androidx.compose.ui.node.a0_2.requireLayoutCoordinates(node)
                )
                // Compensate for the node moving on screen since the last event
                if (!d1.g_2.b(positionOnScreen, lastPosition.element)) {
                    val shift = d1.g_2.e(positionOnScreen, lastPosition.element)
                    node.v = d1.g_2.f(node.v, shift)
                }
                // Stored after the comparison so the next event is measured against this event's
                // position rather than an older one.
                lastPosition.element = positionOnScreen
                // The velocity tracker receives node.v after any shift above has already been
                // applied to it.
                l1.f_2.addPointerInputChange_0AR0LA0(velocityTracker, change, node.v)
                val channel = androidx.compose.foundation.gestures.f1_2.h0(node)
                // When h0 returns null the delta is not sent, although the velocity tracker has
                // already recorded the change. trySend does not suspend, so this pointer callback
                // never waits on the channel.
                channel?.trySend_JP2dKIU(androidx.compose.foundation.gestures.w_2(delta.a))
                return Unit
            }
            2 -> {
                // consumed outlives single calls and holds the total used so far, so p1 acts as a
                // running total. For example, with consumed 4 and value 10, only the difference of
                // 6 goes into logic.p.
                val consumed = first as Ref.FloatRef
                val logic = second as androidx.compose.foundation.gestures.t4_2
                val scope = third as androidx.compose.foundation.gestures.q4_2
                val value = p1 as Float
                val scrollDelta = logic.u(logic.p(value - consumed.element))
                val inner = scope.a
                val used = logic.p(logic.t(inner.o(androidx.compose.foundation.gestures.t4_2.e(inner), scrollDelta, 1)))
                // Adds what this step reports as used, so an unused remainder is offered again on
                // the next call. With consumed 4, value 10 and 5 used, consumed becomes 9, and a
                // next value of 10 offers only 1.
                consumed.element += used
                return Unit
            }
            3 -> {
                // The call's argument order differs from the slot order: third (the modifier)
                // comes first, then first and second.
                androidx.compose.foundation.text.v1_2.a(
                    third as Modifier,
                    first as i3_2,
                    second as Function2<Any?, Any?, Any?>,
                    p1 as Composer,
                    updateChangedFlags(385)
                )
                return Unit
            }
            // The two Ref.LongRef objects are shared between calls, so anything written into them
            // carries over to the next pointer event.
            4 -> return androidx.compose.foundation.text.input.internal.selection.x_2.b(
                first as Ref.LongRef,
                second as androidx.compose.foundation.text.input.internal.selection.x_2,
                third as Ref.LongRef,
                p1 as PointerInputChange,
                p2 as d1.g_2
            )
            5 -> {
                androidx.compose.material3.internal.b_2.a(
                    first as androidx.lifecycle.k0_2,
                    second as Function1<Any?, Any?>,
                    third as Function0<Any?>,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            6 -> {
                val scope = first as kotlinx.coroutines.q0_2
                val transitionState = second as androidx.compose.animation.core.j2_2
                val entry = third as h4.c0_2
                val value = p1 as Float
                // invoke returns Unit right after this call and does not wait for anything started
                // from scope.
                kotlinx.coroutines.i_2.b(
                    scope, null, null,
                    androidx.navigation.compose.f0_2(value, transitionState, entry, null), 3
                )
                return Unit
            }
            7 -> {
                MyBookingItem(
                    first as Booking,
                    second as ThemeColors,
                    third as Function0<Any?>,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            8 -> {
                val state = first as OccupancyTrendScreenState
                val trend = second as OccupancyTrend
                val onBack = third as Function0<Any?>
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                // The content runs only when composer.S(changed and 1, (changed and 3) != 2) is
                // true; for changed = 2 the second argument is false. Otherwise composer.U() runs
                // in the else branch. Kinds 9, 10 and the final branch use the same test.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Both slot lambdas go through rememberComposableLambda with fixed keys, so
                    // the same instances are reused across recompositions. The title block reads
                    // trend and state, and the icon block reads state and onBack.
                    val title = rememberComposableLambda(-395035202, true, ComposableBlock(26, trend, state), composer, 54)
                    val navigationIcon = rememberComposableLambda(2137106368, true, ComposableBlock(27, state, onBack), composer, 54)
                    // Bar colours come from state: containerColor for the bar itself,
                    // navigationIconColor for the icon and titleColor for the title.
                    g0_2.TopAppBar_GHTll3U(
                        title, null, navigationIcon, null, 0.0f, null,
                        me_2.INSTANCE.topAppBarColors_5tl4gsc(
                            state.containerColor, 0L, state.navigationIconColor, state.titleColor, 0L, 0L,
                            composer, 0, 50
                        ),
                        null, composer, 390, 186
                    )
                } else {
                    composer.U()
                }
                return Unit
            }
            9 -> {
                val viewModel = first as SessionsViewModelContract
                val navController = second as h4.m1_2
                val cartCount = third as State<*>
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val centerVertically = Alignment.CenterVertically
                    // Negative spacing of 4 dp draws the search strip and the cart icon closer
                    // together than their own bounds.
                    val arrangement = Arrangement.spacedBy((-4).dp)
                    val modifier = Modifier
                    val measurePolicy = c0.d2_2.rowMeasurePolicy(arrangement, centerVertically, composer, 54)
                    val hashCode = o_2.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    val materialized = composer.materializeModifier(modifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // A layout node cannot be emitted without an applier; with none, o_2.a() is
                    // called and a NullPointerException is thrown.
                    if (composer.getApplier() == null) {
                        o_2.a()
                        throw NullPointerException()
                    }
                    composer.c0()
                    if (composer.n) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    val nodeComposer = h7_2.constructor_impl(composer)
                    val setHash = NodeSetup.applyMeasurePolicy(
                        ComposeUiNode.Companion, nodeComposer, measurePolicy, nodeComposer, currentCompositionLocalMap
                    )
                    // The composite key hash is rewritten only when nodeComposer.n is set or the
                    // stored value differs from hashCode, so an unchanged hash is left alone.
                    if ((nodeComposer as ComposerImpl).n || nodeComposer.rememberedValue() != hashCode) {
                        NodeSetup.applyCompositeKeyHash(hashCode, nodeComposer, hashCode, setHash)
                    }
                    h7_2.set_impl_2(nodeComposer, materialized, ComposeUiNode.SetModifier)
                    val searchLabel = stringResource(R.string.search, composer, 6)
                    // Remembered with no key, so the search action is created once for this slot
                    // and then reused on every recomposition.
                    var onSearchClick = composer.rememberedValue()
                    if (onSearchClick == Composer.Empty) {
                        onSearchClick = RepositoryLambda(17)
                        composer.updateRememberedValue(onSearchClick)
                    }
                    MFANavigationBarIconStrip(
                        listOf(NavigationBarIcon(R.drawable.ic_v2_search, onSearchClick as Function0<Any?>, searchLabel)),
                        null, false, f2.j_2(0), composer, 3072, 6
                    )
                    // The cart icon exists only while isCartEnabled() returns true, and this is
                    // checked again on each recomposition.
                    if (viewModel.isCartEnabled()) {
                        composer.a0(-830342363)
                        // Reading cartCount.value during composition makes this block recompose
                        // when that State changes. A value that is not a Number fails the cast.
                        val count = (cartCount.value as Number).toInt()
                        val navChanged = composer.changedInstance(navController)
                        var onCartClick = composer.rememberedValue()
                        // Rebuilt whenever navController is a different instance, so the cart
                        // action never keeps an earlier controller.
                        if (navChanged || onCartClick == Composer.Empty) {
                            onCartClick = NavigationAction(navController, 9)
                            composer.updateRememberedValue(onCartClick)
                        }
                        CartToolbarBadgeIcon(
                            count, onCartClick as Function0<Any?>,
                            painterResource(R.drawable.ic_v2_cart, composer, 6), null, 24, true, composer, 221184, 8
                        )
                    } else {
                        composer.a0(-841855484)
                    }
                    composer.t(false)
                    composer.t(true)
                } else {
                    composer.U()
                }
                return Unit
            }
            10 -> {
                val title = first as String
                val module = second as FitnessModule
                val achievementsModule = third as AchievementsModule
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kind 10 passes on only the module's bradaLorId, not the FitnessModule
                    // itself.
                    val bradaLorId: String = module.bradaLorId
                    FitnessMainScreen(title, bradaLorId, achievementsModule, composer, 0)
                } else {
                    composer.U()
                }
                return Unit
            }
            11 -> {
                ContentHeader(
                    first as String,
                    second as ContentItem,
                    third as Function0<Any?>,
                    p1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            else -> {
                // Reached for every kind not matched above, including negative values.
                val scrollBehavior = first as pe_2
                val title = second as String?
                val subtitle = third as String?
                val changed = p2 as Int
                val composer = p1 as ComposerImpl
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    scrollBehavior.getState().b()
                    // && binds tighter than ||, so the header is built when either title or
                    // subtitle has non-whitespace text. For example, title "  " with subtitle
                    // "Gym" builds the header with only the subtitle.
                    if (title != null && !title.isBlank() || subtitle != null && !subtitle.isBlank()) {
                        composer.a0(527900853)
                        // The box fills the full width and uses TopStart alignment; its one child
                        // is the column below.
                        val boxModifier = Modifier.fillMaxWidth(1.0f)
                        val boxPolicy = c0.w_2.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val hashCode = o_2.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                        val materializedBox = composer.materializeModifier(boxModifier)
                        val nodeFactory = ComposeUiNode.Constructor
                        if (composer.getApplier() == null) {
                            o_2.a()
                            throw NullPointerException()
                        }
                        composer.c0()
                        if (composer.n) {
                            composer.createNode(nodeFactory)
                        } else {
                            composer.h0()
                        }
                        val boxComposer = h7_2.constructor_impl(composer)
                        val setBoxHash = NodeSetup.applyMeasurePolicy(
                            ComposeUiNode.Companion, boxComposer, boxPolicy, boxComposer, currentCompositionLocalMap
                        )
                        if ((boxComposer as ComposerImpl).n || boxComposer.rememberedValue() != hashCode) {
                            NodeSetup.applyCompositeKeyHash(hashCode, boxComposer, hashCode, setBoxHash)
                        }
                        h7_2.set_impl_2(boxComposer, materializedBox, ComposeUiNode.SetModifier)
                        // align pins the column to the box's BottomStart corner, so the text sits
                        // at the bottom of the box.
                        val columnModifier = androidx.compose.foundation.layout.b_2.INSTANCE.align(Modifier, Alignment.BottomStart)
                        val columnPolicy = c0.f0_2.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                        val columnHashCode = o_2.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                        val columnLocalMap = composer.getCurrentCompositionLocalMap()
                        val materializedColumn = composer.materializeModifier(columnModifier)
                        val columnFactory = ComposeUiNode.Constructor
                        if (composer.getApplier() == null) {
                            o_2.a()
                            throw NullPointerException()
                        }
                        composer.c0()
                        if (composer.n) {
                            composer.createNode(columnFactory)
                        } else {
                            composer.h0()
                        }
                        val columnComposer = h7_2.constructor_impl(composer)
                        val setColumnHash = NodeSetup.applyMeasurePolicy(
                            ComposeUiNode.Companion, columnComposer, columnPolicy, columnComposer, columnLocalMap
                        )
                        if ((columnComposer as ComposerImpl).n || columnComposer.rememberedValue() != columnHashCode) {
                            NodeSetup.applyCompositeKeyHash(columnHashCode, columnComposer, columnHashCode, setColumnHash)
                        }
                        h7_2.set_impl_2(columnComposer, materializedColumn, ComposeUiNode.SetModifier)
                        // The subtitle is emitted above the title, and the 4 dp spacer exists only
                        // when the subtitle does, so a title shown alone has no gap above it.
                        if (subtitle != null && !subtitle.isBlank()) {
                            composer.a0(-807546034)
                            val subtitleStyle = t1.u1_2.b(
                                t6_2.INSTANCE.getTypography(composer, 0).getBodySmall(), 0L, 0L,
                                FontWeight.Medium, null, 0L, 0L, null, null, 16777211
                            )
                            // The subtitle uses bodySmall with weight Medium and a fixed colour
                            // constant passed as its own argument.
                            md_2.Text_Nvy7gAk(
                                subtitle, null, androidx.compose.ui.graphics.g1_2.c(4291755980L), null, 0L, null, null,
                                null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 384, 0, 131066
                            )
                            c0.m2_2.Spacer(Modifier.height(4.dp), composer, 6)
                        } else {
                            composer.a0(-810527738)
                        }
                        composer.t(false)
                        // The title uses the bundled manrope_bold_file font at weight 700, with
                        // size and line height built from 20 and 24 through f2.e0_2.d.
                        if (title != null && !title.isBlank()) {
                            composer.a0(-807090365)
                            val fontSize = f2.e0_2.d(20)
                            val lineHeight = f2.e0_2.d(24)
                            val fontFamily = androidx.compose.ui.text.font.a0_2.FontFamily(
                                androidx.compose.ui.text.font.h0_2.a(R.font.manrope_bold_file)
                            )
                            val fontWeight = FontWeight(700)
                            md_2.Text_Nvy7gAk(
                                title, null, androidx.compose.ui.graphics.d1_2.e, null, fontSize, null, fontWeight,
                                fontFamily, 0L, null, null, lineHeight, 0, false, 0, 0, null, null, composer,
                                1597824, 48, 259882
                            )
                        } else {
                            composer.a0(-810527738)
                        }
                        composer.t(false)
                        composer.t(true)
                        composer.t(true)
                    } else {
                        composer.a0(525298031)
                    }
                    composer.t(false)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(first: Any?, second: Any?, third: Any?, flags: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }
}
