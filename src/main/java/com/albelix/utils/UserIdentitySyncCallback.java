/*
 * Handles the reply to the user identity query and answers it with an UpdateUserIdentityMutation
 * sent through the AppSync client; the reply to that goes to UserIdentityUpdateCallback. The
 * update carries only the identity id and the rebuilt installation list, and every other input is
 * absent. A reply with errors, or a failure, sends nothing.
 */
package com.albelix.utils;

import android.os.Build;

import com.amazonaws.amplify.generated.graphql.GetUserIdentityQuery;
import com.amazonaws.amplify.generated.graphql.UpdateUserIdentityMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.myfitapplib.App;

import app.club.AppSession;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.internal.Utils;
import com.apollographql.apollo.exception.ApolloException;
import graphqltype.AppInstallationInput;
import graphqltype.UpdateUserIdentityInput;

import java.util.ArrayList;
import java.util.List;

// Rebuilds the installation list of the fetched identity, refreshing this
// installation's entry or adding it when it is missing, and sends the list
// back in an identity update.

public final class UserIdentitySyncCallback extends GraphQLCall.Callback<GetUserIdentityQuery.Data> {
    /**
     * Compared with each saved installation's b to find this device's entry.
     */
    public final String currentInstallationId;

    public final String identityId;

    public UserIdentitySyncCallback(String currentInstallationId, String identityId) {
        this.currentInstallationId = currentInstallationId;
        this.identityId = identityId;
    }

    /**
     * Builds this installation's entry from the current club key and Build.DEVICE, so a matched
     * entry is refreshed with present values rather than copied.
     */
    private AppInstallationInput makeDefaultInstallation() {
        Input<String> clubKey = Input.fromNullable(AppSession.getInstance().getClubKey());
        Input<String> device = Input.fromNullable(Build.DEVICE);
        return new AppInstallationInput(this.currentInstallationId, clubKey, device);
    }

    @Override
    public void onResponse(Response<GetUserIdentityQuery.Data> userIdentityResponse) {
        if (userIdentityResponse.hasErrors()) {
            return;
        }
        GetUserIdentityQuery.Data userData = userIdentityResponse.data();

        GetUserIdentityQuery.GetUserIdentity identity = userData.a;
        ArrayList<AppInstallationInput> savedInstallations = new ArrayList<AppInstallationInput>();
        boolean found = false;

        // A null identity or a null installation list gives a list holding only this
        // installation's fresh entry.
        if (identity!=null && identity.k !=null) {
            // Order is kept. Example: saved A and B with current id B gives A, then a fresh B;
            // with current id C it gives A, B, then a fresh C. A current id that occurs twice
            // becomes a fresh entry both times.
            for (GetUserIdentityQuery.AppInstallation installation:identity.k) {
                if (installation.b.equals(this.currentInstallationId)) {
                    savedInstallations.add(makeDefaultInstallation());
                    found = true;
                } else {
                    String id = installation.b;
                    Input<String> clubKey = Input.fromNullable(installation.c);
                    Input<String> device = Input.fromNullable(installation.d);
                    Utils.checkNotNull(id, "appInstallationId == null");
                    savedInstallations.add(new AppInstallationInput(id, clubKey, device));
                }
            }
        }
        if (!found) {
            // If we didn't find it in the user's record, we need to add it
            savedInstallations.add(makeDefaultInstallation());
        }

        // Input.absent() leaves a field out of the mutation input, whereas fromNullable marks it
        // as given.
        Input<String> empty = Input.absent();
        Input<String> id = Input.absent();;
        Input<String> identityIdInput = Input.fromNullable(this.identityId);
        Input<String> username = Input.absent();
        Input<List<AppInstallationInput>> appsInput = Input.fromNullable(savedInstallations);
        Input<String> memberId = Input.absent();
        // Only the first argument and the installation list carry values; the repeated empty, id
        // and memberId inputs are all absent.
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
        appSyncClient
                .mutate(new UpdateUserIdentityMutation(input))
                .enqueue(new UserIdentityUpdateCallback());
    }

    @Override
    public void onFailure(ApolloException e) {

    }
}
