package shared

/** Asked to open the in-app purchase web page. */
interface PurchaseListener {
    fun openIapWebview(url: String?)
}
