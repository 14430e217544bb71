package com.albelix.utils;

/**
 * An event logged to the club's event log (AppConfigRequest sends it by its constant name).
 * UiEvent and ConfigEvent are its kinds.
 */
public interface EventType {

    String name();

    /** The value logged for this event: its constant name. */
    default String getValue() {
        return name();
    }
}
