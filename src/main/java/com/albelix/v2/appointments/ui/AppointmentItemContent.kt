/*
 * Renders one appointment slot as a card built from three stacked parts: a header row, the title,
 * and a footer below a dashed divider. The header holds a clock icon, the formatted start time, an
 * optional duration and a badge shown only for booked slots. The footer shows the appointment
 * details, either alone or beside a primary button. Colours, badge styling and time formatting all
 * come from the caller, so the card keeps no state of its own, and a button press goes straight to
 * onButtonClick.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.appointment.AppointmentBookingStatus
import app.appointment.AppointmentSlotItem
import appointment.statusDisplayLabel
import app.session.badge.BookedStatus
import badge.StatusLabelColors
import button.MFAPrimaryButton
import theme.StatusLabelStyle

import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.sessions.ui.subviews.MFAStatusLabel

/**
 * The caller decides which status applies and whether the button appears. The same appointment can
 * therefore render as booked or unbooked, and with or without the button, depending only on these
 * arguments.
 */
@Composable
fun AppointmentItemContent(
    appointment: AppointmentSlotItem,
    textColor: Color,
    dividerColor: Color,
    showActionButton: Boolean,
    dotColor: Color,
    status: AppointmentBookingStatus,
    statusLabelColors: StatusLabelColors,
    statusLabelStyle: StatusLabelStyle,
    timeFormatter: (String) -> String,
    onButtonClick: () -> Unit
) {

    Column(modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp)) {

        // Top row
        // - left row
        // -- Time
        // -- Dot
        // -- Duration
        // - right row
        // -- Badge
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Giving the left group weight 1f makes it take whatever width the badge leaves over,
            // so the badge stays pinned to the right edge.
            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_clock),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = textColor
                )

                Spacer(modifier = Modifier.width(6.dp))

                // The raw startTime string goes through the caller's formatter unchanged, so the
                // displayed form depends entirely on that lambda.
                Text(
                    text = timeFormatter(appointment.startTime),
                    style = TextStyle(
                        color = textColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                        lineHeight = 18.sp
                    )
                )

                // The duration only appears when it is non-null and not blank. For null or "  ",
                // the dot, both spacers and the text are all skipped, so the time ends the row
                // with no trailing gap.
                appointment.durationMinutes?.takeIf { it.isNotBlank() }?.let { durationMinutes ->
                    Spacer(modifier = Modifier.width(6.dp))

                    Box(
                        modifier = Modifier
                            .size(2.dp)
                            .background(color = dotColor, shape = CircleShape)
                    )

                    Spacer(modifier = Modifier.width(6.dp))

                    Text(
                        text = durationMinutes,
                        style = TextStyle(
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                            lineHeight = 18.sp
                        )
                    )
                }

            }

            // The badge appears only for BOOKED; any other status leaves the header with just the
            // left group. The badge text comes from the appointment's reservation, not from the
            // status argument.
            if (status == AppointmentBookingStatus.BOOKED) {
                MFAStatusLabel(
                    label = BookedStatus(statusDisplayLabel(appointment.reservation)),
                    null,
                    resolver = statusLabelColors,
                    style = statusLabelStyle
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Middle part
        Text(
            text = appointment.title ?: "",
            style = TextStyle(
                color = textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                lineHeight = 20.sp
            )
        )


        Spacer(modifier = Modifier.height(8.dp))

        DashedDivider(dividerColor, 0.dp, 0.dp)

        Spacer(modifier = Modifier.height(8.dp))

        // Bottom part
        if (showActionButton) {
            // With a button, the details take the remaining width through weight(1f) so the button
            // keeps its natural width. Both branches add the same 4.dp bottom padding, so the only
            // layout difference is the button.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppointmentDetails(appointment = appointment, dotColor = dotColor, modifier = Modifier.weight(1f))

                Spacer(modifier = Modifier.width(8.dp))

                // Only the first schedule button is used. The label falls back to the buy-now
                // string when the list is empty or that button's name is null or blank. For
                // example, a single button named "" shows the fallback text yet still gets an
                // icon, because hasIcon depends on the button existing, not on its name.
                val firstButton = appointment.scheduleButtons.firstOrNull()
                val buttonLabel = firstButton?.buttonName
                    ?.takeIf { it.isNotBlank() }
                    ?: stringResource(R.string.legend_buy_now_button_label)
                MFAPrimaryButton(
                    text = buttonLabel,
                    onClick = onButtonClick,
                    modifier = Modifier.height(40.dp),
                    hasIcon = firstButton != null
                )
            }
        } else {
            // Without an action button, the details span the full card width.
            AppointmentDetails(
                appointment = appointment,
                dotColor = dotColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 4.dp)
            )
        }
    }
}
