/*
 * Defines the UpdateReactionCount mutation, built either directly or through Builder. The
 * ReactionInput is null-checked, stored in Variables and sent as the single $input argument.
 * parseData wraps the reply's updateReactionCount object, unparsed, in Data, and wrapData returns
 * that Data as the result.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.internal.Utils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

import graphql.ReactionInput;

/**
 * Records a member's reaction to an item (AppSync codegen). The selection set is not known here;
 * the reply's updateReactionCount object is kept as it comes.
 */
public final class UpdateReactionCountMutation implements Mutation<UpdateReactionCountMutation.Data, UpdateReactionCountMutation.Data, UpdateReactionCountMutation.Variables> {
    /**
     * Selecting __typename keeps the selection set valid without naming any field of the result
     * type.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateReactionCount($input: ReactionInput!) {"
            + " updateReactionCount(input: $input) { __typename } }";

    private final Variables variables;

    public UpdateReactionCountMutation(ReactionInput input) {
        Utils.checkNotNull(input, "input == null");
        this.variables = new Variables(input);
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
        // A missing or non-object updateReactionCount gives null rather than an exception.
        return new Data(data.optJSONObject("updateReactionCount"));
    }

    @Override
    public Data wrapData(Data data) {
        return data;
    }

    public static final class Builder {
        private ReactionInput input;

        public Builder() {
        }

        /**
         * Returns the builder so calls chain, and a later call replaces the earlier input.
         */
        public Builder input(ReactionInput input) {
            this.input = input;
            return this;
        }

        public UpdateReactionCountMutation build() {
            // A Builder whose input was never set fails here with the same "input == null" message
            // as the constructor.
            Utils.checkNotNull(input, "input == null");
            return new UpdateReactionCountMutation(input);
        }
    }

    public static final class Variables extends Operation.Variables {
        private final ReactionInput input;

        Variables(ReactionInput input) {
            this.input = input;
        }

        @Override
        public Map<String, Object> valueMap() {
            // The single key must match the $input name in QUERY_DOCUMENT.
            return Collections.<String, Object>singletonMap("input", input);
        }
    }

    public static final class Data implements Operation.Data {
        /** The reaction count as returned; null when none came back. */
        public final JSONObject updateReactionCount;

        public Data(JSONObject updateReactionCount) {
            this.updateReactionCount = updateReactionCount;
        }
    }
}
