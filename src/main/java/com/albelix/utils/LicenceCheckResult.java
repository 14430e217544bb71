package com.albelix.utils;

/**
 * A granted licence check; token is the access token the grant carries, or null when it has none.
 */
public class LicenceCheckResult {
    public String token;
}
