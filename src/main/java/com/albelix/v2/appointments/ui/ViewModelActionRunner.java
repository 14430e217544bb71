package com.albelix.v2.appointments.ui;

import com.albelix.v2.appointments.viewmodel.AppointmentSlotListViewModel;

import kotlin.Unit;

public final class ViewModelActionRunner implements kotlin.jvm.functions.Function0 {
    public final int renderIndex;
    public final AppointmentSlotListViewModel viewModel;

    public ViewModelActionRunner(AppointmentSlotListViewModel viewModel, int renderIndex) {
        this.renderIndex = renderIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Index 1 continues to payment. Index 0 and any other index reload schedules.
        switch (renderIndex) {
            case 0: {
        viewModel.loadSchedules()
;
        return Unit.INSTANCE;
            }
            case 1: {
        viewModel.handleContinueToPayment()
;
        return Unit.INSTANCE;
            }
            default: {
        viewModel.loadSchedules()
;
        return Unit.INSTANCE;
            }
        }
    }
}
