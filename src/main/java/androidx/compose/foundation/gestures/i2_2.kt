/*
 * Packs seven unrelated lambda bodies into one Function1. invoke picks a body by kind, casts the
 * five captured values and the single argument to the types that body expects, and runs it. The
 * bodies apply a drag delta, draw a text cursor, start text input, register two navigation graphs,
 * fill a lazy list, and hand back-stack entries on in batches. State lives only in the captured
 * Ref holders, so the drag body and the default body see changes made by earlier calls on the same
 * instance. A captured value of the wrong type for the chosen kind fails with a ClassCastException
 * only when invoke runs.
 */
package androidx.compose.foundation.gestures

import android.content.Context
import android.os.Bundle
import app.session.badge.StatusLabelResolver
import com.albelix.mfClass.spotbooking.SpotBookingKeyMapper
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.appointments.ui.AppointmentFiltersConfig
import com.albelix.v2.appointments.ui.AppointmentSlotListComposable
import com.albelix.v2.appointments.ui.AppointmentTypesContent
import com.albelix.v2.appointments.ui.NavDestinationContent
import com.albelix.v2.mybookings.ui.MyBookingsDestinationContent
import com.albelix.v2.mybookings.ui.MyBookingsNavigation
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import com.albelix.v2.sessions.ui.subviews.SessionListComposables
import com.albelix.v2.sessions.viewmodel.SessionsViewModel2
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import destinations.AppointmentDetailContent
import kotlin.jvm.internal.Ref
import kotlin.math.floor
import kotlin.math.round

