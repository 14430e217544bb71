/*
 * Stand-in for the club's backend (not part of the app): the NPS survey, as surveyapi.EligibilityFetcher
 * and surveyapi.FeedbackSubmitter call it:
 *   GET  /proxy/nps/eligibility?memberId&surveyId   whether the member is to be asked the survey now,
 *                    under data: an active survey ("npsSurveys" of the seed) that the member has not
 *                    answered within its intervalDays ("npsResponses", dayOffset from today)
 *   POST /proxy/nps/feedback {surveyId, memberId, score, comment, isAnonymous}   stores the answer
 *                    (today) in npsResponses; a score outside 0..10 is 400, an answer by a member who
 *                    is not to be asked is 409
 * An unknown member or survey is 404.
 * And the push proxy, as com.albelix.utils.PushRegistrationRequest calls it (form fields):
 *   GET|POST /proxy/push/register.php {task=registerAndroid, uid, devtoken, appid, pushalert, defclub, ...}
 *                    registers the device's token; a device (uid) keeps its installation id when it
 *                    registers again, with its latest token and settings. Answers success and
 *                    appInstallationId; another task, or no uid or devtoken, is 400.
 */
package clubstub;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class SurveyRoutes {
    private SurveyRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        // The app sends its registration as a GET with the fields in the query; POST is served too.
        server.route("GET", "/proxy/push/register.php", (request, path) -> register(state, request));
        server.route("POST", "/proxy/push/register.php", (request, path) -> register(state, request));
        server.route("GET", "/proxy/nps/eligibility", (request, path) -> {
            JSONObject survey = survey(state, request);
            return new JSONObject().put("surveyId", survey.getString("id"))
                    .put("eligible", eligible(state, survey, member(state, request)));
        });
        server.route("POST", "/proxy/nps/feedback", (request, path) -> {
            JSONObject survey = survey(state, request);
            String memberId = member(state, request);
            String score = request.string("score");
            if (score == null || !score.matches("\\d{1,2}") || Integer.parseInt(score) > 10) {
                throw ApiError.badRequest("score must be a whole number from 0 to 10.");
            }
            if (!eligible(state, survey, memberId)) {
                throw new ApiError(409, "NOT_ELIGIBLE", "Not eligible", "The member is not asked this survey now.");
            }
            JSONObject answer = new JSONObject().put("id", state.newId("nps")).put("surveyId", survey.getString("id"))
                    .put("memberId", memberId).put("score", Integer.parseInt(score)).put("dayOffset", 0)
                    .put("comment", request.string("comment"))
                    .put("isAnonymous", Boolean.parseBoolean(request.string("isAnonymous")));
            synchronized (state) {
                if (state.seed.optJSONArray("npsResponses") == null) {
                    state.seed.put("npsResponses", new JSONArray());
                }
                state.seed.getJSONArray("npsResponses").put(answer);
            }
            return new JSONObject().put("id", answer.getString("id"));
        });
    }

    static JSONObject register(ClubState state, Request request) throws ApiError, JSONException {
        if (!"registerAndroid".equals(request.string("task"))) {
            throw ApiError.badRequest("Unknown task " + request.string("task") + ".");
        }
        String uid = request.string("uid");
        String token = request.string("devtoken");
        if (uid == null || token == null) {
            throw ApiError.badRequest("uid and devtoken are required.");
        }
        synchronized (state) {
            if (state.seed.optJSONArray("pushRegistrations") == null) {
                state.seed.put("pushRegistrations", new JSONArray());
            }
            JSONArray all = state.seed.getJSONArray("pushRegistrations");
            List<JSONObject> known = state.select("pushRegistrations", "uid", uid);
            JSONObject registration = known.isEmpty() ? new JSONObject().put("appInstallationId", all.length() + 1) : known.get(0);
            if (known.isEmpty()) {
                all.put(registration);
            }
            for (String key : new String[]{"uid", "devtoken", "appid", "pushalert", "pushsound", "defclub", "pushscope", "clubssubscribed"}) {
                registration.put(key, request.string(key));
            }
            return new JSONObject().put("success", true).put("appInstallationId", registration.getInt("appInstallationId"));
        }
    }

    static JSONObject survey(ClubState state, Request request) throws ApiError {
        String id = request.string("surveyId");
        for (JSONObject survey : state.select("npsSurveys", "id", id)) {
            return survey;
        }
        throw ApiError.notFound("Survey", id);
    }

    /** The member id of a known member, given by its member id (M-...) or user id. */
    static String member(ClubState state, Request request) throws ApiError {
        String id = request.string("memberId");
        for (JSONObject member : state.users.values()) {
            if (id != null && (id.equals(member.optString("memberId")) || id.equals(member.optString("id")))) {
                return member.optString("memberId", member.optString("id"));
            }
        }
        throw ApiError.notFound("Member", id);
    }

    /** Active, and not answered by the member within the survey's interval. */
    static boolean eligible(ClubState state, JSONObject survey, String memberId) throws JSONException {
        if (!survey.optBoolean("active")) {
            return false;
        }
        int interval = survey.optInt("intervalDays");
        synchronized (state) {
            for (JSONObject answer : state.select("npsResponses", "surveyId", survey.getString("id"))) {
                if (memberId.equals(answer.optString("memberId")) && answer.optInt("dayOffset") > -interval) {
                    return false;
                }
            }
        }
        return true;
    }
}
