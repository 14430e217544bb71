/*
 * Refreshes the appointment slot list when a slot-refresh broadcast arrives. The receiver keeps
 * the nav controller in source and the module in destination, finds the slots entry on the back
 * stack, and calls refresh on the view model scoped to that entry.
 */
package com.albelix.v2.appointments.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import com.albelix.module.Module
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentViewModelFactory

class AppointmentEventReceiver private constructor(
    // 0: appointment slots refresh, 1: Play services package change, 2: connectivity change
    @JvmField val role: Int,
    @JvmField var source: Any?,
    @JvmField var destination: Any?
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        when (role) {
            0 -> {
                // The receiver ignores intents with no action or with any other action.
                val action = intent?.action ?: return
                if (action != "ACTION_APPOINTMENT_SLOTS_REFRESH") return
                val nav = source as NavHostController
                // lastOrNull picks the topmost slots entry, so when the slots screen is not on the
                // back stack nothing is refreshed.
                val currentEntry = nav.currentBackStack.value
                    .lastOrNull { it.destination.route == "appointment_slots/{appointmentType}" }
                    ?: return
                // The owner and class here match the slot screen's own viewModel call, so with the
                // default key this returns that screen's instance instead of creating a fresh one.
                ViewModelProvider(currentEntry, AppointmentViewModelFactory(destination as Module))
                    .get(AppointmentViewModel::class.java)
                    .refresh()
            }
        }
    }
    /**
     * This public constructor always sets role 0, so onReceive always takes the slot-refresh
     * branch.
     */
    constructor(navController: NavHostController, module: Module) : this(0, navController, module)
}
