package com.albelix.mfClass.model;

import org.parceler.Parcel;

/** A status badge the server configures: its label and colours. */
@Parcel
public class MFBookingBadges {

    public String label;
    public MFBookingStyle newStyleInfo;
}
