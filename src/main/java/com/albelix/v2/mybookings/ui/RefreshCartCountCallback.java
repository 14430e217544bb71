/*
 * c_2 callback bound to one SessionsViewModel2. Case 0 and the default branch make the same call,
 * so kind has no effect on the outcome.
 */
package com.albelix.v2.mybookings.ui;

import an.c_2;

import com.albelix.v2.sessions.viewmodel.SessionsViewModel2;

import mm.v0_2;

// Forwards a program id to the view model's cart count refresh.
public final class RefreshCartCountCallback implements c_2 {

    public final int kind;
    public final SessionsViewModel2 viewModel;

    public RefreshCartCountCallback(SessionsViewModel2 viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object programId) {
        switch (kind) {
            case 0: {
                this.viewModel.refreshCartCount((String) programId);
                break;
            }
            default: {
                this.viewModel.refreshCartCount((String) programId);
                break;
            }
        }
        return v0_2.INSTANCE;
    }
}
