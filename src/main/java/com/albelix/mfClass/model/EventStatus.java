package com.albelix.mfClass.model;

/** The status of the scheduled event itself. */
public enum EventStatus {
    CANCELLED,
    CHANGED
}
