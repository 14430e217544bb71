package com.albelix.trainer.model

import android.content.Context
import com.albelix.myfitapplib.App

/**
 * The staff member (trainer) signed in on this device. [remove] signs them out, e.g. when the
 * server no longer accepts their login (error 1007).
 */
class Trainer {

    companion object {
        private const val PREFERENCES_NAME = "trainer"

        @JvmStatic
        fun remove() {
            App.instance!!.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply()
        }
    }
}
