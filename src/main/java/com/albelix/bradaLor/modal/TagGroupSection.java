package com.albelix.bradaLor.modal;

import org.parceler.Parcel;

import java.util.ArrayList;

/**
 * One tag group of the library filter: its tags, and whether the group is shown opened. The filter
 * screen hands the sections on to the results screen wrapped with Parcels.
 */
@Parcel
public class TagGroupSection {
    public String id;
    public String title;
    public boolean isOpen;
    public ArrayList<TagGroupListItem> items = new ArrayList<>();

    public TagGroupSection() {
    }

    /** An independent copy: the items are new objects, so selecting in one leaves the other. */
    public TagGroupSection copy() {
        TagGroupSection section = new TagGroupSection();
        section.id = id;
        section.title = title;
        section.isOpen = isOpen;
        for (TagGroupListItem item : items) {
            TagGroupListItem itemCopy = new TagGroupListItem();
            itemCopy.id = item.id;
            itemCopy.title = item.title;
            itemCopy.isSelected = item.isSelected;
            itemCopy.relativeTagIds = new java.util.ArrayList<>(item.relativeTagIds);
            section.items.add(itemCopy);
        }
        return section;
    }
}
