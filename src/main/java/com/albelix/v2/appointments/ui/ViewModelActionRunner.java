/*
 * Callback that runs one AppointmentSlotListViewModel action chosen by a fixed renderIndex and
 * returns v0_2.INSTANCE.
 */
package com.albelix.v2.appointments.ui;

import com.albelix.v2.appointments.viewmodel.AppointmentSlotListViewModel;

import mm.v0_2;

public final class ViewModelActionRunner implements an.a_2 {
    public final int renderIndex;
    public final AppointmentSlotListViewModel viewModel;

    public ViewModelActionRunner(AppointmentSlotListViewModel viewModel, int renderIndex) {
        this.renderIndex = renderIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Index 1 calls handleContinueToPayment, and 0 and any other index, negatives included,
        // call loadSchedules.
        switch (renderIndex) {
            case 0: {
        viewModel.loadSchedules()
;
        return v0_2.INSTANCE;
            }
            case 1: {
        viewModel.handleContinueToPayment()
;
        return v0_2.INSTANCE;
            }
            default: {
        viewModel.loadSchedules()
;
        return v0_2.INSTANCE;
            }
        }
    }
}
