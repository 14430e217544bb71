/*
 * Orders elements of several types with one comparator, where kind picks the rule. Kind 0 compares
 * SortEntry keys. Kind 1 compares views by the value from n0_2.g, larger first. Kinds 2 and 3
 * compare ClassModel sort keys. Kind 4 compares LinkedMemberBooking member id plus name. Any other
 * kind compares strings. Each element must have the type its kind expects, or the cast throws
 * ClassCastException.
 */
package app.sorting

import android.view.View
import androidx.core.view.n0_2
import androidx.core.view.w0_2
import com.albelix.gsClass.familyAccess.LinkedMemberBooking
import com.albelix.gsClass.modal.ClassModel

class SortingComparator(@JvmField val kind: Int) : Comparator<Any> {

    override fun compare(p0: Any?, p1: Any?): Int {
        var value: Int = when(kind) {
            0->
                {

                    (p0 as SortEntry).key.compareTo((p1 as SortEntry).key)
                }
            1->
                {
                    // Higher elevation sorts first
                    w0_2.a
                    val z0 = n0_2.g(p0 as View)
                    val z1 = n0_2.g(p1 as View)
                    if (z0 > z1) -1 else if (z0 < z1) 1 else 0
                }
            2 -> {
                (p0 as ClassModel).sortKey().compareTo((p1 as ClassModel).sortKey())
            }
            3 -> {
                (p0 as ClassModel).sortKey().compareTo((p1 as ClassModel).sortKey())
            }
            4 -> {
                val p0Name = ((p0 as LinkedMemberBooking).memberId) + (p0.name)
                val p1Name = ((p1 as LinkedMemberBooking).memberId) + (p1.name)
                compareValues(p0Name, p1Name)
            }
            else -> {
                p0 as String
                p1 as String
                // Characters are compared from index 4 on; on an equal common part the shorter string sorts first
                var returnValue = p0.length.compareTo(p1.length)
                for (i in 4 until minOf(p0.length, p1.length)) {
                    val a = (p0.get(i))
                    val b = (p1.get(i))
                    if (a == b) {
                        continue
                    }
                    else if (a < b) {
                        returnValue = -1
                    }
                    else {
                        returnValue = 1
                    }
                    break
                }

                returnValue
            }
        }

        return value
    }
}
