/*
 * Stand-in for the club's backend (not part of the app): the e-mail and one-time-code sign-in of a
 * module's provider, as com/albelix/v2/login/repository/EmailLoginRequest calls it:
 *   GET  /proxy/mob/login/PROVIDER/settings       the login screens' texts
 *   POST /proxy/mob/login/PROVIDER/otp/send       email (resend): makes a new six-digit code for that
 *                    address and "mails" it: it is kept under seed.loginCodes (and printed)
 *   POST /proxy/mob/login/PROVIDER/otp/validate   email, otp: the right code answers the member
 *                    profiles of that e-mail (none for an unknown one); a wrong code is refused
 *   POST /proxy/mob/login/PROVIDER/login          memberId, email: that member, signed in, with a token
 *                    (PROVIDER joins the member's "accounts")
 */
package clubstub;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class LoginRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        String base = "/proxy/mob/login/([^/]*)/";
        server.route("GET", base + "settings", (request, path) -> new JSONObject().put("data", new JSONObject()
                .put("emailValidationPageHeading", "Sign in").put("loginText", "Sign in with the e-mail address your club knows.")
                .put("usernamePlaceholder", "E-mail address").put("emailSubmitButtonText", "Send me a code")));
        server.route("POST", base + "otp/send", (request, path) -> send(state, request));
        server.route("POST", base + "otp/validate", (request, path) -> validate(state, request));
        server.route("POST", base + "login", (request, path) -> login(state, request, path.group(1)));
    }

    static JSONObject send(ClubState state, Request request) throws ApiError, JSONException {
        String email = email(request);
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        if (!state.seed.has("loginCodes")) {
            state.seed.put("loginCodes", new JSONObject());
        }
        state.seed.getJSONObject("loginCodes").put(email, code);
        System.out.println("stand-in: sign-in code for " + email + ": " + code);
        return new JSONObject().put("data", new JSONObject().put("sent", true));
    }

    static JSONObject validate(ClubState state, Request request) throws ApiError, JSONException {
        String email = email(request);
        JSONObject codes = state.seed.optJSONObject("loginCodes");
        String code = codes == null ? null : codes.optString(email, null);
        if (code == null || !code.equals(request.string("otp"))) {
            throw new ApiError(400, "WRONG_CODE", "Wrong code", "This code is not the one we sent to " + email + ".");
        }
        codes.remove(email);
        JSONArray profiles = new JSONArray();
        for (JSONObject member : state.users.values()) {
            if (email.equalsIgnoreCase(member.optString("email")) && member.has("memberId")) {
                profiles.put(new JSONObject().put("id", Long.parseLong(member.getString("id").replaceAll("[^0-9]", "")))
                        .put("email", member.getString("email")).put("firstName", member.optString("firstName"))
                        .put("lastName", member.optString("lastName")));
            }
        }
        return new JSONObject().put("data", profiles);
    }

    static JSONObject login(ClubState state, Request request, String provider) throws ApiError, JSONException {
        String memberId = request.string("memberId");
        JSONObject member = memberId == null ? null : state.users.get("u-" + memberId);
        if (member == null || !member.optString("email").equalsIgnoreCase(email(request))) {
            throw ApiError.notFound("Member", memberId);
        }
        state.signedIn = member.getString("id");
        if (!member.has("accounts")) {
            member.put("accounts", new JSONArray());
        }
        if (!member.getJSONArray("accounts").toString().contains("\"" + provider + "\"")) {
            member.getJSONArray("accounts").put(new JSONObject().put("providerId", provider));
        }
        return new JSONObject().put("data", new JSONObject().put("memberId", memberId).put("email", member.getString("email"))
                .put("firstName", member.optString("firstName")).put("lastName", member.optString("lastName"))
                .put("token", "tok-" + state.newId("login")));
    }

    private static String email(Request request) throws ApiError {
        String email = request.string("email");
        if (email == null) {
            throw ApiError.badRequest("email is required.");
        }
        return email.trim().toLowerCase();
    }
}
