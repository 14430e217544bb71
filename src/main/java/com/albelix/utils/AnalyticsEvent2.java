package com.albelix.utils;

/** Events a module screen logs about itself: its opening, and a code read by the scanner. */
public enum AnalyticsEvent2 implements EventType {
    MODULE_OPEN,
    CODE_SCAN
}
