/*
 * Zero-argument action bound to one SessionsViewModel2. For a refresh, the view model supplies
 * both the go-ahead and the program id.
 */
package com.albelix.v2.mybookings.ui;

import an.a_2;

import com.albelix.v2.sessions.viewmodel.SessionsViewModel2;

import mm.v0_2;

// Kind 0 refreshes the cart count when allowed; any other kind runs the view model's sessions reload.
public final class SessionCartCountAction implements a_2 {

    public final int kind;
    public final SessionsViewModel2 viewModel;

    public SessionCartCountAction(SessionsViewModel2 viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                SessionsViewModel2 vm = this.viewModel;
                // refreshCartCount is called only when canRefreshCartCount is true, with the view
                // model's own cartCountProgramIdHint as the id; otherwise nothing happens.
                if (vm.canRefreshCartCount()) {
                    vm.refreshCartCount(vm.cartCountProgramIdHint());
                }
                break;
            }
            default: {
                // Returns whatever onSessionsReload returns rather than v0_2.INSTANCE, so this
                // branch's result depends on that method.
                return SessionsViewModel2.onSessionsReload(this.viewModel);
            }
        }
        return v0_2.INSTANCE;
    }
}
