/*
 * Implements many unrelated callback interfaces in one class, with the int kind chosen at
 * construction and the untyped target deciding what each callback does. Request callbacks cast
 * target to the owning screen or request and either post a task to its UI thread or record timing,
 * request id and response text before passing the outcome on. When target is a notification
 * Bundle, the helper methods read values under a gcm.n. key or its gcm.notification. alias and
 * turn them into booleans, integers, JSON arrays, light settings, vibrate timings and localized
 * strings. Each method casts target to the type it needs, so a dispatcher is only usable for the
 * callbacks that match how it was built.
 */
package app.dispatch3;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.runtime.q2_2;
import androidx.preference.Preference;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;


import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.google.zxing.Result;
import com.albelix.blClass.BLLoginActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.entity.GSSite;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.gsClass.modal.CreditsProfile;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.bradaLor.CompletedWorkoutsActivity;
import com.albelix.bradaLor.FavListActivity;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.LiveStreamViewAllActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.host.ParcelHelper;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.WeakHashMap;

import common.ModuleHolder;

import com.bumptech.glide.load.Encoder;

import com.bumptech.glide.load.Options;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listeners.StateListener;



import booking.BookingResult;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import androidx.preference.Preference.OnPreferenceClickListener;

import app.dispatch.ResultTask;
import app.dispatch2.DispatchAdapter;
import app.club.AppSession;
import app.network.ApiException;
import app.network.BaseRequest;
import app.core.RequestCallbacks;
import app.core.ApiRequest;
import app.core.ApiRequestCallbacks;
import app.events.UiResultTask;
import app.events2.EventSource;
import app.events2.EventPayload;
import profile.MemberProfile;
import settings.SettingsFragment;
import scanner.BarcodeEvent;
import scanner.ScanListener;
import app.bradalor.ui.PlaylistListFragment;

public class CallbackDispatcher implements FlashMessageListener, StateListener, Encoder, Callback, ScanListener, RequestCallbacks, OnPreferenceClickListener, AWSCredentialsProvider, ApiRequestCallbacks {
    /**
     * Selects the branch taken in the switch-based callbacks (onResultReceived, onFailureResult,
     * handleEvent, handleResult); the other callbacks ignore it.
     */
    public final int kind;
    /**
     * Untyped owner of this dispatcher; each callback casts it (activity, fragment, Bundle,
     * ArrayPool, credentials, ApiRequest), so a wrong type fails with ClassCastException at call
     * time.
     */
    public Object target;
    /** target under the name events2.ResultTask reads (set with it by the (target, kind) constructor). */
    public Object details;

