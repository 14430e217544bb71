/*
 * Runnable that shows a simple alert on the activity held by a CallbackDispatcher. Action 0 shows
 * the add-club success title and message; any other value shows the add-club error pair. Both
 * branches build the dialog the same way, setting title and message through the builder's
 * DialogParams and adding a single OK button.
 */
package com.albelix.utils;

import com.albelix.info.CallbackDispatcher;
import com.albelix.odysseyhealthclubs.R;

import dialogs.AlertDialogBuilder;
import app.bradalor.ui.DialogParams;

public final class DialogResultTask implements Runnable {

    public final int action;
    public final CallbackDispatcher target;

    public DialogResultTask(CallbackDispatcher orderResultTask,
                     int action) {
        this.action = action;
        this.target = orderResultTask;
    }

    @Override
    final public void run() {
        switch (action) {
            case 0: {
                // target.target must be a BaseActivity or the cast throws ClassCastException.
                // Because the dialog is shown at once, this has to run on the UI thread.
                BaseActivity activity = (BaseActivity) target.target;
                String msgTitle = activity.getString(R.string.add_club_success_title);
                String msgDesc = activity.getString(R.string.add_club_success_message);

                AlertDialogBuilder adb = new AlertDialogBuilder(activity);
                DialogParams params = (DialogParams) adb.params;
                params.title = msgTitle;
                params.message = msgDesc;
                adb.setPositiveButton(R.string.ok, null);
                adb.create().show();
            }
            break;

            default: {
                BaseActivity activity = (BaseActivity) target.target;
                String msgTitle = activity.getString(R.string.add_club_error_title);
                String msgDesc = activity.getString(R.string.add_club_error_message);

                AlertDialogBuilder adb = new AlertDialogBuilder(activity);
                DialogParams params = (DialogParams) adb.params;
                params.title = msgTitle;
                params.message = msgDesc;
                adb.setPositiveButton(R.string.ok, null);
                adb.create().show();
            }

            break;
        }
    }
}
