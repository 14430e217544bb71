/*
 * Static helpers for stored AWS credentials, JWT expiry, line paths and view margins; instances
 * carry only an integer type, which toString reads. Repository calls block for at most 5 seconds
 * and swallow interruption, failure and timeout. getStoredCredentials runs the stored token
 * through isTokenExpired and returns null once it has lapsed.
 */
package app.core;

import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.location.LocationAvailability;
import com.albelix.aws.repository.AwsCredentialsRepository;
import com.albelix.utils.UrlUtils;

import credentials.AwsCredentials;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * Stored AWS credentials and a few view helpers. getInstance() holds type 0; the sticky-header
 * decoration makes type 20 for its margin reads.
 */
public class AppHelper {
    public static AppHelper instance;

    public final int type;

    public AppHelper(int type) {
        this.type = type;
    }

    public AppHelper(LocationAvailability availability) {
        // The availability argument is not read; every instance built this way has type 7.
        type = 7;
    }

    public static synchronized AppHelper getInstance() {

        if (instance == null) {

            // if instance is null, initialize

            instance = new AppHelper(0);

        }

        return instance;

    }

    public static void clearCredentials(){

        try {
            AwsCredentialsRepository.getInstance().removeCredentialsAsync().get(5000, TimeUnit.MILLISECONDS);


        } catch (InterruptedException | ExecutionException | TimeoutException e){

        }

    }

    public static Path linePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    public static void getMargins(View view, Rect rect) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            // The Rect holds four margins rather than a rectangle: left, top, right and bottom, in
            // pixels.
            rect.set(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);
            return;
        }
        // Also reached when the view has no layout params, since instanceof is false for null.
        rect.set(0, 0, 0, 0);
    }

    public static boolean isTokenExpired(String token) {
        try {
            String payload = UrlUtils.decodeJwtPayload(token);
            if (payload != null) {
                JSONObject json = new JSONObject(payload);
                // JWT times are in seconds, so they are scaled to milliseconds; a missing exp
                // becomes -1000, which is already past, so the token counts as expired.
                long exp = json.optLong("exp", -1) * 1000;
                long now = System.currentTimeMillis();
                // Tokens issued for more than 23 hours count as expired 12 hours before their expiry
                if (exp != Long.MIN_VALUE && (exp - json.optLong("iat", 0) * 1000 > 82800000
                        ? now < exp - 43200000 : now < exp)) {
                    // A 24-hour token spans 86,400,000 ms, above 82,800,000, so it is valid only
                    // until 43,200,000 ms before exp; a 1-hour token stays valid until exp.
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.getMessage();
            // Any decoding or parsing exception, like a null payload, counts as expired.
            return true;
        }
    }

    public static AwsCredentials getStoredCredentials(){
        AwsCredentials result = null;
        try {
            result = (AwsCredentials) AwsCredentialsRepository.getInstance().getStoredCredentialsAsync().get(5000, TimeUnit.MILLISECONDS);
            if (result != null) {
                String token = result.token;
                if (isTokenExpired(token)) {
                    return null;
                }
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e){

        }
        return  result;
    }



    @Override
    public String toString() {
        // Only type 26 has its own name.
        switch (type) {
            case 26:
                return "EmptyAction";
            default:
                return super.toString();
        }
    }
}
