package com.albelix.splash

import com.albelix.utils.BaseActivity

/**
 * A screen that loads the club's modules (and resolves a deep link) before it goes on. After a
 * failed load it hides its loading state and calls [loadModules] again.
 */
abstract class ModuleLoaderActivity : BaseActivity() {
    /** Starts loading the modules; each screen sends its own request. */
    abstract fun loadModules()
}
