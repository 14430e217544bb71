/*
 * Hands out the activity's view model store each time it is invoked.
 */
package com.albelix.mfClass

import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: SpotBookingActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore;
    }
}
