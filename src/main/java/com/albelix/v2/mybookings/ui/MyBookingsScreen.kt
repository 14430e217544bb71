/*
 * Renders the bookings list from MyBookingsViewModel's flows. Three tabs choose which of the
 * upcoming, waiting and past lists shows, with a progress bar, an error line and an empty message
 * above a lazy list of cards. Both the system back and the top bar's button go to the caller's
 * onBack.
 */
package com.albelix.v2.mybookings.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.appointments.ui.AppTopBar
import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel
import theme.AppThemeProvider

/**
 * Order matters: indices 0, 1 and 2 are the page values that the card selection below maps to
 * upcoming, waiting and past.
 */
private val bookingTabs = listOf("Upcoming", "Waiting list", "Past")

/**
 * The member's bookings in three tabs; a card with a detail opens it through [onAction]. Back runs
 * [onBack]. The list reloads on entry, and again when a screen above set "sessions_should_reload".
 */
@Composable
fun MyBookingsScreen(
    onBack: () -> Any?,
    viewModel: MyBookingsViewModel,
    onAction: (Any?) -> Unit,
    savedStateHandle: SavedStateHandle,
    fromCartAfterPaymentSuccess: Boolean,
) {
    val theme = AppThemeProvider.theme
    val textColor = Color(theme.primaryTextColor)
    val upcoming by viewModel.upcoming.collectAsState()
    val waiting by viewModel.waiting.collectAsState()
    val past by viewModel.past.collectAsState()
    val loading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    val page by viewModel.page.collectAsState()
    // Read as a flow, so a value set by a screen above restarts the effect below.
    val shouldReload by savedStateHandle.getStateFlow("sessions_should_reload", false).collectAsState()

    // Runs on first composition with false, and again when the flag turns true. Resetting it to
    // false changes the key once more, so a true flag leads to two reloads.
    LaunchedEffect(shouldReload) {
        viewModel.reload()
        savedStateHandle["sessions_should_reload"] = false
    }
    BackHandler { onBack() }

    Column(modifier = Modifier.fillMaxSize()) {
        AppTopBar(title = "My bookings", onNavClick = { onBack() })
        TabRow(selectedTabIndex = page) {
            bookingTabs.forEachIndexed { index, label ->
                Tab(selected = page == index, onClick = { viewModel.onPageChanged(index) }, text = { Text(label) })
            }
        }
        if (loading) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        error?.let { Text(it, color = textColor, modifier = Modifier.padding(16.dp)) }
        // Any page other than 0 or 1 shows past.
        val cards = when (page) {
            0 -> upcoming
            1 -> waiting
            else -> past
        }
        // The empty texts wait until loading ends, so a list that is still loading shows only the
        // progress bar.
        if (cards.isEmpty() && !loading) {
            Text(stringResource(R.string.v2_my_bookings_empty_title), color = textColor, modifier = Modifier.padding(16.dp, 16.dp, 16.dp, 4.dp))
            Text(stringResource(R.string.v2_my_bookings_empty), color = textColor, modifier = Modifier.padding(horizontal = 16.dp))
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Keys must be unique within the shown list, because LazyColumn rejects a duplicate
            // key.
            items(cards, key = { it.id }) { card ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = card.detailNavigationAvailable) { onAction(card) }
                        .padding(16.dp),
                ) {
                    Text(card.title, color = textColor)
                    // A card with weekday "Monday", day 3, suffix "rd", month "June", start
                    // "10:00" and duration "45 min" reads "Monday 3rd June · 10:00 · 45 min".
                    Text("${card.weekday} ${card.dayOfMonth}${card.daySuffix} ${card.month} · ${card.startTime} · ${card.durationLabel}", color = textColor)
                    // Blank parts are dropped: location "Studio 1" with a blank sub-location shows
                    // just "Studio 1", and two blanks show no line.
                    val place = listOf(card.location, card.subLocation).filter { it.isNotBlank() }.joinToString(", ")
                    if (place.isNotEmpty()) Text(place, color = textColor)
                    // The status text uses the status's own colour, not the theme's.
                    Text(card.status.label, color = Color(card.status.getTextColor()))
                }
            }
        }
    }
}
