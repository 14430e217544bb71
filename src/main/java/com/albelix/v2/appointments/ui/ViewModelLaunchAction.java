package com.albelix.v2.appointments.ui;

import androidx.lifecycle.ViewModelKt;

import com.albelix.v2.appointments.viewmodel.AppointmentViewModel;
import com.albelix.v2.appointments.viewmodel.FetchDetailTask;
import com.albelix.v2.appointments.viewmodel.LoadTask;

import kotlin.Unit;

/** Launches a view model task in the view model's scope. */
public final class ViewModelLaunchAction implements kotlin.jvm.functions.Function0 {
    public final int storageIndex;
    public final AppointmentViewModel viewModel;

    public ViewModelLaunchAction(AppointmentViewModel viewModel, int storageIndex) {
        this.storageIndex = storageIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Index 0 launches FetchDetailTask, and any other index launches LoadTask. Each invoke
        // builds a new task object and hands it to launch with the view model's scope.
        switch (storageIndex) {
            case 0: {
        AppointmentViewModel viewModel = this.viewModel;
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchDetailTask(viewModel, null))
;
        return Unit.INSTANCE;
            }
            default: {
        AppointmentViewModel viewModel = this.viewModel;
        kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadTask(viewModel, null))
;
        return Unit.INSTANCE;
            }
        }
    }
}
