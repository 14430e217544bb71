package subscriptions

import android.util.Log
import app.compose.wrap.ControllerRef
import app.models.SubscriptionItem
import app.tasks.DateUtils
import app.tasks.PurchaseErrorListener
import app.tasks.PurchaseManager
import app.tasks.SubscriptionController
import java.util.function.Consumer

/**
 * Receives the pending (locked) subscriptions read at app start (kind 0). One that holds a store
 * purchase token was bought, but the club server has not taken its transaction: it is sent again
 * (ControllerRef 2), and once taken the local store unlocks it (TaskRunnable 2). One without a token
 * was never bought and stays pending.
 */
class SubscriptionCallback(private val kind: Int) : Consumer<List<SubscriptionItem>>, SubscriptionController,
    PurchaseErrorListener {

    override fun accept(subscriptions: List<SubscriptionItem>) {
        when (kind) {
            0 -> {
                Log.d("SubscriptionCallback", "pending subscriptions: " + subscriptions.size)
                for (subscription in subscriptions) {
                    if (subscription.token.isNotEmpty()) {
                        PurchaseManager.refreshSubscription(subscription, ControllerRef(2, this, subscription, false))
                    }
                }
            }
        }
    }

    override fun onTransactionUpdated() {
        Log.d("SubscriptionCallback", "pending subscription recorded")
    }

    override fun onTransactionError(error: DateUtils) {
        Log.w("SubscriptionCallback", "pending subscription not recorded: " + error.message)
    }
}
