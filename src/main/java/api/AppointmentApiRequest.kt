package api

import app.core.ApiRequest
import app.core.RequestCallbacks
import cart.CartResponse
import cartlist.CartListItem
import com.albelix.v2.cart.repository.CartLoadResult
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Loads the member's cart (GET cart, programid as a parameter when the caller adds one) and hands
 * the callbacks its CartLoadResult: the rows, the cart's buttons (pay) and its id, which is also
 * the event the payment status is asked for.
 */
class AppointmentApiRequest(callbacks: RequestCallbacks) : ApiRequest(callbacks) {

    init {
        httpMethod = "GET"
    }

    override fun getPath(): String = "cart"

    override fun handleSuccessResponse(response: JSONObject?) {
        val data = response?.optJSONObject(responseKey) ?: response
        val cart = data?.let { Gson().fromJson(it.toString(), CartResponse::class.java)?.cart }
        val items = cart?.items.orEmpty()
        val cartId = items.firstOrNull { !it.cartId.isNullOrBlank() }?.cartId
        callbacks?.handleEvent(
            this,
            CartLoadResult(
                items = items.mapIndexedNotNull { index, item -> CartListItem.mapCartListItem(item, index) },
                formattedTotal = null,
                payButtons = cart?.buttons.orEmpty(),
                cartId = cartId,
                paymentStatusEventId = cartId,
            )
        )
    }
}
