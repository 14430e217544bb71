package mj

import com.albelix.utils.PermissionGrant
import payment.PaymentResponse

/**
 * One-off effect the cart view model sends to the cart screen, one per handled cart action.
 */
sealed class CartEffect

data class ShowLicenseCheck(val licence: String, val contextId: String?) : CartEffect()

data class OpenUrl(val url: String, val fromLicenseCheck: Boolean) : CartEffect()

data class ShowAlert(val title: String?, val message: String?) : CartEffect()

data class ShowMessage(val title: String?, val message: String?) : CartEffect()

data class ShowToast(val message: String) : CartEffect()

object LoginRequired : CartEffect()

/** Payment with no proceed button: the screen redirects straight away. */
data class PaymentRedirect(val response: PaymentResponse) : CartEffect()

/** Payment with a proceed button: the screen opens it in a web view. */
data class PaymentWebView(val response: PaymentResponse) : CartEffect()

data class ForceLogout(val title: String, val message: String) : CartEffect()

data class RequestGrant(val grantAction: PermissionGrant) : CartEffect()

/** Sent for a no-op action so that every action gives the collectors a result. */
object NoEffect : CartEffect()

/** Opens the detail of a session in the cart; the id is already URL-encoded for the route. */
data class OpenSessionDetail(val encodedItemId: String) : CartEffect()
