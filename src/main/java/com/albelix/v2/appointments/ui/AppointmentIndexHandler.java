/*
 * Callback that takes a boxed index, hands it to AppointmentSlotListViewModel.selectIndex, and
 * returns v0_2.INSTANCE.
 */
package com.albelix.v2.appointments.ui;

import com.albelix.v2.appointments.viewmodel.AppointmentSlotListViewModel;

import mm.v0_2;

/** Passes the selected index on to the view model. */
public final class AppointmentIndexHandler implements an.c_2 {
    public final int variant;
    public final AppointmentSlotListViewModel viewModel;

    public AppointmentIndexHandler(AppointmentSlotListViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p1) {
        int variant = this.variant;
        // Unboxing throws NullPointerException on null and ClassCastException on a non-Integer.
        // The 0 case and the default make the same call, so variant does not change the result.
        int index = (Integer) p1;
        switch (variant) {
            case 0:
                viewModel.selectIndex(index);
                return v0_2.INSTANCE;
            default:
                viewModel.selectIndex(index);
                return v0_2.INSTANCE;
        }
    }
}
