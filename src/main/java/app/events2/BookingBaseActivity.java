/*
 * Shared base for booking screens. It finds the signed-in member for the current module and adds
 * that member and the module's filters to analytics event builders. When a token fails, it logs in
 * again with the stored user name and password. retryLogin keeps count in two instance fields:
 * after three tries within a minute it clears the stored token and user and reports through
 * onTokenError instead of sending another request. onTokenError and onAuthReady are empty hooks
 * for subclasses.
 */
package app.events2;

import android.os.Bundle;

import androidx.compose.runtime.q2_2;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateUtils;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.PushSettings;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.club.AppConfigRequest;
import app.refs.ProfileHolderRef;
import app.network.ApiException;
import profile.MemberProfile;
import app.requests.LoginRequest;
import app.tasks3.TaskDispatcher;
import users.UserRepository;

public abstract class BookingBaseActivity extends BaseActivity {
    public int loginRetryCount = 0;
    /**
     * Wall-clock milliseconds of the latest attempt. It is zero before any attempt, so the elapsed
     * time is far above 60000 and the limit cannot trip.
     */
    public long lastLoginAttemptTime = 0;

    /**
     * Copies a schedule item's slot, club, capacity and booking state into event properties under
     * fixed keys. A non-empty booking id is sent as is; otherwise a null value is passed for the
     * same key.
     */
    public static void fillBookingParams (BLScheduleItem item, EventBuilder builder) {
        builder.addProperty("TimeslotID", item.getTimeSlotId());
        builder.addProperty("ActivityID", item.getActivityId());
        builder.addProperty("ActivityName", item.getTitle());
        builder.addProperty("ClubID", item.getSite().getId());
        builder.addProperty("ClubName", item.getSite().getName());

        builder.addProperty("StartTimeUTC", DateUtils.formatUtc(item.getSlot().getStartTime()));

        builder.addProperty("Capacity", item.getSlotsTotal());
        builder.addProperty("NumberOfBookings", item.getSlotsBooked());
        builder.addProperty("NumberOnWaitingList", item.getWaitListPos());
        builder.addProperty("NumberOfReservations", item.getWaitListCount());
        builder.addProperty("WaitingListEnabled", item.isWaitingListEnabled());
        builder.addProperty("UserBookingStatus", item.getBookingStatus().toString());
        if (item.getMyBookingId().length() > 0) {
            builder.addProperty("UserBookingId", item.getMyBookingId());
        } else {
            builder.addProperty("UserBookingId", null);
        }

        builder.addProperty("Price", item.getSlot().getPrice());
    }

    public void onTokenError(ApiException ex) {}

    public void onAuthReady(){}

    /**
     * Looks the member up by the module's provider id. Returns null when there is no module or the
     * module has no provider id.
     */
    public final MemberProfile getUserForModule() {
        if (getModule() != null && getModule().getProviderIdAsString() != null) {
            return UserRepository.getUserByProviderId(getModule().getProviderIdAsString());
        } else {
            return null;
        }
    }

    public final boolean hasUser() {
        return getUserForModule() != null;
    }

    /**
     * Example: with three recorded attempts and the last one 20 seconds ago, 20000 < 60000, so the
     * token and user are wiped and onTokenError gets an error built from the token_not_valid
     * strings. If the last attempt was 90 seconds ago, the check fails, the count becomes 4 and
     * another login is sent.
     */
    public final void retryLogin() {
        // after repeated quick attempts, drop the stored user and report an invalid token
        if (loginRetryCount >= 3 && ((new Date().getTime() - lastLoginAttemptTime) < 60000L)) {
            loginRetryCount = 0;
            PushSettings.setProviderToken(getModule().getProviderIdAsString(), null);
            UserRepository.removeUserByProvider(getModule().getProviderIdAsString());

            ApiException ex = new ApiException();
            ex.setError(this.getString(R.string.token_not_valid_title));
            ex.setDescription(this.getString(R.string.token_not_valid_message));
            onTokenError(ex);
            return;
        }

        // The count and timestamp change before the user check, so an attempt counts even when no
        // stored user exists and no request goes out.
        loginRetryCount++;
        lastLoginAttemptTime = new Date().getTime();
        MemberProfile user = getUserForModule();
        if (getUserForModule() != null) {
            // Login request with mode 1, the stored credentials, the module's identity provider
            // and its api key header; a ProfileHolderRef built with code 8 and this activity is
            // passed to it.
            LoginRequest task = new LoginRequest((( BLModule) getModule()).getBaseUrl(),
                    new ProfileHolderRef(8, this, user, false), 0);
            task.mode = 1;
            task.userName = user.getUserName();
            task.password = user.getPassword();
            task.identityProviderId = getModule().getIdentityProviderId();
            task.addHeader("apikey", ((BLModule) this.getModule()).getApiKey());
            task.execute();
        }
    }

    @Override
    public void onCreate (Bundle bundle) {
        super.onCreate (bundle);

        // Skipped when no member is stored or when q2_2.A returns true for "SyncBLUserIdStatus",
        // the key LoginSyncTask sets to true in the session preferences. Otherwise it sends the
        // member id, provider id, user name and source type.
        if (hasUser() && !q2_2.A ("SyncBLUserIdStatus", false)) {
            AppConfigRequest task = new AppConfigRequest(new TaskDispatcher(this, 4), 10, (byte)0);
            MemberProfile user = getUserForModule();
            if (user != null) {
                task.addParam("externalId", user.getMemberId());
            }

            if (getModule() != null) {
                task.addValue(getModule().getIdentityProviderId(), "providerId");
            }

            task.addParam("username", user.getUserName());
            task.addTypedValue(this.getSourceInfo().getSourceType(), "sourceType");
            task.execute();
        }
    }

    /**
     * Every event carries the module's provider id and, when a member is stored, the member id.
     * "filter" is first set to an empty object, then replaced by the module's filters parsed as
     * JSON. If parsing throws, the empty object stays.
     */
    @Override
    public final EventBuilder createEventBuilder() {
        EventBuilder builder = new EventBuilder();
        builder.module = (BLModule) getModule();
        if (getModule() != null) {
            builder.setAttribute(((BLModule) getModule()).getProviderIdAsString(), "externalIdentityProvider");
        }
        builder.setSource (this.getSourceInfo());

        MemberProfile user = getUserForModule();
        if (user != null) {
            builder.setAttribute(user.getMemberId(), "externalIdentityId");
        }

        builder.addProperty("filter", new JSONObject());

        BLModule module = (BLModule) getModule();
        if (module != null) {
            try {
                JSONObject filterJson = new JSONObject(module.getFilters());
                builder.addProperty("filter", filterJson);
            } catch (JSONException e) {
            }
        }

        return builder;
    }

    /** Ends the loading state before a result or error is shown. */
    public void prepare() {
        hideLoading();
    }
}
