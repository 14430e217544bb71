/*
 * Defines the mutation that reports when a message was received and read. The constructor, reached
 * directly or through Builder.build, checks the three ids. Variables then sends them, plus
 * whichever times are set, as the query's variables. parseData keeps the reply object raw in Data,
 * and wrapData returns it unchanged.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.internal.Utils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports when a member's device received and read a message of a conversation (AppSync codegen).
 * The times are AWSDateTime texts; a time not known yet is left out. The selection set is not
 * known here; the reply's updateReceivedAndReadTimeInMessage object is kept as it comes.
 */
public final class UpdateReceivedAndReadTimeInMessageMutation implements Mutation<UpdateReceivedAndReadTimeInMessageMutation.Data, UpdateReceivedAndReadTimeInMessageMutation.Data, UpdateReceivedAndReadTimeInMessageMutation.Variables> {
    /**
     * The three ids are declared String! (required), while receivedTime and readTime are nullable
     * AWSDateTime. That is why only the times may be passed as null.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateReceivedAndReadTimeInMessage($conversationId: String!,"
            + " $messageId: String!, $userId: String!, $receivedTime: AWSDateTime, $readTime: AWSDateTime) {"
            + " updateReceivedAndReadTimeInMessage(conversationId: $conversationId, messageId: $messageId,"
            + " userId: $userId, receivedTime: $receivedTime, readTime: $readTime) { __typename } }";

    private final Variables variables;

    public UpdateReceivedAndReadTimeInMessageMutation(String conversationId, String messageId, String userId,
            String receivedTime, String readTime) {
        // The ids are checked in argument order, so when several are missing the error names
        // conversationId first.
        Utils.checkNotNull(conversationId, "conversationId == null");
        Utils.checkNotNull(messageId, "messageId == null");
        Utils.checkNotNull(userId, "userId == null");
        // The times are not checked and may be null; Variables.valueMap then leaves them out.
        this.variables = new Variables(conversationId, messageId, userId, receivedTime, readTime);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String queryDocument() {
        return QUERY_DOCUMENT;
    }

    @Override
    public Variables variables() {
        return variables;
    }

    @Override
    public Data parseData(JSONObject data) {
        // A missing or non-object updateReceivedAndReadTimeInMessage gives null in Data instead of
        // an exception.
        return new Data(data.optJSONObject("updateReceivedAndReadTimeInMessage"));
    }

    @Override
    public Data wrapData(Data data) {
        return data;
    }

    /**
     * Builder performs no checks itself and every setter may be skipped. A missing id surfaces
     * only when build calls the constructor.
     */
    public static final class Builder {
        private String conversationId;
        private String messageId;
        private String userId;
        private String receivedTime;
        private String readTime;

        public Builder() {
        }

        public Builder conversationId(String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public Builder messageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * The text is passed on as given, without parsing, as the AWSDateTime variable.
         */
        public Builder receivedTime(String receivedTime) {
            this.receivedTime = receivedTime;
            return this;
        }

        public Builder readTime(String readTime) {
            this.readTime = readTime;
            return this;
        }

        public UpdateReceivedAndReadTimeInMessageMutation build() {
            // With, say, userId never set, this throws from the constructor's "userId == null"
            // check, and no mutation is created.
            return new UpdateReceivedAndReadTimeInMessageMutation(conversationId, messageId, userId, receivedTime, readTime);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final String conversationId;
        private final String messageId;
        private final String userId;
        private final String receivedTime;
        private final String readTime;

        Variables(String conversationId, String messageId, String userId, String receivedTime, String readTime) {
            this.conversationId = conversationId;
            this.messageId = messageId;
            this.userId = userId;
            this.receivedTime = receivedTime;
            this.readTime = readTime;
        }

        @Override
        public Map<String, Object> valueMap() {
            // LinkedHashMap keeps insertion order, so the entries follow the query's declaration
            // order.
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("conversationId", conversationId);
            map.put("messageId", messageId);
            map.put("userId", userId);
            // A null time is omitted rather than mapped to null. For example, receivedTime set and
            // readTime null gives four entries: the three ids and receivedTime.
            if (receivedTime != null) {
                map.put("receivedTime", receivedTime);
            }
            if (readTime != null) {
                map.put("readTime", readTime);
            }
            return map;
        }
    }

    public static final class Data implements Operation.Data {
        /** The updated message as returned; null when none came back. */
        public final JSONObject updateReceivedAndReadTimeInMessage;

        public Data(JSONObject updateReceivedAndReadTimeInMessage) {
            this.updateReceivedAndReadTimeInMessage = updateReceivedAndReadTimeInMessage;
        }
    }
}
