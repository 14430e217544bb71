package com.albelix.notifications.data.repository

import app.network.AuthenticatedRequest
import app.network.RequestContext
import app.pushsettings.PushSettingsInfo
import app.pushsettings.PushSettingsOption
import app.pushsettings.PushSettingsSelectionMapper
import org.json.JSONObject

/**
 * GET of the member's push-notification setting: the chosen value ("selected") and the options
 * offered ("options": title, description, value). The listener gets a [PushSettingsInfo]; values
 * the app does not know are read as the default (see [PushSettingsSelectionMapper]).
 */
class PushSettingsRequest(listener: RequestContext) : AuthenticatedRequest(listener) {

    init {
        httpMethod = "GET"
    }

    override fun getPath(): String = "user/pushSettings"

    override fun handleSuccessResponse(response: JSONObject?) {
        val data = response?.optJSONObject(responseKey) ?: response ?: JSONObject()
        val mapper = PushSettingsSelectionMapper()
        val options = ArrayList<PushSettingsOption>()
        val items = data.optJSONArray("options")
        if (items != null) {
            for (i in 0 until items.length()) {
                val item = items.optJSONObject(i) ?: continue
                options.add(
                    PushSettingsOption(
                        title = if (item.isNull("title")) null else item.optString("title"),
                        value = mapper.fromValue(item.optString("value", null)),
                        description = item.optString("description"),
                    )
                )
            }
        }
        val info = PushSettingsInfo(mapper.fromValue(data.optString("selected", null)), options)
        listener?.onSuccessResponse(this, info)
    }
}
