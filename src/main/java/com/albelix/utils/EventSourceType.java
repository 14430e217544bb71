package com.albelix.utils;

/**
 * How the user reached what an event reports on. Events carry the value under "sourceTypeId".
 */
public enum EventSourceType {
    NATURAL(1);

    public static final String PARCEL_KEY = "EventSourceType_PARCEL_KEY";

    public final int value;

    EventSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
