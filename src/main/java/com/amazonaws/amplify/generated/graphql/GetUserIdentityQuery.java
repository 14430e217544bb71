/*
 * Defines the GetUserIdentity query for Apollo. The constructor checks the member id and wraps it
 * in Variables, whose valueMap supplies $memberId. parseData turns the reply's getUserIdentity
 * object into Data, then GetUserIdentity, then one AppInstallation per array element. wrapData
 * hands the parsed Data back unchanged, because the query's data and result types are the same.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.internal.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Reads a member's identity with its installation list (AppSync codegen; the field names a, k, b,
 * c, d are the R8 names its callers use).
 */
public final class GetUserIdentityQuery implements Query<GetUserIdentityQuery.Data, GetUserIdentityQuery.Data, GetUserIdentityQuery.Variables> {
    /**
     * The selection asks for three installation fields, and AppInstallation reads exactly these
     * three, so a field added here also needs a read there.
     */
    public static final String QUERY_DOCUMENT = "query GetUserIdentity($memberId: String!) {"
            + " getUserIdentity(memberId: $memberId) {"
            + " appInstallations { appInstallationId clubKey device } } }";

    private final Variables variables;

    public GetUserIdentityQuery(String memberId) {
        // A null id fails here, before any Variables is built.
        Utils.checkNotNull(memberId, "memberId == null");
        this.variables = new Variables(memberId);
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
    public Data parseData(JSONObject data) throws JSONException {
        // optJSONObject yields null for a missing or non-object value, so Data.a becomes null
        // instead of the parse throwing.
        JSONObject identity = data.optJSONObject("getUserIdentity");
        return new Data(identity != null ? new GetUserIdentity(identity) : null);
    }

    @Override
    public Data wrapData(Data data) {
        return data;
    }

    public static final class Builder {
        /** The member id. */
        public String a;
    }

    public static final class Variables extends Operation.Variables {
        private final String memberId;

        Variables(String memberId) {
            this.memberId = memberId;
        }

        @Override
        public Map<String, Object> valueMap() {
            // The map holds a single entry, and its key must match the $memberId name in
            // QUERY_DOCUMENT.
            return Collections.<String, Object>singletonMap("memberId", memberId);
        }
    }

    public static final class Data implements Operation.Data {
        /** getUserIdentity; null when the member has none. */
        public final GetUserIdentity a;

        public Data(GetUserIdentity getUserIdentity) {
            this.a = getUserIdentity;
        }
    }

    public static final class GetUserIdentity {
        /** appInstallations; null when the identity has no list. */
        public final List<AppInstallation> k;

        GetUserIdentity(JSONObject json) throws JSONException {
            JSONArray array = json.optJSONArray("appInstallations");
            // A missing or non-array appInstallations gives k null, while an empty array gives an
            // empty list, so callers can tell the two cases apart.
            if (array == null) {
                this.k = null;
            } else {
                List<AppInstallation> installations = new ArrayList<AppInstallation>();
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws JSONException when an element is not an object, which
                    // aborts the whole parse.
                    installations.add(new AppInstallation(array.getJSONObject(i)));
                }
                this.k = installations;
            }
        }
    }

    public static final class AppInstallation {
        /** appInstallationId */
        public final String b;
        /** clubKey */
        public final String c;
        /** device */
        public final String d;

        AppInstallation(JSONObject json) throws JSONException {
            // getString throws when appInstallationId is absent, so this field is required. isNull
            // is true for an absent key and for JSON null, so clubKey and device become null in
            // both cases.
            this.b = json.getString("appInstallationId");
            this.c = json.isNull("clubKey") ? null : json.optString("clubKey");
            this.d = json.isNull("device") ? null : json.optString("device");
        }
    }
}
