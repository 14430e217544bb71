// Stand-in for the AWS AppSync client (aws-android-sdk-appsync), which can't be had here: only the
// members the app calls.
package com.apollographql.apollo.api;

/** One entry of the reply's "errors" list. */
public final class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
