/*
 * Composable content that draws the appointment slot list screen. It passes the stored view model,
 * session title, date, slot count, and retry and book callbacks to
 * AppointmentSlotScreensKt.AppointmentSlotListScreen.
 */
package com.albelix.v2.appointments.ui;

import androidx.compose.runtime.a4_2;
import androidx.compose.runtime.v_2;

import com.albelix.v2.appointments.viewmodel.AppointmentSlotListViewModel;

import mm.v0_2;

public final class SlotListScreenContent implements an.e {
    public final AppointmentSlotListViewModel viewModel;
    public final String sessionTitle;
    public final String date;
    public final int slotCount;
    public final an.a_2 onRetry;
    public final an.c_2 onBook;
    public final int changedFlags;
    public final int extraFlags;

    public SlotListScreenContent(AppointmentSlotListViewModel viewModel, String sessionTitle, String date,
            int slotCount, an.a_2 onRetry, an.c_2 onBook, int changedFlags, int extraFlags) {
        this.viewModel = viewModel;
        this.sessionTitle = sessionTitle;
        this.date = date;
        this.slotCount = slotCount;
        this.onRetry = onRetry;
        this.onBook = onBook;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        v_2 composer = (v_2) p1;
        ((Integer) p2).intValue();
        // The second argument is only unboxed and its value is ignored. changedFlags gets bit 0
        // set before a4_2.a, so 4 becomes 5, while extraFlags is passed unchanged.
        AppointmentSlotScreensKt.AppointmentSlotListScreen(
    viewModel,
    sessionTitle,
    date,
    slotCount,
    onRetry,
    onBook,
    composer,
    a4_2.a(changedFlags | 1),
    extraFlags
)
       ;
        return v0_2.INSTANCE;
    }
}
