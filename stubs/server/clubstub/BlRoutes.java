/*
 * Stand-in for a BL booking provider's backend (not part of the app), reached at a BL module's
 * baseUrl (the seed's "{stub}bl/") with the provider's key in the "apikey" header and, once logged
 * in, the member's token as "Authorization: Bearer ...", as app.blbooking.BLRequest and
 * app.requests.LoginRequest call it:
 *   POST   /bl/login          username, password: the provider's member with a new token; a wrong
 *                     username or password is 401
 *   POST   /bl/token          the same for stored credentials (the profile's token renewal)
 *   GET    /bl/schedule       the provider's classes that have not begun, of the sites the module's
 *                     filter ({"siteIds": [...]}, empty for all) names, each with its places and
 *                     the member's own booking or waiting-list place when a token is sent
 *   GET    /bl/schedule/ID    one class; an unknown one is 404
 *   GET    /bl/profile        the token's member
 *   POST   /bl/bookings       timeSlotId: books the class for the token's member, or puts the member
 *                     on its waiting list when it is full and has one; a full class without one,
 *                     one already begun or already booked by the member is 409
 *   DELETE /bl/bookings/ID    drops the token's member's booking (or waiting-list place); another
 *                     member's or an unknown one is 404
 *   GET    /bl/bookings?past  the token's member's bookings of classes to come (past=false) or gone
 * and, for the member's link to the club's app (the user-id syncs of BookingBaseActivity,
 * AppConfigRequest 10, and of LoginSyncTask, AppConfigRequest 13):
 *   GET|POST /proxy/endUserIdentity/create, /AppLogin/log   externalId, providerId, username:
 *                     records the provider member under the club (one entry per member and
 *                     provider, in the seed's "endUserIdentities"); without externalId or
 *                     providerId it is 400
 * A token the provider did not issue, or one of a member whose access is suspended (the seed's
 * "suspended": the login still works), is 401 with code 1007. An unknown apikey is 401. The
 * providers, their members, classes and bookings are the seed's "blProviders".
 */
