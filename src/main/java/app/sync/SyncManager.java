package app.sync;

import account.UserData;
import app.club.AppSession;
import app.core.ApiRequest;
import app.core.RequestCallbacks;

import org.json.JSONObject;

import profile.MemberProfile;
import sync.Synchronizer;

/**
 * Requests on the member's MF user record. (token, callbacks): adds or updates the MF user with a
 * linked identity (callers add id, externalIdentity and profile), POST "user". (userId, 1,
 * callbacks): loads the user with its linked accounts, GET "user/{id}", answered as UserData.
 * (userId, other kind, callbacks): sends profile data for the user, POST "user/{id}".
 * (userId, token, callbacks): deletes the user, DELETE "user/{id}".
 */
public final class SyncManager extends ApiRequest {
    public final String userId;
    public final String token;
    public final int kind;

    public SyncManager(String token, RequestCallbacks callbacks) {
        super(callbacks);
        this.userId = null;
        this.token = token;
        this.kind = 0;
        this.httpMethod = "POST";
        this.requestCode = "MFA1003";
    }

    public SyncManager(String userId, int kind, RequestCallbacks callbacks) {
        super(callbacks);
        this.userId = userId;
        this.token = null;
        this.kind = kind;
        this.httpMethod = kind == 1 ? "GET" : "POST";
    }

    public SyncManager(String userId, String token, RequestCallbacks callbacks) {
        super(callbacks);
        this.userId = userId;
        this.token = token;
        this.kind = -1;
        this.httpMethod = "DELETE";
    }

    @Override
    public void prepareRequest() {
        if (this.token != null) {
            addParam("token", this.token);
        }
    }

    @Override
    public String getPath() {
        return this.userId == null ? "user" : "user/" + this.userId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        if (this.callbacks == null) {
            return;
        }
        if (this.kind == 1) {
            JSONObject data = response.optJSONObject(this.responseKey);
            this.callbacks.handleEvent(this, new UserData(data != null ? data : response));
            return;
        }
        this.callbacks.handleEvent(this, response);
    }

    /**
     * The MF user a link answer (token, callbacks) names, as the BL login's ResultTask 7 reads it:
     * only its member id (the answer's "id", in "data" or at the top).
     */
    public static MemberProfile linkedUser(Object answer) {
        JSONObject json = answer instanceof JSONObject ? (JSONObject) answer : new JSONObject();
        JSONObject data = json.optJSONObject("data");
        return new MemberProfile(null, (data != null ? data : json).optString("id", null));
    }

    /** The linked MF user changed: the session's cached member is dropped and read again. */
    public static void reset() {
        AppSession.getInstance().cachedUser = null;
    }

    /** After a BL login saved the linked member: the same as reset(). */
    public static void flush() {
        reset();
    }

    /** After a GS login saved the linked member: the same as reset(). */
    public static void syncNow() {
        reset();
    }

    /** Stores the logged-in user's identity token for the next requests (Synchronizer.setToken). */
    public static void setToken(String token) {
        Synchronizer.setToken(token);
    }
}
