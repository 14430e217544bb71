package qh

/** The app's theme classes under the package name some screens import them from (theme.*). */
typealias AppThemeProvider = theme.AppThemeProvider

typealias AppFonts = theme.AppFonts
