package subscriptions

import android.util.Log
import app.models.SubscriptionItem
import java.util.function.Consumer

/**
 * Receives the pending (locked) subscriptions read at app start (kind 0). They stay pending: the
 * purchase flow marks a transaction updated only after the server has taken it, so this only
 * reports how many are waiting.
 */
class SubscriptionCallback(private val kind: Int) : Consumer<List<SubscriptionItem>> {

    override fun accept(subscriptions: List<SubscriptionItem>) {
        when (kind) {
            0 -> Log.d("SubscriptionCallback", "pending subscriptions: " + subscriptions.size)
        }
    }
}
