/*
 * Four Object slots, primary, secondary, tertiary and owner, hold arguments whose types depend on
 * kind, and invoke casts them back to the types that kind needs. The expanded field carries each
 * target's boolean. Every branch passes changedFlags with bit 0 set through a4_2.a, and passes
 * changedFlagsSecond along unchanged.
 */
package com.albelix.v2.mybookings.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;
import androidx.lifecycle.u1_2;

import an.a_2;
import an.c_2;
import an.e;

import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel2;
import com.albelix.v2.sessionDetail.SessionDetailKt;
import com.albelix.v2.sessionDetail.subviews.SessionDetailSubviewsKt;
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract;
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState;
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract;

import h4.m1_2;

import mm.v0_2;

// Restart lambdas for composable screens, selected by kind:
// 0 MyBookingsScreen, 1 SessionDetailScreen, anything else ExpandableStatusCard.
public final class BookingsScreenContentLambda implements e {

    public final int changedFlags;
    public final int changedFlagsSecond;
    public final int kind;
    /**
     * Kind 0: the back callback (a_2); kind 1: the navigator (m1_2); any other kind: the
     * SessionDetailsUiState.
     */
    public final Object primary;
    /**
     * Kind 0: the MyBookingsViewModel2; kind 1: the SessionDetailUiContract; any other kind: the
     * primary navigation text.
     */
    public final Object secondary;
    /**
     * Kind 0: the profile callback (c_2); kind 1: the SessionsViewModelContract; any other kind:
     * the secondary navigation text.
     */
    public final Object tertiary;
    /**
     * Kind 0: showBottomNav; kinds 1 and other: the boolean each target takes right after its
     * third argument.
     */
    public final boolean expanded;
    /**
     * Kinds 0 and 1: a u1_2 lifecycle owner; any other kind: the e handed over as the navigate
     * click.
     */
    public final Object owner;

    /**
     * Typed constructor for kind 0; it stores showBottomNav in expanded.
     */
    public BookingsScreenContentLambda(a_2 onNavigateBack, MyBookingsViewModel2 viewModel, c_2 onProfileClick, u1_2 lifecycleOwner, boolean showBottomNav, int changedFlags, int changedFlagsSecond) {
        this.kind = 0;
        this.primary = onNavigateBack;
        this.secondary = viewModel;
        this.tertiary = onProfileClick;
        this.owner = lifecycleOwner;
        this.expanded = showBottomNav;
        this.changedFlags = changedFlags;
        this.changedFlagsSecond = changedFlagsSecond;
    }

    /**
     * General constructor; the caller must place objects that match kind, because a mismatch fails
     * only as a ClassCastException when invoke runs.
     */
    public BookingsScreenContentLambda(int changedFlags, int changedFlagsSecond, int kind, Object primary, Object secondary, Object tertiary, Object owner, boolean expanded) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.expanded = expanded;
        this.owner = owner;
        this.changedFlags = changedFlags;
        this.changedFlagsSecond = changedFlagsSecond;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (kind) {
            case 0: {
                a_2 onNavigateBack = (a_2) primary;
                MyBookingsViewModel2 viewModel = (MyBookingsViewModel2) secondary;
                c_2 onProfileClick = (c_2) tertiary;
                u1_2 lifecycleOwner = (u1_2) owner;
                v_2 composerObj = (v_2) composer;
                ((Integer) flags).intValue();
                int flagsUpdated = a4_2.a(changedFlags | 1);
                // Here expanded follows the lifecycle owner, whereas kind 1 puts it before the
                // owner; each branch keeps its own target's parameter order.
                MyBookingsKt.MyBookingsScreen(onNavigateBack, viewModel, onProfileClick, lifecycleOwner, expanded, composerObj, flagsUpdated, changedFlagsSecond);
                return v0_2.INSTANCE;
            }
            case 1: {
                m1_2 navigator = (m1_2) primary;
                SessionDetailUiContract sessionDetailViewModelContract = (SessionDetailUiContract) secondary;
                SessionsViewModelContract sessionsViewModelContract = (SessionsViewModelContract) tertiary;
                u1_2 lifecycleOwner2 = (u1_2) owner;
                v_2 composerObj2 = (v_2) composer;
                ((Integer) flags).intValue();
                int flagsUpdated2 = a4_2.a(changedFlags | 1);
                SessionDetailKt.SessionDetailScreen(navigator, sessionDetailViewModelContract, sessionsViewModelContract, expanded, lifecycleOwner2, composerObj2, flagsUpdated2, changedFlagsSecond);
                return v0_2.INSTANCE;
            }
            // Any kind other than 0 or 1 lands here, so primary is cast to SessionDetailsUiState
            // and fails if it is anything else.
            default: {
                SessionDetailsUiState uiState = (SessionDetailsUiState) primary;
                String navigationPrimaryText = (String) secondary;
                String navigationSecondaryText = (String) tertiary;
                e onNavigateClick = (e) owner;
                v_2 composerObj3 = (v_2) composer;
                ((Integer) flags).intValue();
                int flagsUpdated3 = a4_2.a(changedFlags | 1);
                SessionDetailSubviewsKt.ExpandableStatusCard(uiState, navigationPrimaryText, navigationSecondaryText, expanded, onNavigateClick, composerObj3, flagsUpdated3, changedFlagsSecond);
                return v0_2.INSTANCE;
            }
        }
    }
}
