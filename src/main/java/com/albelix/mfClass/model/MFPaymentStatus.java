package com.albelix.mfClass.model;

import org.parceler.Parcel;

/** The status a booking answers with: the title and message the booked dialog shows. */
@Parcel
public class MFPaymentStatus {

    public String status;
    public String title;
    public String message;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
