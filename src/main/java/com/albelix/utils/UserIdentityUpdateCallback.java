/*
 * Handles the reply to the identity update. A reply without errors clears the installation sync
 * pending flag in AppSession, even when no data came back, while a reply with errors or a failure
 * leaves the flag unchanged.
 */
package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.UpdateUserIdentityMutation;

import app.club.AppSession;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.api.Response;

public final class UserIdentityUpdateCallback extends GraphQLCall.Callback<UpdateUserIdentityMutation.Data> {

    @Override
    public void onResponse(Response<UpdateUserIdentityMutation.Data> userIdentityResponse) {
        if (userIdentityResponse.hasErrors()) {
            return;
        }
        UpdateUserIdentityMutation.Data userIdentityData = userIdentityResponse.data;
        AppSession.setInstallationSyncPending(false);
    }

    @Override
    public void onFailure(ApolloException e) {
    }
}
