/*
 * Per-index list callback with three layouts chosen by variant. Variant 0 draws a CartItem with
 * cartItemCard, variant 1 draws a BookingCardModel with BookingCard, and any other value draws a
 * RankingEntry with RankingCard. Each branch reads items.get(index) and casts firstValue and
 * secondValue to types that depend on the variant, so a mismatched list or value throws at call
 * time. Click callbacks are kept through rememberedValue and updateRememberedValue and are rebuilt
 * only when their inputs change or nothing is stored yet.
 */
package com.albelix.v2.cart.ui;

import androidx.compose.foundation.text.x0_2;
import androidx.compose.runtime.a0_2;
import androidx.compose.runtime.v_2;
import androidx.compose.runtime.x_2;

import bookings.BookingCardModel;
import bookings.BookingType;

import cart.CartItem;

import com.albelix.v2.cart.viewmodel.CartViewModel2;
import com.albelix.v2.mybookings.ui.DateUtils;
import com.albelix.v2.mybookings.ui.MyBookingsKt;

import java.util.List;

import kotlin.text.s0_2;

import leaderboard.RankingCardKt;

import mm.v0_2;

import ranking.RankingEntry;

import theme.AppTheme;

public final class CartItemListLambda implements an.g_2 {
    public final int variant;
    /**
     * Raw list whose element type must match the variant: CartItem for 0, BookingCardModel for 1,
     * RankingEntry otherwise.
     */
    public final List items;
    /**
     * Variant 0 expects a CartViewModel2, variant 1 an an.c_2 handler that may be null, and any
     * other variant a String for RankingCard.
     */
    public final Object firstValue;
    /**
     * AppTheme for variants 0 and 1, and a String for the ranking variant.
     */
    public final Object secondValue;

