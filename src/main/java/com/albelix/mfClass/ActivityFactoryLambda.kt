/*
 * Supplies a SpotBookingActivity's default ViewModelProvider.Factory as a zero-argument function,
 * read each time it is invoked.
 */
package com.albelix.mfClass

import androidx.lifecycle.ViewModelProvider

class ActivityFactoryLambda(private val thisViewModels: SpotBookingActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = thisViewModels.defaultViewModelProviderFactory
}
