package app.clicks

import app.models.SubscriptionItem
import com.albelix.courses.LogoutTask
import com.albelix.videoPlayer.VideoPlayerActivity
import java.util.function.Consumer

/**
 * Receives the pending in-app subscription looked up for a licence check's pending URL ([value]).
 * Kind 9: the video player's wheel is hidden; with no purchase waiting at the store the URL is
 * opened as the licence check's deep link, while a waiting purchase is left to complete.
 */
class i_2(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val value: Any?) : Consumer<SubscriptionItem?> {

    override fun accept(pending: SubscriptionItem?) {
        val task = owner as LogoutTask
        val activity = task.target as VideoPlayerActivity
        activity.runOnUiThread {
            activity.hideProgressWheel()
            if (pending == null || pending.subscriptionId.isEmpty()) {
                task.onDeepLink(value as String)
            }
        }
    }
}
