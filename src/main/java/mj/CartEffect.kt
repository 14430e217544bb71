package mj

import effects.CartUiEffect
import effects.ShowBasketError
import effects.ShowReloadBasketError
import effects.ShowSuccessAcknowledgment

/**
 * The cart view model's names for the cart screen's effects (effects.CartUiEffect), one per
 * handled cart action.
 */
typealias CartEffect = CartUiEffect

typealias ShowLicenseCheck = effects.RequestLicenseCheck

typealias OpenUrl = effects.OpenDeepLink

/** A failed cart action: its error, after which the basket is reloaded. */
fun ShowAlert(title: String?, message: String?): CartEffect = ShowReloadBasketError(title.orEmpty(), message.orEmpty())

fun ShowMessage(title: String?, message: String?): CartEffect = ShowSuccessAcknowledgment(title.orEmpty(), message.orEmpty())

typealias ShowToast = effects.ShowToast

/** The member must sign in; the screen shows its login gate from loginRequired instead. */
object LoginRequired : CartEffect()

typealias PaymentRedirect = effects.LaunchPayment

typealias PaymentWebView = effects.PromptPaymentProceed

fun ForceLogout(title: String, message: String): CartEffect = ShowBasketError(title, message)

typealias RequestGrant = effects.ProcessGrantAction

/** Sent for a no-op action so that every action gives the collectors a result. */
object NoEffect : CartEffect()

typealias OpenSessionDetail = effects.OpenSessionDetail
