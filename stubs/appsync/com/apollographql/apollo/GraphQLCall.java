// Stand-in for the AWS AppSync client (aws-android-sdk-appsync), which can't be had here: only the
// members the app calls.
package com.apollographql.apollo;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/** One prepared GraphQL call. */
public interface GraphQLCall<T> {
    /** Sends the call in the background; the callback runs on that background thread. */
    void enqueue(Callback<T> callback);

    abstract class Callback<T> {
        public abstract void onResponse(Response<T> response);

        public abstract void onFailure(ApolloException e);
    }
}
