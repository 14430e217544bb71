/*
 * Supplies CreationExtras for a view model, using the producer if one is set and otherwise the
 * activity's default extras.
 */
package com.albelix.v2.profile

import androidx.lifecycle.viewmodel.CreationExtras

class ProfileCreationExtrasProvider(private val activity: ProfileActivity) : () -> CreationExtras {

    private val extrasProducer: Function0<CreationExtras>? = null

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
