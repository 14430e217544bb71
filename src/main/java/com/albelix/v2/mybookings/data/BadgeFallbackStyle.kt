package com.albelix.v2.mybookings.data

/** The fill, text and border colours (ARGB) a status badge falls back to. */
data class BadgeFallbackStyle(
    val backgroundColor: Int,
    val textColor: Int,
    val borderColor: Int,
)
