package com.albelix.v2.cart.repository

/** The number of items in the member's cart, for the cart badge. */
interface CartCountRepository {
    suspend fun fetchCartCount(programId: String?): Result<Int>
}
