/*
 * Holds one price level: its identifier, description text and price value.
 */
package com.albelix.v2.sessionDetail.model

data class GSGoPriceLevel(
    val id: String,
    val description: String,
    val price: GSGoPrice
)
