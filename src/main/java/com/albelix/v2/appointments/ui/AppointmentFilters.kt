/*
 * Turns a module's filter JSON string into an AppointmentFiltersConfig holding a day count and an
 * optional service filter. The Module extension passes in the module's filters and falls back to a
 * one-day config when they are absent or fail to parse.
 */
package com.albelix.v2.appointments.ui

import com.albelix.module.Module
import app.appointment.AppointmentTypeItem
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun parseFiltersJson(jsonString: String): AppointmentFiltersConfig {
    val root = JSONObject(jsonString)
    // A number is truncated to Int, so 7.9 becomes 7. A numeric string is parsed, so "12" gives
    // 12. Anything else, or a missing key, gives 1.
    val rawDays = if (root.has("numberOfDays")) {
        when (val value = root.get("numberOfDays")) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull() ?: 1
            else -> 1
        }
    } else {
        1
    }
    // Clamps to 1..366, so 0 becomes 1 and 500 becomes 366.
    val numberOfDays = rawDays.coerceIn(1, 366)
    val serviceFilterApplied = root.optBoolean("isServiceFilterApplied", false)
    val appointmentsFilters = root.optJSONObject("appointmentsFilters")
        ?: return AppointmentFiltersConfig(numberOfDays)

    // The lowercase key is tried first. The camel-case key is read only when that one is missing
    // or is not an object.
    val serviceFiltersRaw = appointmentsFilters.optJSONObject("servicefilters")
        ?: appointmentsFilters.optJSONObject("serviceFilters")

    val serviceFilter: AppointmentTypeItem? = if (serviceFilterApplied) {
        val rawId = serviceFiltersRaw?.optString("id", "")?.trim().orEmpty()
        val rawName = serviceFiltersRaw?.optString("name", "")?.trim().orEmpty()
        val id = rawId.takeIf { it.isNotEmpty() }
        val name = rawName.takeIf { it.isNotEmpty() }
        // A filter is built only when the id is non-blank. A blank name becomes null but does not
        // drop the filter.
        if (id != null) {
            AppointmentTypeItem(id = id, name = name)
        } else {
            null
        }
    } else {
        null
    }

    return AppointmentFiltersConfig(numberOfDays = numberOfDays, serviceFilter = serviceFilter)
}

/**
 * Invalid or missing `filters` returns defaults.
 */
fun Module.parseAppointmentFiltersConfig(): AppointmentFiltersConfig {
    val raw = this.filters ?: return AppointmentFiltersConfig(numberOfDays = 1)
    return try {
        parseFiltersJson(raw)
    } catch (_: Throwable) {
        AppointmentFiltersConfig(numberOfDays = 1)
    }
}
