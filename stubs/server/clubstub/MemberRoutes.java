/*
 * Stand-in for the club's backend (not part of the app): the member's own settings, as
 * com/albelix/notifications/data/repository/PushSettingsRequest and UpdatePushSettingsRequest call them:
 *   GET /user/pushSettings   the chosen push-notification setting ("selected") and the "options" offered
 *   PUT /user/pushSettings   chooses the option whose value is "selected"; another value is refused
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
