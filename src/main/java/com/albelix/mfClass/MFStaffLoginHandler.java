package com.albelix.mfClass;

import com.albelix.utils.EventBuilder;

/**
 * The staff login screen as its login request's callbacks see it (CallbackHandler 12 logs the
 * outcome in an event it creates; 11 is its error dialog's Ok).
 */
public interface MFStaffLoginHandler {

    EventBuilder createEvent();

    /** The login error was dismissed. */
    void onErrorDismissed();
}
