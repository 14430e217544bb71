/*
 * Click handlers that call one view model action, chosen by $r8$classId. Ids 0 and 2 clear the
 * schedule button alert, ids 1 and 3 clear the license user message, and any other id refreshes
 * the cart count. SessionScreenContent uses ids 2 and 3 for its two buttons.
 */
package com.albelix.v2.sessions.ui;

import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelActions implements Function0 {
    public final int $r8$classId;
    public final SessionsViewModelContract $viewModel;

    public ViewModelActions(SessionsViewModelContract viewModelContract, int classId) {
        this.$r8$classId = classId;
        this.$viewModel = viewModelContract;
    }

    @Override
    public final Object invoke() {
        // Duplicate ids map to the same action, so changing one case does not change its twin.
        switch ($r8$classId) {
            case 0:
                this.$viewModel.clearScheduleButtonAlert();
                return Unit.INSTANCE;
            case 1:
                this.$viewModel.clearLicenseUserMessage();
                return Unit.INSTANCE;
            case 2:
                this.$viewModel.clearScheduleButtonAlert();
                return Unit.INSTANCE;
            case 3:
                this.$viewModel.clearLicenseUserMessage();
                return Unit.INSTANCE;
            default:
                SessionsViewModelContract vm = this.$viewModel;
                // The refresh runs only when the cart is available, and it uses the view model's
                // own program id hint, so an unavailable cart makes this a no-op.
                if (vm.isCartAvailable()) {
                    vm.refreshCartCount(vm.cartCountProgramIdHint());
                }
                return Unit.INSTANCE;
        }
    }
}
