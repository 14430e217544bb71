/*
 * Waits two seconds, then asks the activity to refresh its profile; cancelling during the wait
 * skips the refresh.
 */
package com.albelix.v2.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ProfileRefreshDelayCoroutine(
    private val activity: ProfileActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
        activity.refreshProfile()
    }
}
