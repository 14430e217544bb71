/*
 * Shows the occupancy trend screen for a Module passed in the launching intent, and closes at once
 * if that Module can't be read. onCreate checks the Module first, then switches to edge-to-edge
 * drawing with system bar icon colours chosen from the app theme, and finally hosts
 * OccupancyTrendScreen. The view model is built lazily by a factory that gets the Module under
 * "kModuleKey". getModule and that factory share cachedModule, so whichever runs first fills it.
 */
package com.albelix.v2.occupancyTrend

import android.os.Bundle
import android.os.Parcelable

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat

import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendScreen
import com.albelix.v2.occupancyTrend.viewmodel.OccupancyTrendViewModel
import com.albelix.v2.occupancyTrend.viewmodel.OccupancyViewModelFactory

import app.host.ParcelHelper

import theme.AppThemeProvider

class OccupancyTrendActivity : BaseActivity() {

    companion object {
        // Reads the module from the launching intent and builds the view model factory with it.
        private fun buildViewModelArgs(activity: OccupancyTrendActivity): OccupancyViewModelFactory {
            // This assigns cachedModule even when getModule has already filled it, so both paths
            // see the same unwrapped Module.
            activity.cachedModule = ParcelHelper.unwrap(
                activity.intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")
            )
            return OccupancyViewModelFactory(
                launchOptions = mapOf<String, Any?>(
                    "kModuleKey" to activity.cachedModule
                )
            )
        }
    }

    private var cachedModule: Module? = null

    override fun getModule(): Module? {
        // The intent is read only on the first call. If unwrapping yields null, the field stays
        // null and every later call tries the intent again.
        if (cachedModule == null) {
            cachedModule = ParcelHelper.unwrap(intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY"))
        }
        return cachedModule
    }

    /**
     * The lambda runs only when the view model is first used, which happens while setContent
     * composes. That is after onCreate has already confirmed the Module exists.
     */
    private val viewModel: OccupancyTrendViewModel by viewModels {
        val args = OccupancyTrendActivity.Companion.buildViewModelArgs(activity = this)
        args
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If unwrapping gives null, the activity finishes before any window setup or content is
        // attached.
        val module: Module? = ParcelHelper.unwrap(intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY"))
        if (module == null) {
            finish()
            return
        }

        // Edge-to-edge display so content draws behind system UI.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val window = window
        val controller = WindowCompat.getInsetsController(
            window, window.decorView
        )
        // A light-bar appearance means dark icons, so a light theme gets dark icons for contrast.
        controller.isAppearanceLightStatusBars =
            AppThemeProvider.isDarkTheme.not() // white icons on dark
        controller.isAppearanceLightNavigationBars =
            AppThemeProvider.isDarkTheme.not()

        setContent {
            OccupancyTrendScreen(
                viewModel = viewModel,
                onBack = { finish() },
            )
        }
    }
}
