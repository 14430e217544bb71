// Parts of src/main/java/app/adapter/CallbackDispatcher.kt left out of the build: Compose (animation-core, layout/measure, text input, key mapping, lazy prefetch), Jackson databind, FragmentManager and Play services location internals with no public API (kind 14 and the members of the dropped interfaces y_2, t0_2, h2_2, v3_2, a4_2, v_2, ActivityResultHandler, u0_2, ResultListener). Kept verbatim; not compiled.

// imports used only by the moved members
import android.view.KeyEvent
import androidx.compose.animation.core.p0_2
import androidx.compose.animation.core.s0_2
import androidx.compose.animation.core.w_2
import androidx.compose.animation.core.y_2
import androidx.compose.foundation.l3_2
import androidx.compose.foundation.lazy.i1_2
import androidx.compose.foundation.lazy.layout.v1_2
import androidx.compose.foundation.lazy.t0_2
import androidx.compose.foundation.text.d3_2
import androidx.compose.foundation.text.f2_2
import androidx.compose.foundation.text.h2_2
import androidx.compose.ui.layout.d2_2
import androidx.compose.ui.node.a1_2
import androidx.compose.ui.node.a4_2
import androidx.compose.ui.node.v3_2
import androidx.compose.ui.text.input.v_2
import androidx.compose.ui.text.input.y0_2
import androidx.fragment.app.q0_2
import com.fasterxml.jackson.databind.introspect.u0_2
import com.google.android.gms.internal.location.o_2
import functions.Action
import java.lang.ref.WeakReference
import keyinput.KeyCode
import keyinput.KeyEventHelper
import listeners.ResultListener
import locations.LocationOutcome
import results.ActivityResultData
import results.ActivityResultHandler

// secondary constructor, kind 14 (Compose animation-core internal Animations over FloatSpringSpec; interface y_2)
    /**
     * Builds one element per index from 0 until specs.b(), using specs.a(index). get(index)
     * returns these elements.
     */
    constructor(first: Float, second: Float, specs: w_2) : this(Array(specs.b()) { s0_2(first, second, specs.a(it)) }, 14)

// onEditCommands (Compose text-input session internals; interface v_2)
    override fun onEditCommands(editCommands: List<*>) {
        y0_2.i(target as y0_2).invoke(editCommands)
    }

// measure_3p2s80s_2 / measure_3p2s80s (Compose layout/measure node internals; interfaces v3_2, a4_2)
    override fun measure_3p2s80s_2(measureScope: androidx.compose.ui.layout.h2_2, measurable: d2_2, constraints: Long): androidx.compose.ui.layout.f2_2 = (target as a1_2).measure_3p2s80s(measureScope, measurable, constraints)

    override fun measure_3p2s80s(measureScope: androidx.compose.ui.layout.m_2, measurable: d2_2, constraints: Long): androidx.compose.ui.layout.f2_2 = (target as androidx.compose.ui.layout.k).approachMeasure_3p2s80s(measureScope, measurable, constraints)

// get (Compose animation-core internal Animations, kind 14; interface y_2)
    override operator fun get(index: Int): p0_2 = (target as Array<s0_2>)[index]

// f (Jackson databind introspection internals; interface u0_2)
    override fun f(annotated: com.fasterxml.jackson.databind.introspect.j_2): Any? {
        return (target as com.fasterxml.jackson.databind.introspect.v0_2).g.D(annotated)

    }

// onActivityResult (FragmentManager internals: launched-fragment result routing; interface ActivityResultHandler)
    override fun onActivityResult(result: Any?) {
        var activityResult = result as ActivityResultData
        var fragmentManager = target as androidx.fragment.app.u0_2
        // pollLast takes the most recent pending request and removes it even when no fragment is
        // found. In that case the result is dropped.
        var pending = fragmentManager.F.pollLast() as q0_2?
        if (pending != null) {
            val who = pending.a
            val requestCode = pending.d
            val fragment = fragmentManager.c.l(who)
            if (fragment != null) {
                fragment.w(requestCode, activityResult.resultCode, activityResult.data)
                return
            }
        }

    }

// onResultReceived (Play services location binder internals; interface ResultListener)
    override fun onResultReceived(result: Any?) {
        val outcome = result as LocationOutcome
        (target as o_2).d.c()
    }

// onKeyEvent (Compose text-input session internals; interface v_2)
    override fun onKeyEvent(event: KeyEvent) {
        y0_2.f(target as y0_2).sendKeyEvent(event)
    }

// onConnectionClosed (Compose text-input session internals; interface v_2)
    override fun onConnectionClosed(session: androidx.compose.ui.text.input.q0_2) {
        val service = target as y0_2
        val size = y0_2.h(service).size
        for (i in 0 until size) {
            // Only the first entry whose reference equals the session is removed. Returning right
            // after removeAt keeps the loop from indexing past the shortened list, since size was
            // read once.
            if ((y0_2.h(service)[i] as WeakReference<*>).get() == session) {
                y0_2.h(service).removeAt(i)
                return
            }
        }
    }

