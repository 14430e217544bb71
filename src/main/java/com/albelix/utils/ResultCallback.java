/*
 * Receives an operation's outcome as a Boolean success flag and an ApiException.
 */
package com.albelix.utils;

import app.network.ApiException;

public interface ResultCallback {
    void onResult(Boolean success, ApiException exception);
}
