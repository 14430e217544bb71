/*
 * Implements one two-argument function object whose behaviour is chosen by an integer kind, with
 * one captured value that each branch casts to the type it needs. Each call to invoke switches on
 * kind, casts captured, p1 and p2 to that branch's expected types and returns that branch's
 * result, so a kind paired with the wrong arguments fails with a cast exception. Branches cover
 * saving state, launching coroutine work, ordering and selection helpers, snapshot change
 * handling, finishing activities with results, composable content that either emits UI or skips,
 * flow context checks and deferred completion. No state is kept between calls beyond the two
 * constructor values.
 */
package app.compose.wrap

import android.app.Activity
import android.content.Intent
import android.graphics.RectF

import androidx.compose.foundation.gestures.a6_2
import androidx.compose.foundation.gestures.i4_2
import androidx.compose.foundation.gestures.k4_2
import androidx.compose.foundation.text.input.internal.o3_2
import androidx.compose.foundation.text.selection.h0_2
import androidx.compose.foundation.text.selection.j2_2
import androidx.compose.foundation.text.selection.n2_2
import androidx.compose.material3.f2_2
import androidx.compose.material3.ic_2
import androidx.compose.material3.internal.i2_2
import androidx.compose.material3.rb_2
import androidx.compose.material3.s5_2
import androidx.compose.material3.sb_2
import androidx.compose.material3.u5_2
import androidx.compose.runtime.a4_2
import androidx.compose.runtime.a5_2
import androidx.compose.runtime.d4_2
import androidx.compose.runtime.g6_2
import androidx.compose.runtime.h6_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.snapshots.b0_2
import androidx.compose.runtime.snapshots.l0_2
import androidx.compose.runtime.snapshots.y0_2
import androidx.compose.runtime.v_2
import androidx.compose.runtime.x_2
import androidx.compose.runtime.y4_2
import androidx.compose.runtime.z3_2
import androidx.compose.ui.d0_2
import androidx.compose.ui.graphics.m3_2
import androidx.compose.ui.layout.r0_2
import androidx.compose.ui.platform.f4

import bookings.BookingStatus

import com.albelix.mfClass.SpotBookingActivity
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.appointments.AppointmentActivity
import com.albelix.v2.appointments.ui.AppointmentNavGraph
import com.albelix.v2.appointments.ui.ErrorSnackbar
import com.albelix.v2.appointments.ui.PreviewComposableLambdas
import com.albelix.v2.appointments.ui.ViewModelActionRunner
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel
import com.albelix.v2.fitness.challengeDetail.ChallengeDetailList
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.ui.FinishLoginAction
import com.albelix.v2.login.ui.MagicLineLoginActivity
import com.albelix.v2.login.ui.MagicLineLoginNavGraph
import com.albelix.v2.login.viewmodel.LoginUiState
import com.albelix.v2.login.viewmodel.LoginUiStateLoaded
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.login.viewmodel.LoginViewModelFactory
import com.albelix.v2.memberShip.ui.FinishActivityAction
import com.albelix.v2.memberShip.ui.MFAMembershipActivity
import com.albelix.v2.memberShip.ui.MembershipComposableLambdas
import com.albelix.v2.memberShip.ui.MembershipScreen
import com.albelix.v2.mybookings.ui.MyBookingsActivity
import com.albelix.v2.mybookings.ui.StatusBadge
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendStyle
import com.albelix.v2.sessions.ui.SessionComposables
import com.albelix.v2.sessions.ui.SessionsActivity

import icons.IconProvider

import java.util.concurrent.CompletionException

import kotlin.comparisons.compareValues
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.e8_2
import kotlinx.coroutines.flow.internal.t0_2
import kotlinx.coroutines.flow.internal.w0_2
import kotlinx.coroutines.n0_2

import t1.i1_2

import theme.ThemeColors

/**
 * Holds the captured value and the branch selector used by invoke, both fixed at construction.
 * Kinds 0 through 27 each select one branch, and every other value, negatives included, falls to
 * the final branch.
 */
