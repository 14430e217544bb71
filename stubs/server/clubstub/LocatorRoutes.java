/*
 * Stand-in for the club's backend (not part of the app): the club locator's locations, as the
 * locator screens (app.heartbeat.BaseLocationFragment, AppConfigRequest mode 6) call it:
 *   GET /proxy/club/locations/?lat&lng   every club of the seed ("clubs", at latitude/longitude)
 *                    and every extra location of the seed ("clubLocations"), each with its
 *                    great-circle distance in km from lat/lng (rounded to 0.1 km), nearest first,
 *                    under data
 * A missing or unreadable lat or lng, or one out of range, is 400.
 */
package clubstub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class LocatorRoutes {
    private LocatorRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET,POST", "/proxy/club/locations", (request, path) -> locations(state, request));
    }

    static double coordinate(Request request, String key, double limit) throws ApiError {
        String value = request.string(key);
        try {
            double number = Double.parseDouble(value == null ? "" : value.trim());
            if (Math.abs(number) <= limit) {
                return number;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        throw ApiError.badRequest(key + " (the member's " + (limit == 90 ? "latitude" : "longitude") + ") is missing or out of range.");
    }

    static JSONObject locations(ClubState state, Request request) throws ApiError, JSONException {
        double lat = coordinate(request, "lat", 90);
        double lng = coordinate(request, "lng", 180);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject club : state.clubs.values()) {
            found.add(location(club, club.getDouble("latitude"), club.getDouble("longitude"), lat, lng));
        }
        JSONArray extra = state.seed.optJSONArray("clubLocations");
        for (int i = 0; extra != null && i < extra.length(); i++) {
            JSONObject entry = extra.getJSONObject(i);
            found.add(location(entry, entry.getDouble("lat"), entry.getDouble("lng"), lat, lng));
        }
        found.sort(Comparator.comparingDouble(location -> location.optDouble("distance")));
        return new JSONObject().put("data", new JSONArray(found));
    }

    static JSONObject location(JSONObject entry, double lat, double lng, double fromLat, double fromLng) throws JSONException {
        JSONObject location = new JSONObject();
        for (String key : new String[]{"id", "name", "street", "zip", "city", "email", "phone", "websiteUrl"}) {
            location.put(key, entry.opt(key));
        }
        return location.put("lat", lat).put("lng", lng).put("distance", Math.round(distanceKm(fromLat, fromLng, lat, lng) * 10) / 10.0);
    }

    /** Great-circle distance (haversine, earth radius 6371 km). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }
}
