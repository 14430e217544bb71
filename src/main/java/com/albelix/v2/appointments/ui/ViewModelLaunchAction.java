/*
 * On each invoke, builds a new task for AppointmentViewModel and passes it, with the view model's
 * scope, to kotlinx.coroutines.i_2.b. storageIndex 0 builds a FetchDetailTask and any other index
 * builds a LoadTask.
 */
package com.albelix.v2.appointments.ui;

import androidx.lifecycle.h2_2;

import com.albelix.v2.appointments.viewmodel.AppointmentViewModel;
import com.albelix.v2.appointments.viewmodel.FetchDetailTask;
import com.albelix.v2.appointments.viewmodel.LoadTask;

import mm.v0_2;

/** Launches a view model task in the view model's scope. */
public final class ViewModelLaunchAction implements an.a_2 {
    public final int storageIndex;
    public final AppointmentViewModel viewModel;

    public ViewModelLaunchAction(AppointmentViewModel viewModel, int storageIndex) {
        this.storageIndex = storageIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (storageIndex) {
            case 0: {
        AppointmentViewModel viewModel = this.viewModel;
        // A fresh task object is made per call, so repeated invokes never share one; the two nulls
        // and 3 are the same in both cases.
        kotlinx.coroutines.i_2.b(h2_2.getViewModelScope(viewModel), null, null, new FetchDetailTask(viewModel, null), 3)
;
        return v0_2.INSTANCE;
            }
            default: {
        AppointmentViewModel viewModel = this.viewModel;
        // As in the first case, the task gets the view model and null.
        kotlinx.coroutines.i_2.b(h2_2.getViewModelScope(viewModel), null, null, new LoadTask(viewModel, null), 3)
;
        return v0_2.INSTANCE;
            }
        }
    }
}
