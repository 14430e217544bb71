/*
 * Builds the appointment navigation host. It first picks the start route from the module's filter
 * config. It then registers a slot-refresh receiver for as long as the graph stays composed, and
 * maps the types, slots and detail routes. When a preselected service is set, the types list is
 * skipped and the slots screen opens directly, with the service carried inside the route.
 */
package com.albelix.v2.appointments.ui

import android.content.IntentFilter
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.google.gson.Gson
import com.albelix.module.Module
import java.net.URLEncoder

@Composable
fun AppointmentNavGraph(
    navController: NavHostController,
    module: Module,
    onFinish: () -> Unit
) { val (startRoute, config) = remember(module) {
        // Because of remember(module), the config is parsed again only when the module changes,
        // not on every recomposition.
        val config = module.parseAppointmentFiltersConfig()
        // The service is turned into Gson JSON and then URL-encoded, so its braces and slashes fit
        // in the single {appointmentType} path segment. AppointmentSlotListComposable decodes it
        // in the reverse order.
        val startRoute = config.preselectedService?.let {
            "appointment_slots/" + URLEncoder.encode(Gson().toJson(it), "UTF-8")
        } ?: "appointment_types"
        startRoute to config
    }

    // The same application context is used to register and to unregister, so both calls reach one
    // context and the registration does not depend on any activity.
    val context = LocalContext.current.applicationContext
    // The effect is keyed on navController and module, so a change to either unregisters the old
    // receiver and registers one holding the new pair.
    DisposableEffect(navController, module) {
        val receiver = AppointmentEventReceiver(navController, module)
        val filter = IntentFilter("ACTION_APPOINTMENT_SLOTS_REFRESH")
        ContextCompat.registerReceiver(context, receiver, filter, 2)
        onDispose {
            // Unregistering on dispose stops broadcasts from reaching a receiver whose nav
            // controller has left composition.
            context.unregisterReceiver(receiver)
        }
    }
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) { NavHost(
            navController = navController,
            startDestination = startRoute,
            modifier = Modifier.fillMaxSize()
        ) {
            // The profile choice of an e-mail with several members, and the types screen (the
            // same screen as the types route below, which takes its place).
            AppointmentNavGraph(module = module, onBackClick = onFinish, navController = navController)
            // Route strings must match exactly what navigate calls and the refresh receiver use.
            composable("appointment_types") { backEntry ->
                AppointmentTypeListComposable(module, config, navController, onFinish).invoke(this, backEntry)
            }
            // The argument name appointmentType is the key the slot screen reads, and this exact
            // route is what AppointmentEventReceiver searches the back stack for.
            composable("appointment_slots/{appointmentType}") { backEntry ->
                AppointmentSlotListComposable(module, config, navController, onFinish).invoke(this, backEntry)
            }
            // The detail destination reads its encoded navArgs argument inside
            // NavDestinationContent.
            composable(APPOINTMENT_DETAIL_ROUTE_PATTERN) { backEntry ->
                NavDestinationContent(module, navController, context).invoke(this, backEntry)
            }

        }
    }
}
