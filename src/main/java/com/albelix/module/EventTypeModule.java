package com.albelix.module;

/** A list of event types, narrowed by the module's filters. */
public class EventTypeModule extends Module {

    private static final long serialVersionUID = 1L;

    public EventTypeModule() {
    }
}
