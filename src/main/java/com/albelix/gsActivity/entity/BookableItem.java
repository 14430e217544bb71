package com.albelix.gsActivity.entity;

/** The bookable thing (activity or resource) whose free slots a GS slot picker shows. */
public class BookableItem {
    public String id;

    public BookableItem(String id) {
        this.id = id;
    }
}
