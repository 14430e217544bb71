package com.albelix.mfClass;

/**
 * A schedule button's step on the schedule detail screen: as the delegate of a kind-2
 * CallbackDispatcher, the retry of the screen's flash message hides the message and runs the
 * selected button's next action, or loads the item again when there is none.
 */
public final class ScheduleButtonHandler {

    public final MFActivityScheduleDetail activity;

    public ScheduleButtonHandler(MFActivityScheduleDetail activity) {
        this.activity = activity;
    }
}
