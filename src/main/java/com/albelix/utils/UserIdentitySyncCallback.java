package com.albelix.utils;

import android.os.Build;

import com.amazonaws.amplify.generated.graphql.GetUserIdentityQuery;
import com.amazonaws.amplify.generated.graphql.UpdateUserIdentityMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.myfitapplib.App;

import app.club.AppSession;
import graphqlcall.ResponseCallback;
import graphqlerror.CallException;
import graphqlinput.OptionalInput;
import graphqlresponse.OperationResponse;
import graphqltype.AppInstallationInput;
import graphqltype.UpdateUserIdentityInput;

import java.util.ArrayList;
import java.util.List;

// Rebuilds the installation list of the fetched identity, refreshing this
// installation's entry or adding it when it is missing, and sends the list
// back in an identity update.

public final class UserIdentitySyncCallback extends ResponseCallback<GetUserIdentityQuery.Data> {
    public final String currentInstallationId;

    public final String identityId;

    public UserIdentitySyncCallback(String currentInstallationId, String identityId) {
        this.currentInstallationId = currentInstallationId;
        this.identityId = identityId;
    }

    /**
     * This installation's entry always takes the current club key and device, so stale stored
     * values for it are replaced.
     */
    private AppInstallationInput makeDefaultInstallation() {
        OptionalInput<String> clubKey = OptionalInput.of(AppSession.getInstance().getClubKey());
        OptionalInput<String> device = OptionalInput.of(Build.DEVICE);
        return new AppInstallationInput(this.currentInstallationId, clubKey, device);
    }

    @Override
    public void onResponse(OperationResponse<GetUserIdentityQuery.Data> userIdentityResponse) {
        // Errors and failures end the sync here with no update sent.
        if (userIdentityResponse.hasErrors()) {
            return;
        }
        GetUserIdentityQuery.Data userData = userIdentityResponse.data;

        GetUserIdentityQuery.GetUserIdentity identity = userData.a;
        ArrayList<AppInstallationInput> savedInstallations = new ArrayList<AppInstallationInput>();
        boolean found = false;

        // A missing identity or installation list yields a list holding only this installation.
        if (identity!=null && identity.k !=null) {
            for (GetUserIdentityQuery.AppInstallation installation:identity.k) {
                // Every stored entry with this installation's id is rebuilt, so duplicates stay
                // duplicated. Other entries keep their stored club key and device.
                if (installation.b.equals(this.currentInstallationId)) {
                    savedInstallations.add(makeDefaultInstallation());
                    found = true;
                } else {
                    String id = installation.b;
                    OptionalInput<String> clubKey = OptionalInput.of(installation.c);
                    OptionalInput<String> device = OptionalInput.of(installation.d);
                    com.fasterxml.jackson.annotation.h1_2.f(id, "appInstallationId == null");
                    savedInstallations.add(new AppInstallationInput(id, clubKey, device));
                }
            }
        }
        if (!found) {
            // If we didn't find it in the user's record, we need to add it
            savedInstallations.add(makeDefaultInstallation());
        }

        // Only the identity id and the installation list carry values. Every other input field is
        // absent.
        OptionalInput<String> empty = OptionalInput.absent();
        OptionalInput<String> id = OptionalInput.absent();;
        OptionalInput<String> identityIdInput = OptionalInput.of(this.identityId);
        OptionalInput<String> username = OptionalInput.absent();
        OptionalInput<List<AppInstallationInput>> appsInput = OptionalInput.of(savedInstallations);
        OptionalInput<String> memberId = OptionalInput.absent();
        UpdateUserIdentityInput input = new UpdateUserIdentityInput(
                identityIdInput,
                empty,
                empty,
                empty,
                empty,
                empty,
                id,
                id,
                username,
                appsInput,
                memberId,
                memberId
        );

        AppInstallationManager.getInstance();
        AWSAppSyncClient appSyncClient = AppSyncClientProvider.getClient(App.instance);
        // UserIdentityUpdateCallback clears the pending-sync flag once this update succeeds.
        appSyncClient
                .mutate(new UpdateUserIdentityMutation(input))
                .enqueue(new UserIdentityUpdateCallback());
    }

    @Override
    public void onFailure(CallException e) {

    }
}
