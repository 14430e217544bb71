package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.UpdateUserIdentityMutation;

import app.club.AppSession;
import graphqlcall.ResponseCallback;
import graphqlerror.CallException;
import graphqlresponse.OperationResponse;

/**
 * Clears the pending-sync flag only on a response without errors. Failures leave the flag set.
 */
public final class UserIdentityUpdateCallback extends ResponseCallback<UpdateUserIdentityMutation.Data> {

    @Override
    public void onResponse(OperationResponse<UpdateUserIdentityMutation.Data> userIdentityResponse) {
        if (userIdentityResponse.hasErrors()) {
            return;
        }
        UpdateUserIdentityMutation.Data userIdentityData = userIdentityResponse.data;
        AppSession.setInstallationSyncPending(false);
    }

    @Override
    public void onFailure(CallException e) {
    }
}
