/*
 * Hands over the activity's ViewModelStore, read again on every call.
 */
package com.albelix.v2.profile

import androidx.lifecycle.ViewModelStore

class ProfileViewModelStoreProvider(private val activity: ProfileActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
