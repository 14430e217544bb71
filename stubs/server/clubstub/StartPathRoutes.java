/*
 * Stand-in for the club's backend (not part of the app): the endpoints of the app's start path,
 * as the splash screen calls them (app/club/AppConfigRequest, com/albelix/utils/MfEndpointRequest,
 * com/albelix/utils/ActionDispatcher):
 *   POST /auth/anonymous                      an anonymous access token (a JWT with iat and exp)
 *   POST /proxy/token/refresh                 a new token of the same kind, under data.token
 *   GET  /proxy/mob/appConfig/       MFA1001  app settings (flags such as EnableLicenceCheckOnAppStart)
 *   GET  /proxy/club/info/{id}       MFA1011  one club, under "data"
 *   POST /proxy/clubPub/details      MFA1009  the clubs named in clubIds, under "data"
 *   POST|PATCH /appInstallation      MFA1002  makes (POST) or updates (PATCH with id) an installation; answers its "id"
 *   PATCH /appInstallation/{id}               updates that installation
 *   POST /user                       MFA1003  makes the anonymous user of the installations sent; answers its "id"
 *   POST /licence/check              MFA1004  always refuses: {"granted":false,"message":{title,body}}
 *   GET  /user/{id}/clubs            MFA1005  the user's clubs, under "data"
 *   POST /proxy/developer/login               the developer console's password (console/ConsoleLoginRequest):
 *                                             accepted when it is the app's developerPassword, else 401
 * The /proxy/... calls come with form fields or query parameters, the others with a JSON body.
 */
