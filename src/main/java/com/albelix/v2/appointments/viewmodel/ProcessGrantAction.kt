/*
 * Action that wraps a PermissionGrant for the appointment view model to handle.
 */
package com.albelix.v2.appointments.viewmodel

import com.albelix.utils.PermissionGrant

data class ProcessGrantAction(
    val grantAction: PermissionGrant,
) : AppointmentAction
