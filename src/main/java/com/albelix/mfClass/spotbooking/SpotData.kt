/*
 * Holds a parsed spot layout and lays its matrix entries out as a flat, row-major grid of
 * elements. Counts and sizes arrive as strings and are parsed on each read, and unparsable values
 * become zero.
 */
package com.albelix.mfClass.spotbooking

import com.google.gson.annotations.SerializedName

data class SpotData(
    val id:String? = null,
    val eventId: String? = null,
    val title:String? = null,
    val rows:String,
    val columns: String,
    val buttons: List<SpotButtonData> = emptyList(),
    @SerializedName("type") val types: Map<String, SpotType> = emptyMap(),
    val style: SpotStyle,
    val matrix: List<SpotMatrix> = emptyList(),
    val viewOnly: Boolean? = null,
    val selectedSpot: String? = null
) {
    val noOfRows get() = rows.toIntOrNull() ?: 0
    val noOfColumns get() = columns.toIntOrNull() ?: 0
    /**
     * With rows "3" and columns "4" this is 12; a non-numeric side gives 0 and so an empty grid.
     */
    val totalCount get() = noOfColumns * noOfRows

    val itemWidth: Double get() = style.width.toDoubleOrNull() ?: 0.0
    val itemHeight: Double get() = style.height.toDoubleOrNull() ?: 0.0
    val itemPadding: Double get() = (style.padding ?: "0").toDoubleOrNull() ?: 0.0

    fun buildSpotElements(): List<SpotElement> {
        // Every cell starts as a placeholder, so positions the matrix never names stay empty.
        val elements = MutableList(totalCount) { SpotElement.empty() }
        val cols = noOfColumns

        for (item in matrix) {
            // An unknown or missing type key yields a null spot type, but the element still
            // carries its matrix entry.
            val spotType = types[item.type]
            val element = SpotElement(spotType = spotType, matrix = item)

            val r = item.row.toIntOrNull() ?: 0
            val c = item.column.toIntOrNull() ?: 0
            // Row 1, column 2 in a 4-column grid gives index 6.
            val idx = (r * cols) + c

            // Out-of-range cells are dropped silently, and a later entry for the same cell
            // overwrites an earlier one.
            if (idx in elements.indices) {
                elements[idx] = element
            }
        }
        return elements
    }
}
