package com.albelix.v2.sessionDetail.model

/**
 * Represents the price information for a session.
 */
data class SessionPriceModel(
    val price: Double,
    val currency: String,
    val userType: String
)
