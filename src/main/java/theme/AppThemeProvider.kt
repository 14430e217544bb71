package theme

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.club.AppSession
import com.albelix.gsClass.modal.GSPreferences
import com.albelix.odysseyhealthclubs.R

/**
 * Holds the app's theme: light or dark (the "SHARED_PREFERENCE_DARK_THEME_ENABLED" preference)
 * in the club's theme colour. Compose screens read [theme]; activities set [getThemeResId].
 */
object AppThemeProvider {

    private const val DARK_THEME_KEY = "SHARED_PREFERENCE_DARK_THEME_ENABLED"

    @JvmStatic
    var isDarkTheme: Boolean = false
        private set

    private var cached: AppTheme? = null

    /** Reads the stored light/dark choice; called at app start. */
    @JvmStatic
    fun init(context: Context, language: String?) {
        init(context, AppSession.get().preferences().getBoolean(DARK_THEME_KEY, false))
    }

    /** Switches to the light or dark theme (the settings screen's switch). */
    @JvmStatic
    fun init(context: Context, dark: Boolean) {
        isDarkTheme = dark
        cached = null
    }

    @get:JvmName("currentTheme")
    val theme: AppTheme
        get() = getTheme()

    /** The theme in the club's current colour; rebuilt when that colour or light/dark changes. */
    @JvmStatic
    fun getTheme(): AppTheme {
        val brandColor = GSPreferences.getInstance().getThemeColor()
        val current = cached
        if (current != null && current.isDark == isDarkTheme && current.primary.baseColor == brandColor) {
            return current
        }
        val textColor = if (isDarkTheme) 0xFFFFFFFF.toInt() else 0xFF1C1C1E.toInt()
        return AppTheme(brandColor, isDarkTheme, AppTypography(strong = Color(textColor))).also { cached = it }
    }

    /** The activity theme (style resource) for the light or dark theme. */
    @JvmStatic
    fun getThemeResId(): Int = if (isDarkTheme) R.style.AppTheme_Dark else R.style.AppTheme

    @JvmStatic
    fun theme(): Int = getThemeResId()
}
