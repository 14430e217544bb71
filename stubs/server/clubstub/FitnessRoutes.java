/*
 * Stand-in for the club's fitness backend (not part of the app): explore page, see-all lists and
 * challenges of a video library, as app.challenge.ExploreRequest, ChallengesRequest,
 * BradaLorChallengeRequest and the see-all fetch (FetchSeeAllListLambda) call it:
 *   GET /user/{memberId}/explore/{bradaLorId}       the library's sections ("exploreSections" of the
 *                    seed), each with its first PREVIEW challenges, and a "See all" action when it holds more
 *   GET /user/{memberId}/see-all?widgetId           one section with all its challenges
 *   GET /user/{memberId}/challenges                 the challenges the member has activity in
 *   GET /user/{memberId}/challenge-bradalor/{bradaLorId}   every challenge of the library
 * A challenge's progress is the sum of the member's (userId) "challengeActivity" amounts for it. An unknown
 * member or section is 404.
 */
package clubstub;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;

public final class FitnessRoutes {
    /** How many challenges a section shows on the explore page. */
    static final int PREVIEW = 3;

    private FitnessRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/user/([^/]+)/explore/([^/]+)", (request, path) -> {
            String userId = member(state, path.group(1));
            JSONArray widgets = new JSONArray();
            for (JSONObject section : state.select("exploreSections", "bradaLorId", path.group(2))) {
                widgets.put(section(state, userId, section, PREVIEW));
            }
            return new JSONObject().put("widgets", widgets);
        });
        server.route("GET", "/user/([^/]+)/see-all", (request, path) -> {
            String userId = member(state, path.group(1));
            List<JSONObject> sections = state.select("exploreSections", "id", request.string("widgetId"));
            if (sections.isEmpty()) {
                throw ApiError.notFound("Section", request.string("widgetId"));
            }
            return section(state, userId, sections.get(0), Integer.MAX_VALUE);
        });
        server.route("GET", "/user/([^/]+)/challenges", (request, path) -> {
            String userId = member(state, path.group(1));
            JSONArray challenges = new JSONArray();
            JSONArray all = state.seed.optJSONArray("challenges");
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject challenge = all.getJSONObject(i);
                if (!activity(state, userId, challenge.getString("id")).isEmpty()) {
                    challenges.put(challenge(state, userId, challenge));
                }
            }
            return new JSONObject().put("challenges", challenges);
        });
        server.route("GET", "/user/([^/]+)/challenge-bradalor/([^/]+)", (request, path) -> {
            String userId = member(state, path.group(1));
            JSONArray challenges = new JSONArray();
            for (JSONObject challenge : state.select("challenges", "bradaLorId", path.group(2))) {
                challenges.put(challenge(state, userId, challenge));
            }
            return new JSONObject().put("challenges", challenges);
        });
    }

    /** The user id of a known member, by the member id the app holds (as MemberRoutes reads it). */
    static String member(ClubState state, String memberId) throws ApiError {
        return MemberRoutes.member(state, memberId).optString("id");
    }

    static List<JSONObject> activity(ClubState state, String userId, String challengeId) {
        List<JSONObject> entries = state.select("challengeActivity", "challengeId", challengeId);
        entries.removeIf(entry -> !userId.equals(entry.optString("userId")));
        return entries;
    }

    /** A challenge as the app reads it: its goal, the member's progress and the action opening it. */
    static JSONObject challenge(ClubState state, String userId, JSONObject challenge) throws JSONException {
        int progress = 0;
        for (JSONObject entry : activity(state, userId, challenge.getString("id"))) {
            progress += entry.getInt("amount");
        }
        return new JSONObject(challenge.toString()).put("progress", progress)
                .put("customActions", new JSONObject().put("id", challenge.getString("id")));
    }

    /** A section with its first limit challenges; one that holds more can open its whole list. */
    static JSONObject section(ClubState state, String userId, JSONObject section, int limit) throws JSONException {
        JSONArray ids = section.getJSONArray("challengeIds");
        JSONArray items = new JSONArray();
        for (int i = 0; i < ids.length() && i < limit; i++) {
            List<JSONObject> found = state.select("challenges", "id", ids.getString(i));
            if (!found.isEmpty()) {
                items.put(challenge(state, userId, found.get(0)));
            }
        }
        JSONObject result = new JSONObject().put("id", section.getString("id")).put("name", section.getString("name"))
                .put("type", section.getString("type")).put("items", items);
        if (ids.length() > PREVIEW) {
            result.put("customActions", new JSONObject().put("id", section.getString("id")));
        }
        return result;
    }
}
