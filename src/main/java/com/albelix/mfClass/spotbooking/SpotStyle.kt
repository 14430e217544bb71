package com.albelix.mfClass.spotbooking

/**
 * The size of one grid cell and the space around it, as numbers in strings (dp).
 */
data class SpotStyle(
    val width: String,
    val height: String,
    val padding: String? = null
)
