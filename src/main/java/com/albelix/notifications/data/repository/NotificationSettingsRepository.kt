package com.albelix.notifications.data.repository

import android.content.Context
import app.account.ApiErrorException
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import app.pushsettings.PushOptionValue
import app.pushsettings.PushSettingsInfo
import com.albelix.mfClass.CallbackHandler
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The member's push-notification settings. Its update request reports to CallbackHandler 13,
 * which reads the failure text through [contextRef]; the context is held weakly so the repository
 * does not keep a screen alive.
 */
class NotificationSettingsRepository(context: Context) {
    val contextRef: WeakReference<Context> = WeakReference(context)

    /** The member's current setting and the options offered; a failed load throws. */
    suspend fun loadPushSettings(): PushSettingsInfo = suspendCancellableCoroutine { continuation ->
        PushSettingsRequest(object : RequestContext {
            override fun onSuccessResponse(request: BaseRequest, result: Any?) {
                if (continuation.isActive) continuation.resume(result as PushSettingsInfo)
            }

            override fun onErrorResponse(request: BaseRequest, error: ApiException?) {
                if (continuation.isActive) continuation.resumeWithException(ApiErrorException(error))
            }
        }).send()
    }

    /**
     * Saves the chosen setting. CallbackHandler 13 resumes the caller, or fails it with the
     * failed_to_update_settings text.
     */
    suspend fun updatePushSettings(value: PushOptionValue) {
        suspendCancellableCoroutine<Unit> { continuation ->
            UpdatePushSettingsRequest(value.value, CallbackHandler(13, this, continuation)).send()
        }
    }
}
