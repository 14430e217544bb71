/*
 * Lookup table indexed by BookingType ordinal: the APPOINTMENT slot holds 1, and every other slot
 * stays 0.
 */
package com.albelix.v2.mybookings.ui;

import bookings.BookingType;

public abstract class BookingTypeMapping {
    public static final int[] $SwitchMap$bookings$BookingType;

    static {
        int[] map = new int[BookingType.values().length];
        try {
            map[BookingType.APPOINTMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$bookings$BookingType = map;
    }
}
