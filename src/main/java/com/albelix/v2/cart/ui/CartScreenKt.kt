/*
 * Draws the cart screen from the view model's state flows: a spinner, a login gate, an
 * empty-basket message or a list of item cards, with a pay button pinned to the bottom. Two
 * effects collect one-shot work from the view model, and a lifecycle observer calls
 * vm.processPendingAction() on every resume. One PaymentResponse state holder is shared by the
 * event collector, collectUiEffects and the payment dialog; setting it opens the dialog. Both
 * payment launches return through one activity-result launcher, which passes the result data back
 * to vm.onPaymentActivityResult. The internal helpers build the acknowledgment dialog and the
 * payment web view intent.
 */
package com.albelix.v2.cart.ui

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import theme.AppTheme
import theme.AppThemeProvider as apptheme

import model.CartItem

import com.albelix.module.WebModule
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity
import com.albelix.v2.cart.actions.ShowScheduleButtonAlert
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.views.AlertDialogView as IconDialog

import androidx.navigation.NavHostController

import app.host.ParcelHelper

import payment.PaymentResponse

/**
 * Cart screen: the cart items, the pay action and the payment and
 * acknowledgment dialogs.
 */
@Composable
fun CartScreen(
    navController: NavHostController,
    viewModel: CartViewModel,
) {
    val vm = viewModel
    val theme = apptheme.theme
    val context = LocalContext.current
    // Null when the composition's context is not an Activity; finishing, the schedule and licence
    // dialogs and the web module launch are then all skipped.
    val activity = context as? Activity
    val lifecycleOwner = LocalLifecycleOwner.current

    // Each collectAsState subscription recomposes the screen when its flow emits, so the when
    // block and the pay-button condition below always read current values.
    val isLoading by vm.isLoading.collectAsState()
    val loadError by vm.loadError.collectAsState()
    val items by vm.items.collectAsState()
    val payLabel by vm.payButtonLabel.collectAsState()
    val actionOverlay by vm.actionOverlayVisible.collectAsState()
    val scheduleAlert by vm.scheduleButtonAlert.collectAsState()
    val licenseMessage by vm.licenseUserMessage.collectAsState()
    val loginRequired by vm.loginRequired.collectAsState()

    // While true the pay button is hidden; the effect keyed on this flag resets it, so the button
    // is hidden only until that effect runs.
    var showWebView by remember { mutableStateOf(false) }
    // The state object itself is passed to collectUiEffects, and the next line delegates to it, so
    // writes from either side show or clear the same dialog.
    val paymentPrompt = remember { mutableStateOf<PaymentResponse?>(null) }
    var paymentResponse by paymentPrompt
    // Only collectUiEffects receives this holder; nothing in this composable reads it.
    val showSuccessLottie = remember { mutableStateOf(false) }

    // Results from both the event-driven launch and the payment dialog's launch go to
    // vm.onPaymentActivityResult.
    val webviewLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        vm.onPaymentActivityResult(result.data)
    }
    // Forwards resume of the hosting lifecycle to the view model.
    DisposableEffect(lifecycleOwner) {
        // Adding an observer to a lifecycle that is already resumed replays the ON_RESUME event,
        // so vm.processPendingAction() also runs on first composition, not only on a later return.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> vm.processPendingAction()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Runs when the screen leaves composition or lifecycleOwner changes; the key then
        // registers a fresh observer on the new owner.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The view model's effects: licence check, payment page, dialogs, toast, navigation.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it starts once and is not restarted on recomposition; it keeps the vm,
        // activity and navController captured at first composition.
        collectUiEffects(vm, activity, context, navController, showSuccessLottie, webviewLauncher, paymentPrompt)
    }
    // One-shot UI events from the view model.
    LaunchedEffect(Unit) {
        vm.uiEventFlow.collect { event ->
            when (event) {
                // A no-op when activity is null.
                CartUiEvent.Finish -> activity?.finish()

                is CartUiEvent.Navigate -> navController.navigate(event.destination)

                is CartUiEvent.OpenWebView -> {
                    // Raising the flag before the launch hides the pay button in the same pass as
                    // the web view opens.
                    showWebView = true
                    webviewLauncher.launch(event.intent)
                }

                is CartUiEvent.ShowPaymentTemplate -> paymentResponse = event.response

                is CartUiEvent.LaunchCompleteWebModule ->
                    (activity as? BaseActivity)?.openModule(event.module, null, null, false)
            }
        }
    }
    // Restarts each time scheduleAlert changes; an equal value emitted twice does not restart it,
    // and values that are not ShowScheduleButtonAlert are ignored.
    LaunchedEffect(scheduleAlert) {
        val alert = scheduleAlert as? ShowScheduleButtonAlert
        if (alert != null && activity != null) {
            // Each run wraps the alert in a new, unremembered state holder that only this call
            // uses.
            showScheduleAlert(activity, mutableStateOf(alert), vm)
        }
    }
    // Same pattern as the schedule alert: keyed on the message, so a null message or a repeated
    // equal message shows nothing.
    LaunchedEffect(licenseMessage) {
        val message = licenseMessage
        if (message != null && activity != null) {
            showLicenseMessage(activity, mutableStateOf(message), vm)
        }
    }
    // Clears the web view flag once it has been raised.
    LaunchedEffect(showWebView) {
        if (showWebView) showWebView = false
    }

    val accentColor = Color(theme.tintAndShade.medium)
    val backgroundColor = io.realm.i_2.d(theme)

    Scaffold(
        topBar = {
            CartTopBar(theme = theme, onBack = { navController.popBackStack() })
        },
        containerColor = backgroundColor,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        ) {
            // Order matters: loading wins only while loadError is null or empty, the login gate
            // comes before the empty check, and the list needs no error. With items present and a
            // non-empty loadError, no branch matches and the box shows only what lies below.
            when {
                isLoading && !(loadError?.isNotEmpty() ?: false) -> {
                    CircularProgressIndicator(
                        color = accentColor,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(48.dp),
                    )
                }
                // Compared with true so a null loginRequired counts as not required.
                loginRequired == true -> {
                    LoginRequiredGateCard(
                        theme = theme,
                        onLogin = { activity?.finish() },
                    )
                }

                items.isEmpty() -> {
                    // Both arguments are null, so the fallback heading and the string-resource
                    // subtitle are always used here.
                    emptyCartMessage(heading = null, subtitle = null)
                }

                !(loadError?.isNotEmpty() ?: false) -> {
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        items(items) { item ->
                            cartItemCard(
                                item = item,
                                onRemove = { vm.onRemoveClicked(item) }.takeIf { item.removeAction != null },
                                onClick = { vm.onSessionDetailClick(item) }.takeIf { item.detailNavigationAvailable && !item.detailNavigationItemId.isNullOrBlank() },
                                theme = theme,
                            )
                        }
                    }
                }
            }

            // Pay CTA pinned to the bottom — only meaningful when not
            // showing an empty / error / login gate state.
            if (!isLoading && loadError.isNullOrEmpty() && loginRequired != true && items.isNotEmpty() &&
                actionOverlay != true && !showWebView
            ) {
                // The 28dp inset keeps the button off the screen edges and above the bottom of the
                // list.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(horizontal = 28.dp, vertical = 28.dp),
                ) {
                    actionButton(text = payLabel, onClick = { vm.onCheckoutClicked() })
                }
            }
        }
    }
    // Shown while a payment response with a payment template is pending.
    paymentResponse?.let { response ->
        val template = response.paymentTemplate
        if (template != null) {
            // Every path out of the dialog (outside tap, Dismiss, Continue) sets paymentResponse
            // to null, which removes it on the next recomposition.
            AlertDialog(
                onDismissRequest = { paymentResponse = null },
                confirmButton = {
                    Button(onClick = {
                        paymentResponse = null
                        createPaymentIntent(context, response)?.let { intent ->
                            webviewLauncher.launch(intent)
                        }
                    }) { Text("Continue") }
                },
                dismissButton = {
                    OutlinedButton(onClick = { paymentResponse = null }) {
                        Text("Dismiss")
                    }
                },
                title = {
                    Text(
                        text = response.title.orEmpty(),
                        fontWeight = FontWeight.Bold,
                    )
                },
                text = {
                    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // Page and status lines appear only when present; the status is prefixed,
                        // e.g. "Status: pending".
                        response.paymentPage?.let { Text(text = it) }
                        response.status?.let { Text(text = "Status: $it") }
                    }
                },
            )
        }
    }
}

