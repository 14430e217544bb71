package core

import com.android.billingclient.api.Purchase

/** What Play Billing reported for a purchase: its response code and the purchases it returned. */
class PurchaseUpdate(@JvmField val responseCode: Int, @JvmField val purchases: List<Purchase>?)
