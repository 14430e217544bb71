/*
 * Stand-in for the club's backend (not part of the app): the occupancy trend, as
 * api.OccupancyTrendRequest and api.OccupancyTrendRefreshRequest call it:
 *   GET /occupancy/trend?clubId&moduleId           the club's people per hour for each weekday (the
 *                    seed's hourly figures times the weekday's factor), Monday first, with today's
 *                    row flagged, each day's peak ("at HH:00") and its average over the listed hours,
 *                    and the current hour as liveHour, under data
 *   GET /occupancy/trend/refresh?clubId&moduleId   the live figure: the seed's current count, status
 *                    "live", under data
 * A club without occupancy figures, or a moduleId that is not that club's occupancy module, is 404.
 */
package clubstub;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class OccupancyRoutes {
    private OccupancyRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/occupancy/trend", (request, path) -> trend(state, request));
        server.route("GET", "/occupancy/trend/refresh", (request, path) -> live(state, request));
    }

    /** The club's occupancy entry of the seed, after checking the club and module of the request. */
    static JSONObject occupancy(ClubState state, Request request) throws ApiError, JSONException {
        String clubId = request.string("clubId");
        if (clubId == null) {
            throw ApiError.badRequest("clubId is required.");
        }
        String moduleId = request.string("moduleId");
        if (moduleId != null) {
            JSONObject module = moduleId.matches("[0-9]+") ? state.modules.get(Integer.valueOf(moduleId)) : null;
            if (module == null || !"OCCUPANCY".equals(module.optString("type")) || !clubId.equals(module.opt("clubId").toString())) {
                throw ApiError.notFound("Occupancy module", moduleId);
            }
        }
        if (state.select("occupancy", "clubId", clubId).isEmpty()) {
            throw ApiError.notFound("Occupancy of club", clubId);
        }
        return state.select("occupancy", "clubId", clubId).get(0);
    }

    static JSONObject trend(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject occupancy = occupancy(state, request);
        JSONObject hourly = occupancy.getJSONObject("hourly");
        TreeMap<Integer, Integer> base = new TreeMap<>();
        for (Iterator<String> it = hourly.keys(); it.hasNext(); ) {
            String hour = it.next();
            base.put(Integer.valueOf(hour), hourly.getInt(hour));
        }
        JSONArray factors = occupancy.optJSONArray("weekdayFactors");
        JSONArray days = new JSONArray();
        for (DayOfWeek day : DayOfWeek.values()) {
            double factor = factors == null ? 1.0 : factors.getDouble(day.ordinal());
            JSONArray hours = new JSONArray();
            int peakHour = -1;
            int peak = 0;
            int total = 0;
            for (int hour : base.keySet()) {
                int people = (int) Math.round(base.get(hour) * factor);
                hours.put(new JSONObject().put("hour", hour).put("people", people));
                total += people;
                if (people > peak) {
                    peak = people;
                    peakHour = hour;
                }
            }
            JSONObject row = new JSONObject()
                    .put("day", day.name())
                    .put("isToday", day == state.today.getDayOfWeek())
                    .put("hours", hours)
                    .put("peakExpected", peak)
                    .put("averagePerHour", base.isEmpty() ? 0 : total / base.size());
            if (peakHour >= 0) {
                row.put("peakExpectedTime", String.format("at %02d:00", peakHour));
            }
            days.put(row);
        }
        return new JSONObject().put("data", new JSONObject().put("days", days).put("liveHour", LocalTime.now().getHour()));
    }

    static JSONObject live(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject occupancy = occupancy(state, request);
        return new JSONObject().put("data", new JSONObject()
                .put("status", "live")
                .put("liveCount", occupancy.getInt("current")));
    }
}
