package payment

/** The schedule-button request as the cart and payment-status callbacks name it. */
typealias PaymentRequest = PaymentResponse
