/*
 * Stand-in for the club's backend (not part of the app): the code that a licence grant page hands
 * the app in its "grantSuccess" link (app/tasks/MultiModeWebViewClient), as
 * com/albelix/utils/UserCodeRequest redeems it:
 *   POST /user/code/{code}   the member whom the seed's webPages.grantCodes give that code, as
 *                            {"user": {id, profile {username}}}; a code is redeemed once
 * An unknown or redeemed code is 404.
 */
package clubstub;

import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;

public final class WebRoutes {
    private WebRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("POST", "/user/code/([^/]+)", (request, path) -> redeem(state, path.group(1)));
    }

    static JSONObject redeem(ClubState state, String code) throws ApiError, JSONException {
        JSONObject pages = state.seed.optJSONObject("webPages");
        JSONObject codes = pages == null ? null : pages.optJSONObject("grantCodes");
        Object memberId = codes == null ? null : codes.remove(code);
        if (memberId == null) {
            throw ApiError.notFound("Grant code", code);
        }
        JSONObject member = state.user(memberId.toString());
        return new JSONObject().put("user", new JSONObject().put("id", member.getString("id"))
                .put("profile", new JSONObject().put("username", member.optString("username"))));
    }
}
