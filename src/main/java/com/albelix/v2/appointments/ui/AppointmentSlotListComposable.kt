/*
 * Shows the slot list for one appointment type. The type arrives URL-encoded as JSON in the route,
 * is decoded back into an AppointmentTypeItem, and feeds a view model scoped to the current
 * back-stack entry.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.appointment.AppointmentTypeItem
import com.google.gson.Gson
import com.albelix.module.Module
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentViewModelFactory

class AppointmentSlotListComposable(
    val module: Module,
    val config: AppointmentFiltersConfig,
    val navController: NavHostController,
    val onFinish: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) { val presetEncoded = backEntry.arguments?.getString("appointmentType")
            ?: return
        // Decoding runs in the reverse order of encoding: URL-decode first, then parse the JSON.
        val decoded = java.net.URLDecoder.decode(presetEncoded, "UTF-8")
        val preset = Gson().fromJson(decoded, AppointmentTypeItem::class.java)
        val factory = AppointmentViewModelFactory(module)
        // With the default key on this entry, this is the same instance the refresh receiver later
        // retrieves.
        val vm: AppointmentViewModel = viewModel(backEntry, factory = factory)
        // A null id becomes an empty string. When back finds nothing to pop, as when slots was the
        // start route, onFinish closes the flow.
        AppointmentSlotListScreen(
            viewModel = vm,
            appointmentTypeName = preset.getDisplayName(),
            appointmentTypeId = preset.id ?: "",
            index = config.numberOfDays,
            onBackClick = { if (!navController.popBackStack()) onFinish() },
            onSlotClick = remember(navController) { AppointmentNavigationHandler(navController, 0) },
        )
     }
}
