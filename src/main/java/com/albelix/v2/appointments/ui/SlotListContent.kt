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
    // Keys combine each item's position with its hashCode, so equal or colliding items
    // still get distinct keys.
    items(
        key = {
            "$it:${slots[it].hashCode()}"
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
