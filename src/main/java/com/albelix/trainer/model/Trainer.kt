package com.albelix.trainer.model

import android.content.Context
import com.albelix.myfitapplib.App
import org.json.JSONObject

/**
 * The staff member (trainer) signed in on this device. [save] keeps an accepted login; [remove]
 * signs them out, e.g. when the server no longer accepts their login (error 1007).
 */
class Trainer {

    companion object {
        private const val PREFERENCES_NAME = "trainer"

        /** Stores the staff member a login was accepted for, with the login's answer. */
        @JvmStatic
        fun save(username: String?, data: JSONObject?) {
            App.instance!!.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("username", username)
                .putString("data", data?.toString())
                .apply()
        }

        @JvmStatic
        fun remove() {
            App.instance!!.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply()
        }
    }
}
