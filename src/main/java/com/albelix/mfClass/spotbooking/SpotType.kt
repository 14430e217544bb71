package com.albelix.mfClass.spotbooking

/**
 * How the cells of one spot type look and whether they can be picked; SpotData.types maps the
 * matrix entries' type names to these. Colours are hex strings, border width and corner radius
 * numbers as strings; SpotElement supplies the fallbacks for missing values.
 */
data class SpotType(
    val selectable: Boolean? = null,
    val icon: String? = null,
    val bgColor: String? = null,
    val foregroundColor: String? = null,
    val borderColor: String? = null,
    val border: String? = null,
    val cornerRadius: String? = null
)
