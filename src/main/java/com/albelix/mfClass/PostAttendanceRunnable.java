package com.albelix.mfClass;

/**
 * Runnables posted after an attendance was recorded, chosen by code. Code 0 is posted 1000 ms
 * after the check animation starts (MfActionRunnable kind 9); the caller hands it nothing to act
 * on, so it only marks the end of that pause.
 */
public class PostAttendanceRunnable implements Runnable {
    public final int code;

    public PostAttendanceRunnable(int code) {
        this.code = code;
    }

    @Override
    public void run() {
        switch (this.code) {
            default:
                break;
        }
    }
}
