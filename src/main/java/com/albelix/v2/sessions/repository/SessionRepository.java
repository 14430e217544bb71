/*
 * Suspend-style repository contract: each method takes a Continuation last and returns either its
 * value or the coroutine-suspended marker.
 */
package com.albelix.v2.sessions.repository;

import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.v2.sessions.actions.PaymentStatusRequestPayload;

import java.util.Map;

import kotlin.coroutines.Continuation;

public interface SessionRepository {
    Object executeScheduleButtonAction_0E7RQCE(MFEventScheduleButtons button, String slotReference, Continuation completion);

    /**
     * The filters map may hold values of any type.
     */
    Object fetchClassSessions_gIAlu_s(Map<String, ? extends Object> filters, Continuation completion);

    Object fetchPaymentStatus_gIAlu_s(PaymentStatusRequestPayload payload, Continuation completion);
}
