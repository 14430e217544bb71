package com.albelix.v2.sessionDetail.model

/**
 * The price of one GSGO price level; the currency is held by GSGoSessionPrice.
 */
data class GSGoPrice(
    val amount: Double
)
