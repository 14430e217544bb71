package com.albelix.mfClass;

import com.albelix.mfClass.model.MFScheduleGroup;
import com.albelix.mfClass.model.MFScheduleSection;

import java.util.ArrayList;

/**
 * The MF schedule with chip filters: groups of sections the member selects
 * (ClickActionListener 11). A changed selection reloads the schedule and updates whether a
 * filter is in force.
 */
public class MFScheduleFragment extends ScheduleListFragment {
    /** The chip groups shown above the schedule. */
    public ArrayList<MFScheduleGroup> groups = new ArrayList<>();
    /** True while at least one section is selected. */
    public boolean filterActive;

    public void onSelectionChanged() {
        reload(true);
    }

    /** Recomputes filterActive and lets the options menu show it. */
    public void updateFilterState() {
        boolean selected = false;
        for (MFScheduleGroup group : groups) {
            for (MFScheduleSection section : group.items) {
                if (section.isSelected()) {
                    selected = true;
                }
            }
        }
        filterActive = selected;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }
}
