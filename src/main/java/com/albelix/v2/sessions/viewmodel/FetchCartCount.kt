package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.cart.repository.CartCountRepositoryImpl

/**
 * Asynchronous helper for fetching cart count.
 */
@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun SessionsViewModel2.fetchCartCount(programId: String) {
    // The cast throws ClassCastException unless the injected repository is a
    // CartCountRepositoryImpl.
    val repo = cartCountRepository as CartCountRepositoryImpl
    val cnt = repo.fetchCartCount(programId)
    // Only a successful result updates the count
    cnt.onSuccess { mutableCartItemCount.value = it }
}