/** Dashed horizontal divider. */
@Composable
private fun dashedDivider(color: Color) {
    // Density converts the 4dp dash and 4dp gap into pixels, since dashPathEffect takes pixel
    // lengths; the phase of 0f starts the pattern with a dash at the left edge.
    val density = LocalDensity.current
    val pathEffect = PathEffect.dashPathEffect(
        with(density) { floatArrayOf(4.dp.toPx(), 4.dp.toPx()) },
        0f,
    )
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp),
    ) {
        // Drawn along y = 0 across the full canvas width with a 1dp stroke.
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            pathEffect = pathEffect,
            strokeWidth = 1.dp.toPx(),
        )
    }
}

/**
 * Empty-state copy. The heading falls back to "Your basket is empty" and
 * the subtitle to `R.string.v2_cart_empty_subtitle` when missing or blank.
 */
@Composable
private fun emptyCartMessage(heading: String?, subtitle: String?) {
    val theme = apptheme.theme
    // A blank heading such as "  " is treated like null and replaced by the fallback.
    val resolvedHeading = heading
        ?.takeIf { it.isNotBlank() }
        ?: "Your basket is empty"
    val resolvedSubtitle = subtitle
        ?.takeIf { it.isNotBlank() }
        ?: stringResource(R.string.v2_cart_empty_subtitle)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 46.dp + 24.dp + 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(R.drawable.v2_cart),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = io.realm.i_2.A(theme),
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = resolvedHeading,
            modifier = Modifier.widthIn(max = 280.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = io.realm.i_2.C(theme),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
            ),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = resolvedSubtitle,
            modifier = Modifier.widthIn(max = 280.dp),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = io.realm.i_2.A(theme),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
            ),
        )
    }
}

