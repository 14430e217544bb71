/*
 * Holds one grid entry from JSON, with spotNumber read into id and row and column kept as text.
 */
package com.albelix.mfClass.spotbooking

import com.google.gson.annotations.SerializedName

data class SpotMatrix(
    @SerializedName("spotNumber") val id:String = "-1",
    @SerializedName("r")val row:String,
    @SerializedName("c")val column:String,
    val label:String? = null,
    val type:String? = null,
    val accessibility: String? = null
)
