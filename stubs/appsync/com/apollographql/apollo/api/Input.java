// Stand-in for the AWS AppSync client (aws-android-sdk-appsync), which can't be had here: only the
// members the app calls.
package com.apollographql.apollo.api;

/** An optional input value: absent ones are left out of the variables sent. */
public final class Input<V> {
    public final V value;
    public final boolean defined;

    private Input(V value, boolean defined) {
        this.value = value;
        this.defined = defined;
    }

    public static <V> Input<V> fromNullable(V value) {
        return new Input<V>(value, true);
    }

    public static <V> Input<V> absent() {
        return new Input<V>(null, false);
    }
}
