// Stand-in for the AWS AppSync client (aws-android-sdk-appsync), which can't be had here: only the
// members the app calls. Calls are POSTed as GraphQL JSON to the endpoint (the builder's serverUrl,
// else the "ApiUrl" of the configuration's AppSync section, with its "ApiKey" as x-api-key); with
// no endpoint the callback's onFailure runs. Requests are not SigV4-signed.
package com.amazonaws.mobileconnectors.appsync;

import android.content.Context;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Error;
import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AWSAppSyncClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    final String serverUrl;
    final String apiKey;

    AWSAppSyncClient(String serverUrl, String apiKey) {
        this.serverUrl = serverUrl;
        this.apiKey = apiKey;
    }

    public static Builder builder() {
        return new Builder();
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncQueryCall<T> query(Query<D, T, V> query) {
        return new Call<D, T, V>(this, query);
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> AppSyncMutationCall<T> mutate(Mutation<D, T, V> mutation) {
        return new Call<D, T, V>(this, mutation);
    }

    public static class Builder {
        Context context;
        AWSConfiguration awsConfiguration;
        AWSCredentialsProvider credentialsProvider;
        String serverUrl;

        Builder() {
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration awsConfiguration) {
            this.awsConfiguration = awsConfiguration;
            return this;
        }

        public Builder credentialsProvider(AWSCredentialsProvider credentialsProvider) {
            this.credentialsProvider = credentialsProvider;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        /**
         * The context and credentialsProvider stored by the builder are never read; the library
         * uses the credentials provider to sign requests under IAM authorization.
         */
        public AWSAppSyncClient build() {
            String url = serverUrl;
            String key = null;
            JSONObject appSync = awsConfiguration != null ? awsConfiguration.optJsonObject("AppSync") : null;
            if (appSync != null) {
                if (url == null) {
                    url = appSync.optString("ApiUrl", null);
                }
                // The key is taken whenever the section has one, and execute sends it on every
                // call whatever the section's AuthMode says, whereas the library picks its
                // authorization from AuthMode.
                key = appSync.optString("ApiKey", null);
            }
            return new AWSAppSyncClient(url, key);
        }
    }

    static final class Call<D extends Operation.Data, T, V extends Operation.Variables>
            implements AppSyncQueryCall<T>, AppSyncMutationCall<T> {
        private final AWSAppSyncClient client;
        private final Operation<D, T, V> operation;

        Call(AWSAppSyncClient client, Operation<D, T, V> operation) {
            this.client = client;
            this.operation = operation;
        }

        @Override
        public void enqueue(final GraphQLCall.Callback<T> callback) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    Response<T> response;
                    try {
                        response = execute();
                    } catch (ApolloException e) {
                        callback.onFailure(e);
                        return;
                    }
                    callback.onResponse(response);
                }
            });
        }

        Response<T> execute() throws ApolloException {
            if (client.serverUrl == null || client.serverUrl.isEmpty()) {
                throw new ApolloException("No AppSync endpoint configured");
            }
            String reply;
            try {
                JSONObject body = new JSONObject();
                body.put("query", operation.queryDocument());
                body.put("variables", toJson(operation.variables().valueMap()));
                HttpURLConnection connection = (HttpURLConnection) new URL(client.serverUrl).openConnection();
                try {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    if (client.apiKey != null) {
                        connection.setRequestProperty("x-api-key", client.apiKey);
                    }
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    out.close();
                    int code = connection.getResponseCode();
                    // A 4xx or 5xx reply that has a body is read and then parsed like a success,
                    // so its "errors" and "data" reach onResponse; Apollo's client fails such a
                    // call with an HTTP exception instead.
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    if (in == null) {
                        throw new ApolloException("HTTP " + code);
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    reply = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                } finally {
                    connection.disconnect();
                }
            } catch (ApolloException e) {
                throw e;
            } catch (Exception e) {
                throw new ApolloException("Failed to execute http call", e);
            }
            try {
                JSONObject json = new JSONObject(reply);
                List<Error> errors = new ArrayList<Error>();
                JSONArray errorArray = json.optJSONArray("errors");
                if (errorArray != null) {
                    for (int i = 0; i < errorArray.length(); i++) {
                        JSONObject error = errorArray.optJSONObject(i);
                        errors.add(new Error(error != null ? error.optString("message", null) : null));
                    }
                }
                JSONObject data = json.optJSONObject("data");
                T wrapped = data != null ? operation.wrapData(operation.parseData(data)) : null;
                return new Response<T>(wrapped, errors);
            } catch (JSONException e) {
                throw new ApolloException("Failed to parse http response", e);
            }
        }
    }

    /** Absent inputs are left out; input types become objects. */
    static Object toJson(Object value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof Input) {
            return toJson(((Input<?>) value).value);
        }
        if (value instanceof InputType) {
            return toJson(((InputType) value).valueMap());
        }
        if (value instanceof Map) {
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object field = entry.getValue();
                if (field instanceof Input && !((Input<?>) field).defined) {
                    continue;
                }
                object.put(String.valueOf(entry.getKey()), toJson(field));
            }
            return object;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value;
    }
}