// map_ZmokQxo (Compose foundation text key mapping internals; interface h2_2)
    /**
     * Modifier checks run in a fixed order: Shift+Ctrl, then Ctrl, then Shift, then Alt. A
     * Ctrl+Shift press never reaches the Ctrl-only mappings, and with Shift+Alt only the Shift
     * mappings apply.
     */
    override fun map_ZmokQxo(event: KeyEvent): f2_2? {
        val shiftPressed = KeyEventHelper.isShiftPressed_ZmokQxo(event)
        var command: f2_2? = null
        if (shiftPressed && KeyEventHelper.isCtrlPressed_ZmokQxo(event)) {
            val key = KeyEventHelper.getKey_ZmokQxo(event)
            if (KeyCode.matches(key, d3_2.i)) {
                command = f2_2.SELECT_LEFT_WORD
            } else if (KeyCode.matches(key, d3_2.j)) {
                command = f2_2.SELECT_RIGHT_WORD
            } else if (KeyCode.matches(key, d3_2.k)) {
                command = f2_2.SELECT_PREV_PARAGRAPH
            } else if (KeyCode.matches(key, d3_2.l)) {
                command = f2_2.SELECT_NEXT_PARAGRAPH
            }
        } else if (KeyEventHelper.isCtrlPressed_ZmokQxo(event)) {
            val key = KeyEventHelper.getKey_ZmokQxo(event)
            if (KeyCode.matches(key, d3_2.i)) {
                command = f2_2.LEFT_WORD
            } else if (KeyCode.matches(key, d3_2.j)) {
                command = f2_2.RIGHT_WORD
            } else if (KeyCode.matches(key, d3_2.k)) {
                command = f2_2.PREV_PARAGRAPH
            } else if (KeyCode.matches(key, d3_2.l)) {
                command = f2_2.NEXT_PARAGRAPH
            } else if (KeyCode.matches(key, d3_2.c)) {
                command = f2_2.DELETE_PREV_CHAR
            } else if (KeyCode.matches(key, d3_2.v)) {
                command = f2_2.DELETE_NEXT_WORD
            } else if (KeyCode.matches(key, d3_2.u)) {
                command = f2_2.DELETE_PREV_WORD
            } else if (KeyCode.matches(key, d3_2.h)) {
                command = f2_2.DESELECT
            }
        } else if (KeyEventHelper.isShiftPressed_ZmokQxo(event)) {
            val key = KeyEventHelper.getKey_ZmokQxo(event)
            if (KeyCode.matches(key, d3_2.p)) {
                command = f2_2.SELECT_LINE_START
            } else if (KeyCode.matches(key, d3_2.q)) {
                command = f2_2.SELECT_LINE_END
            }
        } else if (KeyEventHelper.isAltPressed_ZmokQxo(event)) {
            val key = KeyEventHelper.getKey_ZmokQxo(event)
            if (KeyCode.matches(key, d3_2.u)) {
                command = f2_2.DELETE_FROM_LINE_START
            } else if (KeyCode.matches(key, d3_2.v)) {
                command = f2_2.DELETE_TO_LINE_END
            }
        }
        // Any key or modifier combination not matched above falls back to the target's own
        // mapping.
        if (command == null) {
            return (target as h2_2).map_ZmokQxo(event)
        }
        return command
    }

// schedulePrefetch (Compose lazy-list prefetch internals; interface t0_2)
    override fun schedulePrefetch(index: Int, onPrefetchFinished: Action?): v1_2 {
        val snapshots = androidx.compose.runtime.snapshots.k.Companion
        val state = target as i1_2
        val currentThreadSnapshot = snapshots.getCurrentThreadSnapshot()
        val readObserver: Action? = if (currentThreadSnapshot != null) {
            currentThreadSnapshot.getReadObserver()
        } else {
            null
        }
        // Reads the layout info without recording the read in the current snapshot.
        val previous = snapshots.makeCurrentNonObservable(currentThreadSnapshot)
        val layoutInfo = try {
            i1_2.h(state).getValue_3() as androidx.compose.foundation.lazy.p0_2
        } finally {
            // The finally block restores the snapshot state even if the read throws.
            snapshots.restoreNonObservable(currentThreadSnapshot, previous, readObserver)
        }
        // The prefetch is scheduled with layout info read outside snapshot observation, so this
        // read does not register a dependency.
        return state.`getPrefetchState$foundation_release`()
            .`schedulePrecompositionAndPremeasure__EkL__Y$foundation_release`(index, layoutInfo.f, state.b,
                l3_2(onPrefetchFinished, index, layoutInfo, 1))
    }
