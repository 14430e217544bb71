package com.albelix.v2.cart.viewmodel

import android.net.Uri
import com.albelix.v2.cart.actions.ShowCartActionError
import mj.OpenSessionDetail
import model.CartItem

/** A cart action error is always shown as an alert, never as a plain message. */
internal val ShowCartActionError.isAlert: Boolean
    get() = true

/**
 * Asks the cart screen to open the session detail of a cart item; items without a navigation
 * id open nothing.
 */
internal suspend fun openSessionDetail(item: CartItem, viewModel: CartViewModel) {
    val itemId = item.detailNavigationItemId?.takeIf { it.isNotBlank() } ?: return
    viewModel.uiEffectsSink.emit(OpenSessionDetail(Uri.encode(itemId)))
}
