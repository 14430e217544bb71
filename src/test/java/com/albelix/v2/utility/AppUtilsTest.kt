/*
 * Checks the ordinal suffix the app gives to numbers, including the teens and the numbers past
 * 100.
 */
package com.albelix.v2.utility

import org.junit.Assert.assertEquals
import org.junit.Test

class AppUtilsTest {
    @Test
    fun ordinalSuffixFollowsTheLastDigitExceptTheTeens() {
        // 111 and 112 end in 11 and 12, so they take "th" rather than "st" and "nd".
        val days = listOf(1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 31, 111, 112)
        assertEquals(
            listOf("st", "nd", "rd", "th", "th", "th", "th", "st", "nd", "rd", "st", "th", "th"),
            days.map { AppUtils.getOrdinalSuffix(it) }
        )
    }
}
