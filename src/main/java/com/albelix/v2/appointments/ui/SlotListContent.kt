package com.albelix.v2.appointments.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Color
import app.appointment.AppointmentTypeItem

internal fun LazyListScope.SlotListContent(
    slots: ArrayList<AppointmentTypeItem>,
    titleColor: Color,
    subtitleColor: Color,
    borderColor: Color,
    onSlotSelected: (AppointmentTypeItem) -> Unit
) {
    // Keys come from each item's hashCode, so two items with the same hash give duplicate keys,
    // which lazy lists reject at runtime.
    items(
        key = {
            slots[it].hashCode()
        },
        contentType = { null },
        itemContent = { index ->
            App(
                slots[index],
                titleColor,
                subtitleColor,
                borderColor, onSlotSelected
            )
        },
        count = slots.size
    )
}
