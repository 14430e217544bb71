package com.albelix.module;

import org.parceler.Parcel;

/** A list of event types, narrowed by the module's filters. */
@Parcel
public class EventTypeModule extends Module {

    private static final long serialVersionUID = 1L;

    public EventTypeModule() {
    }
}