/** Function1 switcher: dispatches a single invoke() argument to the lambda body selected by [kind]. */
class i2_2(
    val capturedFirst: Any?,
    val capturedSecond: Any?,
    val capturedThird: Any?,
    val capturedFourth: Any?,
    val capturedFifth: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Reorders its arguments so the entries list is captured first and the BooleanRef fifth, and
     * fixes kind at 6, which no other branch matches, so invoke always takes the default branch.
     */
    constructor(
        collectStarted: Ref.BooleanRef,
        entries: ArrayList<*>,
        index: Ref.IntRef,
        navigator: k4.j_2,
        bundle: Bundle
    ) : this(entries, index, navigator, bundle, collectStarted, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            // Applies the pending drag delta and records whether the value actually moved
            val consumed = capturedFirst as q2_2
            val pointerType = capturedSecond as Ref.ObjectRef<Any?>
            val currentValue = capturedThird as Ref.FloatRef
            val draggableState = capturedFourth as t4_2
            val value = capturedFifth as Ref.BooleanRef
            val delta = p1 as Float
            // The result is true only when q2_2.h yields a change; a null change leaves all three
            // Ref holders untouched and returns false.
            val id = q2_2.c(consumed)
            val change = q2_2.h(id)
            if (change != null) {
                consumed.i(change)
                // The ObjectRef keeps the running sum, so each call adds onto the position left by
                // the previous one.
                val accumulatedPosition = (pointerType.element as e2_2).plus(change)
                pointerType.element = accumulatedPosition
                val newValue = draggableState.t(draggableState.q(accumulatedPosition.a))
                currentValue.element = newValue
                // The flag becomes the negation of d2_2.a applied to the new value minus the
                // incoming delta.
                value.element = !d2_2.a(newValue - delta)
            }
            change != null
        }

        1 -> {
            // Draws the content, then the cursor line snapped to the pixel grid
            val transformedText = capturedFirst as androidx.compose.foundation.text.input.internal.s0_2
            val cursorOffset = capturedSecond as androidx.compose.ui.text.input.l0_2
            val offsetMapping = capturedThird as androidx.compose.ui.text.input.v0_2
            val layoutResult = capturedFourth as androidx.compose.foundation.text.r2_2
            val color = capturedFifth as androidx.compose.ui.graphics.s0_2
            val drawScope = p1 as androidx.compose.ui.node.t1_2
            // Runs before the alpha check, so the content is drawn even when the cursor is hidden.
            drawScope.h()
            val alpha = transformedText.d()
            // An alpha of exactly zero skips the cursor entirely.
            if (alpha != 0.0f) {
                // The cursor offset is taken from the high 32 bits of offsetMapping.a.
                val transformedOffset = cursorOffset.g((offsetMapping.a shr 32).toInt())
                // With no layout result yet, a zero rectangle is used, so the cursor sits at the
                // left edge before clamping.
                val cursorRect = layoutResult.layoutResult?.value?.getCursorRect(transformedOffset)
                    ?: d1.i_2(0.0f, 0.0f, 0.0f, 0.0f)
                // The width is floored to whole pixels and never goes below 1, so a width of 0.4
                // draws as 1.
                val cursorWidth = floor(drawScope.H(androidx.compose.foundation.text.t3_2.a)).let { if (it < 1) 1f else it }
                val halfWidth = cursorWidth / 2
                var left = cursorRect.a + halfWidth
                // The upper bound is the draw area's width, read from the high 32 bits of the
                // size, minus half the cursor width. This keeps the whole stroke inside. For
                // example, a width of 100 with a 2 px cursor gives a maxLeft of 99.
                val maxLeft = java.lang.Float.intBitsToFloat((drawScope.b() shr 32).toInt()) - halfWidth
                if (left > maxLeft) left = maxLeft
                // This lower clamp runs last, so on an area narrower than the cursor it wins and
                // the line starts at halfWidth.
                if (left < halfWidth) left = halfWidth
                // Odd widths are centred on a half pixel so the line stays crisp
                val x = if (cursorWidth.toInt() % 2 == 1) floor(left) + 0.5f else round(left)
                // Both points share x. start pairs it with the rectangle's b edge and end with its
                // d edge, giving a vertical line.
                val start = (x.toRawBits().toLong() shl 32) or (cursorRect.b.toRawBits().toLong() and 0xffffffffL)
                val end = (cursorRect.d.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32)
                androidx.compose.ui.graphics.drawscope.h_2.m(drawScope, color, start, end, cursorWidth, alpha)
            }
            Unit
        }

        2 -> {
            val imeOptions = capturedFirst as androidx.compose.ui.text.input.v0_2
            // The captured controller is cast to f_2 but used only through its t1_2 type, to reach
            // textInputModifierNode.
            val filterController: androidx.compose.foundation.text.input.internal.t1_2 =
                capturedSecond as androidx.compose.foundation.text.input.internal.f_2
            val onValueChanged = capturedThird as androidx.compose.ui.text.input.u_2
            val onFilter = capturedFourth as Function1<Any?, Unit>
            val onImeActionPerformed = capturedFifth as Function1<Any?, Unit>
            (p1 as androidx.compose.foundation.text.input.internal.w1_2).startInput(
                imeOptions, filterController.textInputModifierNode, onValueChanged, onFilter, onImeActionPerformed
            )
            Unit
        }

        3 -> {
            // Appointment navigation graph
            val module = capturedFirst as Module
            val onAppointmentCardTapped = capturedSecond as Function0<Unit>
            val navController = capturedThird as h4.m1_2
            val navArgs = capturedFourth as AppointmentFiltersConfig
            val appContext = capturedFifth as Context
            val navHostBuilder = p1 as h4.j1_2
            // Each route pattern's placeholders must match the navArgument names listed with it,
            // or the argument is not filled in.
            androidx.navigation.compose.s_2.a(navHostBuilder, "appointment_types", null,
                z0.o_2.composableLambdaInstance(694278385, true,
                    AppointmentTypesContent(module, onAppointmentCardTapped, navController, 0)), 254)
            androidx.navigation.compose.s_2.a(navHostBuilder, "appointment_slots/{appointmentType}",
                listOf(h4.s_2.navArgument("appointmentType", coil3.compose.f_2(2))),
                z0.o_2.composableLambdaInstance(130411944, true,
                    AppointmentSlotListComposable(module, navArgs, navController, onAppointmentCardTapped)), 252)
            androidx.navigation.compose.s_2.a(navHostBuilder, "appointment_detail/{navArgs}",
                listOf(h4.s_2.navArgument("navArgs", coil3.compose.f_2(3))),
                z0.o_2.composableLambdaInstance(-427572119, true,
                    NavDestinationContent(module, navController, appContext)), 252)
            Unit
        }

        4 -> {
            // My bookings navigation graph
            val baseActivity = capturedFirst as BaseActivity
            val myBookingsViewModel = capturedSecond as MyBookingsViewModel
            val navController = capturedThird as h4.m1_2
            val module = capturedFourth as Module
            val sessionsViewModel = capturedFifth as SessionsViewModel2
            val navHostBuilder = p1 as h4.j1_2
            // The query placeholder's argument list comes from myBookingsNavArguments, not from an
            // inline list.
            androidx.navigation.compose.s_2.a(navHostBuilder,
                "myBookings?fromCartAfterPaymentSuccess={fromCartAfterPaymentSuccess}",
                MyBookingsNavigation.myBookingsNavArguments(),
                z0.o_2.composableLambdaInstance(224177624, true,
                    NavDestinationContent(baseActivity, myBookingsViewModel, navController)), 252)
            androidx.navigation.compose.s_2.a(navHostBuilder,
                "sessionDetail/{sessionId}?hideToolbarCartIcon={hideToolbarCartIcon}",
                listOf(
                    h4.s_2.navArgument("sessionId", coil3.compose.f_2(19)),
                    h4.s_2.navArgument("hideToolbarCartIcon", coil3.compose.f_2(20))
                ),
                z0.o_2.composableLambdaInstance(1724827407, true,
                    MyBookingsDestinationContent(module, sessionsViewModel, navController)), 252)
            androidx.navigation.compose.s_2.a(navHostBuilder, "appointment_detail/{navArgs}",
                listOf(h4.s_2.navArgument("navArgs", coil3.compose.f_2(21))),
                z0.o_2.composableLambdaInstance(1734597968, true,
                    AppointmentDetailContent(1, module, navController)), 252)
            // The cart route declares no arguments, so null is passed in place of a list.
            androidx.navigation.compose.s_2.a(navHostBuilder, "cart", null,
                z0.o_2.composableLambdaInstance(1744368529, true,
                    MyBookingsDestinationContent(navController, module, sessionsViewModel)), 254)
            Unit
        }

        5 -> {
            // One row per list entry, followed by a trailing item
            val cells = capturedFirst as List<*>
            val onDateSelected = capturedSecond as Module
            val currentMonth = capturedThird as h4.m1_2
            val nightShadeColor = capturedFourth as StatusLabelResolver
            val colorScheme = capturedFifth as SessionsViewModelContract
            val lazyScope = p1 as androidx.compose.foundation.lazy.x0_2
            // The item count follows cells.size, and keys come from SpotBookingKeyMapper over the
            // same list. An empty list yields no rows, and only the trailing item below is added.
            lazyScope.items(cells.size, null, SpotBookingKeyMapper(cells, 7),
                z0.o_2.composableLambdaInstance(802480018, true,
                    androidx.navigation.compose.i0_2(cells, onDateSelected, currentMonth, nightShadeColor, colorScheme, 1)))
            androidx.compose.foundation.lazy.x0_2.a(lazyScope,
                SessionListComposables.INSTANCE.`getLambda$502604018$app_release`(), 3)
            Unit
        }

        else -> {
            // Passes the entries since the last matched one, up to and including this entry
            val collectStarted = capturedFifth as Ref.BooleanRef
            val task = capturedFirst as ArrayList<h4.c0_2>
            val index = capturedSecond as Ref.IntRef
            val task2 = capturedThird as k4.j_2
            val bundle = capturedFourth as Bundle
            val entry = p1 as h4.c0_2
            // Set on every call, even when the entry is not found.
            collectStarted.element = true
            // indexOf compares with equals and returns the first match, so a duplicate entry
            // always resolves to its earliest position.
            val entryIndex = task.indexOf(entry)
            val list = if (entryIndex != -1) {
                val start = index.element
                val end = entryIndex + 1
                // The entry must not lie before the saved index, because subList rejects a start
                // greater than its end. The result is a view backed by the list, not a copy.
                val sub = task.subList(start, end)
                // Advancing past the entry makes batches contiguous. With index 0, an entry at 2
                // passes items 0 to 2 and leaves index at 3. A later entry at 4 then passes items
                // 3 and 4.
                index.element = end
                sub
            } else {
                // An unknown entry gets an empty batch and leaves the index where it was.
                emptyList()
            }
            task2.d(entry.destination, bundle, entry, list)
            Unit
        }
    }
}
