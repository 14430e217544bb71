/*
 * Renders the appointment slot list screen and its small building blocks in Jetpack Compose.
 * AppointmentSlotListScreen reads its state from AppointmentViewModel flows and asks the view
 * model to load slots for the given type and index. It sends day selection, paging by date and
 * booking confirmation back to the view model, while slot taps go to the caller. The list body is
 * a day strip, a dashed divider and one row per calendar item, and each row gets the slots stored
 * under its day id. Toast events become snackbars, a completed-booking callback opens a success
 * overlay, and a pending booking alert becomes a confirm dialog. AppointmentCard and
 * AppointmentDetails lay out one appointment item with an optional status chip, and DashedDivider
 * and ErrorSnackbar are themed helpers.
 */
package com.albelix.v2.appointments.ui

import android.app.Activity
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.albelix.mfaui.snackbar_toast.ErrorSnackbarHost
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel
import app.appointment.AppointmentBookingStatus
import app.appointment.AppointmentSlotItem
import app.appointment.toAppointmentBookingStatus
import app.session.badge.StatusLabelResolver
import kotlinx.coroutines.flow.collectLatest
import theme.AppFonts
import theme.AppThemeProvider

/**
 * Screen entry point. Each view-model getter is collected as Compose state, so any emission
 * recomposes the screen. The appointmentTypeId and index pair decides when slots are requested
 * again.
 */
