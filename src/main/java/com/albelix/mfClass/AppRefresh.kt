package com.albelix.mfClass

import com.albelix.myfitapplib.App
import com.albelix.utils.ConfigManager

/**
 * After a change the server accepted (CallbackHandler 20), the parts of the app built from the
 * app config are told to refresh. The receiver may be null: the refresh does not need the App.
 */
internal fun App?.refresh() {
    ConfigManager.refresh()
}
