/*
 * Hosts the sessions screens in Compose, driven by a module passed in through the launching
 * intent. onCreate must assign module before anything reads the view model, because the view
 * model's factory captures module when it is first built. The window is then set to draw
 * edge-to-edge with dark system bar icons, and the content is a nav graph that shares one view
 * model and the module.
 */
package com.albelix.v2.sessions.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.navigation.compose.rememberNavController
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import app.host.ParcelHelper
import com.albelix.v2.sessions.repository.SessionRepositoryImpl
import com.albelix.v2.sessions.viewmodel.SessionsViewModelFactory
import com.albelix.v2.sessions.viewmodel.SessionsViewModel

class SessionsActivity : BaseActivity() {

    /**
     * Built lazily on first access, which happens inside setContent after module is set; any
     * earlier access reads the lateinit module before assignment and throws.
     */
    private val viewModel: SessionsViewModelContract by viewModels<SessionsViewModel> {
        SessionsViewModelFactory(SessionRepositoryImpl(module), mapOf(K_MODULE_KEY to module))
    }

    /**
     * The JVM getter is renamed to getSessionsModule, so Java callers use that name and not
     * getModule.
     */
    @get:JvmName("getSessionsModule") lateinit var module: Module

    companion object { const val K_MODULE_KEY = "kModuleKey" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContent, since both the nav graph and the view model factory read
        // module.
        module = ParcelHelper.unwrap(intent.getParcelableExtra(K_MODULE_KEY))
        
        // Content ko system bars ke peeche draw karne ke liye
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        // Status bar icons ko dark color (black) mein karne ke liye
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true  // True = Dark Icons
            isAppearanceLightNavigationBars = true // True = Dark Navigation Icons
        }
        
        setContent {
            val navController = rememberNavController()

            SessionsNavGraph(navController = navController, viewModel = viewModel, module = module)
        }
    }
}
