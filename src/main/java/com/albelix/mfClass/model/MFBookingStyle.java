package com.albelix.mfClass.model;

import org.parceler.Parcel;

/** Badge colours as hex strings. */
@Parcel
public class MFBookingStyle {

    public String bgColor;
    public String textColor;
    public String borderColor;
}
