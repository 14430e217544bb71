/*
 * Registers a device token as an Amazon SNS platform endpoint on a background thread, then stores
 * the returned endpoint ARN on the UI thread. doInBackground reads the platform application ARN,
 * the region and an optional endpoint override from the session preferences. It takes credentials
 * from the session and returns null when any of these is missing or when the SNS call throws.
 * onPostExecute acts only on a non-null result: it saves the ARN, marks the session registered and
 * updates the app installation.
 */
package app.push;

import app.club.AppSession;

import android.os.AsyncTask;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.albelix.fcm.MFFcmMessagingService;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.UrlUtils;

public final class RegisterEndpointTask extends AsyncTask<String, Void, CreatePlatformEndpointResult> {
    @Override
    public final CreatePlatformEndpointResult doInBackground(String... deviceToken) {

        // Only deviceToken[0] is sent; calling execute with no token returns null, so
        // onPostExecute stores nothing.
        if(deviceToken.length<=0)
            return null;

        String platformArnForSNS = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APPLICATION_ARN", null);

        // A missing or empty platform application ARN, or missing session credentials below, also
        // ends the task with a null result.
        if(platformArnForSNS == null || platformArnForSNS.length() <=0)
            return null;

        BasicAWSCredentials credentials =  AppSession.getInstance().getCredentials();

        if(credentials == null)
            return null;

        AmazonSNSClient snsClient = new AmazonSNSClient(credentials);

        snsClient.setRegion(RegionUtils.getRegion(UrlUtils.toRegion(AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_APP_EVENT_STREAM_REGION", null)).getName()));
        // A set SHARED_PREFERENCE_SNS_ENDPOINT (such as the stand-in server's address) takes the
        // place of the region's SNS endpoint.
        String snsEndpoint = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SNS_ENDPOINT", null);
        if (snsEndpoint != null)
            snsClient.setEndpoint(snsEndpoint);

        CreatePlatformEndpointResult response = null;
        try {

            CreatePlatformEndpointRequest createReq = new CreatePlatformEndpointRequest();

            createReq.setToken(deviceToken[0]);
            createReq.setPlatformApplicationArn(platformArnForSNS);
            response = snsClient.createPlatformEndpoint(createReq);

        } catch (Exception e) {
            // Any exception from the SNS call is only printed, which leaves response null so no
            // ARN is saved.
            e.printStackTrace();
        }

        return response;
    }

    @Override
    public final void onPostExecute(CreatePlatformEndpointResult response) {
        if (response != null) {
            AppSession session = AppSession.getInstance();
            String endpointArn = response.getEndpointArn();
            String endpointKey = MFFcmMessagingService.getEndpointKey();
            // The ARN is kept under a fixed key and also under the key from
            // MFFcmMessagingService.getEndpointKey, both before the commit.
            session.getEditor().putString("SHARED_PREFERENCE_END_POINT_ARN_FOR_SNS", endpointArn);
            session.getEditor().putString(endpointKey, endpointArn);
            session.getEditor().commit();
            AppSession.setEndpointRegistered(true);
            AppInstallationManager.updateAppInstallation();
        }
    }
}
