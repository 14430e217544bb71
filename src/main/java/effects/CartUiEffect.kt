package effects

import com.albelix.utils.PermissionGrant
import payment.PaymentResponse

/** A one-off effect the cart view model sends to the cart screen (CartUiEffectCollector runs it). */
abstract class CartUiEffect

data class RequestLicenseCheck(val licence: String, val contextId: String?) : CartUiEffect()

data class OpenDeepLink(val url: String, val isLicenceCheck: Boolean) : CartUiEffect()

data class ShowSuccessAcknowledgment(val title: String, val message: String) : CartUiEffect()

data class ShowReloadBasketError(val title: String, val message: String) : CartUiEffect()

data class ShowToast(val message: String) : CartUiEffect()

object ShowSuccessLottie : CartUiEffect()

/** Payment with no proceed button: the payment page opens straight away. */
data class LaunchPayment(val response: PaymentResponse) : CartUiEffect()

/** Payment with a proceed button: the member confirms before the payment page opens. */
data class PromptPaymentProceed(val response: PaymentResponse) : CartUiEffect()

/** Opens the detail of a session in the cart; the id is already URL-encoded for the route. */
data class OpenSessionDetail(val encodedItemId: String) : CartUiEffect()

/** The server ended the member's session: the member is logged out and told why. */
data class ShowBasketError(val title: String, val message: String) : CartUiEffect()

data class ProcessGrantAction(val grantAction: PermissionGrant) : CartUiEffect()

object NavigateToMyBookings : CartUiEffect()
