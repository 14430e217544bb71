/*
 * Holds one button's title, colours and font size, all kept as strings, under the JSON keys shown.
 */
package com.albelix.mfClass.spotbooking

import com.google.gson.annotations.SerializedName

data class SpotButtonData(
    val title:String,
    @SerializedName("backgroundColor") val backgroundColor:String,
    @SerializedName("foregroundColor") val foregroundColor:String,
    @SerializedName("fontSize") val fontSize:String? = "20"
)
