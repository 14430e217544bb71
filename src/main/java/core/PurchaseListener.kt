package core

/** Hears a PurchaseHelper's billing connection: a purchase update, or the connection closing. */
interface PurchaseListener {
    fun onPurchaseUpdated(context: PurchaseUpdate)

    fun onPurchaseClosed()
}
