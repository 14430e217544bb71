package com.albelix.v2.appointments.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.albelix.module.Module
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModelFactory
import theme.AppThemeProvider

/** The appointment detail route; its argument is the URL-encoded JSON of the detail's nav args. */
const val APPOINTMENT_DETAIL_ROUTE_PATTERN = "appointment_detail/{navArgs}"

/** The routes [AppointmentNavGraph] (the graph builder) registers. */
object ComposeNodes {
    /** The members of one e-mail to choose who signs in (AppointmentNavigationHandler kind 3 goes here). */
    const val APPOINTMENT_PROFILE_SELECTION = "profile_selection/{profilesJson}"

    /** The module's appointment types. */
    fun appointmentModuleNavRoute() = "appointment_types"
}

/** Serves the types route: the module's appointment types, a tap opens that type's slots. */
class AppointmentTypeListComposable(
    val module: Module,
    val config: AppointmentFiltersConfig,
    val navController: NavHostController,
    val onFinish: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backEntry: NavBackStackEntry,
    ) {
        val vm: AppointmentTypesViewModel = viewModel(backEntry, factory = AppointmentTypesViewModelFactory(module))
        AppointmentTypesScreen(
            viewModel = vm,
            onBackClick = onFinish,
            onTypeSelected = remember(navController) { AppointmentNavigationHandler(navController, 1) },
            title = module.name,
        )
    }
}

/** The appointment screens' top bar: "Back" and the title (none when null). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(title: String?, onNavClick: () -> Unit) {
    val theme = AppThemeProvider.theme
    val tint = Color(theme.primary.textColor)
    TopAppBar(
        title = { Text(title.orEmpty(), color = tint) },
        navigationIcon = {
            IconButton(onClick = onNavClick) {
                Text("Back", color = tint)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(theme.primary.argb())),
    )
}

/** [AppTopBar] under the name the slots screen calls it. */
@Composable
fun AppBar(title: String, onBackClick: () -> Unit) = AppTopBar(title, onBackClick)