    public CartItemListLambda(List list, Object firstValue, Object secondValue, int variant) {
        this.variant = variant;
        items = list;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object f(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                {
                    androidx.compose.foundation.lazy.l_2 itemScope = (androidx.compose.foundation.lazy.l_2) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    v_2 composer = (v_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    CartViewModel2 viewModel = (CartViewModel2) firstValue;
                    int flags;
                    // When changed & 6 is 0, flags gains 4 if composer.changed(itemScope) is true
                    // and 2 if not; for example changed = 0 with an unchanged scope gives flags =
                    // 2.
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.changed(itemScope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    // The same step for the index bits 0x30: flags gains 32 if f(index) is true
                    // and 16 if not.
                    if ((changed & 0x30) == 0) {
                        flags |= ((x_2) composer).f(index) ? 32 : 16;
                    }
                    // 0x93 is 147 and 146 is 0x92, so shouldRun is false only when bits 0x80, 0x10
                    // and 0x02 are all set and bit 1 is clear. For example flags = 18 gives 18 &
                    // 0x93 = 18, which is true, while flags = 146 gives false.
                    boolean shouldRun = (flags & 0x93) != 146;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(flags & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        // The index is used as given, so it must lie inside items or get throws.
                        CartItem item = (CartItem) items.get(index);
                        composerImpl.a0(-149947301);
                        an.a_2 onRemove;
                        // Items with no remove action get a null onRemove, so cartItemCard
                        // receives no remove handler; both branches call a0 and then t(false).
                        if (item.getRemoveAction() == null) {
                            composerImpl.a0(-149846460);
                            composerImpl.t(false);
                            onRemove = null;
                        } else {
                            composerImpl.a0(-149846459);
                            // The single | runs both changedInstance checks even when the first is
                            // already true.
                            boolean inputsChanged = composerImpl.changedInstance(viewModel) | composerImpl.changedInstance(item);
                            Object rememberedValue = composerImpl.rememberedValue();
                            // A new CartItemActionLambda with variant 0, which calls
                            // onRemoveClicked, is stored when the view model or item changed or
                            // the slot is empty; otherwise the stored one is reused.
                            if (inputsChanged || rememberedValue == v_2.Companion.getEmpty()) {
                                rememberedValue = new CartItemActionLambda(viewModel, item, 0);
                                composerImpl.updateRememberedValue(rememberedValue);
                            }
                            onRemove = (an.a_2) rememberedValue;
                            composerImpl.t(false);
                        }
                        an.a_2 onDetail = null;
                        String detailNavigationItemId;
                        // A detail handler is made only when detailNavigationAvailable is true,
                        // the detail id is non-null and s0_2.isBlank on it is false; otherwise
                        // onDetail stays null.
                        if (item.detailNavigationAvailable && (detailNavigationItemId = item.getDetailNavigationItemId()) != null
                                && !s0_2.isBlank(detailNavigationItemId)) {
                            composerImpl.a0(-149576480);
                            boolean inputsChanged = composerImpl.changedInstance(viewModel) | composerImpl.changedInstance(item);
                            Object rememberedValue = composerImpl.rememberedValue();
                            if (inputsChanged || rememberedValue == v_2.Companion.getEmpty()) {
                                // Variant 1 of CartItemActionLambda calls onSessionDetailClick for
                                // this item.
                                rememberedValue = new CartItemActionLambda(viewModel, item, 1);
                                composerImpl.updateRememberedValue(rememberedValue);
                            }
                            onDetail = (an.a_2) rememberedValue;
                            composerImpl.t(false);
                        } else {
                            composerImpl.a0(-149467267);
                            composerImpl.t(false);
                        }
                        // Either handler may be null here.
                        CartScreenKt.cartItemCard(item, onRemove, onDetail, (AppTheme) secondValue, composerImpl, 0);
                        composerImpl.t(false);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
            case 1:
                {
                    androidx.compose.foundation.lazy.l_2 itemScope = (androidx.compose.foundation.lazy.l_2) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    v_2 composer = (v_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.changed(itemScope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        flags |= ((x_2) composer).f(index) ? 32 : 16;
                    }
                    boolean shouldRun = (flags & 0x93) != 146;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(flags & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        BookingCardModel booking = (BookingCardModel) items.get(index);
                        composerImpl.a0(713496231);
                        // A null handler skips every check below and leaves onClick null.
                        an.c_2 onBookingClick = (an.c_2) firstValue;
                        if (onBookingClick != null) {
                            boolean clickable = true;
                            if (booking.detailNavigationAvailable) {
                                // A null booking type maps to -1, not 1, so it takes the check
                                // that needs only the session event id.
                                BookingType bookingType = booking.getBookingType();
                                // Type 1 needs the id and both appointment times besides the session event id
                                boolean detailsComplete = (bookingType == null ? -1 : DateUtils.$SwitchMap$bookings$BookingType[bookingType.ordinal()]) == 1
                                        ? !s0_2.isBlank(booking.getId()) && !s0_2.isBlank(booking.getSessionEventId())
                                        && !s0_2.isBlank(booking.getAppointmentStartTime())
                                        && !s0_2.isBlank(booking.getAppointmentEndTime())
                                        : !s0_2.isBlank(booking.getSessionEventId());
                                if (!detailsComplete) {
                                    clickable = false;
                                }
                            } else {
                                clickable = false;
                            }
                            // A booking that is not navigable, or that lacks the ids it needs,
                            // loses its handler, so BookingCard gets a null onClick.
                            if (!clickable) {
                                onBookingClick = null;
                            }
                        }
                        an.a_2 onClick = null;
                        if (onBookingClick == null) {
                            // a0 gets one of two keys depending on whether a handler exists, and
                            // the single t(false) after the if closes either path.
                            composerImpl.a0(714052989);
                        } else {
                            composerImpl.a0(714052990);
                            // Both the handler and the booking are compared with changed; a new
                            // x0_2 built from 3, the handler and the booking is stored when either
                            // differs or the slot is empty.
                            boolean inputsChanged = composerImpl.changed(onBookingClick) | composerImpl.changed(booking);
                            Object rememberedValue = composerImpl.rememberedValue();
                            if (inputsChanged || rememberedValue == v_2.Companion.getEmpty()) {
                                rememberedValue = new x0_2(3, onBookingClick, booking);
                                composerImpl.updateRememberedValue(rememberedValue);
                            }
                            onClick = (an.a_2) rememberedValue;
                        }
                        composerImpl.t(false);
                        MyBookingsKt.BookingCard(booking, (AppTheme) secondValue, onClick, composerImpl, 0);
                        composerImpl.t(false);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
            default:
                {
                    androidx.compose.foundation.lazy.l_2 itemScope = (androidx.compose.foundation.lazy.l_2) scopeArg;
                    int index = ((Number) indexArg).intValue();
                    v_2 composer = (v_2) composerArg;
                    int changed = ((Number) changedArg).intValue();
                    int flags;
                    if ((changed & 6) == 0) {
                        flags = changed | (composer.changed(itemScope) ? 4 : 2);
                    } else {
                        flags = changed;
                    }
                    if ((changed & 0x30) == 0) {
                        flags |= ((x_2) composer).f(index) ? 32 : 16;
                    }
                    boolean shouldRun = (flags & 0x93) != 146;
                    x_2 composerImpl = (x_2) composer;
                    if (composerImpl.S(flags & 1, shouldRun)) {
                        int runtimeFlag = a0_2.a;
                        RankingEntry entry = (RankingEntry) items.get(index);
                        composerImpl.a0(-2122361495);
                        // A null rank falls back to the 1-based position: index 0 shows 1, and
                        // index 4 shows 5.
                        Integer rank = entry.getRank();
                        // Both values are cast to String here; a non-String throws
                        // ClassCastException.
                        RankingCardKt.RankingCard(true, rank != null ? rank.intValue() : index + 1, entry, (String) firstValue, (String) secondValue, composerImpl, 6,
                                0);
                        composerImpl.t(false);
                    } else {
                        composerImpl.U();
                    }
                    return v0_2.INSTANCE;
                }
        }
    }
}
