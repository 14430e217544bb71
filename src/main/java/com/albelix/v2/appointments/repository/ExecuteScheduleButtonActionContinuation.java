/*
 * Continuation that re-enters AppointmentRepository.executeScheduleButtonAction_gIAlu_s when
 * resumed, holding the label, the last result and saved state between suspensions.
 */
package com.albelix.v2.appointments.repository;

import mm.v_2;

public final class ExecuteScheduleButtonActionContinuation extends rm.d_2 {
    Object savedState;
    int label;
    Object result;
    final AppointmentRepository repository;

    public ExecuteScheduleButtonActionContinuation(AppointmentRepository repository, qm.d_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // By the Kotlin continuation convention, setting the sign bit of label marks this object
        // as being resumed.
        label |= 0x80000000;
        Object o = repository.executeScheduleButtonAction_gIAlu_s(null, this);
        // The suspended marker is returned as is so the caller suspends too, and a finished value
        // is wrapped in v_2.
        if (o == kotlin.coroutines.intrinsics.i_2.getCOROUTINE_SUSPENDED()) return o;
        return new v_2(o);
    }
}
