/*
 * Holds two pieces of the timetable screen. One is the top bar, which reads the module name, cart
 * availability and the cart count from the sessions view model. The other is launchPayment, used
 * by the timetable and the session detail alike. launchPayment packs a payment template into an
 * intent for the SSO web view and starts it through the caller's activity result launcher, so the
 * caller's launcher callback receives the result.
 */
package com.albelix.v2.sessions.ui

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.host.ParcelHelper
import com.albelix.mfClass.model.MFPaymentTemplate
import com.albelix.module.WebModule
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract
import theme.AppTheme

/**
 * The timetable's top bar: back, the module's name and, where the cart is available, the cart
 * with its item count.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SessionsTopBar(
    activity: Activity?,
    theme: AppTheme,
    vm: SessionsViewModelContract,
    navController: NavHostController,
    cartItemCount: State<Int?>,
) {
    val tint = Color(theme.primary.textColor)
    TopAppBar(
        title = { Text(vm.moduleName, color = tint) },
        navigationIcon = {
            IconButton(onClick = { activity?.finish() }) {
                // Back finishes the whole activity rather than popping a navigation entry. With a
                // null activity the tap does nothing.
                Text("Back", color = tint)
            }
        },
        actions = {
            if (vm.isCartAvailable()) {
                // Uses the same "cart" route as the session detail's top bar.
                IconButton(onClick = { navController.navigate("cart") }) {
                    Icon(painterResource(R.drawable.ic_v2_cart), "Basket", tint = tint)
                }
                // A null count is shown as "0".
                Text((cartItemCount.value ?: 0).toString(), color = tint, modifier = Modifier.padding(end = 8.dp))
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(theme.primary.argb())),
    )
}

/** Opens the payment page of template in the web view; its result comes back to paymentLauncher. */
fun launchPayment(
    activity: Activity?,
    template: MFPaymentTemplate,
    paymentLauncher: ManagedActivityResultLauncher<Intent, *>,
) {
    // The template and its web module are wrapped with ParcelHelper before going in as extras. The
    // "isFromPayment" flag is set to true.
    val intent = Intent(activity, SSOActivityWebView::class.java)
    intent.putExtra("paymentTemplate", ParcelHelper.wrap(template))
    intent.putExtra("isFromPayment", true)
    intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule::class.java, template.webModule))
    // Launched with no options. The web view's result goes to whatever callback the caller
    // registered with paymentLauncher.
    paymentLauncher.launch(intent, null)
}
