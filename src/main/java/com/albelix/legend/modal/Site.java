package com.albelix.legend.modal;

import org.parceler.Parcel;

/** A Legend site (location). canShow says whether its section is shown in the activity list. */
@Parcel
public class Site {
    public String id;
    public String name;
    public boolean canShow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
