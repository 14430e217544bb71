package com.albelix.mfClass.model;

import java.util.ArrayList;

/** A collapsible group of schedule filter chips; tapping its header opens or closes it. */
public class MFScheduleGroup {

    public boolean isOpen;
    public ArrayList<MFScheduleSection> items = new ArrayList<>();
}
