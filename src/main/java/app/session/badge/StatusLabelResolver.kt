/*
 * Supplies a badge label style: the caller's style when one is given, otherwise background and
 * text colors picked from the theme by status kind.
 */
package app.session.badge

import androidx.compose.ui.graphics.Color
import com.albelix.v2.sessions.model.MFAStatusLabelStyle
import theme.AppTheme

class StatusLabelResolver : LabelStyleResolver {
    override fun resolve(
        status: BadgeStatus,
        theme: AppTheme,
        style: MFAStatusLabelStyle?,
    ): MFAStatusLabelStyle {
        // A non-null style is returned as is, for every status including NoneStatus.
        if (style != null) return style
        // Success for Booked and Available, alert for Full, warning for InCart, OnAlertList,
        // Changed and Unpaid; NoneStatus and Custom get transparent background and text.
        val bg = when (status) {
            NoneStatus -> Color.Transparent
            is Booked, is Available ->
                Color(theme.secondary.successBackground())
            is Full ->
                Color(theme.status.alert.background)
            is InCart, is OnAlertList, is Changed, is Unpaid ->
                Color(theme.status.warning.background)
            is Custom ->
                Color.Transparent
        }
        val fg = when (status) {
            NoneStatus -> Color.Transparent
            is Booked, is Available ->
                Color(theme.status.success.foreground)
            is Full ->
                Color(theme.status.alert.foreground)
            is InCart, is OnAlertList, is Changed, is Unpaid ->
                Color(theme.status.warning.foreground)
            is Custom ->
                Color.Transparent
        }
        // Border and fourth field stay null here, unlike badgeLabelStyleFor, which sets a border.
        return MFAStatusLabelStyle(bg, fg, null, null)
    }
}
