package com.albelix.legend.modal;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One day of the Legend 7-day slot picker: the slots read for it, keyed by the day index as text,
 * and whether it is being read or has been read.
 */
public class LegendSlot {
    /** The day's place in the picker: 0 is today. */
    public int index;
    /** The day as the pager's tab shows it. */
    public String label;
    public final Map<String, List<JSONObject>> slotMap = new HashMap<>();
    /** The activity's details that came with the day's slots. */
    public JSONObject details;
    public boolean hasSlots;
    public boolean loading;
    public boolean loaded;

    public LegendSlot(int index, String label) {
        this.index = index;
        this.label = label;
    }

    /** The slots read for this day; empty before they are read. */
    public List<JSONObject> getDaySlots() {
        List<JSONObject> slots = slotMap.get(Integer.toString(index));
        return slots != null ? slots : java.util.Collections.emptyList();
    }
}
