/*
 * Resolves string resources through the application context and reads a developer-settings flag
 * from the app's private preferences.
 */
package com.albelix.v2.preferences

import android.content.Context

class ContextResourceProvider(private val appContext: Context) : ResourceProvider {
    override fun getString(id: Int): String {
        return appContext.getString(id)
    }


    /**
     * A missing key reads as 0 and so gives false. Any nonzero value, such as 1 or -1, gives true.
     */
    fun isDeveloperSettingsEnabled(): Boolean {
        val preferenceDeveloper: Int = appContext
            .getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE)
            .getInt("settings_developer", 0)
        return preferenceDeveloper != 0
    }
}
