/*
 * Grant action kinds; PermissionGrant maps action strings onto all of them except UNKNOWN.
 */
package com.albelix.utils;

public enum ActionType {
    WEB,
    NATIVE,
    UPDATE_TOKEN,
    OPEN_PAYWALL,
    GET_LOCATION,
    NONE ,
    UNKNOWN,
}
