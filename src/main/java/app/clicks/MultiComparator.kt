/*
 * Orders values of many unrelated types with one Comparator, choosing the ordering from
 * comparisonKind on every call. Each branch casts both arguments to the type it expects. A
 * comparator must therefore only be handed elements of the type matching its kind, or the cast
 * throws ClassCastException. Most branches compare one property in ascending order, and a few swap
 * the arguments to sort descending. Kinds with no branch of their own fall through to a descending
 * comparison of SortKeyEntry.sortKey.
 */
@file:OptIn(coil3.annotation.InternalCoilApi::class)

package app.clicks

import android.view.View
import app.appointment.AppointmentSlotItem
import app.sorting.SortKeyEntry
import coil3.util.DecoderServiceLoaderTarget as j_2
import coil3.util.FetcherServiceLoaderTarget as m_2
import com.albelix.agreements.MFAgreement
import com.albelix.gsActivity.entity.ActivityEntry
import com.albelix.gsClass.modal.GSScheduleItem
import com.albelix.gsClass.modal.LabeledItem
import com.albelix.legend.modal.LegendActivity as LegendActivitySection
import com.albelix.legend.modal.LegendScheduleItem
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.personalComm.PCConversation
import com.albelix.personalComm.PCMessage
import com.albelix.v2.appointments.viewmodel.parseOffsetDateTime
import com.albelix.videoPlayer.VideoEntry
import java.lang.reflect.Field
import java.time.OffsetDateTime
import java.util.Comparator
import java.util.Date

/**
 * comparisonKind is fixed at construction and selects the branch in compare; nothing checks it
 * against the element type.
 */
class MultiComparator(
    @JvmField val comparisonKind: Int
) : Comparator<Any> {
    override fun compare(left: Any, right: Any): Int = when (comparisonKind) {
        0 -> (left as LegendScheduleItem).title.compareTo((right as LegendScheduleItem).title)
        1 -> (left as LegendActivitySection).name.compareTo((right as LegendActivitySection).name)
        2 -> (left as LegendScheduleItem).startTime.compareTo((right as LegendScheduleItem).startTime)
        // The arguments are swapped relative to kind 2, giving latest-first order: if a starts
        // before b, right.compareTo(left) is positive, so b is placed ahead of a.
        3 -> (right as LegendScheduleItem).startTime.compareTo((left as LegendScheduleItem).startTime)
        4 -> compareValues((left as Field).name, (right as Field).name)
        7 -> (left as String).compareTo((right as String))
        8 -> {
            // The casts only check the argument types. The result is always 0, so a stable sort
            // keeps these entries in their input order.
            right as m_2<*>
            left as m_2<*>
            // both entries share the same fixed priority
            compareValues(2, 2)
        }

        9 -> {
            right as j_2
            left as j_2
            // both entries share the same fixed priority
            compareValues(0, 0)
        }

        10 -> (left as MFScheduleItem).startTime.compareTo((right as MFScheduleItem).startTime)
        // This uses the same argument swap as kind 3, giving descending MFScheduleItem start
        // times.
        11 -> (right as MFScheduleItem).startTime.compareTo((left as MFScheduleItem).startTime)
        12 -> {
            // Conversations sort by last message time, newest first. A null date counts as the
            // epoch, Date(0), so undated conversations go after those with later dates.
            val firstConversation = left as PCConversation
            val secondConversation = right as PCConversation
            (secondConversation.lastMessageAtDate ?: Date(0)).compareTo(firstConversation.lastMessageAtDate ?: Date(0))
        }

        13 -> {
            // Messages sort oldest first, and a null createdTime counts as the epoch, so such
            // messages land at the front.
            val firstMessage = left as PCMessage
            val secondMessage = right as PCMessage
            (firstMessage.createdTime ?: Date(0)).compareTo(secondMessage.createdTime ?: Date(0))
        }

        14 -> {
            // A start time for which parseOffsetDateTime returns null becomes OffsetDateTime.MIN,
            // so unparsed slots sort before all parsed ones and tie with each other.
            val firstStartTime = parseOffsetDateTime((left as AppointmentSlotItem).startTime) ?: OffsetDateTime.MIN
            val secondStartTime = parseOffsetDateTime((right as AppointmentSlotItem).startTime) ?: OffsetDateTime.MIN
            compareValues(firstStartTime, secondStartTime)
        }

        15 -> {
            val firstVideo = left as VideoEntry
            val secondVideo = right as VideoEntry
            firstVideo.name.compareTo(secondVideo.name)
        }

        17 -> {
            val first = left as IntArray
            val second = right as IntArray
            // Arrays are ordered by their first element only, and an empty array throws on the
            // index.
            first[0] - second[0]
        }

        18 -> {
            val first = left as View
            val second = right as View
            // Views are ordered top to bottom by their top coordinate within their parent.
            first.top - second.top
        }

        21 -> {
            val first = left as MFAgreement
            val second = right as MFAgreement
            first.agreedDate.compareTo(second.agreedDate)
        }

        22 -> {
            val firstActivity = left as ActivityEntry
            val secondActivity = right as ActivityEntry
            firstActivity.date.compareTo(secondActivity.date)
        }

        23 -> {
            val first = left as GSScheduleItem
            val second = right as GSScheduleItem
            first.title.compareTo(second.title)
        }

        24 -> {
            val first = left as ActivityEntry
            val second = right as ActivityEntry
            first.date.compareTo(second.date)
        }

        25, 26 -> (left as LabeledItem).label().compareTo((right as LabeledItem).label())
        else -> (right as SortKeyEntry).sortKey.compareTo((left as SortKeyEntry).sortKey)
    }
}