    // Constructor with target and kind
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.details = target;
    }

    // Constructor with kind; most kinds start with an empty queue as target
    public CallbackDispatcher(int i) {
        this.kind = i;

        // Only kind 0xd is left with a null target; every other kind gets a fresh empty
        // ArrayDeque.
        switch (i) {
            case 0xd:
                // No target for this kind
                break;
            default:
                this.target = new ArrayDeque<Object>();
                break;
        }
    }

    // Constructor with Bundle data (ensures non-null) (kind 0x12)
    public CallbackDispatcher(Bundle data) {
        this.kind = 0x12;
        if (data == null) {
            throw new NullPointerException("data");
        }
        // The dispatcher reads its own Bundle copy, so the bundle-reading helpers below require a
        // dispatcher built by this constructor.
        this.target = new Bundle(data);
    }

    public static void trimNotificationKey(String key) {
        if (key.startsWith("gcm.n.")) {
            key.substring(6);
        }
    }

    /**
     * Checks the "gcm.n.e" flag under either key prefix.
     */
    public static boolean hasNotificationFlag(Bundle extras) {
        // Example: extras holding "gcm.notification.e" = "1" and no "gcm.n.e" returns true; any
        // other value, or neither key present, returns false.
        return "1".equals(extras.getString("gcm.n.e")) || "1".equals(extras.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * Returns a copy that keeps only "from" and keys starting with "google.c.a.", e.g. {from,
     * google.c.a.c_id, gcm.n.title} becomes {from, google.c.a.c_id}; the original Bundle is left
     * unchanged.
     */
    public Bundle stripGoogleExtras() {
        Bundle originalBundle = (Bundle) this.target;

        Bundle result = new Bundle(originalBundle);

        // Iterate over keys of original bundle
        Collection<String> keys = originalBundle.keySet();
        Iterator<String> iterator = keys.iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();

            // Keys are read from the original while removals hit the copy, so the iteration never
            // sees its own collection change.
            if (key.startsWith("google.c.a.") || key.equals("from")) {
                // Do nothing (preserved)
            } else {
                result.remove(key);
            }
        }

        return result;
    }

    @Override
    public void onResultReceived(BaseRequest request, Object result) {
        // Kinds 0xc, 0x16 and 0x17 hand the result to a UI-thread task on the owning activity; any
        // other kind treats target as an EventSource.
        switch (this.kind) {
            case 0xc:
                CreditsProfile topUpResult = (CreditsProfile) result;

                GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity) this.target;
                activity.runOnUiThread(new ResultTask(this, topUpResult, request, 0x17));
                break;

            case 0x16:
                MemberProfile memberProfile = (MemberProfile) result;

                BLLoginActivity activity3 = (BLLoginActivity) this.target;

                activity3.runOnUiThread(new UiResultTask(this, memberProfile, request, 0x5));
                break;

            case 0x17:
                BookingResult bookingResult = (BookingResult) result;

                BLMyBookingsViewActivity activity2 = (BLMyBookingsViewActivity) this.target;

                activity2.runOnUiThread(new ModuleHolder(0x1c, this, bookingResult, false));
                break;

            // Default path: the source is told of success before the token-success analytics event
            // is built, and request itself must also be an EventSource for the cast to hold.
            default:
                EventPayload payload = (EventPayload) result;
                EventSource source = (EventSource) this.target;

                source.handleSuccess();

                // build event
                AnalyticsEvent eventName = AnalyticsEvent.GS_TOKEN_SUCCESS;
                EventBuilder builder = source.createEvent((EventSource) request);

                q2_2.u(eventName, builder, "eventType", "sourceId", null);
                q2_2.v(builder, "success", true, 0xc8, "httpStatus");
                break;
        }
    }

    @Override
    public AWSCredentials getCredentials() {
        // Requires target to be a BasicAWSCredentials instance; the same object is returned on
        // every call.
        return (BasicAWSCredentials) this.target;
    }

    /** The credentials in target are fixed, so there is nothing to refresh. */
    @Override
    public void refresh() {
    }

    @Override
    public void onLevelChanged(int level) {
        // no-op
    }

    @Override
    public void onStateChanged(int state) {
        // no-op
    }

    @Override
    public void onBarcodeResult(BarcodeEvent event) {
        // Debounces scans: a result is acted on only after the same text has been reported for
        // more than 200 ms and while neither processing nor scanInProgress is set.
        QRCodeScannActivity activity = (QRCodeScannActivity) this.target;
        Result result = event.result;

        String text = result.getText();

        if (text == null || activity.processing) {
            return;
        }

        // Update cached text + timestamp if changed
        if (!text.equals(activity.lastScan)) {
            activity.lastScanTime = System.currentTimeMillis();
        }

        activity.lastScan = result.getText();

        long now = System.currentTimeMillis();

        // Example: "ABC" first seen at t=1000 sets lastScanTime to 1000; a repeat at t=1150 is
        // ignored (150 ms) and one at t=1250 is processed (250 ms).
        if (now - activity.lastScanTime > (long) 0xc8 && !activity.scanInProgress) {
            // Mark as processed
            activity.scanInProgress = true;
            // Zeroing the time plus setting scanInProgress blocks further processing; once
            // scanInProgress is cleared again, the same text passes the 200 ms check on its next
            // report.
            activity.lastScanTime = 0L;

            // Process scan
            activity.onStringScanned(activity.lastScan);

            // Stop scanner
            activity.decoratedBarcodeView.getBarcodeView().pause();

            // Vibrate
            Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");

            vibrator.vibrate(0x190L); // 400 ms
        }
    }

    @Override
    public void onMessage(FlashMessage scheduleItem) {
        try {
            // Fires from the flash message's button: starts login with the activity's module and
            // its schedule item's site; any exception, including a failed cast, is swallowed.
            SlotPickerActivity2 activity = (SlotPickerActivity2) this.target;

            com.albelix.module.Module module = activity.getModule();

            GSSite site = activity.scheduleItem.getSite();

            Intent loginIntent = new Intent(activity, GSLoginActivity.class);

            loginIntent.putExtra("Module_PARCEL_KEY",
                    ParcelHelper.wrap(com.albelix.module.Module.class, module));

            loginIntent.putExtra("SITE_PARCEL_KEY", site);

            // Request code 0x6f (111) is the one SlotPickerActivity2.onActivityResult checks, so
            // the login result returns there.
            activity.startActivityForResult(loginIntent, 0x6f);

        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void handleEvent(ApiRequest request, Object payload) {
        // Success callbacks for kinds 0x19 to 0x1c and the fragment default use task codes 0x9,
        // 0xb, 0xd, 0xf and 0x11; handleResult uses the next code up for the matching failure.
        switch (this.kind) {
            case 0x19:
                ((CompletedWorkoutsActivity) this.target).runOnUiThread(
                        new UiResultTask(this, payload, request, 0x9)
                );
                break;

            case 0x1a:
                ((FavListActivity) this.target).runOnUiThread(
                        new UiResultTask(this, payload, request, 0xb)
                );
                break;

            case 0x1b:
                ((FilterSearchResultsActivity) this.target).runOnUiThread(
                        new UiResultTask(this, payload, request, 0xd)
                );
                break;

            case 0x1c:
                ((LiveStreamViewAllActivity) this.target).runOnUiThread(
                        new UiResultTask(this, payload, request, 0xf)
                );
                break;

            default:
                // When fragment.getActivity() is null the payload is dropped without any callback.
                PlaylistListFragment fragment = (PlaylistListFragment) this.target;

                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(
                            new UiResultTask(this, payload, request, 0x11)
                    );
                }
                break;
        }
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream inputStream = (InputStream) data;

        // Borrows a 64 KB buffer from the pool; the finally block returns it whether or not the
        // copy succeeds.
        ArrayPool pool = (ArrayPool) this.target;

        // 64 * 1024 = 65536 bytes = 64 KB buffer
        byte[] buffer = pool.get(0x10000, byte[].class);

        OutputStream outputStream = null;

        boolean success = false;

        try {
            outputStream = new FileOutputStream(file);

            int bytesRead;

            // Read from input stream in chunks and write to file
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }

            // Closing inside the try lets a failed flush count as an IOException, so success is
            // set only after the file is fully written.
            outputStream.close();

            // Success path
            success = true;
        } catch (IOException e) {
            // Only checks the debug log level; nothing is logged
            Log.isLoggable("StreamEncoder", 3);
        } finally {
            // Runs after the earlier close too; a second close on the same FileOutputStream does
            // no harm, and close errors here are ignored.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // ignore
                }
            }

            // The input stream is not closed here; its owner remains responsible for it.
            pool.put(buffer);
        }

        return success;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Copies the current session user id to the clipboard and shows a short "Copied" toast;
        // returning true marks the click as handled.
        SettingsFragment fragment = (SettingsFragment) this.target;

        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity()
                .getSystemService("clipboard");

        String userId = AppSession.getUserId();

        ClipData clip = ClipData.newPlainText("id", userId);

        clipboard.setPrimaryClip(clip);

        Context context = fragment.getActivity();
        Toast.makeText(context, "Copied", 0x0).show();

        return true;
    }

    public boolean parseBoolean(String key) {
        // "1" or any casing of "true" yields true; a missing key or any other text yields false.
        String value = getBundleString(key);

        if ("1".equals(value)) {
            return true;
        }

        return Boolean.parseBoolean(value);
    }

    public Integer getInteger(String key) {
        // Returns null when the value is missing, empty or not an integer, e.g. "42" gives 42 and
        // "4x" gives null.
        String value = getBundleString(key);

        Integer result = null;

        if (!TextUtils.isEmpty(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                trimNotificationKey(key);
            }
        }

        return result;
    }

    @Override
    public void onFailureResult(BaseRequest request, ApiException error) {
        // Mirrors onResultReceived: the same kinds reach the same activities, with failure task
        // codes 0x18, 0x6 and 0x1d.
        switch (this.kind) {
            case 0xc:
                GSTopUpCreditsActivity activity = (GSTopUpCreditsActivity) this.target;
                activity.runOnUiThread(new ResultTask(this, error, request, 0x18));
                break;

            case 0x16:
                BLLoginActivity activityC = (BLLoginActivity) this.target;
                activityC.runOnUiThread(new UiResultTask(this, error, request, 0x6));
                break;

            case 0x17:
                BLMyBookingsViewActivity activityB = (BLMyBookingsViewActivity) this.target;
                activityB.runOnUiThread(new ModuleHolder(0x1d, this, error, false));
                break;

            default:
                EventSource source = (EventSource) this.target;
                // The source's own callbacks hear the failure before the analytics event is built
                // and sent.
                source.callbacks.onFailureResult(request, error);

                EventBuilder builder = source.createEvent((EventSource) request);

                AnalyticsEvent eventName = AnalyticsEvent.GS_TOKEN_FAILURE;

                q2_2.u(eventName, builder, "eventType", "sourceId", null);
                // The error is attached after the shared event fields are filled and before
                // prepare and send.
                builder.setError(error);
                builder.prepare();
                builder.send();
                break;
        }
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // Records elapsed time, then reports failure with no response.
        ApiRequest apiRequest = (ApiRequest) this.target;

        // compute elapsed time
        apiRequest.elapsedMillis = System.currentTimeMillis() - apiRequest.startMillis;

        // Only an unknown-host error sets code 0x3ea on the request's error object before the
        // failure is reported.
        if (exception instanceof UnknownHostException) {
            ApiException apiException = apiRequest.createException();
            apiException.setErrorCode(0x3ea);
        }

        apiRequest.failWith(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws java.io.IOException {
        // Stores elapsed time and the "requestid" header, which is itself used as the default when
        // the header is absent.
        ApiRequest apiRequest = (ApiRequest) this.target;

        // compute elapsed time
        apiRequest.elapsedMillis = System.currentTimeMillis() - apiRequest.startMillis;

        // extract requestId from headers
        apiRequest.requestId = response.header("requestid", "requestid");

        // record the HTTP status on the request's error object
        ApiException apiException = apiRequest.createException();

        // The HTTP status is stored on the error object before the body is read, so a later
        // failWith can use it.
        int statusCode = response.code();
        apiException.setHttpStatusCode(statusCode);

        boolean handled = false;

        // Try-with-resources closes the response body after it has been read into responseText.
        try (ResponseBody body = response.body()) {

            String bodyString = body.string();
            apiRequest.responseText = bodyString;

            // For status 400 and above the body's requestId replaces the header value when
            // present; handled stays false, so the request fails with this response.
            if (statusCode >= 400) {
                // error response
                try {
                    JSONObject apiExObject = new JSONObject(bodyString);
                    String requestId = apiExObject.getString("requestId");
                    apiRequest.requestId = requestId;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // success response
                try {
                    // A body that is a JSON object goes to handleSuccessResponse directly.
                    JSONObject jsonObject = new JSONObject(bodyString);
                    jsonObject.toString();
                    handled = true;
                    apiRequest.handleSuccessResponse(jsonObject);
                } catch (JSONException e) {
                    // try wrapping raw array/primitive into JSON object
                    try {
                        // A body that is not an object is wrapped, e.g. "[1,2]" becomes an object
                        // whose "data" is [1,2]; org.json accepts the single quotes.
                        String wrapped = "{ 'data' : " + bodyString + "}";
                        JSONObject jsonObject = new JSONObject(wrapped);
                        handled = true;
                        apiRequest.handleSuccessResponse(jsonObject);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }

        // final failure handling
        if (!handled) {
            // Reached for error statuses and for success bodies that could not be parsed even
            // after wrapping.
            apiRequest.failWith(response);
        }
    }

    public JSONArray getJsonArray(String key) {
        // Returns null when the value is missing, empty or not a JSON array.
        String value = getBundleString(key);

        JSONArray result = null;

        if (!TextUtils.isEmpty(value)) {
            try {
                result = new JSONArray(value);
            } catch (JSONException e) {
                trimNotificationKey(key);
            }
        }

        return result;
    }

    @Override
    public void handleResult(ApiRequest request, ApiException result) {
        // Failure counterpart of handleEvent; for the default fragment case the error is dropped
        // when the fragment has no activity.
        switch (this.kind) {
            case 0x19:
                ((CompletedWorkoutsActivity) this.target).runOnUiThread(
                        new UiResultTask(this, result, request, 0xa)
                );
                break;

            case 0x1a:
                ((FavListActivity) this.target).runOnUiThread(
                        new UiResultTask(this, result, request, 0xc)
                );
                break;

            case 0x1b:
                ((FilterSearchResultsActivity) this.target).runOnUiThread(
                        new UiResultTask(this, result, request, 0xe)
                );
                break;

            case 0x1c:
                ((LiveStreamViewAllActivity) this.target).runOnUiThread(
                        new UiResultTask(this, result, request, 0x10)
                );
                break;

            default:
                PlaylistListFragment fragment = (PlaylistListFragment) this.target;

                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(
                            new UiResultTask(this, result, request, 0x12)
                    );
                }
                break;
        }
    }

    public int[] getLightSettings() {
        // Expects exactly three entries, a color string then two integers, e.g. ["#FF0000", 500,
        // 1000] gives {parseColor("#FF0000"), 500, 1000}.
        JSONArray lightSettingsArray = getJsonArray("gcm.n.light_settings");

        int[] result = null;

        if (lightSettingsArray != null) {
            int[] buffer = new int[3];

            try {
                // Validate that exactly 3 elements exist
                if (lightSettingsArray.length() != 3) {
                    throw new JSONException("lightSettings don't have all three fields");
                }

                // First: color (must not be transparent)
                int color = Color.parseColor(lightSettingsArray.optString(0));

                // A parsed color equal to -16777216 is rejected and yields null; an unparseable
                // color string also throws IllegalArgumentException and yields null.
                if (color == -16777216) {
                    // BLACK = Transparent invalid
                    throw new IllegalArgumentException("Transparent color is invalid");
                }

                buffer[0] = color;

                // optInt returns 0 for a non-numeric entry instead of failing.
                buffer[1] = lightSettingsArray.optInt(1);

                buffer[2] = lightSettingsArray.optInt(2);

                result = buffer;

            } catch (JSONException e) {
                String jsonString = lightSettingsArray.toString();

                // Error: lightSettings don't have all three fields

            } catch (IllegalArgumentException e) {
                String jsonString = lightSettingsArray.toString();
                e.getMessage();

                // Invalid or transparent color

            }
        }

        return result;
    }

    public Object[] getLocalizedArgs(String prefix) {
        // Example: prefix "gcm.n.body" reads "gcm.n.body_loc_args", falling back to
        // "gcm.notification.body_loc_args"; each entry becomes its string form.
        JSONArray jsonArray = getJsonArray(prefix.concat("_loc_args"));

        Object[] result = null;

        if (jsonArray != null) {
            int length = jsonArray.length();

            String[] values = new String[length];

            for (int i = 0; i < length; i++) {
                values[i] = jsonArray.optString(i);
            }

            result = values;
        }

        return result;
    }

    public String getLocKey(String key) {
        // Appends "_loc_key" to the key, so the gcm.n. alias lookup also applies to it.
        return getBundleString(key.concat("_loc_key"));
    }

    public String getLocalizedString(Resources resources, String packageName, String key) {
        // A literal value wins; otherwise the _loc_key names a string resource in packageName,
        // formatted with the _loc_args when present.
        String value = getBundleString(key);

        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        String locKey = getLocKey(key);

        if (TextUtils.isEmpty(locKey)) {
            return null;
        }

        // getIdentifier returns 0 when no string resource has that name, which yields null.
        int resourceId = resources.getIdentifier(locKey, "string", packageName);

        if (resourceId == 0x0) {
            String keyWithSuffix = key.concat("_loc_key");

            trimNotificationKey(keyWithSuffix);

            return null;
        }

        // Example: key empty, _loc_key "greet" found, _loc_args ["3"]: the resource is formatted
        // with "3"; with no args the raw string is returned.
        Object[] args = getLocalizedArgs(key);

        if (args == null) {
            return resources.getString(resourceId);
        }

        try {
            // A format string needing more arguments than supplied throws
            // MissingFormatArgumentException, which yields null.
            return resources.getString(resourceId, args);
        } catch (MissingFormatArgumentException e) {
            trimNotificationKey(key);
            Arrays.toString(args);

            return null;
        }
    }

    public String getBundleString(String key) {
        // Requires the Bundle target from the Bundle constructor; any other target fails the cast.
        Bundle bundle = (Bundle) this.target;

        String resolvedKey = key;

        // The alias is tried only when the exact key is absent and starts with "gcm.n.", e.g.
        // missing "gcm.n.title" reads "gcm.notification.title" when that exists.
        if (!bundle.containsKey(key) && key.startsWith("gcm.n.")) {
            String alternateKey;

            if (!key.startsWith("gcm.n.")) {
                alternateKey = key;
            } else {
                alternateKey = key.replace("gcm.n.", "gcm.notification.");
            }

            if (bundle.containsKey(alternateKey)) {
                resolvedKey = alternateKey;
            }
        }

        // Bundle.getString returns null when neither key is present.
        return bundle.getString(resolvedKey);
    }

    public long[] getVibrateTimings() {
        // Returns the timings as longs, e.g. [0, 300, 200] gives {0, 300, 200}.
        JSONArray jsonArray = getJsonArray("gcm.n.vibrate_timings");

        long[] result = null;

        if (jsonArray != null) {
            try {
                // Fewer than two entries, e.g. [500], throws and is caught, so the method returns
                // null.
                if (jsonArray.length() <= 1) {
                    throw new JSONException("vibrateTimings have invalid length");
                }

                int length = jsonArray.length();

                long[] timings = new long[length];

                for (int i = 0; i < length; i++) {
                    // optLong gives 0 for a non-numeric entry rather than failing.
                    timings[i] = jsonArray.optLong(i);
                }

                result = timings;

            } catch (JSONException | NumberFormatException e) {
                String jsonString = jsonArray.toString();
            }
        }

        return result;
    }

}
