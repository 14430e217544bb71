package com.albelix.utils;

/** Configuration loads logged to the club's event log. */
public enum ConfigEvent implements EventType {
    ACTIVITY_GLOBAL_INFO_ERROR,
    ACTIVITY_GLOBAL_INFO_SUCCESS
}
