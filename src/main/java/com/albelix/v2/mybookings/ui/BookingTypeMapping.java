package com.albelix.v2.mybookings.ui;

public abstract class BookingTypeMapping {
    public static final int[] $SwitchMap$jk$i_2;

    static {
        int[] map = new int[jk.i_2.values().length];
        try {
            // Only APPOINTMENT maps to 1, and other entries stay 0. A constant that is no longer
            // present is ignored.
            map[jk.i_2.APPOINTMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$jk$i_2 = map;
    }
}
