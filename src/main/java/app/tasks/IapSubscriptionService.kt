/*
 * Wraps a subscription repository whose calls return futures, offering blocking methods that wait
 * through awaitResult and async methods that return mapped futures. Items are turned into entities
 * with toEntity before writes and back into items with SubscriptionItem.fromEntity after reads.
 * persistPurchaseToLocalStoreAsync chains the async methods: it looks up the product's
 * subscription, then either inserts a new item or marks the existing one's transaction updated. If
 * that write's result reports it is not all done, the returned future fails. The object keeps no
 * state and fetches the repository through getInstance on each call.
 */
package app.tasks

import app.entities.SubscriptionEntity
import app.models.SubscriptionItem
import app.results.InsertResult
import com.albelix.IAP.repository.SubscriptionRepository
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import org.json.JSONObject

object IapSubscriptionService {

    // Starts the repository operation and blocks up to 10 seconds for its result.
    @JvmStatic
    fun awaitResult(operation: () -> CompletableFuture<*>): Any? {
        // All three failures are rethrown as the same RuntimeException, with the original as its
        // cause; an ExecutionException there carries the repository future's own failure. A
        // timeout does not cancel the future, so the operation may still finish later.
        try {
            return operation().get(10000L, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) {
            throw RuntimeException("IAPSubscriptionService operation failed", e)
        } catch (e: ExecutionException) {
            throw RuntimeException("IAPSubscriptionService operation failed", e)
        } catch (e: TimeoutException) {
            throw RuntimeException("IAPSubscriptionService operation failed", e)
        }
    }

    @JvmStatic
    fun fromJson(json: JSONObject): SubscriptionItem {
        return SubscriptionItem.fromJson(json)
    }

    @JvmStatic
    fun getPendingSubscription(): SubscriptionItem {
        // The cast admits a null result, which goes to fromEntity unchanged; any other result type
        // throws ClassCastException.
        val entity = awaitResult { SubscriptionRepository.getInstance().getPendingSubscriptionAsync() } as SubscriptionEntity?
        return SubscriptionItem.fromEntity(entity)
    }

    @JvmStatic
    fun getSubscription(productId: String): SubscriptionItem {
        val entity = awaitResult { SubscriptionRepository.getInstance().getSubscriptionAsync(productId) } as SubscriptionEntity?
        return SubscriptionItem.fromEntity(entity)
    }

    @JvmStatic
    fun insert(model: SubscriptionItem) {
        // The InsertResult is dropped here, so an insert that reports not all done still returns
        // normally.
        awaitResult { SubscriptionRepository.getInstance().insertAsync(model.toEntity()) }
    }

    @JvmStatic
    fun markTransactionUpdated(id: String) {
        awaitResult { SubscriptionRepository.getInstance().markTransactionUpdatedAsync(id) }
    }

    @JvmStatic
    fun updateSubscription(subscription: SubscriptionItem, subscriptionId: String, productId: String) {
        awaitResult {
            val subscriptionEntity = SubscriptionRepository.getInstance()
            subscriptionEntity.updateSubscriptionAsync(subscription.toEntity(), subscriptionId, productId)
        }
    }

    @JvmStatic
    fun getAllPendingSubscriptionAsync(): CompletableFuture<List<SubscriptionItem>> {
        val repository = SubscriptionRepository.getInstance()
        val originalFuture = repository.getAllPendingSubscriptionAsync()
        // Each entity is mapped in order; a failure of the repository future passes through to the
        // returned future.
        return originalFuture.thenApply { entities ->
            entities.map { SubscriptionItem.fromEntity(it) }
        }
    }

    @JvmStatic
    fun getPendingSubscriptionAsync(): CompletableFuture<SubscriptionItem> {
        val repository = SubscriptionRepository.getInstance()
        val originalFuture = repository.getPendingSubscriptionAsync()
        // Unlike getSubscriptionAsync, a null entity is passed on to fromEntity rather than mapped
        // to null.
        return originalFuture.thenApply { SubscriptionItem.fromEntity(it) }
    }

    @JvmStatic
    fun getSubscriptionAsync(productId: String): CompletableFuture<SubscriptionItem?> {
        val originalFuture = SubscriptionRepository.getInstance().getSubscriptionAsync(productId)
        // A missing subscription becomes a null item, which persistPurchaseToLocalStoreAsync uses
        // to choose between insert and update.
        return originalFuture.thenApply { entity ->
            if (entity != null) {
                SubscriptionItem.fromEntity(entity)
            } else {
                null
            }
        }
    }

    @JvmStatic
    fun insertAsync(model: SubscriptionItem): CompletableFuture<InsertResult> {
        return SubscriptionRepository.getInstance().insertAsync(model.toEntity())
    }

    @JvmStatic
    fun markTransactionUpdatedAsync(id: String): CompletableFuture<InsertResult> {
        return SubscriptionRepository.getInstance().markTransactionUpdatedAsync(id)
    }

    @JvmStatic
    fun persistPurchaseToLocalStoreAsync(
        productId: String,
        startDate: String?,
        nextRenewalDate: String?,
        status: Long,
        purchaseToken: String?,
        appStore: Int,
        isAutoRenewable: Boolean?
    ): CompletableFuture<SubscriptionItem> {
        val entityFuture = getSubscriptionAsync(productId)
        return entityFuture.thenCompose { existingItem ->
            if (existingItem == null) {
                // Kotlin's toString on a null String? gives the text "null", so a purchase with no
                // start date stores "null" as its startDate; the same holds for the renewal date
                // and token.
                val newItem = SubscriptionItem().apply {
                    this.startDate = startDate.toString()
                    this.nextRenewalDate = nextRenewalDate.toString()
                    // status is narrowed from Long to Int by keeping its low 32 bits.
                    this.status = status.toInt()
                    this.token = purchaseToken.toString()
                    this.payloadStore = appStore.toString()
                    // A null isAutoRenewable is stored as false, and every new item is created
                    // locked.
                    this.autoRenewable = isAutoRenewable ?: false
                    this.locked = true
                }
                insertAsync(newItem).thenCompose { insertResult ->
                    if (insertResult.allDone) {
                        // The item is handed back on another thread once the insert reports all
                        // done.
                        CompletableFuture.supplyAsync { newItem }
                    } else {
                        // Throwing inside thenCompose completes the returned future exceptionally,
                        // wrapping the IOException in a CompletionException.
                        throw IOException("Database insert operation did not complete.")
                    }
                }
            } else {
                // An existing subscription only has its transaction marked updated; the dates,
                // status, token and store passed in are not written to it.
                markTransactionUpdatedAsync(existingItem.subscriptionId).thenCompose { markResult ->
                    if (markResult.allDone) {
                        CompletableFuture.supplyAsync { existingItem }
                    } else {
                        throw IOException("Database update operation did not complete.")
                    }
                }
            }
        }
    }

}
