/*
 * Builds one shared AppSync client the first time getClient runs and returns that same object on
 * later calls while the static field stays set. The build takes credentials from the dispatch
 * adapter, picks a configuration section from a stored environment preference, and points the
 * client at the session's base URL. Because the method is synchronized, calls through it cannot
 * build two clients at once.
 */
package com.albelix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;

import app.dispatch2.DispatchAdapter;
import app.club.AppSession;

public abstract class AppSyncClientProvider {
    public static volatile AWSAppSyncClient client = null;

    /**
     * The volatile field and the lock work together: a caller that waited on the lock sees the
     * finished client and skips the build.
     */
    public static synchronized AWSAppSyncClient getClient(Context context) {
        if (client == null) {
            CognitoCachingCredentialsProvider credentialsProvider = DispatchAdapter.getInstance()
                    .getOrCreateCredentialsProvider();
            AWSConfiguration awsConfiguration = new AWSConfiguration(context);
            SharedPreferences sharedPref = AppSession.getInstance().getPreferences();
            String environment = sharedPref.getString("SHARED_PREFERENCE_APP_SYNC_ENV", null);
            if (environment == null) {
                environment = "v1";
            }
            // A stored value outside these five cases matches no branch, so the configuration
            // stays as the constructor loaded it. A missing value was already turned into v1,
            // which gives the Default section.
            switch (environment) {
                case "v1":
                    awsConfiguration.setConfiguration("Default");
                    break;
                case "develop":
                    awsConfiguration.setConfiguration("Development");
                    break;
                case "integration":
                    awsConfiguration.setConfiguration("Integration");
                    break;
                case "qa3":
                    awsConfiguration.setConfiguration("Qa3");
                    break;
                case "stage":
                    awsConfiguration.setConfiguration("Staging");
                    break;
            }
            // The endpoint is the club backend's base URL, whose /graphql the stand-in serves.
            client = AWSAppSyncClient.builder().context(context).awsConfiguration(awsConfiguration)
                    .credentialsProvider(credentialsProvider).serverUrl(AppSession.getInstance().getBaseUrl() + "/graphql").build();
        }
        return client;
    }
}
