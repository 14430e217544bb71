package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.albelix.personalComm.PCMessage;

import java.util.Objects;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.api.Response;

public final class MessageReadCallback extends GraphQLCall.Callback<UpdateReceivedAndReadTimeInMessageMutation.Data> {
    public final PCMessage message;
    public final ConversationManager repository;

    public MessageReadCallback(ConversationManager manager, PCMessage message) {
        this.repository = manager;
        this.message = message;
    }

    @Override
    public void onFailure(ApolloException error) {
        // Failures are ignored; the local message keeps its sync times and nothing retries here.
        Objects.toString(error);
    }

    @Override
    public void onResponse(Response<UpdateReceivedAndReadTimeInMessageMutation.Data> result) {
        Object data;
        // Sync times are updated only for an error-free response whose nested result field is
        // non-null.
        if (!result.hasErrors() && (data = result.data) != null && ((UpdateReceivedAndReadTimeInMessageMutation.Data) data).updateReceivedAndReadTimeInMessage != null) {
            this.repository.messageStore.updateMessageSyncTimesAsync(this.message, false);
        }
    }
}
