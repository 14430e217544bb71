package com.albelix.bradaLor.modal;

import org.parceler.Parcel;

import java.util.ArrayList;

/**
 * One tag of a filter group. Selecting it also selects the tags in relativeTagIds.
 */
@Parcel
public class TagGroupListItem {
    public String id;
    public String title;
    public boolean isSelected;
    public ArrayList<String> relativeTagIds = new ArrayList<>();

    public TagGroupListItem() {
    }
}