@Composable
fun AppointmentSlotListScreen(
    viewModel: AppointmentViewModel,
    appointmentTypeName: String,
    appointmentTypeId: String,
    index: Int,
    onBackClick: () -> Unit,
    onSlotClick: (AppointmentSlotItem) -> Unit = {},
) {
    val theme = AppThemeProvider.getTheme()
    val bg = io.realm.i_2.d(theme)
    val accentAlpha = Color(theme.getTintAndShade().b())
    val onAccent = io.realm.i_2.C(theme)
    val primary = io.realm.i_2.d(theme)
    val lightest = Color(theme.getTintAndShade().a())
    val secondary = io.realm.i_2.A(theme)

    // collectAsState() with no initial value only exists for StateFlow, so these getters hand back
    // flows that already hold a current value on the first frame.
    val loadState by viewModel.getLoadState().collectAsState()
    val calendarItems by viewModel.getCalendarItems().collectAsState()
    val selectedDayId by viewModel.getSelectedDayId().collectAsState()
    val slotsByDayId by viewModel.getSlotsByDayId().collectAsState()
    val fetchingDayId by viewModel.getFetchingDayId().collectAsState()
    val showLoader by viewModel.getShowLoader().collectAsState()
    val bookingConfirmAlert by viewModel.getBookingConfirmAlert().collectAsState()
    // remember keeps one host across recompositions, so a snackbar already on screen is not lost
    // when state changes.
    val snackbarState = remember { SnackbarHostState() }
    val activity = LocalContext.current as? Activity
    // The flag is local composable state, not view-model state, so it starts false again whenever
    // this screen re-enters composition.
    var showConfirmationOverlay by remember { mutableStateOf(false) }

    // Show the success overlay once the view model reports a completed booking.
    LaunchedEffect(Unit) {
        // Registered once, because the key is Unit. The callback is marshalled with runOnUiThread
        // before it touches Compose state. When the context is not an Activity, the safe call
        // skips the update and the overlay never opens.
        viewModel.setOnBookingCompleted {
            activity?.runOnUiThread { showConfirmationOverlay = true }
        }
    }

    // Reload the calendar slots whenever the appointment type or index changes.
    LaunchedEffect(appointmentTypeId, index) {
        viewModel.checkCalendarSlots(appointmentTypeId, index)
    }

    LaunchedEffect(Unit) {
        // collectLatest cancels the still-suspended showSnackbar of the previous toast when a new
        // one arrives, and the dismiss call removes any snackbar still shown, so only the newest
        // message stays visible. Success toasts get the Short duration and failures get Long.
        viewModel.getShowToast().collectLatest { toast ->
            snackbarState.currentSnackbarData?.dismiss()
            snackbarState.showSnackbar(
                message = toast.message,
                duration = if (toast.isSuccess) SnackbarDuration.Short else SnackbarDuration.Long,
            )
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Scaffold(
            topBar = { AppBar(title = appointmentTypeName, onBackClick = onBackClick) },
            snackbarHost = { ErrorSnackbar(snackbarState, "") },
            containerColor = bg,
        ) { padding ->
            when (loadState) {
                // Only LOADING swaps the body for a centred spinner. Every other state falls
                // through to the list, which then shows whatever calendarItems holds, even if that
                // is just the strip and the divider.
                AppointmentLoadState.LOADING -> {
                    Box(modifier = Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }

                else -> {
                    // The background comes before the padding, so the colour also fills the area
                    // reserved by the scaffold's insets.
                    LazyColumn(modifier = Modifier.fillMaxSize().background(bg).padding(padding)) {
                        item {
                            AppointmentRadioStrip(
                                items = calendarItems,
                                selectedDayId = selectedDayId,
                                theme = theme,
                                onSelectDay = { viewModel.selectDay(it) },
                            )
                        }
                        item { DashedDivider(color = lightest) }
                        // Day ids are the lazy keys, so they must be unique, because LazyColumn
                        // rejects duplicate keys. A day with no entry in slotsByDayId gets an
                        // empty list. Only the row whose dayId equals fetchingDayId is marked as
                        // fetching, and its load-more action asks the view model for a date.
                        items(calendarItems, key = { it.dayId }) { item ->
                            AppointmentDayRow(
                                item = item,
                                slots = slotsByDayId[item.dayId].orEmpty(),
                                isFetching = fetchingDayId == item.dayId,
                                accent = accentAlpha,
                                secondary = secondary,
                                primary = primary,
                                onAccent = onAccent,
                                onLoadMore = { date -> viewModel.fetchSlotsForDate(date) },
                                onSlotClick = onSlotClick,
                            )
                        }
                    }
                }
            }
        }

        // Later Box children draw above earlier ones, so the success overlay covers the scaffold,
        // and the global loader below covers both.
        if (showConfirmationOverlay) {
            AppointmentBookingSuccessOverlay(onDismiss = { showConfirmationOverlay = false })
        }

        // This is separate from the LOADING state: it lays a full-screen spinner over the content
        // without removing the list underneath.
        if (showLoader) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }

        // The dialog stays up while an alert is pending. Dismissing it and pressing Cancel both
        // call consumeBookingConfirmAlert, and OK hands the same alert object to confirmBooking. A
        // null title or message shows as empty text.
        bookingConfirmAlert?.let { alert ->
            AlertDialog(
                onDismissRequest = { viewModel.consumeBookingConfirmAlert() },
                title = { Text(alert.title.orEmpty()) },
                text = { Text(alert.message.orEmpty()) },
                confirmButton = {
                    TextButton(onClick = { viewModel.confirmBooking(alert) }) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.consumeBookingConfirmAlert() }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
            )
        }
    }
}

/**
 * Clickable bordered card for one appointment item. It has a fixed icon on the left, the location
 * and leader details in the middle, and a status chip on the right only when the booking is not
 * plainly booked.
 */
@Composable
fun AppointmentCard(
    item: AppointmentSlotItem,
    accent: Color,
    primary: Color,
    secondary: Color,
    onCancel: (AppointmentSlotItem) -> Unit,
    onClick: () -> Unit,
    onReschedule: () -> Unit,
    surfaceVariant: Color,
) {
    val theme = AppThemeProvider.getTheme()
    // Created once per card instance instead of on every recomposition.
    val statusResolver = remember { StatusLabelResolver() }
    val bookingStatus = item.reservation.toAppointmentBookingStatus()
    // Any status other than BOOKED shows the chip. For example, a BOOKED item has no chip, and its
    // details run to the card's end edge.
    val showStatusChip = bookingStatus != AppointmentBookingStatus.BOOKED
    val cardShape = RoundedCornerShape(10.dp)

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .border(1.dp, accent, cardShape)
            .clickable(onClick = onClick),
        shape = cardShape,
        color = surfaceVariant,
        shadowElevation = 0.dp,
    ) {
        Column {
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                val (iconRef, infoRef, statusRef) = createRefs()

                Icon(
                    painter = painterResource(id = R.drawable.ic_v2_fitness_route),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(16.dp)
                        .size(40.dp)
                        .constrainAs(iconRef) {
                            // Linking only the top and bottom centres the icon vertically within
                            // the row's height.
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                        },
                    tint = primary,
                )

                AppointmentDetails(
                    item = item,
                    accent = secondary,
                    modifier = Modifier.constrainAs(infoRef) {
                        start.linkTo(iconRef.end, 16.dp)
                        // With no chip, the details end at the parent edge. With a chip, the
                        // details end at the chip's start, so the two share the row width.
                        if (!showStatusChip) {
                            end.linkTo(parent.end, 16.dp)
                        } else {
                            end.linkTo(statusRef.start, 16.dp)
                        }
                        top.linkTo(parent.top, 16.dp)
                        bottom.linkTo(parent.bottom, 16.dp)
                        // preferredWrapContent wraps the text but shrinks to fit between the
                        // links, so long details wrap instead of running under the chip.
                        width = Dimension.preferredWrapContent
                    },
                )

                // This condition and the one that picks the details' end link must stay the same.
                // Otherwise the details would be linked to statusRef while no composable is placed
                // with it.
                if (showStatusChip) {
                    // The cancel argument is wrapped so the chip only needs to call a no-argument
                    // action. The card supplies the item itself.
                    StatusChip(
                        status = bookingStatus,
                        theme.getAccent().getDark(),
                        { onCancel(item) },
                        onReschedule,
                        statusResolver,
                        modifier = Modifier.constrainAs(statusRef) {
                            end.linkTo(parent.end, 16.dp)
                            top.linkTo(parent.top, 16.dp)
                            bottom.linkTo(parent.bottom, 16.dp)
                            // wrapContent gives the chip its natural width first, and the details
                            // take the space that is left.
                            width = Dimension.wrapContent
                        },
                    )
                }
            }
        }
    }
}

