/*
 * Supplies view-model creation extras for the sessions activity as a zero-argument function. It
 * calls the optional producer, and falls back to the activity's default extras when the producer
 * is absent or returns null.
 */
package com.albelix.v2.sessions.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.jvm.internal.Lambda

class SessionsCreationExtrasProvider(
    activity: SessionsActivity
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    private val extrasProducer: Function0<CreationExtras?>? = null
    private val activity: ComponentActivity = activity

    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        return if (producer != null) {
            producer.invoke() ?: activity.defaultViewModelCreationExtras
        } else {
            activity.defaultViewModelCreationExtras
        }
    }
}
