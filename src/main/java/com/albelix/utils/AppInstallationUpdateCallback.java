/*
 * Handles the reply to the app installation update. A reply with errors returns early, and a
 * failure does nothing, so in both cases the pending sync flag is left unchanged. Otherwise the
 * flag is cleared, after calling AppInstallationManager.fetchUserIdentity when data came back and
 * an identity id is known.
 */
package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.UpdateAppInstallationMutation;

import app.club.AppSession;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.api.Response;

public final class AppInstallationUpdateCallback extends GraphQLCall.Callback<UpdateAppInstallationMutation.Data> {
    @Override
    public void onResponse(Response<UpdateAppInstallationMutation.Data> appInstallationResponse) {
        if (appInstallationResponse.hasErrors()) {
            return;
        }
        UpdateAppInstallationMutation.Data infoData = appInstallationResponse.data;
        if(infoData!=null && AppSession.getInstance().getIdentityId()!=null) AppInstallationManager.fetchUserIdentity();
        AppSession.setInstallationSyncPending(false);
    }

    @Override
    public void onFailure(ApolloException e) {

    }
}
