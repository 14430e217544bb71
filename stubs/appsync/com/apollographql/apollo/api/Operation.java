// Stand-in for the AWS AppSync client (aws-android-sdk-appsync), which can't be had here. The real
// operations read their data through a response field mapper; here they parse the reply's JSON.
package com.apollographql.apollo.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

public interface Operation<D extends Operation.Data, T, V extends Operation.Variables> {
    String queryDocument();

    V variables();

    /** Reads the reply's "data" object. */
    D parseData(JSONObject data) throws JSONException;

    T wrapData(D data);

    interface Data {
    }

    class Variables {
        public Map<String, Object> valueMap() {
            return Collections.emptyMap();
        }
    }
}
