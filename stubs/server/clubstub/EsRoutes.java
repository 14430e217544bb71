/*
 * Stand-in for an ES web provider's login and the club backend's links to it (not part of the
 * app), as com/albelix/esWeb/ESLoginActivity calls them:
 *   POST /es/login          (an ES_WEB_VIEW module's authUrl, the seed's "{stub}es/login") username,
 *                           password and the module's provider in the providerId header: the
 *                           provider's member as {"data": {memberId, token}} with a new token; a
 *                           wrong username or password is 401, an unknown provider 404
 *   POST /user     MFA1003  (app/sync/SyncManager with a token) an externalIdentity {id, providerId}
 *                           of an ES provider, the token that provider's login gave that member,
 *                           the MF user's id when the app has one and profile {username}: links the
 *                           identity to that MF user, else to the user it was linked to before, else
 *                           to a new one, and answers that user's "id"; a token the provider did not
 *                           give that member is 401; any other POST /user goes on to StartPathRoutes
 *   GET  /api/es/resetpasswordlink, /api/es/registerlink   providerId: the provider's page as
 *                           {"data": {"url"}}; a provider that is unknown or has no such page is 404
 * The providers, their members and pages are the seed's "esProviders".
 */
package clubstub;

import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class EsRoutes {
    private EsRoutes() {
    }

    /** Registered before StartPathRoutes, whose POST /user this one hands the other calls to. */
    public static void register(ClubStubServer server, ClubState state) {
        server.route("POST", "/es/login", (request, path) -> login(state, request));
        server.route("POST", "/user", (request, path) -> {
            JSONObject identity = request.object("externalIdentity");
            String providerId = identity == null ? null : identity.optString("providerId", null);
            if (providerId == null || state.select("esProviders", "providerId", providerId).isEmpty()) {
                return StartPathRoutes.createUser(state, request);
            }
            return link(state, request, provider(state, providerId), identity);
        });
        server.route("GET", "/api/es/resetpasswordlink", (request, path) -> page(state, request, "resetPasswordUrl"));
        server.route("GET", "/api/es/registerlink", (request, path) -> page(state, request, "registerUrl"));
    }

    static JSONObject provider(ClubState state, String providerId) throws ApiError {
        List<JSONObject> found = state.select("esProviders", "providerId", providerId);
        if (found.isEmpty()) {
            throw ApiError.notFound("ES provider", providerId);
        }
        return found.get(0);
    }

    static JSONObject login(ClubState state, Request request) throws ApiError, JSONException {
        String providerId = request.header("providerId");
        if (providerId == null) {
            throw ApiError.badRequest("The providerId header is missing.");
        }
        JSONObject provider = provider(state, providerId);
        JSONArray members = provider.getJSONArray("members");
        String username = request.string("username");
        for (int i = 0; username != null && i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("username").equalsIgnoreCase(username.trim()) && member.getString("password").equals(request.string("password"))) {
                String token = UUID.randomUUID().toString();
                provider.getJSONObject("tokens").put(token, member.getString("id"));
                return new JSONObject().put("data", new JSONObject().put("memberId", member.getString("id")).put("token", token));
            }
        }
        throw new ApiError(401, "LOGIN_FAILED", "Login failed", "The username or password is wrong.");
    }

    static JSONObject link(ClubState state, Request request, JSONObject provider, JSONObject identity) throws ApiError, JSONException {
        String memberId = identity.optString("id", null);
        String token = request.string("token");
        if (memberId == null || token == null || !memberId.equals(provider.getJSONObject("tokens").optString(token, null))) {
            throw new ApiError(401, "1007", "Session expired", "Please log in at the provider again.");
        }
        JSONObject user = request.string("id") != null ? state.user(request.string("id")) : linkedUser(state, provider, memberId);
        if (user == null) {
            user = new JSONObject().put("id", state.newId("u")).put("clubs", new JSONArray());
            state.users.put(user.getString("id"), user);
        }
        // One identity per provider: this member replaces an earlier one of the same provider.
        JSONArray identities = user.optJSONArray("externalIdentities");
        JSONArray kept = new JSONArray();
        for (int i = 0; identities != null && i < identities.length(); i++) {
            if (!provider.getString("providerId").equals(identities.getJSONObject(i).optString("providerId"))) {
                kept.put(identities.getJSONObject(i));
            }
        }
        JSONObject profile = request.object("profile");
        kept.put(new JSONObject().put("id", memberId).put("providerId", provider.getString("providerId"))
                .put("type", identity.opt("type")).put("username", profile == null ? null : profile.optString("username", null)));
        user.put("externalIdentities", kept);
        return new JSONObject(user.toString());
    }

    /** The MF user that this provider's member was linked to before, or null. */
    static JSONObject linkedUser(ClubState state, JSONObject provider, String memberId) throws JSONException {
        for (JSONObject user : state.users.values()) {
            JSONArray identities = user.optJSONArray("externalIdentities");
            for (int i = 0; identities != null && i < identities.length(); i++) {
                JSONObject identity = identities.getJSONObject(i);
                if (memberId.equals(identity.optString("id")) && provider.getString("providerId").equals(identity.optString("providerId"))) {
                    return user;
                }
            }
        }
        return null;
    }

    static JSONObject page(ClubState state, Request request, String key) throws ApiError, JSONException {
        JSONObject provider = provider(state, request.string("providerId"));
        String url = provider.optString(key, null);
        if (url == null) {
            throw ApiError.notFound("Page " + key + " of ES provider", provider.getString("providerId"));
        }
        return new JSONObject().put("data", new JSONObject().put("url", url));
    }
}
