/*
 * Contract for loading a booking module's past bookings and, separately, its upcoming and waiting
 * ones, each as a suspending call.
 */
package com.albelix.v2.mybookings.repository;

import com.albelix.module.MFBookingModule;

import kotlin.coroutines.Continuation;

public interface BookingsRepository {

    Object loadPast_gIAlu_s(MFBookingModule module, Continuation continuation);

    Object loadUpcomingAndWaiting_gIAlu_s(MFBookingModule module, Continuation continuation);
}
