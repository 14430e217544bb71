/*
 * Stand-in for the club's backend (not part of the app): the member's achievements, as
 * hf.AchievementsRequest (the achievements screen) and hf.AchievementBadgeRequest (a badge's
 * detail, through achievements.AchievementViewModel) call them:
 *   GET /user/{memberId}/achievements?moduleId     the seed's achievements, each with its badges
 *                    ("badgeConfigs"), under data
 *   GET /user/{memberId}/achievements/{badgeId}    that badge, under data
 * memberId is the app's own user (the "mf" user); the app's anonymous user stands for the member
 * who signed in last (as for GET /membershipCard). A badge's progress is the number of that
 * member's booked sessions or appointments (the badge's "counts") that have started by now, up to
 * its target. An unknown member or badge, or a moduleId that is not an achievements module, is 404.
 */
package clubstub;

import java.time.LocalDateTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class AchievementRoutes {
    private AchievementRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/user/([^/]+)/achievements", (request, path) -> achievements(state, request, path.group(1)));
        server.route("GET", "/user/([^/]+)/achievements/([^/]+)", (request, path) -> badge(state, path.group(1), path.group(2)));
    }

    static JSONObject achievements(ClubState state, Request request, String memberId) throws ApiError, JSONException {
        String moduleId = request.string("moduleId");
        if (moduleId != null) {
            JSONObject module = moduleId.matches("[0-9]+") ? state.modules.get(Integer.valueOf(moduleId)) : null;
            if (module == null || !"ACHIEVEMENTS".equals(module.optString("type"))) {
                throw ApiError.notFound("Achievements module", moduleId);
            }
        }
        String userId = userId(state, memberId);
        JSONArray achievements = state.seed.optJSONArray("achievements");
        JSONArray list = new JSONArray();
        for (int i = 0; achievements != null && i < achievements.length(); i++) {
            JSONObject achievement = achievements.getJSONObject(i);
            JSONArray badges = new JSONArray();
            JSONArray seedBadges = achievement.getJSONArray("badges");
            for (int j = 0; j < seedBadges.length(); j++) {
                badges.put(progress(state, userId, seedBadges.getJSONObject(j)));
            }
            list.put(new JSONObject().put("id", achievement.optString("id")).put("title", achievement.optString("title"))
                    .put("badgeConfigs", badges));
        }
        return new JSONObject().put("data", list);
    }

    static JSONObject badge(ClubState state, String memberId, String badgeId) throws ApiError, JSONException {
        String userId = userId(state, memberId);
        JSONArray achievements = state.seed.optJSONArray("achievements");
        for (int i = 0; achievements != null && i < achievements.length(); i++) {
            JSONArray badges = achievements.getJSONObject(i).getJSONArray("badges");
            for (int j = 0; j < badges.length(); j++) {
                if (badgeId.equals(badges.getJSONObject(j).optString("id"))) {
                    return new JSONObject().put("data", progress(state, userId, badges.getJSONObject(j)));
                }
            }
        }
        throw ApiError.notFound("Badge", badgeId);
    }

    /** The member whose bookings count: the user memberId, or for the anonymous user the signed-in member. */
    static String userId(ClubState state, String memberId) throws ApiError {
        JSONObject user = MemberRoutes.member(state, memberId);
        return user.optBoolean("anonymous") && state.signedIn != null ? state.signedIn : user.optString("id");
    }

    /** The badge as the app reads it (BadgeConfig): id, name, target and the member's progress. */
    static JSONObject progress(ClubState state, String userId, JSONObject badge) throws ApiError, JSONException {
        int target = badge.optInt("target");
        int done = 0;
        for (JSONObject booking : state.select("bookings", "userId", userId)) {
            String kind = booking.optString("kind");
            if (!"booked".equals(booking.optString("status")) || !kind.equals(badge.optString("counts"))) {
                continue;
            }
            JSONObject event = "appointment".equals(kind) ? AppointmentRoutes.slot(state, booking.get("slotId").toString())
                    : SessionRoutes.session(state, booking.get("sessionId").toString());
            if (!state.startOf(event).isAfter(LocalDateTime.now())) {
                done++;
            }
        }
        return new JSONObject().put("id", badge.getString("id")).put("name", badge.optString("name"))
                .put("target", target).put("progress", Math.min(done, target));
    }
}
