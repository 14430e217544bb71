package rh

import androidx.compose.ui.graphics.Color

/** Turns a server colour string ("#RRGGBB" or "#AARRGGBB") into a Compose colour. */
object ColorMapper {
    /** Null for a missing, blank or unparsable colour. */
    fun toComposeColor(value: String?): Color? {
        if (value.isNullOrBlank()) return null
        return try {
            Color(android.graphics.Color.parseColor(value.trim()))
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
