/*
 * Composable content blocks driven by a SessionsViewModelContract, with $r8$classId choosing one
 * of three bodies. Ids 0 and 1 each emit a TextButton whose click handler is a ViewModelActions
 * remembered in the composition, and whose label comes from SessionComposables. Any other id shows
 * the view model's module name as a navigation bar title. Each body first passes a flag-derived
 * condition to composer.S, and when S returns false it calls composer.U and emits nothing.
 */
package com.albelix.v2.sessions.ui;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.a0_2;

import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import navigation.NavigationBarKt;

public final class SessionScreenContent implements Function2 {
    /**
     * 0 builds the clear-license-message button, 1 builds the clear-schedule-alert button, and any
     * other value builds the title.
     */
    public final int $r8$classId;
    public final SessionsViewModelContract $viewModel;

    public SessionScreenContent(SessionsViewModelContract viewModelContract, int classId) {
        this.$r8$classId = classId;
        this.$viewModel = viewModelContract;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        SessionsViewModelContract vm;
        switch ($r8$classId) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) arg1;
                int flag = (Integer) arg2;
                vm = this.$viewModel;
                boolean condition = true;
                // The condition is false only when the low two bits of flag equal 2. For example,
                // flag 6 (binary 110) gives 2, so the condition is false, while flag 5 gives 1, so
                // it is true.
                if ((flag & 3) == 2) {
                    condition = false;
                }
                if (composer.S(flag & 1, condition)) {
                    int flags = a0_2.a;
                    // Comparing the view model instance makes the cached handler follow a changed
                    // view model instead of calling a stale one.
                    boolean changed = composer.changedInstance(vm);
                    Object value = composer.rememberedValue();
                    // The handler is rebuilt only when the view model changed or nothing is stored
                    // yet. Otherwise the same Function0 is reused across recompositions.
                    if (changed || value == Composer.Companion.getEmpty()) {
                        // ViewModelActions id 3 calls clearLicenseUserMessage on the view model.
                        value = new ViewModelActions(vm, 3);
                        composer.updateRememberedValue(value);
                    }
                    ButtonKt.TextButton((Function0) value, null, false, null, null, null, null, null, null, SessionComposables.INSTANCE.getLambda$50056308$app_release(), composer, 805306368, 510);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ComposerImpl composer = (ComposerImpl) arg1;
                int flag = (Integer) arg2;
                vm = this.$viewModel;
                boolean condition = true;
                if ((flag & 3) == 2) {
                    condition = false;
                }
                if (composer.S(flag & 1, condition)) {
                    int flags = a0_2.a;
                    boolean changed = composer.changedInstance(vm);
                    Object value = composer.rememberedValue();
                    if (changed || value == Composer.Companion.getEmpty()) {
                        // ViewModelActions id 2 calls clearScheduleButtonAlert on the view model.
                        value = new ViewModelActions(vm, 2);
                        composer.updateRememberedValue(value);
                    }
                    // The label content differs from case 0, which uses
                    // getLambda$50056308$app_release.
                    ButtonKt.TextButton((Function0) value, null, false, null, null, null, null, null, null, SessionComposables.INSTANCE.getLambda$_1301314793$app_release(), composer, 805306368, 510);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composer = (ComposerImpl) arg1;
                int flag = (Integer) arg2;
                vm = this.$viewModel;
                // Same check as the other cases: the condition is false only when flag & 3 equals
                // 2.
                if (composer.S(flag & 1, (flag & 3) != 2)) {
                    int flags = a0_2.a;
                    String name = vm.getModuleName();
                    // A null module name becomes an empty title, so the navigation bar never
                    // receives null.
                    if (name == null) {
                        name = "";
                    }
                    NavigationBarKt.MFANavigationBarDefaultTitle(name, null, composer, 0, 2);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
