/*
 * Hosts the Compose appointment screens for the module passed in the launching intent. onCreate
 * sets the analytics open event before the base class runs. It then draws edge to edge with system
 * bar icons matched to the theme and installs the nav graph, which reads the module through
 * getModule.
 */
package com.albelix.v2.appointments

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.core.view.WindowCompat
import app.club.AppSession
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.albelix.v2.appointments.ui.AppointmentNavGraph
import theme.AppTheme
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEvent2
import com.albelix.utils.BaseActivity
import app.host.ParcelHelper

@Suppress("DEPRECATION")
class AppointmentActivity : BaseActivity() {
    private lateinit var module: Module

    /**
     * Reads the module from the intent once and caches it; while the extra yields no module it
     * returns null and leaves the field unset, so a later call tries again.
     */
    override fun getModule(): Module? {
        if (!::module.isInitialized) {
            module = ParcelHelper.fromParcel(intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")) as Module?
                ?: return null
        }
        return module
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        openEvent = AnalyticsEvent2.MODULE_OPEN
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val isDark = AppSession.getInstance().isDarkTheme()

        WindowCompat.getInsetsController(window, window.decorView)
            .apply {
                // Dark bar icons on a light theme, light icons on a dark one.
                isAppearanceLightNavigationBars = !isDark
                isAppearanceLightStatusBars = !isDark
            }
        setContent {
            AppTheme {
                // Makes the activity's back dispatcher available to the composables below through
                // LocalBackDispatcher.
                CompositionLocalProvider(
                    LocalBackDispatcher provides onBackPressedDispatcher
                ) {

                    AppointmentNavHost()

                }
            }
        }
    }

    /** The module's appointment screens; leaving the first one finishes the activity. */
    @Composable
    private fun AppointmentNavHost() {
        // Requires a module in the intent: getModule()!! throws when none is found.
        AppointmentNavGraph(rememberNavController(), getModule()!!) { finish() }
    }
}
