package com.albelix.mfClass.model;

/**
 * State of a licence check run before a booking or checkout: releaseMode is set once the check is
 * validated, so the booking or checkout that follows goes ahead.
 */
public class LicenceCheckState {

    public boolean releaseMode;
}
