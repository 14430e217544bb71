/*
 * Shows the view model's pending license message, a title and message pair, as a result dialog
 * whose OK clears it.
 */
package com.albelix.v2.cart.ui

import android.app.Activity
import androidx.compose.runtime.State
import com.albelix.v2.cart.viewmodel.CartViewModel

/**
 * Shows the license user message acknowledgment (title and message)
 * when the VM provides one.
 */
internal fun showLicenseMessage(
    activity: Activity?,
    licenseUserMessage: State<Pair<String, String>?>,
    vm: CartViewModel,
) {
    // Returns at once when no message is pending.
    val message = licenseUserMessage.value ?: return
    activity?.let {
        // No dialog without an activity or while it is finishing.
        if (!it.isFinishing) {
            showResultDialog(
                activity = it,
                type = CartAcknowledgmentType.LicenseUserMessage,
                title = message.first,
                message = message.second,
                onOk = { vm.clearLicenseUserMessage() },
            )
        }
    }
}
