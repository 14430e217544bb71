package com.albelix.splash

import org.json.JSONObject
import java.io.Serializable

/**
 * A deep link to open in the app. Built from a URL, or from the server's deep-link answer:
 * "url" is the shareable link, "appUrl" the in-app address it opens.
 */
class DeepLinkInfo() : Serializable {

    var deepLinkUrl: String? = null
    var appUrl: String? = null

    /** The URL that was asked about, when the info came from a lookup. */
    var referenceUrl: String? = null

    /** Set when the link comes from a licence check. */
    @JvmField
    var isLicenceCheck: Boolean = false

    constructor(url: String?) : this() {
        deepLinkUrl = url
        appUrl = url
    }

    constructor(json: JSONObject) : this() {
        deepLinkUrl = json.optString("url", null)
        appUrl = json.optString("appUrl", null)
    }
}
