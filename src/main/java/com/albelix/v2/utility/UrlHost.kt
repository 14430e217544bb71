package com.albelix.v2.utility

import java.net.URI

/** Returns the bare host of a base URL, e.g. "https://demo.example/api/" → "demo.example". */
fun String.host(): String {
    val value = trim()
    if (value.isEmpty()) return value
    val url = if (value.startsWith("http://") || value.startsWith("https://")) value else "https://$value"
    return try {
        URI(url).host ?: value
    } catch (e: Exception) {
        value
    }
}

/** Same as [host] but keeps the port, e.g. "192.168.1.50:4837". */
fun String.hostWithPort(): String {
    val value = trim()
    if (value.isEmpty()) return value
    val url = if (value.startsWith("http")) value else "https://$value"
    return try {
        val uri = URI(url)
        val host = uri.host ?: value
        if (uri.port != -1) "$host:${uri.port}" else host
    } catch (e: Exception) {
        value
    }
}
