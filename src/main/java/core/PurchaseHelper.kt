package core

import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient

/**
 * Holds a purchase screen's Play Billing connection. Updates reach the screen through [listener]
 * (adapter CallbackDispatcher); [loading] is true while the purchase flow is busy.
 */
class PurchaseHelper(@JvmField var listener: UpdateListener?) {

    /** The screen side of a purchase: [host] is the purchase screen. */
    interface UpdateListener {
        val host: Any

        fun notifyPurchase(update: PurchaseUpdate)
    }

    /** The billing client once connected; null before. */
    @JvmField
    var connection: BillingClient? = null

    @JvmField
    val loading = MutableLiveData(false)
}
