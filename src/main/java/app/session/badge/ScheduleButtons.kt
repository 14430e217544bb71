/*
 * Picks and styles the action button shown on a session list card.
 */
package app.session.badge

import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessions.viewmodel.ButtonStyle

fun MFEventScheduleButtons.isSecondaryScheduleButton(): Boolean =
    buttonType?.equals("secondary", ignoreCase = true) == true

/**
 * A null list gives null; an exact, case-sensitive "ADD TO WAITLIST" title wins over "BOOK", and
 * other titles are never chosen.
 */
fun List<MFEventScheduleButtons>?.resolveListCardActionButton(): MFEventScheduleButtons? {
    val safeButtons = this ?: return null
    return safeButtons.firstOrNull { it.title == "ADD TO WAITLIST" }
        ?: safeButtons.firstOrNull { it.title == "BOOK" }
}

/**
 * A null or other buttonType gives Primary; only "secondary", in any case, gives Secondary.
 */
fun MFEventScheduleButtons.toSessionListScheduleButtonStyle(): ButtonStyle =
    if (isSecondaryScheduleButton()) ButtonStyle.Secondary else ButtonStyle.Primary
