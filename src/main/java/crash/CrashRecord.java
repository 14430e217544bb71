/*
 * A plain Room entity: each column is a private field reached through its getter and setter, and
 * CrashHandler fills all of them except id before CrashRepository inserts the row. The boxed types
 * (Long, Boolean) let a column hold null.
 */
package crash;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored crash, a row of crash_table. Rows start unsynced; CrashSyncTask sends them as
 * APP_CRASH events and marks them synced.
 */
@Entity(tableName = "crash_table")
public class CrashRecord {
    /**
     * Room assigns the id on insert and treats an int id of 0 as unset, so a record from
     * CrashHandler, which never sets id, gets a new row.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    /**
     * Milliseconds since the epoch, from System.currentTimeMillis when CrashHandler caught the
     * crash.
     */
    private Long timestamp;
    private String stackTrace;
    /**
     * The throwable's toString(): its class name and, when present, its message; the full trace is
     * in stackTrace.
     */
    private String reason;
    private String thread;
    private String userId;
    /**
     * Null when App.instance was null at crash time.
     */
    private String buildNumber;
    private String osVersion;
    private String appVersion;
    private Boolean isSynced;
    /**
     * Device manufacturer and model joined by one space.
     */
    private String metaData;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getThread() {
        return thread;
    }

    public void setThread(String thread) {
        this.thread = thread;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Boolean isSynced() {
        return isSynced;
    }

    public void setSynced(Boolean isSynced) {
        this.isSynced = isSynced;
    }

    public String getMetaData() {
        return metaData;
    }

    public void setMetaData(String metaData) {
        this.metaData = metaData;
    }
}
