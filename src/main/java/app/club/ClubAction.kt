package app.club

import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassification
import androidx.collection.i2_2
import androidx.compose.foundation.lazy.grid.f1_2
import androidx.compose.foundation.lazy.grid.u_2
import androidx.compose.foundation.lazy.layout.o2_2
import androidx.compose.foundation.lazy.layout.t2_2
import androidx.compose.foundation.n1_2
import androidx.compose.foundation.pager.c0_2
import androidx.compose.foundation.pager.d0_2
import androidx.compose.foundation.pager.y0_2
import androidx.compose.foundation.text.a5_2
import androidx.compose.foundation.text.contextmenu.internal.w_2
import androidx.compose.foundation.text.contextmenu.provider.g_2
import androidx.compose.foundation.text.input.internal.k4_2
import androidx.compose.foundation.text.input.internal.o3_2
import androidx.compose.foundation.text.input.internal.s2_2
import androidx.compose.foundation.text.selection.c2_2
import androidx.compose.foundation.text.selection.e2_2
import androidx.compose.foundation.text.selection.i3_2
import androidx.compose.foundation.text.selection.l3_2
import androidx.compose.material3.fe_2
import androidx.compose.material3.internal.b0_2
import androidx.compose.material3.p4_2
import androidx.compose.material3.w5_2
import androidx.compose.material3.wb_2
import androidx.compose.runtime.d7_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.z3_2
import androidx.compose.ui.layout.g3_2
import androidx.compose.ui.layout.r0_2
import androidx.compose.ui.node.t1_2
import androidx.compose.ui.platform.l5_2
import androidx.compose.ui.platform.z6_2
import androidx.lifecycle.v_2
import app.compose.wrap.StateRegistry
import app.compose.wrap.StateSaver
import binding.BindingTarget
import click.ClickHandler
import click.ClickTarget
import com.albelix.config.repository.ClubRepository
import common.MessagePair
import geometry.PackedPoint
import handler.ValueHandler
import item.IdentifiedItem
import keys.BindingKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import model.Club
import nav.NavEntry
import position.PositionMath
import text.TextMeasureCache
import unit.PackedOffset
import unit.PackedSize

/**
 * Bundles up to two arguments with an arity tag so one class can serve as many different
 * zero-argument callbacks. The tag picks the branch and fixes the types p0 and p1 must have. Wrong
 * types fail with ClassCastException.
 */
