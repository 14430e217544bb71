/*
 * Builds one session row of a list in Compose. The top line shows the start time, an optional
 * duration and an optional status label. A title line follows with an optional session status
 * label, then up to three detail lines, a separator, and level and trainer rows beside one action
 * button. Every value shown is read from the SessionListItemPresentable passed to the constructor,
 * and module flags decide whether location and site may appear. The button's style and label come
 * from viewModel.getListButtonStatus(item), and its click object is a ListItemClick remembered per
 * viewModel and item.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.ButtonStyle
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

import app.session.badge.LabelStyleResolver
import app.mfa.button.MFAPrimaryButton
import app.mfa.button.MFASecondaryButton
import theme.AppTheme

/**
 * All inputs are read-only constructor properties, so each run of invoke reads the same
 * references. The row is drawn by calling the instance itself through the invoke operator.
 */
class SessionListItemContent(
    private val sessionId: Long,
    private val colorScheme: AppTheme,
    private val item: SessionListItemPresentable,
    private val statusPalette: LabelStyleResolver,
    private val module: Module,
    private val textColor: Color,
    private val viewModel: SessionsViewModelContract,
) {
    /**
     * A plain call passes currentComposer and changed = 0. Callers that track changes can pass
     * their own change bits so the body may be skipped.
     */
    @OptIn(InternalComposeApi::class)
    @Composable
    operator fun invoke(composer: Composer = currentComposer, changed: Int = 0) {
        // The first argument is false only when the low two bits of changed equal 2. For example,
        // changed = 6 gives 6 and 3 = 2, so the composer may skip, while the default 0 gives 0 and
        // forces the body to run. The else branch handles a skip.
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            // Padding is 16dp on start, top and end but only 8dp at the bottom, because the button
            // row below already sets its own spacing.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
                    // The clock icon is tinted with colorScheme.primary through colorValue(). It
                    // has no content description, so accessibility tools ignore it.
                    Image(
                        painter = painterResource(id = R.drawable.ic_clock),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        colorFilter = ColorFilter.tint(Color(colorScheme.primary.colorValue())),
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(
                        text = item.startTime,
                        style = TextStyle(
                            color = io.realm.i_2.C(colorScheme),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                            lineHeight = 18.sp,
                        ),
                    )

                    // takeIf turns a blank duration into null. A null, "" or "   " duration
                    // therefore hides the dot and its spacers as well as the text, so no stray
                    // separator is left after the start time.
                    val duration = item.duration?.takeIf { !it.isBlank() }
                    if (duration != null) {
                        Spacer(modifier = Modifier.width(6.dp))
                        // This 2dp circle sits between the start time and the duration, with a 6dp
                        // gap on each side.
                        Box(
                            modifier = Modifier
                                .size(2.dp)
                                .background(color = io.realm.i_2.A(colorScheme), shape = CircleShape),
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = duration,
                            style = TextStyle(
                                color = io.realm.i_2.C(colorScheme),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                                lineHeight = 18.sp,
                            ),
                        )
                    }

                    // The weighted spacer takes all remaining width and pushes the status label to
                    // the row's end. Without it, the label would sit directly after the time.
                    Spacer(modifier = Modifier.weight(1f))

                    // The property is copied to a local so the null check smart-casts. The label
                    // is drawn only when the status is present, using item.statusStyle and the
                    // shared statusPalette.
                    val status = item.status
                    if (status != null) {
                        MFAStatusLabel(status, item.statusStyle, statusPalette)
                    }
                }

                Spacer(modifier = Modifier.height(6.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the title whatever width the session status label leaves. A
                    // long title then wraps instead of squeezing the label, since no maxLines is
                    // set.
                    Text(
                        text = item.title,
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            color = io.realm.i_2.C(colorScheme),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                            lineHeight = 20.sp,
                        ),
                    )

                    // The 8dp gap is added only together with the label, so a row without a
                    // session status has no trailing space.
                    val sessionStatus = item.sessionStatus
                    if (sessionStatus != null) {
                        Spacer(modifier = Modifier.width(8.dp))
                        MFAStatusLabel(sessionStatus, item.sessionStatusStyle, statusPalette)
                    }
                }

                Spacer(modifier = Modifier.height(4.dp))
                // spacedBy puts 4dp only between lines that are actually emitted. Hidden lines
                // leave no gaps behind.
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {

                    // Location needs both module.showLocation and a non-blank value. item.location
                    // is read without a safe call, so it is treated as non-null here.
                    if (module.showLocation) {
                        val location = item.location.takeIf { it.isNotBlank() }
                        if (location != null) {
                            Text(
                                text = location,
                                style = TextStyle(
                                    color = textColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                    lineHeight = 18.sp,
                                ),
                            )
                        }
                    }

                    // Site is nullable and is shown only when module.showSite is true and the
                    // value is neither null nor blank.
                    if (module.showSite) {
                        val site = item.site?.takeIf { it.isNotBlank() }
                        if (site != null) {
                            Text(
                                text = site,
                                style = TextStyle(
                                    color = textColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                    lineHeight = 18.sp,
                                ),
                            )
                        }
                    }

                    // The activity group has no module flag. It appears whenever it is non-blank.
                    if (item.activityGroup.isNotBlank()) {
                        Text(
                            text = item.activityGroup,
                            style = TextStyle(
                                color = textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                lineHeight = 18.sp,
                            ),
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))
                // The separator takes sessionId and two fixed float arguments. It sits 8dp below
                // the details and 4dp above the button row.
                ItemSeparator(sessionId, 4.0f, 12.0f)
                Spacer(modifier = Modifier.height(4.dp))

                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The weighted column fills the width beside the button. The 12dp spacer and
                    // the button then keep their own size, with the button at least 88dp wide.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The level row appears only for a non-blank level. Its Text sets color,
                        // size and weight directly and no font family, unlike the TextStyle-based
                        // texts above.
                        val level = item.level?.takeIf { it.isNotBlank() }
                        if (level != null) {
                            Row(
                                modifier = Modifier,
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_level),
                                    contentDescription = null,
                                    modifier = Modifier.size(12.dp),
                                    colorFilter = ColorFilter.tint(textColor),
                                )
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(
                                    text = level,
                                    color = textColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                )
                            }
                        }
                        // Trainer text is limited to two lines and then ends with an ellipsis. The
                        // avatar icon is clipped to a circle and tinted with textColor.
                        val trainer =
                            item.trainer?.takeIf { it.isNotBlank() }
                        if (trainer != null) {
                            Row(
                                modifier = Modifier,
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_avatar),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(12.dp)
                                        .clip(CircleShape),
                                    colorFilter = ColorFilter.tint(textColor),
                                )
                                Spacer(modifier = Modifier.width(6.dp))
                                Text(
                                    text = trainer,
                                    color = textColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // The view model is asked for the button status each time this body runs. The
                    // returned style picks the button type and the returned label becomes its
                    // text.
                    val status = viewModel.getListButtonStatus(item)
                    // Both branches use the same height, minimum width and padding. They differ
                    // only in the button composable and in the integer given to ListItemClick: 0
                    // for Primary and 1 for Secondary.
                    when (status.scheduleButtonStyle) {
                        ButtonStyle.Primary -> {
                            // remember is keyed on viewModel and item, so the same click object is
                            // reused across recompositions until either key changes.
                            MFAPrimaryButton(
                                status.label,
                                remember(viewModel, item) { ListItemClick(viewModel, item, 0) },
                                Modifier
                                    .height(36.dp)
                                    .widthIn(min = 88.dp),
                                contentPadding = PaddingValues(
                                    horizontal = 10.dp,
                                    vertical = 8.dp,
                                ),
                            )
                        }

                        ButtonStyle.Secondary -> {
                            MFASecondaryButton(
                                status.label,
                                remember(viewModel, item) { ListItemClick(viewModel, item, 1) },
                                Modifier
                                    .height(36.dp)
                                    .widthIn(min = 88.dp),
                                contentPadding = PaddingValues(
                                    horizontal = 10.dp,
                                    vertical = 8.dp,
                                ),
                            )
                        }
                    }
                }
            }
        } else {
            // On a skip, the composer moves past this group and leaves the earlier output in
            // place. No child is run again.
            composer.skipToGroupEnd()
        }
    }

}
