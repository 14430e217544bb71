package com.albelix.v2.appointments.ui;

import androidx.lifecycle.u1_2;

import com.albelix.utils.ReloadState;
import com.albelix.v2.sessions.ui.SessionNavHelpersKt;

import h4.c0_2;
import h4.f0_2;
import h4.m1_2;

import mm.v0_2;

/** Navigation callbacks; the render index selects the action to run on the nav controller. */
public final class NavigationAction implements an.a_2 {
    public final int renderIndex;
    public final m1_2 navController;

    public NavigationAction(m1_2 navController, int renderIndex) {
        this.renderIndex = renderIndex;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 and 7 call h(). Indexes 1 and 2 pop only through popBackStackIfResumed.
        // Indexes 3, 4 and 5, and any index above 9, call i().
        switch (renderIndex) {
            case 0: {
        navController.h();
        return v0_2.INSTANCE;
            }
            case 1: {
        SessionNavHelpersKt.popBackStackIfResumed(navController);
        return v0_2.INSTANCE;
            }
            case 2: {
        SessionNavHelpersKt.popBackStackIfResumed(navController);
        return v0_2.INSTANCE;
            }
            case 3: {
        navController.i();
        return v0_2.INSTANCE;
            }
            case 4: {
        navController.i();
        return v0_2.INSTANCE;
            }
            case 5: {
        navController.i();
        return v0_2.INSTANCE;
            }
            case 6: {
        f0_2 it = navController;
        // Ask the session list, my bookings and the previous screen to reload their sessions.
        try {
            // Each lookup sits in its own try, so a failure for one route does not stop the other
            // entries being flagged.
            it.getBackStackEntry("session_list").getSavedStateHandle().set("sessions_should_reload",Boolean.TRUE);
        } catch (Exception ignored) {
        }
        try {
            it.getBackStackEntry("myBookings").getSavedStateHandle().set("sessions_should_reload",Boolean.TRUE);
        } catch (Exception ignored) {
        }
        // The previous entry may be one of the two above, in which case the flag is simply set to
        // TRUE again.
        c0_2 upstreamBackStackEntry = it.getPreviousBackStackEntry();
        if (upstreamBackStackEntry != null) {
            u1_2 upstreamSavedStateHandle = upstreamBackStackEntry.getSavedStateHandle();
            if (upstreamSavedStateHandle != null) {
                upstreamSavedStateHandle.set("sessions_should_reload",Boolean.TRUE);
            }
        }
        return v0_2.INSTANCE;
            }
            case 7: {
        navController.h();
        return v0_2.INSTANCE;
            }
            case 8: {
        c0_2 upstreamBackStackEntry = navController.getPreviousBackStackEntry();
        if (upstreamBackStackEntry != null) {
            u1_2 upstreamSavedStateHandle = upstreamBackStackEntry.getSavedStateHandle();
            if (upstreamSavedStateHandle != null) {
                upstreamSavedStateHandle.set("sessions_should_reload",Boolean.TRUE);
                // reloadRequested is cleared only when a previous entry with a saved state handle
                // exists. Otherwise it keeps its value.
                ReloadState.shared.reloadRequested = false;
            }
        }
        return v0_2.INSTANCE;
            }
            case 9: {
        // Opens the "cart" route.
        f0_2.g(navController, "cart", null, 6);
        return v0_2.INSTANCE;
            }
            default: {
        navController.i();
        return v0_2.INSTANCE;
            }
        }
    }
}
