package apptheme

/** The app's theme under the package name some screens import it from (one class, theme.AppTheme). */
typealias AppTheme = theme.AppTheme

typealias AppThemeProvider = theme.AppThemeProvider
