package app.entities

/**
 * One stored in-app subscription row (table subscriptions). A locked row is a purchase whose
 * transaction has not been marked updated yet: the pending subscriptions are the locked rows.
 */
data class SubscriptionEntity(
    val subscriptionId: String,
    val productId: String,
    val methodId: String,
    val userId: String?,
    val startDate: String,
    val nextRenewalDate: String,
    val status: Int,
    val token: String,
    val payloadStore: String,
    val autoRenewable: Boolean,
    val locked: Boolean
)
