package com.albelix.mfClass.model;

/** One filter chip in a schedule group; tapping it selects or deselects it. */
public class MFScheduleSection {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
