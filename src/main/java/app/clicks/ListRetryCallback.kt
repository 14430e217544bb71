package app.clicks

import com.albelix.utils.FlashMessage

/**
 * A failed load whose flash message offers a retry: DelegatingHandler 4 shows the screen's
 * progress overlay and reloads its schedule.
 */
interface ListRetryCallback {
    val screen: Screen

    interface Screen {
        val progressOverlay: FlashMessage
        fun reloadSchedule()
    }
}
