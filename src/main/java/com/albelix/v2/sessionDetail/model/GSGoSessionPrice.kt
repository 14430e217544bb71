package com.albelix.v2.sessionDetail.model

/**
 * GSGO session price information
 */
data class GSGoSessionPrice(
    val memberPriceLevel: GSGoPriceLevel?,
    val usagesRemaining: Int,
    val currency: String,
    val priceLevels: List<GSGoPriceLevel>
)
