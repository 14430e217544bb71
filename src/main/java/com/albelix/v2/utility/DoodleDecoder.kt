package com.albelix.v2.utility

/**
 * Recovers the key hidden inside an SVG doodle.
 *
 * Each byte is hidden in a circle fill or polygon stroke colour.
 * The colour hex string is decoded to HSL and the hue / 360° is scaled to 0–255.
 * The bytes are then read in reverse order, each shifted by 253 (mod 256),
 * and the result is read as UTF-8.
 */
class DoodleDecoder(svgData: ByteArray) {

    val decodedValue: String

    init {
        val parser = SvgParser()
        parser.parse(svgData)
        val bytes = parser.bytes
        if (bytes.isEmpty()) {
            decodedValue = ""
        } else {
            val result=ByteArray(bytes.size)
            for (i in bytes.indices.reversed()) {
                val b= ((bytes[i].toUByte().toInt() + 253) % 256).toByte()
                result[bytes.lastIndex-i]=b
            }

           decodedValue = try {
                String(result, Charsets.UTF_8)
            } catch (e: Exception) {
                ""
            }
        }
    }
}