/**
 * Card for one cart item: bordered surface with 10dp radius, title and
 * location, optional remove button, time and date lines, dashed divider
 * and the end-aligned price.
 */
@Composable
private fun cartItemCard(
    item: CartItem,
    onRemove: (() -> Unit)?,
    onClick: (() -> Unit)?,
    theme: AppTheme,
) {
    val surfaceColor = io.realm.i_2.d(theme)
    val titleColor = io.realm.i_2.C(theme)
    val locationColor = Color(theme.tintAndShade.dark)
    val dateColor = io.realm.i_2.A(theme)
    val dividerColor = Color(theme.tintAndShade.light)
    val borderColor = Color(theme.tintAndShade.light)
    val alertColor = Color(theme.status.alert.color)
    val shape = RoundedCornerShape(10.dp)

    // background and border come before clickable, and padding comes after it, so the touch target
    // and ripple cover the whole card, padding included.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(surfaceColor, shape)
            .border(1.dp, borderColor, shape)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 20.dp, vertical = 14.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the text column all width left over after the optional 40dp remove
            // button, so long titles wrap instead of pushing the button off.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.title,
                    maxLines = 2,
                    style = TextStyle(
                        color = titleColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                        lineHeight = 22.sp,
                    ),
                )
                // A blank location is treated as absent, and its 2dp spacer is skipped with it.
                val location = item.location?.takeIf { it.isNotBlank() }
                if (location != null) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = location,
                        style = TextStyle(
                            color = locationColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                            lineHeight = 16.sp,
                        ),
                    )
                }
            }
            if (onRemove != null) {
                IconButton(
                    onClick = onRemove,
                    modifier = Modifier
                        .size(40.dp)
                        .offset(x = 12.dp),
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = "Remove",
                        tint = alertColor,
                    )
                }
            }
        }
        val timeAndDuration = item.timeAndDuration?.takeIf { it.isNotBlank() }
        if (timeAndDuration != null) {
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = timeAndDuration,
                style = TextStyle(
                    color = titleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                    lineHeight = 20.sp,
                ),
            )
        }
        val weekday = item.dateWeekday
        val day = item.dateDay
        val month = item.dateMonth
        // The date line needs all three of weekday, day and month to be non-blank; a missing
        // suffix becomes "" and just drops the superscript.
        if (!weekday.isNullOrBlank() && !day.isNullOrBlank() && !month.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(4.dp))
            dateLine(weekday, day, item.dateDaySuffix ?: "", month, dateColor)
        }
        Spacer(modifier = Modifier.height(10.dp))
        dashedDivider(dividerColor)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 30.dp)
                .padding(top = 6.dp),
            contentAlignment = Alignment.CenterEnd,
        ) {
            Text(
                text = item.price,
                modifier = Modifier.offset(x = 4.dp),
                style = TextStyle(
                    color = titleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                    lineHeight = 20.sp,
                ),
            )
        }
    }
}

