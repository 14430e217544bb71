package api

/** The schedule button request and its answer (one class, payment.PaymentResponse). */
typealias PaymentResponse = payment.PaymentResponse
