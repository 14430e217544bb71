/*
 * Button handler for the booking dialogs of the schedule details screen. It reaches that screen
 * through the owner task, whose own owner must be a ScheduleDetailsCallback or the cast throws.
 * Actions 0 and 2 track the after-booking screen; 1 and any other value open sharing.
 */
package app.events2;

import android.content.DialogInterface;

import app.dispatch.ResultTask;

import com.albelix.blClass.BLActivityScheduleDetails;

public final class BookingClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ResultTask owner;

    public BookingClickListener(ResultTask o, int a) {
        action = a;
        owner = o;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BLActivityScheduleDetails details = ((ScheduleDetailsCallback)(owner.owner)).details;
        switch (action) {
            case 0:
                details.trackScreen(details, "AFTER_SUCCESSFULL_BOOKING");
                break;
            case 1:
                details.didClickOnShareButton(null);
                break;
            case 2:
                details.trackScreen(details, "AFTER_SUCCESSFULL_BOOKING");
                break;
            default:
                details.didClickOnShareButton(null);
                break;
        }
    }
}
