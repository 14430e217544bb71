/*
 * Signs each outgoing OkHttp request with AWS Signature Version 4 for the execute-api service. The
 * URL, query parameters, method and body bytes are copied into an AWS DefaultRequest. The signer
 * signs that copy with credentials fetched from the provider on every call. Its resulting headers
 * are then set on a rebuilt OkHttp request that goes down the chain. Any URL change is applied to
 * both, so the request that is sent matches the one that was signed.
 */
package app.core;

import com.amazonaws.DefaultRequest;
import com.amazonaws.auth.AWS4Signer;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.http.HttpMethodName;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public final class AwsSigningInterceptor implements Interceptor {
    public final AWSCredentialsProvider credentialsProvider;
    public final AWS4Signer signer;

    public AwsSigningInterceptor(CognitoCachingCredentialsProvider provider, String region) {
        this.credentialsProvider = provider;
        this.signer = new AWS4Signer();
        this.signer.setServiceName("execute-api");
        this.signer.setRegionName(region);
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        DefaultRequest<Object> defaultRequest = new DefaultRequest<>(null, "execute-api");
        HttpUrl url = request.url();
        // Make sure the path ends with an empty segment (a trailing slash)
        if (!url.pathSegments().get(url.pathSize() - 1).isEmpty()) {
            // For /v1/items this yields /v1/items/; a bare / already ends in an empty segment and
            // is left as is.
            url = url.newBuilder().addPathSegment("").build();
            builder.url(url);
        }
        defaultRequest.setEndpoint(url.uri());
        Set<String> strings = url.queryParameterNames();
        Iterable iterable = strings;
        for (Object obj : iterable) {
            String name = (String) obj;
            // Query names come from a set, so a repeated name is added once, with its first value.
            defaultRequest.addParameter(name, url.queryParameter(name));
        }
        String method = request.method();
        defaultRequest.setHttpMethod(HttpMethodName.valueOf(method));
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // The body bytes are copied so the signer can hash the payload, while the original
            // body is still what goes out.
            defaultRequest.setContent(new ByteArrayInputStream(buffer.readByteArray()));
            defaultRequest.addHeader("Content-Length", String.valueOf(body.contentLength()));
        }

        // If signing throws, the request is not sent and the call fails with an IOException.
        try {
            signer.sign(defaultRequest, credentialsProvider.getCredentials());
        } catch (Exception e) {
            throw new IOException("Request signing failed", e);

        }
        // Copy the signed headers onto the outgoing request
        for (Map.Entry<String, String> entry : defaultRequest.getHeaders().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // header() replaces any existing value, so the signer's headers, such as
            // Authorization, override any the request already had.
            builder.header(key, value);
        }

        return chain.proceed(builder.build());
    }
}
