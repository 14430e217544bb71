/*
 * Holds one of two callbacks over a session list and a position, chosen by which constructor is
 * used. Kind 0 reports the id of items[index] to onClick. Kind 1 receives a LazyListScope and adds
 * one lazy item per list element, each rendered by CalendarDayContent with the same list, index
 * and onClick.
 */
package app.sessions.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.u1_2
import androidx.compose.runtime.internal.composableLambdaInstance
import com.albelix.mfClass.spotbooking.IndexedListLambda
import com.albelix.v2.sessions.ui.subviews.calendarView.CalendarDayContent
import model.SessionEntry

/**
 * Shared lambda body: [kind] 0 reports the id of the selected session to [onClick],
 * any other kind fills a lazy row with the sessions.
 */
@Suppress("UNCHECKED_CAST")
class SessionLambda : Function1<Any?, Any?> {
    /**
     * Set only by the constructors: the (onClick, items, index) order gives 0 and the (items,
     * index, onClick) order gives 1.
     */
    val kind: Int
    val onClick: Function1<Any?, Any?>
    val items: List<*>
    val index: Int

    constructor(onClick: Function1<Any?, Any?>, items: List<*>, index: Int) {
        kind = 0
        this.onClick = onClick
        this.items = items
        this.index = index
    }

    constructor(items: List<*>, index: Int, onClick: Function1<Any?, Any?>) {
        kind = 1
        this.items = items
        this.index = index
        this.onClick = onClick
    }

    override operator fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                // items is indexed at call time, so an index past the list's end throws. A null id
                // is sent to onClick as an empty string.
                val id = (items[index] as SessionEntry).id
                onClick(id ?: "")
                return Unit
            }
            else -> {
                val scope = it as LazyListScope
                val itemKey = c0.k(25, 0.toByte())
                val list = items
                // The item count is the list size at call time, and item keys are produced by u1_2
                // from itemKey and the list.
                scope.items(
                    list.size,
                    u1_2(11, itemKey, list),
                    IndexedListLambda(list, 8),
                    composableLambdaInstance(2039820996, true, CalendarDayContent(list, index, onClick))
                )
                return Unit
            }
        }
    }
}
