/*
 * Emitted when a clicked schedule button has a non-blank alert title or message.
 */
package com.albelix.v2.cart.actions

import com.albelix.mfClass.model.MFEventScheduleButtons

data class ShowScheduleButtonAlert(
    val button: MFEventScheduleButtons,
    val title: String?,
    val message: String?
) : CartAction()
