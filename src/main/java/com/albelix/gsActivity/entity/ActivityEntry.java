package com.albelix.gsActivity.entity;

import java.util.Date;

/** One GS activity entry of a member's history; lists of them sort by date (MultiComparator 22, 24). */
public class ActivityEntry {
    public String id;
    public String title;
    public Date date;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Date getDate() {
        return date;
    }
}
