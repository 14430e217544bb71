// Stand-in for the AWS AppSync client (aws-android-sdk-appsync), which can't be had here: only the
// members the app calls.
package com.apollographql.apollo.api;

import java.util.Collections;
import java.util.List;

/** A GraphQL reply: its data (null when none came back) and its errors. */
public final class Response<T> {
    public final T data;
    private final List<Error> errors;

    public Response(T data, List<Error> errors) {
        this.data = data;
        this.errors = errors != null ? errors : Collections.<Error>emptyList();
    }

    public T data() {
        return data;
    }

    public List<Error> errors() {
        return errors;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }
}
