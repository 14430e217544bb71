/*
 * Defines the UpdateUserIdentity mutation. The constructor null-checks the UpdateUserIdentityInput
 * and stores it in Variables, which sends it as the single $input argument. parseData keeps the
 * reply's updateUserIdentity object as raw JSON in Data, and wrapData returns that Data unchanged
 * as the result.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.internal.Utils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

import graphqltype.UpdateUserIdentityInput;

/** Writes a member's identity (AppSync codegen). */
public final class UpdateUserIdentityMutation implements Mutation<UpdateUserIdentityMutation.Data, UpdateUserIdentityMutation.Data, UpdateUserIdentityMutation.Variables> {
    /**
     * Only identityId is selected, so the returned object holds little more than that.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateUserIdentity($input: UpdateUserIdentityInput!) {"
            + " updateUserIdentity(input: $input) { identityId } }";

    private final Variables variables;

    public UpdateUserIdentityMutation(UpdateUserIdentityInput input) {
        // A null input throws here, so Variables never holds null.
        Utils.checkNotNull(input, "input == null");
        this.variables = new Variables(input);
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
        // optJSONObject gives null when the field is missing or is not an object, and nothing
        // inside it is parsed here.
        return new Data(data.optJSONObject("updateUserIdentity"));
    }

    @Override
    public Data wrapData(Data data) {
        return data;
    }

    public static final class Variables extends Operation.Variables {
        private final UpdateUserIdentityInput input;

        Variables(UpdateUserIdentityInput input) {
            this.input = input;
        }

        @Override
        public Map<String, Object> valueMap() {
            // The single key must match the $input name in QUERY_DOCUMENT, or the required
            // argument goes unset.
            return Collections.<String, Object>singletonMap("input", input);
        }
    }

    public static final class Data implements Operation.Data {
        /** The updated identity as returned; null when none came back. */
        public final JSONObject updateUserIdentity;

        public Data(JSONObject updateUserIdentity) {
            this.updateUserIdentity = updateUserIdentity;
        }
    }
}