package clubstub;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class BlRoutes {
    private BlRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("POST", "/bl/login", (request, path) -> login(state, request));
        server.route("POST", "/bl/token", (request, path) -> login(state, request));
        server.route("GET", "/bl/schedule", (request, path) -> schedule(state, request));
        server.route("GET", "/bl/schedule/([^/]+)", (request, path) -> {
            JSONObject provider = provider(state, request);
            return new JSONObject().put("data", item(state, provider, classById(provider, path.group(1)), member(provider, request, false)));
        });
        server.route("GET", "/bl/profile", (request, path) -> {
            JSONObject member = member(provider(state, request), request, true);
            return new JSONObject().put("data", new JSONObject().put("id", member.getString("id"))
                    .put("firstName", member.optString("firstName")).put("lastName", member.optString("lastName")).put("email", member.optString("email")));
        });
        server.route("POST", "/bl/bookings", (request, path) -> book(state, request));
        server.route("DELETE", "/bl/bookings/([^/]+)", (request, path) -> cancel(state, request, path.group(1)));
        server.route("GET", "/bl/bookings", (request, path) -> bookings(state, request));
        for (String method : new String[] {"GET", "POST"}) {
            server.route(method, "/proxy/endUserIdentity/create", (request, path) -> link(state, request));
            server.route(method, "/AppLogin/log", (request, path) -> link(state, request));
        }
    }

    static JSONObject link(ClubState state, Request request) throws ApiError, JSONException {
        String externalId = request.string("externalId");
        String providerId = request.string("providerId");
        if (externalId == null || providerId == null) {
            throw ApiError.badRequest("externalId and providerId are needed.");
        }
        if (!state.seed.has("endUserIdentities")) {
            state.seed.put("endUserIdentities", new JSONArray());
        }
        JSONArray links = state.seed.getJSONArray("endUserIdentities");
        for (int i = links.length() - 1; i >= 0; i--) {
            if (externalId.equals(links.getJSONObject(i).optString("externalId")) && providerId.equals(links.getJSONObject(i).optString("providerId"))) {
                links.remove(i);
            }
        }
        JSONObject link = new JSONObject().put("externalId", externalId).put("providerId", providerId)
                .put("username", request.string("username")).put("club", request.string("club"));
        links.put(link);
        return new JSONObject().put("data", link);
    }

    /** The seed's provider whose key the request's apikey header sends (the token request: its apikey parameter). */
    static JSONObject provider(ClubState state, Request request) throws ApiError {
        String key = request.header("apikey");
        List<JSONObject> found = state.select("blProviders", "apiKey", key != null ? key : request.string("apikey"));
        if (found.isEmpty()) {
            throw new ApiError(401, "API_KEY", "Not allowed", "The booking provider does not know this app.");
        }
        return found.get(0);
    }

    static JSONObject login(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONArray members = provider.getJSONArray("members");
        String username = request.string("username");
        for (int i = 0; username != null && i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("username").equalsIgnoreCase(username.trim()) && member.getString("password").equals(request.string("password"))) {
                String token = UUID.randomUUID().toString();
                provider.getJSONObject("tokens").put(token, member.getString("id"));
                return new JSONObject().put("data", new JSONObject().put("providerId", provider.getString("providerId"))
                        .put("id", member.getString("id")).put("firstName", member.optString("firstName"))
                        .put("lastName", member.optString("lastName")).put("email", member.optString("email")).put("token", token));
            }
        }
        throw new ApiError(401, "LOGIN_FAILED", "Login failed", "The username or password is wrong.");
    }

    /** The member whose token the request sends; null without one when none is required. */
    static JSONObject member(JSONObject provider, Request request, boolean required) throws ApiError, JSONException {
        String auth = request.header("Authorization");
        if (auth == null && !required) {
            return null;
        }
        String memberId = auth != null && auth.startsWith("Bearer ") ? provider.getJSONObject("tokens").optString(auth.substring(7), null) : null;
        List<JSONObject> found = memberId == null ? List.of() : select(provider.getJSONArray("members"), "id", memberId);
        if (found.isEmpty() || found.get(0).optBoolean("suspended")) {
            throw new ApiError(401, "1007", "Session expired", "Please log in again.");
        }
        return found.get(0);
    }

    static List<JSONObject> select(JSONArray array, String key, String value) throws JSONException {
        List<JSONObject> found = new java.util.ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.getJSONObject(i).optString(key))) {
                found.add(array.getJSONObject(i));
            }
        }
        return found;
    }

    static JSONObject classById(JSONObject provider, String id) throws ApiError, JSONException {
        List<JSONObject> found = select(provider.getJSONArray("classes"), "id", id);
        if (found.isEmpty()) {
            throw ApiError.notFound("Class", id);
        }
        return found.get(0);
    }

    static JSONObject schedule(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject member = member(provider, request, false);
        JSONObject filter = request.object("filter");
        JSONArray siteIds = filter != null ? filter.optJSONArray("siteIds") : null;
        JSONArray items = new JSONArray();
        JSONArray classes = provider.getJSONArray("classes");
        for (int i = 0; i < classes.length(); i++) {
            JSONObject cls = classes.getJSONObject(i);
            boolean siteShown = siteIds == null || siteIds.length() == 0 || siteIds.toString().contains(JSONObject.quote(cls.getJSONObject("site").getString("id")));
            if (siteShown && state.startOf(cls).isAfter(LocalDateTime.now())) {
                items.put(item(state, provider, cls, member));
            }
        }
        return new JSONObject().put("data", items);
    }

    /** A class as BLRequest reads it, with the member's booking when a member is given. */
    static JSONObject item(ClubState state, JSONObject provider, JSONObject cls, JSONObject member) throws JSONException {
        List<JSONObject> held = select(provider.getJSONArray("bookings"), "classId", cls.getString("id"));
        int booked = 0;
        int waiting = 0;
        int waitPos = 0;
        String myBookingId = "";
        String status = "NotBooked";
        for (JSONObject booking : held) {
            if (booking.optBoolean("waiting")) {
                waiting++;
            } else {
                booked++;
            }
            if (member != null && member.getString("id").equals(booking.getString("memberId"))) {
                myBookingId = booking.getString("id");
                status = booking.optBoolean("waiting") ? "OnWaitingList" : "Booked";
                waitPos = booking.optBoolean("waiting") ? waiting : 0;
            }
        }
        String start = state.startOf(cls).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        return new JSONObject().put("id", cls.getString("id")).put("timeSlotId", cls.getString("timeSlotId"))
                .put("activityId", cls.getString("activityId")).put("title", cls.getString("title"))
                .put("slotsTotal", cls.getInt("capacity")).put("slotsBooked", booked).put("waitListPos", waitPos)
                .put("waitListCount", waiting).put("waitingListEnabled", cls.optBoolean("waitingListEnabled"))
                .put("bookingStatus", status).put("myBookingId", myBookingId).put("site", cls.getJSONObject("site"))
                .put("slot", new JSONObject().put("price", cls.optDouble("price", 0)).put("startTime", start));
    }

    static JSONObject book(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject member = member(provider, request, true);
        String timeSlotId = request.string("timeSlotId");
        List<JSONObject> found = timeSlotId == null ? List.of() : select(provider.getJSONArray("classes"), "timeSlotId", timeSlotId);
        if (found.isEmpty()) {
            throw ApiError.notFound("Time slot", timeSlotId);
        }
        JSONObject item = item(state, provider, found.get(0), member);
        if (!state.startOf(found.get(0)).isAfter(LocalDateTime.now())) {
            throw new ApiError(409, "CLASS_BEGUN", "Not bookable", "This class has already begun.");
        }
        if (item.getString("myBookingId").length() > 0) {
            throw new ApiError(409, "ALREADY_BOOKED", "Already booked", "You have already booked this class.");
        }
        boolean full = item.getInt("slotsBooked") >= item.getInt("slotsTotal");
        if (full && !item.getBoolean("waitingListEnabled")) {
            throw new ApiError(409, "CLASS_FULL", "Class full", "This class has no free places.");
        }
        String id = state.newId("BLB");
        provider.getJSONArray("bookings").put(new JSONObject().put("id", id).put("classId", found.get(0).getString("id"))
                .put("memberId", member.getString("id")).put("waiting", full));
        JSONObject answer = new JSONObject().put("success", true).put("bookingId", id);
        if (full) {
            answer.put("outcome", "BookedOnWaitingList");
        }
        return new JSONObject().put("data", answer);
    }

    static JSONObject cancel(ClubState state, Request request, String id) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject member = member(provider, request, true);
        JSONArray bookings = provider.getJSONArray("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.getJSONObject(i);
            if (booking.getString("id").equals(id) && booking.getString("memberId").equals(member.getString("id"))) {
                bookings.remove(i);
                return new JSONObject().put("data", new JSONObject().put("bookingId", id).put("cancelled", true));
            }
        }
        throw ApiError.notFound("Booking", id);
    }

    static JSONObject bookings(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject member = member(provider, request, true);
        boolean past = "true".equals(request.string("past"));
        JSONArray items = new JSONArray();
        for (JSONObject booking : select(provider.getJSONArray("bookings"), "memberId", member.getString("id"))) {
            JSONObject cls = classById(provider, booking.getString("classId"));
            if (state.startOf(cls).isAfter(LocalDateTime.now()) != past) {
                items.put(item(state, provider, cls, member));
            }
        }
        return new JSONObject().put("data", items);
    }
}
