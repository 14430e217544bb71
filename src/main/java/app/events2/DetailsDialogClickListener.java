/*
 * Button handler for the schedule details dialogs; the action is fixed at construction. Action 0
 * confirms a booking and 1 confirms a cancellation. Any other value starts the login screen with
 * the details screen's module and source info.
 */
package app.events2;

import android.content.DialogInterface;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.BLLoginActivity;

public final class DetailsDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final BLActivityScheduleDetails details;

    public DetailsDialogClickListener(BLActivityScheduleDetails d, int a0) {
        action = a0;
        details = d;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                details.confirmBooking();
                break;
            case 1:
                details.confirmCancellation();
                break;
            default:
                BLLoginActivity.startLogin(details, details.getModule(), details.getSourceInfo());
                break;
        }
    }
}