class DispatchLambda(
    val captured: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * Takes the arguments in a different order; arity is accepted but not stored, so two instances
     * that differ only in arity behave the same.
     */
    constructor(arity: Int, kind: Int, captured: Any?) : this(captured, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch yields a value for the when expression; branches that act only for their
        // side effects end with Unit, and kind 8 can leave invoke early with an explicit return.
        return when (kind) {
            0 -> {
                // Kind 0 turns a state holder into a saveable form: captured is the saver, p1 the
                // save scope and p2 the state to save.
                val saver = captured as a1.x_2<Any?, Any>
                val scope = p1 as a1.a0_2
                val state = p2 as l2_2<*>
                // Only b0_2 instances pass; any other state throws IllegalArgumentException with
                // the message below, before the saver is ever called.
                require(state is b0_2<*>) {
                    "If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()"
                }
                // with(saver) brings the saver into scope, so its save extension can be called on
                // scope with the state's current value.
                val saved = with(saver) { scope.save(state.value) }
                // A null from the saver means there is nothing to save, so the branch returns null
                // instead of wrapping it; otherwise the saved value goes into a new mutable state
                // that keeps the original state's policy.
                if (saved != null) {
                    h6_2.mutableStateOf(saved, state.policy as g6_2<Any?>)
                } else {
                    null
                }
            }
            1 -> {
                // Kind 1: p1 and p2 are the x and y floats handed to i4_2 together with node.
                val node = captured as k4_2
                val x = p1 as Float
                val y = p2 as Float
                // Launches the work in the node's coroutine scope and returns true at once without
                // waiting, so the caller learns only that the call was taken, not how the work
                // ended.
                kotlinx.coroutines.i_2.b(node.coroutineScope, null, null, i4_2(node, x, y, null), 3)
                true
            }
            2 -> {
                val registrar = captured as j2_2
                // Kind 2 ignores p1; p2 is the selectable id, returned unchanged when
                // n2_2.hasSelection reports true for it on the registrar, otherwise null.
                val selectableId = p2 as Long
                if (n2_2.hasSelection(registrar, selectableId)) selectableId else null
            }
            3 -> {
                // Kind 3 passes p1 to o3_2.r0 on the captured instance and reports true whatever
                // that call does.
                o3_2.r0(captured as o3_2, p1 as f4)
                true
            }
            4 -> {
                // Kind 4 compares two h0_2 values by position, both measured relative to the
                // captured coordinates so they share one frame.
                val coordinates = captured as r0_2
                val firstCoordinates = (p1 as h0_2).getLayoutCoordinates()
                val secondCoordinates = (p2 as h0_2).getLayoutCoordinates()
                var second = 0L
                // A missing coordinates object leaves its offset at 0L, which unpacks to x and y
                // of 0f, so such an entry sorts as if placed at the origin.
                val first: Long = if (firstCoordinates != null) {
                    coordinates.localPositionOf_R5De75A(firstCoordinates, 0L)
                } else {
                    0L
                }
                if (secondCoordinates != null) {
                    second = coordinates.localPositionOf_R5De75A(secondCoordinates, 0L)
                }
                // Offsets are packed as (x shl 32) or y; order by y, then by x
                val firstY = (first and 0xffffffffL).toInt()
                val secondY = (second and 0xffffffffL).toInt()
                // Example: first at x=10, y=5 and second at x=20, y=5 have equal y, so x decides
                // and the result is negative; y=5 against y=8 is decided by y whatever the x
                // values are.
                if (Float.fromBits(firstY) == Float.fromBits(secondY)) {
                    compareValues(Float.fromBits((first shr 32).toInt()), Float.fromBits((second shr 32).toInt()))
                } else {
                    compareValues(Float.fromBits(firstY), Float.fromBits(secondY))
                }
            }
            5 -> {
                // Kind 5 rebuilds the sheet anchors for a new size and picks the value the sheet
                // should move to; p1 is the size and p2 supplies the height through f2.c_2.g.
                val sheetState = captured as rb_2
                val size = p1 as f2.y_2
                val height = f2.c_2.g((p2 as f2.c_2).a)
                val draggableAnchors =
                    androidx.compose.material3.internal.p_2.DraggableAnchors(a6_2(height, size, sheetState, 3))
                // The target follows the sheet's current anchored value, falling back when that
                // value has no anchor in the new set.
                val target = when (sheetState.`getAnchoredDraggableState$material3`().k() as sb_2) {
                    sb_2.Hidden -> sb_2.Hidden
                    // PartiallyExpanded tries itself, then Expanded, then Hidden; for example, if
                    // the new anchors hold only Hidden and Expanded, the target is Expanded.
                    sb_2.PartiallyExpanded -> {
                        val anchors = draggableAnchors as i2_2
                        if (anchors.b(sb_2.PartiallyExpanded)) {
                            sb_2.PartiallyExpanded
                        } else if (anchors.b(sb_2.Expanded)) {
                            sb_2.Expanded
                        } else {
                            sb_2.Hidden
                        }
                    }
                    sb_2.Expanded -> {
                        // Expanded never falls back to PartiallyExpanded, only to Hidden when the
                        // new anchors have no Expanded entry.
                        if ((draggableAnchors as i2_2).b(sb_2.Expanded)) sb_2.Expanded else sb_2.Hidden
                    }
                }
                // Returns anchors and target as a Pair so the caller receives both together.
                draggableAnchors to target
            }
            6 -> {
                // Kind 6 ignores p1 and dispatches p2 by its runtime types; an object matching
                // several checks gets each call, in the order releasing, forgetting, then g.
                val rememberManager = captured as y4_2
                if (p2 is androidx.compose.runtime.p_2) {
                    (rememberManager as z0.x_2).releasing(p2)
                }
                if (p2 is a5_2) {
                    (rememberManager as z0.x_2).forgetting(p2)
                }
                if (p2 is z3_2) {
                    p2.g()
                }
                Unit
            }
            7 -> {
                // Kind 7 records a set of changed objects as invalidations on the recomposer and
                // may wake it; p2 is ignored.
                val recomposer = captured as d4_2
                val changed = p1 as Set<*>
                var continuation: kotlinx.coroutines.o_2<Unit>? = null
                // All reads of the recomposer's state and all writes to its invalidation set
                // happen while holding the lock returned by d4_2.w.
                synchronized(d4_2.w(recomposer)) {
                    // Changes are recorded only when the state value compares at or above Idle;
                    // below that the whole set is dropped and no continuation is taken.
                    if (((d4_2.z(recomposer) as e8_2<*>).value as d4_2.c_2) >= d4_2.c_2.Idle) {
                        val invalidations = d4_2.v(recomposer)
                        if (changed is androidx.compose.runtime.collection.g_2<*>) {
                            // Walk the scatter set's slots group by group, skipping empty and deleted ones
                            val set = changed.`getSet$runtime`()
                            val elements = set.elements
                            val metadata = set.metadata
                            // The metadata array holds one word beyond the last group, so
                            // lastIndex is the last group to read; with fewer than two words
                            // nothing is scanned.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var index = 0
                                while (true) {
                                    var slot = metadata[index]
                                    // A group failing this test is skipped whole; otherwise its
                                    // slots are checked one byte at a time.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                        // count is 8 for every group before lastIndex and 7 for
                                        // the group at lastIndex: with index 3 and lastIndex 5,
                                        // (3-5).inv() is 1 and ushr 31 gives 0, while at index 5
                                        // the inv of 0 is -1, whose ushr 31 gives 1.
                                        val count = 8 - ((index - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                // Slot j of group index maps to element (index shl
                                                // 3) + j; for example group 2, slot 3 is element 19.
                                                val element = elements[(index shl 3) + j]
                                                // y0_2 elements are recorded only when b(1) is true;
                                                // any other element is always recorded.
                                                if (element !is y0_2 || element.b(1)) {
                                                    invalidations.e(element)
                                                }
                                            }
                                            // Shifting by 8 moves the next slot's byte into the
                                            // low bits tested above.
                                            slot = slot shr 8
                                        }
                                        // Only the group at lastIndex visits fewer than 8 slots,
                                        // so the scan stops after it.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (index == lastIndex) {
                                        break
                                    }
                                    index++
                                }
                            }
                        } else {
                            // Any other Set is iterated normally with the same filter as the array
                            // walk above.
                            for (element in changed) {
                                if (element is y0_2 && !element.b(1)) {
                                    continue
                                }
                                invalidations.e(element)
                            }
                        }
                        // M is called while the lock is held, but its continuation is resumed only
                        // after the lock is released, so the resumed code does not run inside it.
                        continuation = recomposer.M()
                    }
                }
                continuation?.resumeWith(Result.success(Unit))
                Unit
            }
            8 -> {
                // Kind 8 forwards the change set to the captured channel when the set holds at
                // least one matching element; p2 is ignored.
                val channel = captured as kotlinx.coroutines.channels.s_2<Any?>
                val changed = p1 as Set<*>
                if (changed is androidx.compose.runtime.collection.g_2<*>) {
                    // Walk the scatter set's slots group by group, skipping empty and deleted ones
                    val set = changed.`getSet$runtime`()
                    val elements = set.elements
                    val metadata = set.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var index = 0
                        while (true) {
                            var slot = metadata[index]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                val count = 8 - ((index - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(index shl 3) + j]
                                        // The first element that is not y0_2, or is y0_2 with b(4)
                                        // true, sends the whole set once and returns from invoke,
                                        // so later slots are never read.
                                        if (element !is y0_2 || element.b(4)) {
                                            // trySend does not suspend, and its result is not
                                            // checked here.
                                            channel.trySend_JP2dKIU(changed)
                                            return Unit
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (index == lastIndex) {
                                break
                            }
                            index++
                        }
                    }
                    return Unit
                }
                // Same rule for other Set types: any stops at the first match, so the set is sent
                // at most once.
                if (changed.any { it !is y0_2 || it.b(4) }) {
                    channel.trySend_JP2dKIU(changed)
                }
                Unit
            }
            9 -> {
                // Kind 9 hands the change set to l0_2.a with the captured instance and returns
                // that call's result; p2 is ignored.
                l0_2.a(captured as l0_2, p1 as Set<*>)
            }
            10 -> {
                // Kind 10 aligns a 0L size inside size.a using the captured alignment and the
                // layout direction, and wraps the resulting offset in f2.t_2.
                val alignment = captured as androidx.compose.ui.g_2
                val size = p1 as f2.y_2
                val layoutDirection = p2 as f2.a0_2
                f2.t_2(alignment.align_KFBX0sM(0L, size.a, layoutDirection))
            }
            11 -> {
                // Kind 11 ends the spot selection: p1 and p2 become the spotId and label entries
                // of the result map.
                val activity = captured as SpotBookingActivity
                val spotId = p1 as String
                val label = p2 as String
                val spot = hashMapOf("spotId" to spotId, "label" to label)
                // HashMap is Serializable, so putExtra stores the map as a Serializable extra
                // under selectedSpot; setResult runs before finish so the result goes back with
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("selectedSpot", spot))
                activity.finish()
                Unit
            }
            12 -> {
                // Kind 12 and the other content kinds take a composer in p1 and an Int of change
                // flags in p2.
                val viewModel = captured as AppointmentViewModel
                val composer = p1 as x_2
                val changed = p2 as Int
                // The body runs when composer.S returns true; otherwise composer.U is called
                // instead. The second argument is false only when the low two bits equal 2:
                // changed=2 passes (0, false) and changed=3 passes (1, true).
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val changedInstance = composer.changedInstance(viewModel)
                    var onClick = composer.rememberedValue()
                    // The click action is rebuilt only when the view model instance changed or the
                    // remembered slot still holds Empty, so later passes reuse the same callback
                    // object.
                    if (changedInstance || onClick === v_2.Empty) {
                        onClick = ViewModelActionRunner(viewModel, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    f2_2.TextButton(onClick as () -> Unit, null, false, null, null, null, null, null, null,
                        PreviewComposableLambdas.lambda_215810555, composer, 805306368, 510)
                } else {
                    composer.U()
                }
                Unit
            }
            13 -> {
                // Kind 13 shows the captured snackbar data in ErrorSnackbar with the localized
                // dismiss label.
                val snackbarData = captured as ic_2
                val composer = p1 as x_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    ErrorSnackbar(snackbarData, r1.i_2.stringResource(R.string.dismiss, composer, 6), composer, 6)
                } else {
                    composer.U()
                }
                Unit
            }
            14 -> {
                // Kind 14 passes p1, cast to v_2, straight to ChallengeDetailList with a4_2.a(1);
                // p2 is ignored and no composer check is made here.
                ChallengeDetailList(captured as List<*>, p1 as v_2, a4_2.a(1))
                Unit
            }
            15 -> {
                val activity = captured as MagicLineLoginActivity
                val composer = p1 as x_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val factory = LoginViewModelFactory(activity.module, activity.applicationContext)
                    // The composition must supply a view model owner; without one the branch
                    // throws IllegalStateException before any UI is emitted.
                    val owner = z3.a_2.getCurrent(composer, 6)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // Owners of type m_2 supply their own default creation extras; any other owner
                    // gets y3.b_2.
                    val extras = if (owner is androidx.lifecycle.m_2) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        y3.b_2
                    }
                    val viewModel = z3.c_2.viewModel(LoginViewModel::class, owner, null, factory, extras, composer, 0, 0)
                        as LoginViewModel
                    val state = h6_2.collectAsState(viewModel.state, null, composer, 0, 1)
                    var strings: VerificationStrings? = null
                    val loadedState = state.value as LoginUiState
                    // strings stays null unless the state is LoginUiStateLoaded, so the nav graph
                    // receives null while loading or in any other state.
                    if (loadedState is LoginUiStateLoaded) {
                        strings = loadedState.strings
                    }
                    val navController = androidx.navigation.compose.t_2.rememberNavController(
                        arrayOf<h4.i2_2<*>>(), composer, 0)
                    val uiState = state.value as LoginUiState
                    val changedInstance = composer.changedInstance(activity)
                    // Remembered values are read in call order, so the two callback blocks must
                    // keep this order; swapping them would give each slot the other's callback.
                    var firstCallback = composer.rememberedValue()
                    if (changedInstance || firstCallback === v_2.Empty) {
                        // Both callbacks wrap the same activity and differ only in the
                        // FinishLoginAction selector: 0 for the first and 1 for the second.
                        firstCallback = FinishLoginAction(activity, 0)
                        composer.updateRememberedValue(firstCallback)
                    }
                    val changedInstanceAgain = composer.changedInstance(activity)
                    var secondCallback = composer.rememberedValue()
                    if (changedInstanceAgain || secondCallback === v_2.Empty) {
                        secondCallback = FinishLoginAction(activity, 1)
                        composer.updateRememberedValue(secondCallback)
                    }
                    MagicLineLoginNavGraph(navController, strings, uiState, firstCallback as () -> Unit,
                        secondCallback as () -> Unit, composer, 0, 0)
                } else {
                    composer.U()
                }
                Unit
            }
            16 -> {
                val activity = captured as MFAMembershipActivity
                val composer = p1 as x_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kind 16 renders the membership screen with the activity's view model only
                    // when the composer check passes.
                    MembershipScreen(activity.getMembershipViewModel(), composer, 0)
                } else {
                    composer.U()
                }
                Unit
            }
            17 -> {
                val activity = captured as Activity
                val composer = p1 as x_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val changedInstance = composer.changedInstance(activity)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === v_2.Empty) {
                        // Kind 17 remembers a FinishActivityAction for the captured activity and
                        // uses it as the icon button's click; a new activity instance replaces the
                        // remembered callback.
                        onClick = FinishActivityAction(activity, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    s5_2.IconButton(onClick as () -> Unit, null, false, null, null, null,
                        MembershipComposableLambdas.lambda_1682962664, composer, 1572864, 62)
                } else {
                    composer.U()
                }
                Unit
            }
            // Kinds 18 and 23 delegate to the activity class's screenContent and return its result
            // directly, leaving any composer check to that method.
            18 -> MyBookingsActivity.screenContent(captured as MyBookingsActivity, p1 as v_2, p2 as Int)
            19 -> {
                // Kind 19 follows kind 14 for a status badge: p1 is cast to v_2 and p2 is ignored.
                StatusBadge(captured as BookingStatus, p1 as v_2, a4_2.a(1))
                Unit
            }
            20 -> {
                val style = captured as OccupancyTrendStyle
                val composer = p1 as x_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kind 20 draws a back arrow labelled with the back string and tinted with the
                    // style's iconColor.
                    u5_2.Icon_ww6aTOc(n0.a_2.getArrowBack(m0.a_2),
                        r1.i_2.stringResource(R.string.back, composer, 6), null, style.iconColor, composer, 0, 4)
                } else {
                    composer.U()
                }
                Unit
            }
            21 -> {
                val colors = captured as ThemeColors
                val composer = p1 as x_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kind 21 draws the close drawable in a 16f square, with a tint computed from
                    // the captured colors.
                    val painter = r1.f_2.painterResource(R.drawable.ic_v2_close, composer, 6)
                    val tint = io.realm.i_2.C(colors)
                    u5_2.Icon_ww6aTOc_3(painter, null,
                        androidx.compose.foundation.layout.g_2.size_3ABfNKs(d0_2, 16f), tint, composer, 432, 0)
                } else {
                    composer.U()
                }
                Unit
            }
            22 -> {
                val state = captured as l2_2<*>
                val composer = p1 as x_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kind 22 checks only for Empty, so the action is built once per slot and
                    // reused while that slot lives.
                    var onClick = composer.rememberedValue()
                    if (onClick === v_2.Empty) {
                        onClick = androidx.compose.foundation.text.j0_2(state, 24)
                        composer.updateRememberedValue(onClick)
                    }
                    f2_2.TextButton(onClick as () -> Unit, null, false, null, null, null, null, null, null,
                        SessionComposables.lambda_1884150091, composer, 805306374, 510)
                } else {
                    composer.U()
                }
                Unit
            }
            23 -> SessionsActivity.screenContent(captured as SessionsActivity, p1 as v_2, p2 as Int)
            24 -> {
                val activity = captured as AppointmentActivity
                val composer = p1 as x_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kind 24 hosts the appointment navigation graph with a remembered nav
                    // controller and the activity's module.
                    val navController = androidx.navigation.compose.t_2.rememberNavController(
                        arrayOf<h4.i2_2<*>>(), composer, 0)
                    val module = activity.module
                    val changedInstance = composer.changedInstance(activity)
                    var onClose = composer.rememberedValue()
                    if (changedInstance || onClose === v_2.Empty) {
                        // The close callback is rebuilt only when the activity instance changes or
                        // the slot is Empty.
                        onClose = h4.a0_2(activity, 1)
                        composer.updateRememberedValue(onClose)
                    }
                    AppointmentNavGraph(navController, module, onClose as () -> Unit, composer, 0)
                } else {
                    composer.U()
                }
                Unit
            }
            25 -> {
                // Counts context elements matching the collector's context; a mismatch yields Int.MIN_VALUE
                val collector = captured as t0_2
                // p1 is the running count from a fold over the emission context and p2 the current
                // element; the new count is returned for the next step.
                var count = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = collector.collectContext[key]
                if (key !== Job.Key) {
                    // Non-Job elements must be the very instance in the collector's context.
                    // Example over three elements with the second mismatching: 0 becomes 1, then
                    // Int.MIN_VALUE, then Int.MIN_VALUE + 1, far below any real match count.
                    if (element !== collectElement) {
                        count = Int.MIN_VALUE
                    } else {
                        count++
                    }
                } else {
                    val collectJob = collectElement as Job?
                    val emissionParentJob = w0_2.transitiveCoroutineParent(element as Job, collectJob)
                    // The parent that transitiveCoroutineParent finds from the emitting job, given
                    // the collector's job, must be that same job by identity; any other result
                    // throws the message below.
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParentJob + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // When both jobs are null the check passes but nothing is counted, so a Job
                    // adds to the count only when the collector has one.
                    if (collectJob != null) {
                        count++
                    }
                }
                count
            }
            26 -> {
                val deferred = captured as kotlinx.coroutines.x_2<Any?>
                // Kind 26 completes the captured deferred from a value and error pair: p1 is the
                // result and p2 the error, null on success.
                var exception = p2 as Throwable?
                try {
                    if (exception == null) {
                        (deferred as kotlinx.coroutines.y_2).`makeCompleting$kotlinx_coroutines_core`(p1)
                    } else {
                        // A CompletionException that has a cause is unwrapped one level, so the
                        // deferred fails with that cause; one without a cause is passed on as is.
                        val completionException = exception as? CompletionException
                        if (completionException != null) {
                            val cause = completionException.cause
                            if (cause != null) {
                                exception = cause
                            }
                        }
                        deferred.completeExceptionally(exception)
                    }
                } catch (e: Throwable) {
                    // Anything thrown while completing goes to handleCoroutineException with an
                    // empty context instead of reaching the caller, and the branch then yields
                    // Unit; otherwise it yields what the completion call returned.
                    n0_2.handleCoroutineException(EmptyCoroutineContext, e)
                    Unit
                }
            }
            27 -> {
                val iconProvider = captured as IconProvider
                val composer = p1 as x_2
                val changed = p2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Kind 27 draws the provider's default icon only when the composer check
                    // passes.
                    iconProvider.DefaultIcon(null, composer, 0, 1)
                } else {
                    composer.U()
                }
                Unit
            }
            else -> {
                // Every kind not matched above lands here: both RectF arguments are converted with
                // toComposeRect, and the captured i1_2's isIncluded result is returned.
                val strategy = captured as i1_2
                strategy.isIncluded(m3_2.toComposeRect(p1 as RectF), m3_2.toComposeRect(p2 as RectF))
            }
        }
    }
}
