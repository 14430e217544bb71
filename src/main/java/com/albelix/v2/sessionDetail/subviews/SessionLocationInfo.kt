/*
 * Renders a session's place and details as a vertical stack of icon-and-text rows spaced 12dp
 * apart, where each row appears only when its value is present. Site and location share one row
 * under the map icon, and the optional Module can switch either of them off. Activity group, level
 * and trainer each get their own row, in that order. Every icon and text line is tinted with i_2.A
 * on the same theme value, read once at the top.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.sessions.model.SessionListItemPresentable

import theme.AppThemeProvider
import io.realm.i_2

/**
 * Location & Info Section.
 * Shows location, site, activity group, level, and trainer info.
 */
@Composable
internal fun LocationInfoSection(
    module: Module?,
    session: SessionListItemPresentable
) {
    // Reading the theme once here means every icon and text line in the section is tinted from the
    // same value.
    val colors = AppThemeProvider.theme

    val location = session.location
    val site = session.site
    val activityGroup = session.activityGroup
    val trainer = session.trainer
    val level = session.level

    // A null module leaves location and site visible by default, so only an explicit false in the
    // module hides them.
    val showLocation = module?.showLocation ?: true
    val showSite = module?.showSite ?: true

    // Even when the module allows it, an empty or whitespace value is not shown. For example, a
    // site of "  " gives shouldShowSite false, and so does a null site.
    val shouldShowLocation = showLocation && location.isNotBlank()
    val shouldShowSite = showSite && !site.isNullOrBlank()

    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        // The shared row is drawn when at least one of the two values qualifies. With location
        // hidden and site "Main", the map icon is shown next to a single line.
        if (shouldShowLocation || shouldShowSite) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_map),
                    contentDescription = "Location",
                    modifier = Modifier
                        .size(18.dp)
                        .alignByBaseline(),
                    tint = i_2.A(colors)
                )
                
                Spacer(modifier = Modifier.width(8.dp))
                
                // Site is placed above location. Both lines are held to one line with an ellipsis,
                // so a long address is cut off rather than wrapped.
                Column(
                    modifier = Modifier.alignByBaseline(),
                    verticalArrangement = Arrangement.Top
                ) {
                    // Checking the flag again inside the row keeps a hidden site from leaving an
                    // empty line when only the location is shown.
                    if (shouldShowSite) {
                        Text(
                            site,
                            color = i_2.A(colors),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                            )
                        )
                    }
                    
                    if (shouldShowLocation) {
                        Text(
                            location,
                            color = i_2.A(colors),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                            )
                        )
                    }
                }
            }
        }
        
        // This row needs only one character to appear, so a whitespace-only activity group still
        // produces a row.
        if (activityGroup.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_activity),
                    contentDescription = "Activity",
                    modifier = Modifier.size(18.dp),
                    tint = i_2.A(colors)
                )
                
                Spacer(modifier = Modifier.width(8.dp))
                
                // No maxLines is set here, so a long activity group wraps onto more lines instead
                // of being cut off.
                Text(
                    activityGroup,
                    color = i_2.A(colors),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                    )
                )

            }
        }
        
        // Level is nullable, and its row is skipped both when it is null and when it is blank,
        // such as "" or "   ".
        level?.let { lvl ->
            if (lvl.isNotBlank()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_v2_flash),
                        contentDescription = "Level",
                        modifier = Modifier.size(18.dp),
                        tint = i_2.A(colors)
                    )
                    
                    // The 8dp spacer matches the other rows, so level text starts at the same
                    // indent as the activity and location text.
                    Spacer(modifier = Modifier.width(8.dp))
                    
                    Text(
                        lvl,
                        color = i_2.A(colors),
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                        )
                    )

                }
            }
        }
        
        // Trainer follows the same null-or-blank rule as level. As the last child of the column,
        // it always sits at the bottom under the profile icon.
        trainer?.let { t ->
            if (t.isNotBlank()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_v2_profile_circle),
                        contentDescription = "Trainer",
                        modifier = Modifier.size(18.dp),
                        tint = i_2.A(colors)
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // Like level, the trainer name has no line limit and can wrap when it is long.
                    Text(
                        t,
                        color = i_2.A(colors),
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                        )
                    )
                }
            }
        }
    }
}
