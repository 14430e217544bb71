/*
 * Implements a one-argument function whose behaviour is fixed by the branch number given at
 * construction. Each call to invoke casts its argument to the type that branch expects and returns
 * either a computed value or Unit. The branches cover several kinds of work: a clipped draw step
 * with a guaranteed restore, delivering a value to a list of callbacks under a lock, rebuilding a
 * text value from a saved two-item list, building animation specs, and Room statements on the club
 * table. Nothing is shared between calls except caseIndex, so instances can be reused freely.
 */
package androidx.compose.material3.pulltorefresh

import androidx.compose.animation.core.q3_2
import androidx.compose.animation.h3_2
import androidx.compose.runtime.snapshots.w_2
import androidx.compose.ui.graphics.b1_2
import androidx.compose.ui.node.t1_2
import androidx.compose.ui.text.font.a2_2
import androidx.compose.ui.text.font.q0_2
import androidx.compose.ui.text.font.x1_2
import androidx.lifecycle.y1_2
import androidx.room.RoomRawQuery
import androidx.room.TransactorKt
import androidx.room.TriggerBasedInvalidationTracker
import androidx.room.util.SQLiteStatementUtil
import club.ClubEntity

// Several independent lambda bodies sharing one class; caseIndex selects which one runs.
class c_2(val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * The caller must pair each caseIndex with an argument of the matching type; a mismatch
     * surfaces as a ClassCastException from the branch's cast. The suppression covers the
     * unchecked function cast in branch 2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Branches 3 to 6, 27, 28 and the fallback only cast and return Unit, so their sole effect
        // is the type check.
        return when (caseIndex) {
            0 -> {
                val drawScope = value as androidx.compose.ui.graphics.drawscope.c_2
                b1_2.Companion
                val drawContext = drawScope.drawContext as android.support.v4.media.session.q_2
                // The size is read before clipping so it can be handed to the restore helper
                // afterwards.
                val size = drawContext.s()
                drawContext.canvas.c()
                try {
                    // Clip away everything above the top edge, then draw the content
                    (drawContext.d as wd.c_2).a(-Float.MAX_VALUE, 0.0f, Float.MAX_VALUE, Float.MAX_VALUE, 1)
                    (drawScope as t1_2).h()
                } finally {
                    // Running the restore in finally undoes the clip even when drawing throws;
                    // otherwise the clip would carry over into later drawing on the same canvas.
                    unnamed.SharedHelpers.restoreDrawContext(drawContext, size)
                }
                Unit
            }
            1 -> {
                val initial = value as Float
                // The Float argument becomes the starting value passed to e together with the
                // Float vector converter, and the result is wrapped in v_2.
                v_2(androidx.compose.animation.core.e(initial, q3_2.getVectorConverter(Float.Companion), null, 12))
            }
            2 -> {
                // The lock is held for the whole loop, so every callback runs while holding it. An
                // empty list delivers nothing.
                synchronized(w_2.getLock()) {
                    val observers = w_2.f()
                    // The loop walks by index up to the size read once. Each entry is cast to a
                    // one-argument function, so a non-function entry throws ClassCastException.
                    for (i in 0 until observers.size) {
                        (observers[i] as (Any?) -> Any?).invoke(value)
                    }
                }
                Unit
            }
            3 -> {
                value as androidx.compose.runtime.snapshots.t_2
                Unit
            }
            4 -> {
                value as a2_2
                Unit
            }
            5 -> {
                value as a2_2
                Unit
            }
            6 -> {
                value as x1_2
                q0_2.Companion
                Unit
            }
            7 -> {
                // This branch never returns normally; the helper builds an error from the argument
                // and it is thrown.
                throw unnamed.SharedHelpers.errorFor(value)
            }
            8 -> {
                val list = value as List<*>
                // Item 0 holds the saved text and item 1 the saved range; a list shorter than two
                // throws IndexOutOfBoundsException.
                val textValue = list[0]
                val annotatedStringSaver = t1.y0_2.getAnnotatedStringSaver()
                // The restored text is null when the saved item is null, or when it equals false
                // and the saver is not a c0_2; otherwise the saver restores it. The range below
                // follows the same rule.
                val text = if ((textValue == false && annotatedStringSaver !is t1.c0_2) || textValue == null) {
                    null
                } else {
                    annotatedStringSaver.restore(textValue) as t1.e?
                }
                val rangeValue = list[1]
                val rangeSaver = t1.y0_2.getSaver(t1.r1_2.Companion)
                val range = if ((rangeValue == false && rangeSaver !is t1.c0_2) || rangeValue == null) {
                    null
                } else {
                    rangeSaver.restore(rangeValue) as t1.r1_2?
                }
                // If either restored value is null, the non-null assertions here throw
                // NullPointerException. Otherwise the text and the range's a field build the
                // result, with null as the third argument.
                androidx.compose.ui.text.input.v0_2(text!!, range!!.a, null)
            }
            9 -> {
                // The argument supplies a new SavedStateHandle, which is wrapped before being
                // returned.
                androidx.navigation.compose.a_2(y1_2.createSavedStateHandle(value as y3.d_2))
            }
            10 -> {
                value as androidx.compose.animation.x_2
                // Branches 10 to 15, 17 and 18 ignore the argument after the cast and build a
                // fresh spec from 700 on every call. The branches differ only in whether it is
                // passed to g or h.
                h3_2.g(androidx.compose.animation.core.p_2.c(700, null, 6), 2)
            }
            11 -> {
                value as androidx.compose.animation.x_2
                h3_2.g(androidx.compose.animation.core.p_2.c(700, null, 6), 2)
            }
            12 -> {
                value as androidx.compose.animation.x_2
                h3_2.h(androidx.compose.animation.core.p_2.c(700, null, 6), 2)
            }
            13 -> {
                value as androidx.compose.animation.x_2
                h3_2.g(androidx.compose.animation.core.p_2.c(700, null, 6), 2)
            }
            14 -> {
                value as androidx.compose.animation.x_2
                h3_2.h(androidx.compose.animation.core.p_2.c(700, null, 6), 2)
            }
            15 -> {
                value as androidx.compose.animation.x_2
                h3_2.g(androidx.compose.animation.core.p_2.c(700, null, 6), 2)
            }
            // Returns the id property of the cast argument.
            16 -> {
                (value as h4.c0_2).id
            }
            17 -> {
                value as androidx.compose.animation.x_2
                h3_2.h(androidx.compose.animation.core.p_2.c(700, null, 6), 2)
            }
            18 -> {
                value as androidx.compose.animation.x_2
                h3_2.h(androidx.compose.animation.core.p_2.c(700, null, 6), 2)
            }
            19 -> {
                // Branches 19 to 21 each hand the same connection type to a different Room helper
                // and return its result.
                RoomRawQuery.a(value as t4.d_2)
            }
            20 -> {
                TransactorKt.a(value as t4.d_2)
            }
            21 -> {
                TriggerBasedInvalidationTracker.c(value as t4.d_2)
            }
            // A null Long argument yields 0L; any non-null value passes through unchanged.
            22 -> {
                (value as Long?) ?: 0L
            }
            23 -> {
                (value as t4.b_2).prepare("SELECT * FROM club ORDER BY name ASC").let {
                    // Rows come back ordered by name ascending. Column positions are looked up by
                    // name once, before any row is read, and a missing column throws before
                    // stepping starts.
                    val list = arrayListOf<ClubEntity>()
                    try {
                        val id = SQLiteStatementUtil.getColumnIndexOrThrow(it, "id")
                        val name1 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "name")
                        val zip2 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "zip")
                        val city3 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "city")
                        val street4 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "street")
                        val country5 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "country")
                        val lastSelected6 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "lastSelected")
                        val accountId7 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "accountId")
                        // Each step moves to the next row and returns false after the last one, so
                        // an empty table gives an empty list.
                        while(it.step()) {
                            // The id is read as a Long and narrowed with toInt, which keeps only
                            // the low 32 bits. Every other column is checked for SQL NULL, which
                            // becomes Kotlin null, and lastSelected stays a Long.
                            list.add(
                                ClubEntity(
                                    it.getLong(id).toInt(),
                                    if(it.isNull(name1)) null else it.getText(name1),
                                    if(it.isNull(zip2)) null else it.getText(zip2),
                                    if(it.isNull(city3)) null else it.getText(city3),
                                    if(it.isNull(street4)) null else it.getText(street4),
                                    if(it.isNull(country5)) null else it.getText(country5),
                                    if(it.isNull(lastSelected6)) null else it.getLong(lastSelected6),
                                    if(it.isNull(accountId7)) null else it.getText(accountId7)
                                )
                            )
                        }
                    }  finally {
                        // Closing in finally releases the statement even when a lookup or step
                        // throws.
                        it.close()
                    }
                    list
                }
            }
            // A single step executes the delete of every club row; its return value is ignored and
            // the branch yields Unit.
            24 -> {
                (value as t4.b_2).prepare("DELETE FROM club").let {
                    try {
                        it.step()
                    }  finally {
                        it.close()
                    }
                }
                Unit
            }
            // The mapping matches branch 23, but rows are ordered by lastSelected descending.
            // Because SQLite ranks NULL below every value, rows without a lastSelected come last.
            25 -> {
                (value as t4.b_2).prepare("SELECT * FROM club ORDER BY lastSelected DESC").let {
                    val list = arrayListOf<ClubEntity>()
                    try {
                        val id = SQLiteStatementUtil.getColumnIndexOrThrow(it, "id")
                        val name1 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "name")
                        val zip2 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "zip")
                        val city3 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "city")
                        val street4 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "street")
                        val country5 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "country")
                        val lastSelected6 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "lastSelected")
                        val accountId7 = SQLiteStatementUtil.getColumnIndexOrThrow(it, "accountId")
                        while(it.step()) {
                            list.add(
                                ClubEntity(
                                    it.getLong(id).toInt(),
                                    if(it.isNull(name1)) null else it.getText(name1),
                                    if(it.isNull(zip2)) null else it.getText(zip2),
                                    if(it.isNull(city3)) null else it.getText(city3),
                                    if(it.isNull(street4)) null else it.getText(street4),
                                    if(it.isNull(country5)) null else it.getText(country5),
                                    if(it.isNull(lastSelected6)) null else it.getLong(lastSelected6),
                                    if(it.isNull(accountId7)) null else it.getText(accountId7)
                                )
                            )
                        }
                    }  finally {
                        it.close()
                    }
                    list
                }
            }
            // The statement is closed in finally whether or not stepping succeeds.
            26 -> {
                (value as t4.b_2).prepare("SELECT id FROM club").let {
                    try {
                        val list = arrayListOf<Int>()
                        while (it.step()) {
                            // Column 0 is the only selected column, so id is read by position
                            // rather than by name, and is narrowed to Int as in branch 23.
                            list.add(it.getLong(0).toInt())
                        }
                        list
                    } finally {
                        it.close()
                    }
                }
            }
            27 -> {
                value as androidx.compose.ui.layout.h3_2
                Unit
            }
            28 -> {
                value as androidx.compose.ui.layout.h3_2
                Unit
            }
            else -> {
                // The fallback catches every caseIndex outside 0 to 28, negatives included, and
                // treats it like branches 27 and 28.
                value as androidx.compose.ui.layout.h3_2
                Unit
            }
        }
    }
}
