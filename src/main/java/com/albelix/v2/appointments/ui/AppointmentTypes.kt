/*
 * Renders the list of appointment types for a module from the view model's apiState flow. The
 * screen collects that state, takes colors from the current theme, and switches between a spinner,
 * an error panel, an empty message, or a lazy list of cards. The error panel's Retry button calls
 * viewModel.init(). Each card reports its item to onTypeSelected, which the navigation graph wires
 * to the slots route. AppointmentTypeCard is a stateless bordered, rounded, ripple-clickable box
 * drawn for each row.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import app.appointment.AppointmentTypesResponse
import com.albelix.v2.utility.Failure
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.Success
import io.realm.i_2
import app.appointment.AppointmentTypeItem
import qh.AppFonts
import qh.AppThemeProvider

@Composable
fun AppointmentTypesScreen(
    viewModel: AppointmentTypesViewModel,
    onBackClick: () -> Unit,
    onTypeSelected: (AppointmentTypeItem) -> Unit = {},
    title: String? = null,
) {
    val theme = AppThemeProvider.theme
    // A null or blank title becomes null, so AppTopBar receives null rather than an empty string.
    val displayTitle = title?.takeIf { it.isNotBlank() }
    // collectAsState recomposes the screen each time the view model emits a new state.
    val apiState by viewModel.apiState.collectAsState()
    // backgroundColor and cardBackgroundColor come from the same call on theme. backgroundColor
    // also colors the Retry label text.
    val backgroundColor = i_2.d(theme)
    // Shade colors the secondary texts and the error icon, and tint colors the card borders.
    val subColor = Color(theme.tintAndShade.shade())
    val textColor = i_2.C(theme)
    val cardBackgroundColor = i_2.d(theme)
    val borderColor = Color(theme.tintAndShade.tint())

    Scaffold(
        containerColor = backgroundColor,
        topBar = {
            AppTopBar(
                title = displayTitle,
                onNavClick = onBackClick,
            )
        }
    ) { padding ->
        when (apiState) {
            is LoadingState -> {
                // Each branch applies the Scaffold's padding so its content stays clear of the top
                // bar.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = textColor)
                }
            }

            is Failure -> {
                // apiState is a delegated local, so Kotlin does not smart-cast it and an explicit
                // cast is needed. A null message shows as empty text.
                val errorMessage = (apiState as Failure).error.message.orEmpty()
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {

                        Icon(
                            painter = painterResource(id = R.drawable.info_error),
                            contentDescription = null,
                            tint = subColor,
                            modifier = Modifier.size(48.dp)
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = errorMessage,
                            fontSize = 14.sp,
                            color = subColor,
                            letterSpacing = 0.sp,
                            textAlign = TextAlign.Center
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Retry re-runs viewModel.init(). The screen changes only when apiState
                        // emits a new value.
                        Button(
                            onClick = { viewModel.init() }
                        ) {
                            // Provides a default text style for everything inside the button. The
                            // plain Text below picks up weight, size and color without arguments
                            // of its own.
                            CompositionLocalProvider(
                                LocalTextStyle provides TextStyle(
                                    fontWeight = FontWeight.SemiBold,
                                    fontSize = 16.sp,
                                    color = backgroundColor
                                )
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Center
                                ) {
                                    Text(text = "Retry")

                                }
                            }
                        }
                    }
                }
            }

            is Success -> {
                // Success must carry an AppointmentTypesResponse here, because the cast throws for
                // any other data type.
                val response = (apiState as Success).data as AppointmentTypesResponse
                val types = response.types

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                ) {
                    // A null list and an empty list both show the same message.
                    if (types == null || types.isEmpty()) {
                        Text(
                            text = "No appointment types for this module",
                            fontSize = 14.sp,
                            color = subColor,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    } else {
                        LazyColumn(
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            modifier = Modifier.fillMaxSize()
                        ) {
                            // items composes rows lazily as they scroll into view. A null name
                            // shows as an empty label.
                            items(types) { item ->
                                AppointmentTypeCard(
                                    text = item.name.orEmpty(),
                                    containerColor = cardBackgroundColor,
                                    borderColor = borderColor,
                                    contentColor = textColor,
                                    onClick = { onTypeSelected(item) }
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                // Any state other than the three handled classes shows the same spinner as
                // LoadingState.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = textColor)

                }
            }
        }
    }
}

/**
 * Stateless card in which the caller supplies every color and the click handler.
 */
@Composable
fun AppointmentTypeCard(
    text: String,
    containerColor: androidx.compose.ui.graphics.Color,
    borderColor: androidx.compose.ui.graphics.Color,
    contentColor: androidx.compose.ui.graphics.Color,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(12.dp)
    // remember keeps one interaction source per card across recompositions, so ripple state
    // survives redraws.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters. The border is drawn first, then the clip keeps the background and
    // ripple inside the rounded corners. Clickable comes before padding, so the padded area also
    // reacts to taps while the text is inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, borderColor, shape)
            .clip(shape)
            .background(containerColor)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = onClick
            )
            .padding(horizontal = 20.dp, vertical = 18.dp)
    ) {
        // The explicit TextStyle sets its own font family and line height rather than inheriting
        // them from LocalTextStyle.
        Text(
            text = text,
            color = contentColor,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.manropeSemiBold,
                lineHeight = 22.sp
            )
        )
    }
}
