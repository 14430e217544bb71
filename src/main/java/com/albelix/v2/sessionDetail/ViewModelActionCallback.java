/*
 * Runs one view-model clearing action per invoke, chosen by kind, and returns Unit.INSTANCE.
 */
package com.albelix.v2.sessionDetail;

import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * {@link Function0} wrapper for view-model actions: even kinds clear the license user message,
 * odd kinds clear the schedule button alert.
 */
public final class ViewModelActionCallback implements Function0 {

    /**
     * Kinds 0 and 2 call clearLicenseUserMessage; 1 and every other value, including 4, call
     * clearScheduleButtonAlert. SessionDetailActionsComposable creates kind 2 for its license
     * button and kind 1 for its alert button.
     */
    public final int kind;
    public final SessionDetailUiContract viewModel;

    public ViewModelActionCallback(SessionDetailUiContract viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        // No state is kept between invokes; each call goes straight to the view model.
        switch (kind) {
            case 0:
                viewModel.clearLicenseUserMessage();
                return Unit.INSTANCE;
            case 1:
                viewModel.clearScheduleButtonAlert();
                return Unit.INSTANCE;
            case 2:
                viewModel.clearLicenseUserMessage();
                return Unit.INSTANCE;
            default:
                viewModel.clearScheduleButtonAlert();
                return Unit.INSTANCE;
        }
    }
}
