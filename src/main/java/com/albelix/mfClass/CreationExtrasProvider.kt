/*
 * Supplies view model creation extras for the activity, falling back to its default extras
 * whenever no producer is set.
 */
package com.albelix.mfClass

import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val activity: SpotBookingActivity): Function0<CreationExtras> {
    private val extrasProducer: Function0<CreationExtras>? = null
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?:
            activity.defaultViewModelCreationExtras;
    }
}
