package app.session.badge

import com.albelix.v2.sessions.model.MFAStatusLabelStyle
import theme.AppTheme

/** Picks the colours of a status badge: the given style if any, else one from the theme. */
interface LabelStyleResolver {
    fun resolve(status: BadgeStatus, theme: AppTheme, style: MFAStatusLabelStyle?): MFAStatusLabelStyle
}