class ClubAction(
    val arity: Int,
    val p0: Any?,
    val p1: Any?,
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (arity) {
        // This returns the repository's pending result without waiting. ClubService.updateClubName
        // blocks on it.
        0 -> ClubRepository.getInstance().updateClubNameAsync(
            (p0 as Club).toEntity(), p1 as String
        )

        1 -> {
            val c = p0 as Function1<String, Unit>
            val s = (p1 as IdentifiedItem).id
            // A null id reaches the callback as an empty string, never as null.
            c(s ?: "")
            Unit
        }

        2 -> {
            (p0 as SendChannel<Any?>).trySend(p1)
            Unit
        }

        3 -> {
            androidx.compose.foundation.a0_2.f0(
                p0 as androidx.compose.foundation.a0_2, p1 as t1_2
            )
        }

        4 -> {
            (p0 as Ref.ObjectRef<Any?>).element = androidx.compose.ui.node.x_2.currentValueOf(
                p1 as n1_2,
                g3_2.getLocalPinnableContainer()
            )
            Unit
        }

        5 -> {
            val state = p0 as d7_2<*>
            val gridState = p1 as f1_2
            val provider = state.value as androidx.compose.foundation.lazy.grid.p_2
            val mapping = t2_2(gridState.nearestRange, provider)
            u_2(gridState, provider, mapping)
        }

        6 -> {
            val registry = p0 as StateRegistry
            val stateSaver = p1 as StateSaver
            o2_2(registry, emptyMap(), stateSaver)
        }

        7 -> {
            val state = p0 as d7_2<*>
            val pagerState = p1 as y0_2
            val provider = state.value as c0_2
            val mapping = t2_2(pagerState.nearestRange, provider)
            d0_2(pagerState, provider, mapping)
        }

        8 -> {
            val newValue = p0 as androidx.compose.ui.text.input.v0_2
            val state = p1 as l2_2<Any?>
            // The state is written only when field a or the composition differs. An equal value
            // never causes a state write.
            if (newValue.a != (state.value as androidx.compose.ui.text.input.v0_2).a || newValue.composition != (state.value as androidx.compose.ui.text.input.v0_2).composition) {
                state.value = newValue
            }
            Unit
        }

        9 -> {
            val v = p0 as a5_2?
            var previousValue = p1 as TextMeasureCache
            // The previous cache is kept when v is null or when applyAnnotators returns null.
            if (v != null) {
                v.applyAnnotators()?.let {
                    previousValue = it
                }
            }
            previousValue
        }

        10 -> {
            (p0 as Ref.ObjectRef<Any?>).element = (p1 as Function0<Any?>).invoke()
            Unit
        }

        11 -> {
            val provider = p0 as g_2
            val coordinates = p1 as Function0<r0_2>
            PackedOffset(PositionMath.toOffset(provider.position(coordinates())))
        }

        12 -> {
            val clickHandler = p0 as ClickHandler
            val target = p1 as ClickTarget
            clickHandler.onClick.invoke(target)
            Unit
        }

        13 -> {
            val context = p0 as Context
            val classification = p1 as TextClassification
            w_2.sendLegacyIntent(context, classification)
            Unit
        }

        14 -> {
            val node = p0 as s2_2
            val sign = p1 as Ref.IntRef
            s2_2.n0(node).visualText
            // The step is 1 only when node.r holds and the window check passes, otherwise 2.
            val step = if (node.r && (androidx.compose.ui.node.x_2.currentValueOf(
                    node, l5_2.getLocalWindowInfo()
                ) as z6_2).c()
            ) {
                1
            } else 2
            // The sign flips on every call, so results alternate. Starting at 1 with step 2, this
            // returns 2, then -2, then 2.
            val element = sign.element
            sign.element = element * -1
            step * element
        }

        15 -> {
            val selectionState = p0 as androidx.compose.foundation.text.input.internal.selection.x_2
            val v = p1 as o3_2
            if (!selectionState.c) {
                v.y0()
            }
            Unit
        }

        16 -> k4_2.a(p0 as k4_2, p1 as androidx.compose.foundation.text.input.internal.a0_2)
        17 -> {
            val manager = p0 as c2_2
            val sizeState = p1 as l2_2<*>
            val offset = e2_2.calculateSelectionMagnifierCenterAndroid(manager, (sizeState.value as PackedSize).packedValue)
            PackedPoint(offset)
        }

        18 -> {
            val manager = p0 as i3_2
            val sizeState = p1 as l2_2<*>
            val offset = l3_2.calculateSelectionMagnifierCenterAndroid(manager, (sizeState.value as PackedSize).packedValue)
            PackedPoint(offset)
        }

        19 -> {
            val v = p0 as wb_2
            val holder = p1 as p4_2
            // Nothing is removed and the scope is left alone when v is already the holder's
            // current value.
            if (v != holder.current) {
                holder.items.removeAll(w5_2(v, 3))
                (holder.scope as z3_2?)?.e()
            }
            Unit
        }

        20 -> {
            val v = p0 as androidx.compose.material3.internal.h2_2
            val manager = p1 as AccessibilityManager
            v.unregister(manager)
            Unit
        }

        21 -> b0_2.c(p0 as b0_2, p1)
        22 -> {
            val scope = p0 as kotlinx.coroutines.CoroutineScope
            val state = p1 as fe_2
            scope.launch(block = androidx.compose.material3.internal.q0_2(state, null))
            // This always returns true, whatever the launched work later does.
            true
        }

        23 -> {
            val composer = p0 as androidx.compose.runtime.x_2
            val reference = p1 as androidx.compose.runtime.h2_2
            composer.I(reference.content, reference.locals, reference.parameter, true)
            Unit
        }

        24 -> {
            val set: i2_2 = p0 as androidx.collection.n1_2
            val observer = p1 as androidx.compose.runtime.v0_2
            val elements = set.elements
            val metadata = set.metadata
            val lastIndex = metadata.size - 2
            // Walks the metadata groups and records every occupied slot's element
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var bits = metadata[i]
                    // Groups that match the mask test in every byte are skipped whole. Any other
                    // group is scanned slot by slot below.
                    if (((bits.inv() shl 7) and bits and -9187201950435737472L) != -9187201950435737472L) {
                        // Every group before the last gives count 8. The last gives 7. With
                        // lastIndex 2, i = 0 gives 8 - (1 ushr 31) = 8, and i = 2 gives 8 - (-1
                        // ushr 31) = 7.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            // A slot is recorded only when its low metadata byte is below 128.
                            // Each pass shifts the next slot's byte into place.
                            if ((bits and 0xFFL) < 128L) {
                                // The element index is group times 8 plus slot. Group 1, slot 3
                                // reads elements[11].
                                observer.recordWriteOf(elements[(i shl 3) + j])
                            }
                            bits = bits shr 8
                        }
                        // A short count only happens on the last group, so the walk ends there.
                        if (count != 8) break
                    }
                    if (i == lastIndex) break
                    i++
                }
            }
            Unit
        }

        25 -> {
            val owner = p0 as v_2
            val observer = p1 as androidx.compose.material3.internal.a_2
            owner.removeObserver(observer)
            Unit
        }

        26 -> {
            val v = p0 as androidx.navigation.compose.p_2
            val entry = p1 as NavEntry
            v.dismiss(entry)
            Unit
        }

        27 -> ValueHandler.handle(p0 as ValueHandler, p1)
        28 -> listOf((p0 as BindingTarget) to (p1 as BindingKey))
        else -> {
            val pair = p0 as MessagePair<*, *>?
            val callback = p1 as Function2<Any?, Any?, Unit>
            // A null pair skips the callback entirely.
            if (pair != null) {
                callback.invoke(pair.first(), pair.second())
            }
            Unit
        }
    }
}
