package com.albelix.v2.mybookings.repository;

import com.albelix.module.MFBookingModule;

import qm.d_2;

/**
 * Both loaders take the module and the caller's continuation and return Object.
 */
public interface BookingsRepository {

    Object loadPast_gIAlu_s(MFBookingModule module, d_2 continuation);

    Object loadUpcomingAndWaiting_gIAlu_s(MFBookingModule module, d_2 continuation);
}
