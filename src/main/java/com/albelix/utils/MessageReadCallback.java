package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.UpdateReceivedAndReadTimeInMessageMutation;
import com.albelix.personalComm.PCMessage;

import java.util.Objects;

import apicall.ResponseCallback;
import apierror.RequestException;
import apiresponse.QueryResult;

public final class MessageReadCallback extends ResponseCallback {
    public final PCMessage message;
    public final ConversationManager repository;

    public MessageReadCallback(ConversationManager manager, PCMessage message) {
        this.repository = manager;
        this.message = message;
    }

    @Override
    public void onFailure(RequestException error) {
        // Failures are ignored; the local message keeps its sync times and nothing retries here.
        Objects.toString(error);
    }

    @Override
    public void onResponse(QueryResult result) {
        Object data;
        // Sync times are updated only for an error-free response whose nested result field is
        // non-null.
        if (!result.hasErrors() && (data = result.data) != null && ((UpdateReceivedAndReadTimeInMessageMutation.Data) data).a.g != null) {
            this.repository.messageStore.updateMessageSyncTimesAsync(this.message, false);
        }
    }
}
