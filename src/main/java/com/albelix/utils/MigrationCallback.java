package com.albelix.utils;

/**
 * Told by RealmToRoomMigrator how the Realm to Room migration ended. onError comes first when the
 * last attempt failed; onComplete always follows and marks the end of the run.
 */
public interface MigrationCallback {
    void onComplete();

    void onError(String message);
}