package clubstub;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class StartPathRoutes {
    private StartPathRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("POST", "/auth/anonymous", (request, path) -> anonymousToken(state, request));
        server.route("POST", "/proxy/token/refresh", (request, path) ->
                new JSONObject().put("data", new JSONObject().put("token", anonymousToken(state, request).getString("accessToken"))));
        server.route("GET,POST", "/proxy/mob/appConfig", (request, path) -> appConfig(state, request));
        server.route("GET", "/proxy/club/info/([^/]+)", (request, path) -> clubInfo(state, path.group(1)));
        server.route("GET,POST", "/proxy/clubPub/details", (request, path) -> clubDetails(state, request));
        server.route("POST,PATCH", "/appInstallation", (request, path) -> installation(state, request, null));
        server.route("PATCH", "/appInstallation/([^/]+)", (request, path) -> installation(state, request, path.group(1)));
        server.route("POST", "/user", (request, path) -> createUser(state, request));
        server.route("POST", "/licence/check", (request, path) -> licenceCheck(state, request));
        server.route("GET", "/user/([^/]+)/clubs", (request, path) -> userClubs(state, path.group(1)));
        server.route("POST", "/proxy/developer/login", (request, path) -> {
            if (!state.app.optString("developerPassword").equals(request.string("password"))) {
                throw new ApiError(401, "WRONG_PASSWORD", "Not allowed", "The password is wrong.");
            }
            return new JSONObject().put("data", new JSONObject().put("developer", true));
        });
    }

    /**
     * An anonymous access token (for appId when sent): a JWT (unsigned) whose payload holds
     * the subject, iat and exp (one hour later), which the app reads to decide when to renew it.
     */
    static JSONObject anonymousToken(ClubState state, Request request) throws ApiError, JSONException {
        String appId = request.string("appId");
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject().put("sub", state.newId("anon")).put("appId", appId == null ? JSONObject.NULL : appId)
                .put("iat", now).put("exp", now + 3600);
        java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String token = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                + "." + base64.encodeToString(claims.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".";
        return new JSONObject().put("accessToken", token);
    }

    /**
     * The app's settings, its language (the language header, else the locale's language, kept
     * only when supported, else the default) and, when the club code c names a club, that club.
     */
    static JSONObject appConfig(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject config = state.app.optJSONObject("config");
        config = config == null ? new JSONObject() : config;
        String language = request.header("language");
        String locale = request.string("locale");
        if (language == null && locale != null) {
            language = locale.split("[_-]")[0];
        }
        String defaultLanguage = config.optString("defaultLanguage", "en");
        JSONArray supported = config.optJSONArray("supportedLanguages");
        boolean known = false;
        for (int i = 0; supported != null && language != null && i < supported.length(); i++) {
            known |= language.toLowerCase(Locale.ROOT).equals(supported.optString(i));
        }
        JSONObject data = new JSONObject();
        data.put("appId", request.string("appid") != null ? request.string("appid") : request.string("appId"));
        data.put("appName", state.app.optString("name"));
        data.put("language", known ? language.toLowerCase(Locale.ROOT) : defaultLanguage);
        data.put("locale", locale);
        // Without a bearer token the session is anonymous.
        String authorization = request.header("Authorization");
        data.put("anonymous", authorization == null || !authorization.startsWith("Bearer "));
        JSONObject settings = state.app.optJSONObject("settings");
        // The remote flags stand at the top of data, where the app stores each value under its key.
        for (Iterator<String> keys = settings == null ? new JSONObject().keys() : settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            data.put(key, settings.get(key));
        }
        data.put("config", new JSONObject(config.toString()));
        JSONObject club = state.clubByCode(request.string("c"));
        data.put("club", club == null ? JSONObject.NULL : state.clubJson(club));
        JSONArray clubIds = new JSONArray();
        for (Integer id : state.clubs.keySet()) {
            clubIds.put(id);
        }
        data.put("clubIds", clubIds);
        return new JSONObject().put("data", data);
    }

    static JSONObject clubInfo(ClubState state, String id) throws ApiError, JSONException {
        return new JSONObject().put("data", state.clubJson(state.club(parseClubId(id))));
    }

    /**
     * The known clubs among clubIds, in the order asked; unknown ids are left out. With a
     * searchTerm, only the clubs whose name or city contains it (ignoring case).
     */
    static JSONObject clubDetails(ClubState state, Request request) throws ApiError, JSONException {
        JSONArray ids = request.array("clubIds");
        if (ids == null) {
            throw ApiError.badRequest("clubIds (a JSON array of club ids) is missing.");
        }
        String term = request.string("searchTerm");
        term = term == null ? "" : term.trim().toLowerCase(java.util.Locale.ROOT);
        JSONArray data = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject club = state.clubs.get(ids.optInt(i, Integer.MIN_VALUE));
            if (club != null && (club.optString("name").toLowerCase(java.util.Locale.ROOT).contains(term)
                    || club.optString("city").toLowerCase(java.util.Locale.ROOT).contains(term))) {
                data.put(state.clubJson(club));
            }
        }
        return new JSONObject().put("data", data);
    }

    /**
     * POST makes an installation from the body (a new id, the install time kept as sent); PATCH
     * updates the one named by the path or the body's id, which must exist.
     */
    static JSONObject installation(ClubState state, Request request, String pathId) throws ApiError, JSONException {
        String id = pathId != null ? pathId : request.string("id");
        JSONObject installation;
        if (request.method.equals("PATCH")) {
            if (id == null) {
                throw ApiError.badRequest("PATCH appInstallation needs the installation id.");
            }
            installation = state.installation(id);
        } else {
            if (request.string("os") == null) {
                throw ApiError.badRequest("os is missing.");
            }
            id = state.newId("inst");
            installation = new JSONObject().put("id", id);
            installation.put("created", now());
            state.installations.put(id, installation);
        }
        for (Iterator<String> keys = request.params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("id")) {
                installation.put(key, request.params.get(key));
            }
        }
        installation.put("clubs", toJson(request, "clubs", installation.opt("clubs")));
        installation.put("updated", now());
        return new JSONObject(installation.toString());
    }

    /**
     * Makes the anonymous user for the installations sent (each must exist) and links them to it.
     * An accountId of a seeded member gives that member instead. The user's clubs are those of its
     * installations (their clubs and current club) that exist.
     */
    static JSONObject createUser(ClubState state, Request request) throws ApiError, JSONException {
        JSONArray sent = request.array("appInstallations");
        JSONArray links = new JSONArray();
        Set<Integer> clubIds = new LinkedHashSet<>();
        for (int i = 0; sent != null && i < sent.length(); i++) {
            JSONObject entry = sent.optJSONObject(i);
            String installationId = entry == null ? null : entry.optString("appInstallationId", null);
            if (installationId == null || installationId.isEmpty() || installationId.equals("null")) {
                continue;
            }
            JSONObject installation = state.installation(installationId);
            links.put(installationId);
            JSONArray clubs = installation.optJSONArray("clubs");
            for (int j = 0; clubs != null && j < clubs.length(); j++) {
                addClubId(state, clubIds, clubs.opt(j));
            }
            addClubId(state, clubIds, installation.opt("currentClub"));
        }
        String accountId = request.string("accountId");
        JSONObject user = null;
        if (accountId != null) {
            for (JSONObject member : state.users.values()) {
                if (accountId.equals(member.optString("accountId"))) {
                    user = member;
                }
            }
        }
        if (user == null) {
            user = new JSONObject().put("id", state.newId("u")).put("anonymous", true).put("created", now());
            if (accountId != null) {
                user.put("accountId", accountId);
            }
            JSONArray clubs = new JSONArray();
            for (Integer clubId : clubIds) {
                clubs.put(clubId);
            }
            user.put("clubs", clubs);
            state.users.put(user.getString("id"), user);
        }
        user.put("appInstallations", links);
        for (int i = 0; i < links.length(); i++) {
            state.installations.get(links.getString(i)).put("userId", user.getString("id"));
        }
        return new JSONObject(user.toString());
    }

    /**
     * Refuses every licence, in the form the app's refusal path reads: granted false, no action,
     * and a message whose title and body it shows. A call without a licence name is a bad request.
     */
    static JSONObject licenceCheck(ClubState state, Request request) throws ApiError, JSONException {
        String licence = request.string("licence");
        if (licence == null) {
            throw ApiError.badRequest("licence is missing.");
        }
        JSONObject refusal = state.seed.optJSONObject("licence") != null
                ? state.seed.getJSONObject("licence").optJSONObject("refusal") : null;
        String title = refusal != null ? refusal.optString("title", "Not available") : "Not available";
        String body = String.format(refusal != null ? refusal.optString("body", "%s is not available.") : "%s is not available.", licence);
        JSONObject identity = request.object("identity");
        JSONObject answer = new JSONObject();
        answer.put("granted", false);
        answer.put("licence", licence);
        answer.put("userId", identity != null ? identity.opt("userId") : JSONObject.NULL);
        answer.put("message", new JSONObject().put("title", title).put("body", body));
        answer.put("data", new JSONObject());
        return answer;
    }

    static JSONObject userClubs(ClubState state, String userId) throws ApiError, JSONException {
        JSONObject user = state.user(userId);
        JSONArray ids = user.optJSONArray("clubs");
        JSONArray data = new JSONArray();
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject club = state.clubs.get(ids.optInt(i, Integer.MIN_VALUE));
            if (club != null) {
                data.put(state.clubJson(club));
            }
        }
        return new JSONObject().put("data", data);
    }

    private static int parseClubId(String text) throws ApiError {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new ApiError(404, "CLUB_NOT_FOUND", "Club not found", "There is no club with id " + text + ".");
        }
    }

    /** Adds the id of {"id":"101"}, "101" or 101 when such a club exists. */
    private static void addClubId(ClubState state, Set<Integer> ids, Object value) {
        Object id = value instanceof JSONObject ? ((JSONObject) value).opt("id") : value;
        try {
            int clubId = Integer.parseInt(String.valueOf(id));
            if (state.clubs.containsKey(clubId)) {
                ids.add(clubId);
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /** A parameter that may come as JSON or as JSON text (form fields); else the old value. */
    private static Object toJson(Request request, String key, Object previous) {
        JSONArray array = request.array(key);
        if (array != null) {
            return array;
        }
        return previous == null ? new JSONArray() : previous;
    }

    private static String now() {
        return ZonedDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }
}
