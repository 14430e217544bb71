/*
 * Supplies content for two destinations, chosen by role: the appointment detail screen and the
 * bookings screen. Each constructor fixes the role and packs its inputs into owner and extra,
 * which invoke casts back by role. The detail branch decodes its arguments from the route and keys
 * its view model per appointment. Its back press broadcasts the slot-refresh action that
 * AppointmentEventReceiver listens for.
 */
package com.albelix.v2.appointments.ui

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.appointment.AppointmentDetailNavArgs
import com.google.gson.Gson
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.appointments.viewmodel.AppointmentDetailViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentDetailViewModelFactory
import com.albelix.v2.mybookings.ui.BookingsDispatchAction
import com.albelix.v2.mybookings.ui.MyBookingsScreen
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel

class NavDestinationContent private constructor(
    // 0: appointment detail, 1: my bookings
    val role: Int,
    val owner: Any,
    val navController: NavHostController,
    val extra: Any,
) {
    /**
     * For role 0, owner holds the module and extra holds the context.
     */
    constructor(module: Module, navController: NavHostController, context: Context) : this(0, module, navController, context)

    /**
     * For role 1, owner holds the activity and extra holds the bookings view model, in the reverse
     * order of the parameters.
     */
    constructor(activity: BaseActivity, bookingsViewModel: MyBookingsViewModel, navController: NavHostController) : this(1, activity, navController, bookingsViewModel)

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        // Any role other than 0 falls through to the bookings branch.
        when (role) {
            0 -> {
                val module = owner as Module
                val context = extra as Context
                // If the navArgs argument is missing, nothing is drawn.
                val navArgsEncoded = backEntry.arguments?.getString("navArgs")
                    ?: return
                val decoded = java.net.URLDecoder.decode(navArgsEncoded, "UTF-8")
                val navArgs = Gson().fromJson(decoded, AppointmentDetailNavArgs::class.java)
                // For example, serviceId 7 and appointmentId 42 give the key
                // appointment_detail_7_42, so different appointments in the same entry get
                // separate instances.
                val vmKey = "appointment_detail_${navArgs.serviceId}_${navArgs.appointmentId}"
                val factory = AppointmentDetailViewModelFactory(module, navArgs)
                val vm: AppointmentDetailViewModel = viewModel(
                    viewModelStoreOwner = backEntry,
                    key = vmKey,
                    factory = factory
                )
                // onAction only pops the back stack. onBackPress only sends the package-restricted
                // refresh broadcast, and remember(context) keeps that lambda stable across
                // recompositions.
                AppointmentDetailScreen(
                    viewModel = vm,
                    onAction = { navController.popBackStack() },
                    onBackPress = remember(context) { { context.sendBroadcast(Intent("ACTION_APPOINTMENT_SLOTS_REFRESH").setPackage(context.packageName)) } },
                )
            }
            else -> {
                val activity = owner as BaseActivity
                val bookingsViewModel = extra as MyBookingsViewModel
                // If the argument is absent, it counts as false.
                val fromCartAfterPaymentSuccess =
                    backEntry.arguments?.getBoolean("fromCartAfterPaymentSuccess") ?: false
                val context = LocalContext.current
                val savedStateHandle = backEntry.savedStateHandle
                // The dispatcher is rebuilt only when the flag, the context or the activity
                // changes.
                val dispatchAction = remember(fromCartAfterPaymentSuccess, context, activity) {
                    BookingsDispatchAction(0, context, activity, fromCartAfterPaymentSuccess)
                }
                // The handler is kept per navController, so recomposition passes the screen the
                // same instance.
                val onAction = remember(navController) { AppointmentNavigationHandler(navController, 4) }
                MyBookingsScreen(dispatchAction, bookingsViewModel, onAction, savedStateHandle, fromCartAfterPaymentSuccess)
            }
        }
    }
}
