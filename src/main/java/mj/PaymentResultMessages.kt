package mj

/**
 * Texts of the payment template shown after a payment flow returns; each is null when the
 * template has none.
 */
data class PaymentResultMessages(
    val successTitle: String?,
    val successMessage: String?,
    val failureTitle: String?,
    val failureMessage: String?
)
