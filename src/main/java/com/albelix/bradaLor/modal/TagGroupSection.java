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
}
