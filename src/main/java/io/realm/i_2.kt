package io.realm

import androidx.compose.ui.graphics.Color
import theme.AppTheme

/**
 * The theme colour helpers under their short names, and small string and list helpers the
 * code shares.
 */
@Suppress("ClassName")
object i_2 {

    /** Secondary text colour. */
    @JvmStatic
    fun A(theme: AppTheme): Color = theme.secondaryTextColor()

    /** Primary text colour. */
    @JvmStatic
    fun C(theme: AppTheme): Color = theme.primaryTextColor()

    /** Background colour. */
    @JvmStatic
    fun d(theme: AppTheme): Color = theme.cardBackgroundColor()

    /** The item [fromEnd] places from the end of the list (1 = the last). */
    @JvmStatic
    fun g(list: List<*>, fromEnd: Int): Any? = list[list.size - fromEnd]

    /** Appends both strings to the builder and returns its text. */
    @JvmStatic
    fun l(builder: StringBuilder, first: String?, second: String?): String =
        builder.append(first).append(second).toString()

    /** A builder that starts with the string. */
    @JvmStatic
    fun n(start: String?): StringBuilder = StringBuilder().append(start)
}
