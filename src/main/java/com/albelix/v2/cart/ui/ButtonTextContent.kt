/*
 * Renders the label of a payment button as a composable lambda: kind picks the template's cancel
 * or proceed text, and a null template field falls back to a fixed English word.
 */
package com.albelix.v2.cart.ui

import androidx.compose.material3.md_2
import androidx.compose.runtime.ComposerImpl

import com.albelix.mfClass.model.MFPaymentTemplate

class ButtonTextContent(
    val template: MFPaymentTemplate,
    val kind: Int,
) : an.f_2 {
    override fun b(scope: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val changed = rawChanged as Int
        val composer = rawComposer as ComposerImpl
        // composer.S gets bit 1 of changed and whether changed masked with 0x11 differs from 16;
        // Text is emitted only when it returns true, otherwise composer.U() runs.
        if (composer.S(changed and 1, (changed and 0x11) != 16)) {
            // Kinds 0, 3 and 4 show the cancel label, every other kind the proceed label.
            if (kind == 0 || kind == 3 || kind == 4) {
                md_2.Text_Nvy7gAk(template.cancelButton ?: "Cancel", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            } else {
                md_2.Text_Nvy7gAk(template.proceedButton ?: "Purchase", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
            }
        } else {
            composer.U()
        }
        return mm.v0_2.INSTANCE
    }
}
