/*
 * Stand-in for the club's backend (not part of the app): the member's own settings, as
 * com/albelix/notifications/data/repository/PushSettingsRequest and UpdatePushSettingsRequest call them:
 *   GET /user/pushSettings   the chosen push-notification setting ("selected") and the "options" offered
 *   PUT /user/pushSettings   chooses the option whose value is "selected"; another value is refused
 * and the member's user record, as app/sync/SyncManager calls it (the id is "u-" + number or the number):
 *   GET    /user/{id}   id, profile (names, initials, e-mail), masterIdentity and the provider accounts
 *                       the member signed in with ("accounts", recorded by the login routes)
 *   POST   /user/{id}   keeps a provider's partnerProfile (by providerid) on the member, as the Legend
 *                       sign-in sends it; answers the user record
 *   DELETE /user/{id}   deletes the member; an unknown id is refused
 * and the membership card, as requests/MembershipCardRequest and the membership module's API
 * (MembershipCardRepositoryImpl, the module's param1) call it:
 *   GET /membershipCard               the card of the member who signed in last (data)
 *   GET /membership/card?memberId&clubId   that member's card at that club (the card itself)
 * and the member's profile page and its providers, as achievements/ProfileViewModel calls them:
 *   GET /user/{id}/categories           the seed's "profileCategories" (categories, uiSettings)
 *   GET /proxy/provider/{id}/settings   the module whose identityProviderId that is (settings/ProviderSettingsRequest)
 */
package clubstub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class MemberRoutes {
    private MemberRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/user/pushSettings", (request, path) -> new JSONObject().put("data", pushSettings(state)));
        server.route("PUT", "/user/pushSettings", (request, path) -> choosePushSetting(state, request));
        server.route("GET", "/user/([^/]+)/categories", (request, path) -> {
            member(state, path.group(1));
            return new JSONObject().put("data", state.seed.getJSONObject("profileCategories"));
        });
        server.route("GET", "/proxy/provider/([^/]+)/settings", (request, path) -> {
            for (JSONObject module : state.modules.values()) {
                if (path.group(1).equals(module.optString("identityProviderId"))) {
                    return new JSONObject().put("data", module);
                }
            }
            throw ApiError.notFound("Provider", path.group(1));
        });
        server.route("GET", "/user/([^/]+)", (request, path) -> new JSONObject().put("data", userRecord(member(state, path.group(1)))));
        server.route("POST", "/user/([^/]+)", (request, path) -> {
            JSONObject member = member(state, path.group(1));
            JSONObject partnerProfile = request.object("partnerProfile");
            if (partnerProfile != null) {
                JSONObject profiles = member.optJSONObject("partnerProfiles");
                member.put("partnerProfiles", (profiles == null ? new JSONObject() : profiles)
                        .put(String.valueOf(request.string("providerid")), partnerProfile));
            }
            return new JSONObject().put("data", userRecord(member));
        });
        server.route("DELETE", "/user/([^/]+)", (request, path) -> {
            state.users.remove(member(state, path.group(1)).getString("id"));
            return new JSONObject().put("data", new JSONObject().put("deleted", true));
        });
        server.route("GET", "/membershipCard", (request, path) -> {
            if (state.signedIn == null) {
                throw new ApiError(401, "UNAUTHORIZED", "Not signed in", "Sign in to see your membership card.");
            }
            return new JSONObject().put("data", card(state, state.signedIn, null));
        });
        server.route("GET", "/membership/card", (request, path) -> card(state,
                member(state, String.valueOf(request.string("memberId"))).getString("id"), request.string("clubId")));
    }

    /** The member's card (at clubId, or the first one); none is the not-found error. */
    static JSONObject card(ClubState state, String userId, String clubId) throws ApiError, JSONException {
        for (JSONObject card : state.select("membershipCards", "userId", userId)) {
            if (clubId == null || clubId.equals(String.valueOf(card.opt("clubId")))) {
                return new JSONObject(card.toString());
            }
        }
        throw ApiError.notFound("Membership card of", userId);
    }

    static JSONObject member(ClubState state, String id) throws ApiError {
        return state.user(id.startsWith("u-") ? id : "u-" + id);
    }

    static JSONObject userRecord(JSONObject member) throws JSONException {
        String first = member.optString("firstName");
        String last = member.optString("lastName");
        JSONObject profile = new JSONObject().put("firstName", first).put("userName", (first + " " + last).trim())
                .put("initials", (first.isEmpty() ? "" : first.substring(0, 1)) + (last.isEmpty() ? "" : last.substring(0, 1)))
                .put("email", member.optString("email"));
        return new JSONObject().put("id", member.getString("id")).put("isGuestUser", !member.has("memberId"))
                .put("profile", profile)
                .put("masterIdentity", new JSONObject().put("id", member.optString("memberId")).put("profile", new JSONObject()
                        .put("userName", member.optString("memberId")).put("email", member.optString("email"))))
                .put("accounts", member.optJSONArray("accounts") != null ? member.getJSONArray("accounts") : new JSONArray());
    }

    static JSONObject pushSettings(ClubState state) throws JSONException {
        JSONObject settings = state.seed.optJSONObject("pushSettings");
        if (settings == null) {
            settings = new JSONObject().put("options", new JSONArray());
            state.seed.put("pushSettings", settings);
        }
        return settings;
    }

    static JSONObject choosePushSetting(ClubState state, Request request) throws ApiError, JSONException {
        String selected = request.string("selected");
        JSONObject settings = pushSettings(state);
        JSONArray options = settings.getJSONArray("options");
        for (int i = 0; i < options.length(); i++) {
            if (options.getJSONObject(i).optString("value").equals(selected)) {
                settings.put("selected", selected);
                return new JSONObject().put("data", settings);
            }
        }
        throw ApiError.badRequest("selected must be the value of one of the options.");
    }
}
