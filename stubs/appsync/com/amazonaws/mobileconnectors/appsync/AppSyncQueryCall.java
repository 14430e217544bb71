// Stand-in for the AWS AppSync client (aws-android-sdk-appsync), which can't be had here: only the
// members the app calls.
package com.amazonaws.mobileconnectors.appsync;

import com.apollographql.apollo.GraphQLCall;

public interface AppSyncQueryCall<T> extends GraphQLCall<T> {
}