/**
 * Stacks up to two icon-and-text rows 6dp apart. When neither value is present, it emits an empty
 * column.
 */
@Composable
fun AppointmentDetails(item: AppointmentSlotItem, accent: Color, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The row appears only for a non-null, non-blank location. For example, a name of only
        // spaces produces no row.
        item.displayLocationName()?.takeIf { it.isNotBlank() }?.let { location ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_v2_map),
                    contentDescription = null,
                    tint = accent,
                    modifier = Modifier.size(12.dp)
                )
                Spacer(modifier = Modifier.width(6.dp))
                // weight(1f) gives the text whatever width remains after the 12dp icon and the 6dp
                // spacer. It wraps to at most three lines, then ends with an ellipsis.
                Text(
                    text = location,
                    modifier = Modifier.weight(1f),
                    fontFamily = AppFonts.manropeMedium,
                    fontWeight = FontWeight.Medium,
                    fontSize = 12.sp,
                    color = accent,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
        }

        // The leader row follows the same rule: a missing leader, a null name or a blank name
        // hides it.
        item.leader?.name?.takeIf { it.isNotBlank() }?.let { leaderName ->
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The avatar is clipped to a circle before it is tinted with the accent colour.
                Icon(
                    modifier = Modifier.size(12.dp).clip(CircleShape),
                    painter = painterResource(R.drawable.ic_avatar),
                    contentDescription = null,
                    tint = accent,
                )
                Spacer(modifier = Modifier.width(6.dp))
                Text(
                    text = leaderName,
                    modifier = Modifier.weight(1f),
                    fontFamily = AppFonts.manropeMedium,
                    fontWeight = FontWeight.Medium,
                    fontSize = 12.sp,
                    color = accent,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
        }
    }
}

@Composable
fun DashedDivider(color: Color, dashLength: Float = 4f, gapLength: Float = 12f) {
    // Dash and gap lengths are in pixels, not dp. With the defaults, each 16px cycle is 4px drawn
    // and 12px skipped. On a 1000px-wide line, 62 full cycles cover 992px, then a final dash fills
    // 992 to 996, giving 63 dashes.
    val dashEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
    Canvas(modifier = Modifier.fillMaxWidth().height(2.dp)) {
        // The line runs along y = 0 with a 2dp stroke centred on it, across the full measured
        // width.
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = 2.dp.toPx(),
            pathEffect = dashEffect,
        )
    }
}

@Composable
fun ErrorSnackbar(state: SnackbarHostState, label: String) {
    val theme = AppThemeProvider.getTheme()
    ErrorSnackbarHost(
        hostState = state,
        icon = R.drawable.ic_v2_error,
        tintColor = Color(theme.getSecondary().getAlert()),
        backgroundColor = io.realm.i_2.C(theme),
        textColor = io.realm.i_2.d(theme),
        message = label,
        dismissible = true,
        durationMillis = 2000L,
    )
}
