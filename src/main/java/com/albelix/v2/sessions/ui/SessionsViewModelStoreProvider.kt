/*
 * Exposes the sessions activity's view-model store as a zero-argument function, reading
 * activity.viewModelStore again on every call.
 */
package com.albelix.v2.sessions.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.internal.Lambda

class SessionsViewModelStoreProvider(
    activity: SessionsActivity
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    private val activity: ComponentActivity = activity

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
