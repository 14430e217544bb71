package com.albelix.mfClass.model;

import org.parceler.Parcel;

/**
 * One step of an {@link MFEventScheduleButtons} chain. type is the step for the session chain,
 * buttonActionType the step for the cart chain; completed moves the chain on, reload asks the
 * screen to reload once the chain ends.
 */
@Parcel
public class ButtonAction {

    public MFEventScheduleButtons.ScheduleActionType type;
    public MFEventScheduleButtons.ActionType buttonActionType;
    public boolean completed;
    public boolean reload;

    public ButtonAction() {
    }

    public ButtonAction(MFEventScheduleButtons.ScheduleActionType type, MFEventScheduleButtons.ActionType buttonActionType) {
        this.type = type;
        this.buttonActionType = buttonActionType;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
