/*
 * Defines the UpdateAppInstallation mutation. The constructor null-checks the Input and keeps it
 * in Variables, which sends it as the single $input argument. parseData keeps the reply's
 * updateAppInstallation object as raw JSON in Data. wrapData returns that Data as the result.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.internal.Utils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

import types.Input;

/** Writes this app installation (AppSync codegen). */
public final class UpdateAppInstallationMutation implements Mutation<UpdateAppInstallationMutation.Data, UpdateAppInstallationMutation.Data, UpdateAppInstallationMutation.Variables> {
    /**
     * Only the id is selected, so the returned object carries little beyond the installation's id.
     */
    public static final String QUERY_DOCUMENT = "mutation UpdateAppInstallation($input: UpdateAppInstallationInput!) {"
            + " updateAppInstallation(input: $input) { id } }";

    private final Variables variables;

    public UpdateAppInstallationMutation(Input input) {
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
        // inside the object is read here.
        return new Data(data.optJSONObject("updateAppInstallation"));
    }

    @Override
    public Data wrapData(Data data) {
        return data;
    }

    public static final class Variables extends Operation.Variables {
        private final Input input;

        Variables(Input input) {
            this.input = input;
        }

        @Override
        public Map<String, Object> valueMap() {
            // The key must match the $input name in QUERY_DOCUMENT, or the server gets no value
            // for the required argument.
            return Collections.<String, Object>singletonMap("input", input);
        }
    }

    public static final class Data implements Operation.Data {
        /** The updated installation as returned; null when none came back. */
        public final JSONObject updateAppInstallation;

        public Data(JSONObject updateAppInstallation) {
            this.updateAppInstallation = updateAppInstallation;
        }
    }
}
