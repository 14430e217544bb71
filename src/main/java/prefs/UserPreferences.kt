package prefs

import android.content.Context
import android.content.SharedPreferences
import com.albelix.myfitapplib.App

/**
 * Member-facing settings the app keeps between launches: whether the app config has been loaded
 * (set when a config sync succeeds) and whether the profile's bottom bar carries the extra tab.
 */
class UserPreferences private constructor(private val preferences: SharedPreferences) {

    /** Whether the profile's bottom bar has the extra tab, which makes the last tab index 3. */
    fun hasExtraTab(): Boolean = preferences.getBoolean(KEY_EXTRA_TAB, false)

    companion object {
        private const val PREFERENCES_NAME = "user_preferences"
        private const val KEY_EXTRA_TAB = "has_extra_tab"
        private const val KEY_CONFIG_LOADED = "config_loaded"

        @Volatile
        private var instance: UserPreferences? = null

        @JvmStatic
        fun getInstance(): UserPreferences =
            instance ?: synchronized(this) {
                instance ?: UserPreferences(
                    App.instance!!.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                ).also { instance = it }
            }

        /** Records whether the app config has been loaded. */
        @JvmStatic
        fun setConfigLoaded(loaded: Boolean) {
            getInstance().preferences.edit().putBoolean(KEY_CONFIG_LOADED, loaded).apply()
        }
    }
}
