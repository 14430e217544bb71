package app.models

import app.entities.SubscriptionEntity
import org.json.JSONObject

/**
 * An in-app subscription as the purchase code sees it. The server reply that creates a
 * subscription is read by fromJson; the local store keeps it as a SubscriptionEntity.
 */
data class SubscriptionItem(
    var subscriptionId: String = "",
    var productId: String = "",
    var methodId: String = "",
    var userId: String? = null,
    var startDate: String = "",
    var nextRenewalDate: String = "",
    var status: Int = 0,
    var token: String = "",
    var payloadStore: String = "",
    var autoRenewable: Boolean = false,
    var locked: Boolean = false
) {

    // id and subscriptionId name the same key; the store marks transactions by it.
    val id: String
        get() = subscriptionId

    fun withProductId(productId: String): SubscriptionItem = copy(productId = productId)

    fun withUserId(userId: String?): SubscriptionItem = copy(userId = userId)

    fun toEntity(): SubscriptionEntity = SubscriptionEntity(
        subscriptionId, productId, methodId, userId, startDate, nextRenewalDate, status, token,
        payloadStore, autoRenewable, locked
    )

    companion object {

        // Missing keys read as empty text, 0 or false, so this never returns null.
        @JvmStatic
        fun fromJson(json: JSONObject): SubscriptionItem = SubscriptionItem(
            subscriptionId = json.optString("id"),
            productId = json.optString("productId"),
            methodId = json.optString("methodId"),
            userId = if (json.isNull("userId")) null else json.optString("userId"),
            startDate = json.optString("startDate"),
            nextRenewalDate = json.optString("nextRenewalDate"),
            status = json.optInt("status"),
            token = json.optString("token"),
            payloadStore = json.optString("payloadStore"),
            autoRenewable = json.optBoolean("autoRenewable"),
            locked = json.optBoolean("locked")
        )

        // A null entity (no stored row) gives an empty item.
        @JvmStatic
        fun fromEntity(entity: SubscriptionEntity?): SubscriptionItem {
            if (entity == null) {
                return SubscriptionItem()
            }
            return SubscriptionItem(
                entity.subscriptionId, entity.productId, entity.methodId, entity.userId,
                entity.startDate, entity.nextRenewalDate, entity.status, entity.token,
                entity.payloadStore, entity.autoRenewable, entity.locked
            )
        }
    }
}
