/*
 * Callbacks bound to one NavHostController, where a fixed renderIndex picks the action on each
 * invoke. Most actions move up or pop the back stack, and one opens the cart route. Two actions
 * set sessions_should_reload to true in back stack entries' SavedStateHandles, one of them also
 * clearing the shared reload request.
 */
package com.albelix.v2.appointments.ui;

import androidx.lifecycle.SavedStateHandle;

import com.albelix.utils.ReloadState;
import com.albelix.v2.sessions.ui.SessionNavHelpersKt;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavHostController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Navigation callbacks; the render index selects the action to run on the nav controller. */
public final class NavigationAction implements Function0<Object> {
    public final int renderIndex;
    public final NavHostController navController;

    public NavigationAction(NavHostController navController, int renderIndex) {
        this.renderIndex = renderIndex;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 and 7 call navigateUp(). Indexes 1 and 2 pop only through popBackStackIfResumed.
        // Indexes 3, 4 and 5, and any index above 9, call popBackStack().
        switch (renderIndex) {
            case 0: {
        navController.navigateUp();
        return Unit.INSTANCE;
            }
            case 1: {
        SessionNavHelpersKt.popBackStackIfResumed(navController);
        return Unit.INSTANCE;
            }
            case 2: {
        SessionNavHelpersKt.popBackStackIfResumed(navController);
        return Unit.INSTANCE;
            }
            case 3: {
        navController.popBackStack();
        return Unit.INSTANCE;
            }
            case 4: {
        navController.popBackStack();
        return Unit.INSTANCE;
            }
            case 5: {
        navController.popBackStack();
        return Unit.INSTANCE;
            }
            case 6: {
        NavController it = navController;
        // Ask the session list, my bookings and the previous screen to reload their sessions.
        try {
            // getBackStackEntry throws IllegalArgumentException when the route is not on the back
            // stack, so each lookup has its own try, and a missing session list does not stop the
            // later flags.
            it.getBackStackEntry("session_list").getSavedStateHandle().set("sessions_should_reload",Boolean.TRUE);
        } catch (Exception ignored) {
        }
        try {
            it.getBackStackEntry("myBookings").getSavedStateHandle().set("sessions_should_reload",Boolean.TRUE);
        } catch (Exception ignored) {
        }
        // If the previous entry is one of the two above, set just writes the same true value
        // again.
        NavBackStackEntry upstreamBackStackEntry = it.getPreviousBackStackEntry();
        if (upstreamBackStackEntry != null) {
            SavedStateHandle upstreamSavedStateHandle = upstreamBackStackEntry.getSavedStateHandle();
            if (upstreamSavedStateHandle != null) {
                upstreamSavedStateHandle.set("sessions_should_reload",Boolean.TRUE);
            }
        }
        return Unit.INSTANCE;
            }
            case 7: {
        navController.navigateUp();
        return Unit.INSTANCE;
            }
            case 8: {
        // When nothing sits below the current screen there is no previous entry, and nothing is
        // set.
        NavBackStackEntry upstreamBackStackEntry = navController.getPreviousBackStackEntry();
        if (upstreamBackStackEntry != null) {
            SavedStateHandle upstreamSavedStateHandle = upstreamBackStackEntry.getSavedStateHandle();
            if (upstreamSavedStateHandle != null) {
                upstreamSavedStateHandle.set("sessions_should_reload",Boolean.TRUE);
                // The shared reload request is cleared only after the flag reached the previous
                // entry; without one it keeps its value.
                ReloadState.shared.reloadRequested = false;
            }
        }
        return Unit.INSTANCE;
            }
            case 9: {
        // Pushes the cart route on top of the current screen instead of popping.
        navController.navigate("cart");
        return Unit.INSTANCE;
            }
            default: {
        // Negative indexes land here too, so they also pop the back stack.
        navController.popBackStack();
        return Unit.INSTANCE;
            }
        }
    }
}
