package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.UpdateAppInstallationMutation;

import app.club.AppSession;
import graphqlcall.ResponseCallback;
import graphqlerror.CallException;
import graphqlresponse.OperationResponse;

public final class AppInstallationUpdateCallback extends ResponseCallback<UpdateAppInstallationMutation.Data> {
    @Override
    public void onResponse(OperationResponse<UpdateAppInstallationMutation.Data> appInstallationResponse) {
        // Errors return early and leave the pending-sync flag as it was. onFailure does the same.
        if (appInstallationResponse.hasErrors()) {
            return;
        }
        UpdateAppInstallationMutation.Data infoData = appInstallationResponse.data;
        // The identity is fetched only when data came back and an identity id exists, but the flag
        // is cleared either way.
        if(infoData!=null && AppSession.getInstance().getIdentityId()!=null) AppInstallationManager.fetchUserIdentity();
        AppSession.setInstallationSyncPending(false);
    }

    @Override
    public void onFailure(CallException e) {

    }
}
