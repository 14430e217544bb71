package schedule

/**
 * The schedule-button request and its answers under the names the schedule callbacks use: the
 * button's request (with the permission grant a refusal carries) is payment.PaymentResponse, the
 * payment-status answer payment.PaymentStatusResponse.
 */
typealias PaymentResponse = payment.PaymentResponse
typealias ActionRequest = payment.PaymentResponse
typealias ScheduleActionRequest = payment.PaymentResponse
typealias PaymentStatusResponse = payment.PaymentStatusResponse
