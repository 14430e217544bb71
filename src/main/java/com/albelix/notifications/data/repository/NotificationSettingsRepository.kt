package com.albelix.notifications.data.repository

import android.content.Context
import java.lang.ref.WeakReference

/**
 * The member's push-notification settings. Its update request reports to CallbackHandler 13,
 * which reads the failure text through [contextRef]; the context is held weakly so the repository
 * does not keep a screen alive.
 */
class NotificationSettingsRepository(context: Context) {
    val contextRef: WeakReference<Context> = WeakReference(context)
}
