/*
 * Runs one of two splash-screen jobs, fixed at construction. The upload branch reads stored crash
 * records and stops when there are none. It then turns each unsynced record into a critical
 * analytics event carrying its stack trace, versions, user and metadata, and marks the record
 * synced in the crash database. The other branch builds a dialog on the activity that can only be
 * closed with OK, handled by DialogActionListener action 5.
 */
package app.splash;

import android.content.Context;

import crash.CrashRecord;
import androidx.appcompat.app.AlertDialog;
import app.handlers.DialogActionListener;

import com.albelix.crashTracker.CrashDatabase;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;

import java.util.List;

import com.albelix.odysseyhealthclubs.R;

public final class CrashSyncTask implements Runnable {

    // 0 uploads stored crashes, any other value shows the migration failure dialog
    public final int type;
    public final SplashActivity activity;

    public CrashSyncTask(SplashActivity splashActivity, int type) {
        this.type = type;
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        int type = this.type;
        SplashActivity splashActivity = this.activity;
        switch (type) {
            case 0:
                // The full list only decides whether to go on: with no stored crashes nothing is
                // sent. This read sits outside any try, so a failure here leaves run with an
                // exception.
                List<CrashRecord> allCrashes = CrashDatabase.getInstance(splashActivity.getApplicationContext()).crashDao().getAllCrashes();
                Context applicationContext = splashActivity.getApplicationContext();
                if (allCrashes != null && !allCrashes.isEmpty() && applicationContext != null) {
                    CrashDatabase database;
                    List<CrashRecord> unsyncedCrashes;
                    try {
                        // Looked up again through the application context inside the try, so a
                        // missing database or a failed query ends the task quietly.
                        database = CrashDatabase.getInstance(applicationContext);
                        if (database == null) {
                            return;
                        }
                        unsyncedCrashes = database.crashDao().getUnsyncedCrashes();
                    } catch (Exception unused) {
                        return;
                    }
                    // Each crash is reported on its own and marked as synced once sent
                    if (unsyncedCrashes != null && !unsyncedCrashes.isEmpty()) {
                        // Each record has its own try, so a failing send or update skips that
                        // record, leaves it unsynced, and the loop moves on.
                        for (CrashRecord crash : unsyncedCrashes) {
                            try {
                                EventBuilder event = splashActivity.createEvent();
                                event.putParam(AnalyticsEvent.APP_CRASH.getValue(), "eventType");
                                event.putParam(applicationContext.getPackageName(), "bundleName");
                                event.addProperty("timeStamp", crash.getTimestamp());
                                event.addProperty("stackTrace", crash.getStackTrace());
                                event.addProperty("thread", crash.getThread());
                                event.addProperty("reason", crash.getReason());
                                event.addProperty("appVersion", crash.getAppVersion());
                                event.addProperty("userId", crash.getUserId());
                                event.addProperty("buildNumber", crash.getBuildNumber());
                                event.addProperty("osVersion", crash.getOsVersion());
                                event.addProperty("metaData", crash.getMetaData());
                                event.critical = Boolean.TRUE;
                                event.build();
                                event.send();
                                // Synced is set only after send returns, so a record whose send
                                // throws stays unsynced for a later run. With 3 unsynced records
                                // where the second fails, only the first and third get marked.
                                crash.setSynced(Boolean.TRUE);
                                database.crashDao().updateCrash(crash);
                            } catch (Exception unused) {
                            }
                        }
                    }
                }
                break;
            default:
                // The dialog is built on the activity itself, so this branch must run on the UI
                // thread while the activity is alive.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(splashActivity);
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setMessage(splashActivity.getString(R.string.realm_to_room_migration_failed_message));
                // Not cancelable, so Back or an outside tap cannot close it; only the OK button
                // does.
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogActionListener(splashActivity, 5));
                alertDialogBuilder.create().show();
                break;
        }
    }
}