/** Date line "weekday day<sup>suffix</sup> month"; the suffix is raised and smaller. */
@Composable
private fun dateLine(weekday: String, day: String, suffix: String, month: String, color: Color) {
    // Example: weekday "Mon", day "3", suffix "rd", month "June" render as "Mon 3rd June" with
    // "rd" at 10sp and raised.
    val text = buildAnnotatedString {
        append("$weekday ")
        append(day)
        if (suffix.isNotEmpty()) {
            pushStyle(SpanStyle(fontSize = 10.sp, baselineShift = BaselineShift.Superscript))
            append(suffix)
            // pop() ends the superscript span so the month returns to the base 14sp style.
            pop()
        }
        append(" $month")
    }
    val style = TextStyle(
        color = color,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
        lineHeight = 22.sp,
    )
    Text(
        text = text,
        modifier = Modifier.semantics { contentDescription = "$weekday $day$suffix $month" },
        style = style,
    )
}

/** Full-width primary action button. */
@Composable
private fun actionButton(text: String, onClick: () -> Unit) {
    val theme = apptheme.theme
    // The container colour comes from the theme's primary ARGB value; the content colour uses the
    // same call the screen and card backgrounds use.
    val containerColor = Color(theme.primary.argb())
    val contentColor = io.realm.i_2.d(theme)
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(46.dp),
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
        ),
    ) {
        Text(text = text, color = contentColor)
    }
}

/**
 * Acknowledgment dialog with a success or error icon; the OK button
 * dismisses it and calls [onOk].
 */
internal fun showResultDialog(
    activity: Activity,
    type: CartAcknowledgmentType,
    title: String,
    message: String,
    onOk: () -> Unit,
) {
    // No dialog is built for an activity that is already finishing.
    if (activity.isFinishing) return
    // The when is used as a value, so it must cover every CartAcknowledgmentType; a new type needs
    // a branch here before this compiles.
    val (iconRes, tintRes) = when (type) {
        // LicenseUserMessage shares the ErrorReloadBasket icon and tint; only SuccessAcknowledgment
        // gets the check icon.
        CartAcknowledgmentType.SuccessAcknowledgment -> R.drawable.ic_check_circle_green_18dp to R.color.yellow
        CartAcknowledgmentType.ErrorReloadBasket, CartAcknowledgmentType.LicenseUserMessage -> R.drawable.ic_error_red to R.color.android_full_badge_red_color
    }
    val okLabel = when (type) {
        // Only LicenseUserMessage takes its OK label from the string resource; SuccessAcknowledgment
        // and ErrorReloadBasket use the literal "Ok".
        CartAcknowledgmentType.LicenseUserMessage -> activity.getString(R.string.OK)
        else -> "Ok"
    }
    // Title, message, icon, tint and one OK button are all set before show() is called on the
    // configured dialog.
    val builder = IconDialog(activity)
        .apply {
            setTitleText(title)
            setMessageText(message)
            setIcon(iconRes)
            setIconColor(tintRes)
            addButton(
                okLabel,
                R.color.android_book_yes_color,
            ) {
                // The dialog is dismissed before onOk runs.
                dismiss()
                onOk()
            }
        }
    builder.show()
}

/** Intent opening the payment web view for the response's template, or null without one. */
internal fun createPaymentIntent(context: Context, response: PaymentResponse): Intent? {
    // The early null return is what lets callers skip the launch when a response has no template.
    val template = response.paymentTemplate ?: return null
    return Intent(context, SSOActivityWebView::class.java).apply {
        // The web view reads three extras: the wrapped template, a true isFromPayment flag and the
        // template's webModule wrapped as a WebModule under "Module_PARCEL_KEY".
        putExtra("paymentTemplate", ParcelHelper.wrap(template))
        putExtra("isFromPayment", true)
        putExtra("Module_PARCEL_KEY", ParcelHelper.wrapAs(WebModule::class.java, template.webModule))
    }
}
