package model

import com.albelix.mfClass.model.MFEventScheduleButtons

/**
 * One row of the v2 cart as the cart screen shows it: title, optional location and time line,
 * the date split into weekday, day (with its ordinal suffix) and month, and the formatted price.
 * priceAmount is the numeric price the view model sums for the total (null when unpriced).
 * removeAction is the schedule button that removes the item (null: no remove button). Session
 * items may open their detail view through detailNavigationItemId when detailNavigationAvailable.
 */
data class CartItem(
    val title: String,
    val location: String?,
    val timeAndDuration: String?,
    val dateWeekday: String?,
    val dateDay: String?,
    val dateDaySuffix: String?,
    val dateMonth: String?,
    val price: String,
    val priceAmount: Double?,
    val removeAction: MFEventScheduleButtons?,
    @JvmField val detailNavigationAvailable: Boolean,
    val detailNavigationItemId: String?,
    val isSession: Boolean
)
