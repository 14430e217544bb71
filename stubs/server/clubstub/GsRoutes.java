/*
 * Stand-in for a GS booking provider's backend (not part of the app), reached under the club's
 * address with the provider's id in the "providerId" header, as the GS requests call it:
 *   GET  /api/globalinfo     the login form's labels and keyboard types (app.gsinfo.GlobalInfoRequest)
 *   POST /api/login          user, pw: the provider's member (app.gsbooking.GSLoginRequest); a wrong
 *                    user or password is 401
 *   POST /api/token          user, pw: a provider token, an unsigned JWT whose payload holds the
 *                    member (sub) and its expiry (exp, one hour on) (app.request.EventRequest)
 *   GET  /api/activities     the provider's activities (app.gs.GSActivityListRequest)
 *   GET  /api/getavailability?activityId[&day]   an activity's free slots: with day (0 is today)
 *                    that day's (DayAvailability), else the next RANGE days' (SlotRange)
 *                    (app.requests.ScheduleRequest). Each of the activity's startHours makes a slot
 *                    of its minutes on each day; a slot already begun, or holding as many of the
 *                    provider's bookings as the activity's capacity, is not free. An unknown
 *                    activity is 404.
 *   GET  /api/getactivity?activityId   one activity with its price (app.requests.InfoRequest); an
 *                    unknown one is 404
 *   POST /api/book           token, activityId, slotId[, bookFor]: books the slot for the token's member,
 *                    or for bookFor, one of the member's linked members (another id is 403)
 *                    (app.requests.ActivityBookRequest): a new booking of the provider with its
 *                    reference, confirmed; a token the provider did not issue or that expired is
 *                    401, a slot that is not free (begun, full, or not the activity's) is 409
 *   POST /api/cancel         token, bookingRef: drops the token's member's booking
 *                    (app.requests.ActivityCancelRequest); another member's or an unknown one is 404
 *   POST /provider/login     token (a profile sync, auth.ProviderLoginRequest): the token's member as
 *                    /api/login gives it
 *   GET  /api/getbookings?token   the token's member's bookings, soonest first, each with its
 *                    activity's title and its start ("yyyy-MM-dd HH:mm") (app.dispatch.MyBookingsFragment)
 *   GET  /api/getprofile?token    the token's member's credits: account.totalCashLess and, as the app
 *                    shows it, totalCashLessToDisplay (app.gsbooking.CreditsProfileRequest)
 *   POST /api/gettopups      the provider's top-ups on offer, each with its name and price
 *                    (app.requests.TopUpsRequest)
 * Amounts are in pounds sterling.
 * The providers, their members and what they hold are the seed's "gsProviders". An unknown
 * provider is 404.
 */
package clubstub;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class GsRoutes {
    /** How many days, from today, the range form of the availability covers. */
    static final int RANGE = 6;

    private GsRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/api/globalinfo", (request, path) -> new JSONObject().put("data", provider(state, request).getJSONObject("globalInfo")));
        server.route("POST", "/api/login", (request, path) -> new JSONObject().put("data", memberJson(signIn(state, request))));
        server.route("POST", "/api/token", (request, path) -> new JSONObject().put("data", new JSONObject().put("token", token(signIn(state, request)))));
        server.route("GET", "/api/activities", (request, path) -> activities(state, request));
        server.route("GET", "/api/getavailability", (request, path) -> availability(state, request));
        server.route("POST", "/api/book", (request, path) -> book(state, request));
        server.route("POST", "/api/cancel", (request, path) -> cancel(state, request));
        server.route("POST", "/provider/login", (request, path) -> new JSONObject().put("data", memberJson(tokenMember(provider(state, request), request.string("token")))));
        server.route("GET", "/api/getbookings", (request, path) -> bookings(state, request));
        server.route("GET", "/api/getprofile", (request, path) -> {
            JSONObject member = tokenMember(provider(state, request), request.string("token"));
            return new JSONObject().put("data", new JSONObject().put("memberId", member.getString("memberId")).put("account", new JSONObject()
                    .put("totalCashLess", member.getDouble("credits")).put("totalCashLessToDisplay", pounds(member.getDouble("credits")))));
        });
        server.route("POST", "/api/gettopups", (request, path) -> {
            JSONArray topUps = new JSONArray();
            JSONArray seeded = provider(state, request).getJSONArray("topUps");
            for (int i = 0; i < seeded.length(); i++) {
                JSONObject topUp = seeded.getJSONObject(i);
                topUps.put(new JSONObject().put("id", topUp.getString("id")).put("name", topUp.getString("name"))
                        .put("amount", topUp.getDouble("amount")).put("price", pounds(topUp.getDouble("amount"))));
            }
            return new JSONObject().put("data", topUps);
        });
        server.route("GET", "/api/getactivity", (request, path) -> {
            JSONObject activity = activity(provider(state, request), request.string("activityId"));
            return new JSONObject().put("data", new JSONObject().put("id", activity.getString("id")).put("title", activity.getString("title"))
                    .put("price", activity.getDouble("price")).put("showBook", activity.getJSONArray("startHours").length() > 0)
                    .put("pricing", new JSONObject().put("price", activity.getDouble("price")).put("minutes", activity.getInt("minutes"))));
        });
    }

    static JSONObject activities(ClubState state, Request request) throws ApiError, JSONException {
        JSONArray activities = new JSONArray();
        JSONArray seeded = provider(state, request).getJSONArray("activities");
        for (int i = 0; i < seeded.length(); i++) {
            JSONObject activity = seeded.getJSONObject(i);
            activities.put(new JSONObject().put("id", activity.getString("id")).put("title", activity.getString("title")));
        }
        return new JSONObject().put("data", new JSONObject().put("activities", activities).put("otherActivities", new JSONArray())
                .put("filterData", new JSONObject()).put("pagingData", new JSONObject().put("total", activities.length())));
    }

    static JSONObject activity(JSONObject provider, String id) throws ApiError, JSONException {
        JSONArray activities = provider.getJSONArray("activities");
        for (int i = 0; id != null && i < activities.length(); i++) {
            if (activities.getJSONObject(i).getString("id").equals(id)) {
                return activities.getJSONObject(i);
            }
        }
        throw ApiError.notFound("Activity", id);
    }

    static JSONObject availability(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject activity = activity(provider, request.string("activityId"));
        String day = request.string("day");
        if (day != null) {
            if (!day.matches("[0-9]+")) {
                throw ApiError.badRequest("day must be a day index.");
            }
            LocalDate date = state.today.plusDays(Integer.parseInt(day));
            return new JSONObject().put("data", new JSONObject().put("timestamp", millis(date, 0))
                    .put("showLarge", activity.getInt("minutes") > 45).put("slots", freeSlots(provider, activity, date)));
        }
        JSONArray slots = new JSONArray();
        for (int i = 0; i < RANGE; i++) {
            JSONArray daySlots = freeSlots(provider, activity, state.today.plusDays(i));
            for (int j = 0; j < daySlots.length(); j++) {
                slots.put(daySlots.get(j));
            }
        }
        return new JSONObject().put("data", new JSONObject().put("days", RANGE)
                .put("showLarge", activity.getInt("minutes") > 45).put("slots", slots));
    }

    /** The activity's slots on date that have not begun and are not full. */
    static JSONArray freeSlots(JSONObject provider, JSONObject activity, LocalDate date) throws JSONException {
        JSONArray slots = new JSONArray();
        JSONArray hours = activity.getJSONArray("startHours");
        long now = System.currentTimeMillis();
        for (int i = 0; i < hours.length(); i++) {
            long start = millis(date, hours.getInt(i));
            String id = activity.getString("id") + "-" + date + "-" + hours.getInt(i);
            if (start > now && booked(provider, id) < activity.getInt("capacity")) {
                slots.put(new JSONObject().put("id", id).put("startTime", start).put("endTime", start + activity.getInt("minutes") * 60_000L));
            }
        }
        return slots;
    }

    /** How many of the provider's bookings hold the slot. */
    static int booked(JSONObject provider, String slotId) throws JSONException {
        int count = 0;
        JSONArray bookings = provider.getJSONArray("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            if (slotId.equals(bookings.getJSONObject(i).getString("slotId"))) {
                count++;
            }
        }
        return count;
    }

    /** The start of hour on date, in epoch milliseconds of this machine's time zone (the app's too). */
    static long millis(LocalDate date, int hour) {
        return date.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The seed's provider named by the request's providerId header. */
    static JSONObject provider(ClubState state, Request request) throws ApiError, JSONException {
        String id = request.header("providerId");
        List<JSONObject> found = state.select("gsProviders", "providerId", id);
        if (found.isEmpty()) {
            throw ApiError.notFound("GS provider", id);
        }
        return found.get(0);
    }

    static JSONObject book(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject member = tokenMember(provider, request.string("token"));
        JSONObject activity = activity(provider, request.string("activityId"));
        String slotId = request.string("slotId");
        boolean free = false;
        for (int day = 0; day < RANGE + 1 && !free; day++) {
            JSONArray slots = freeSlots(provider, activity, state.today.plusDays(day));
            for (int i = 0; i < slots.length(); i++) {
                free |= slots.getJSONObject(i).getString("id").equals(slotId);
            }
        }
        if (!free) {
            throw new ApiError(409, "SLOT_NOT_FREE", "Slot not available", "This slot is no longer free.");
        }
        String bookFor = request.string("bookFor");
        if (bookFor != null && !linked(member, bookFor)) {
            throw new ApiError(403, "NOT_LINKED", "Not allowed", "You cannot book for this member.");
        }
        String ref = state.newId("GS");
        provider.getJSONArray("bookings").put(new JSONObject().put("bookingRef", ref).put("slotId", slotId)
                .put("activityId", activity.getString("id")).put("memberId", bookFor != null ? bookFor : member.getString("memberId")));
        return new JSONObject().put("data", new JSONObject().put("bookingRef", ref).put("confirmed", true));
    }

    /** Drops the token's member's booking; another member's or an unknown reference is 404. */
    static JSONObject cancel(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject member = tokenMember(provider, request.string("token"));
        String ref = request.string("bookingRef");
        JSONArray bookings = provider.getJSONArray("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.getJSONObject(i);
            if (booking.getString("bookingRef").equals(ref) && booking.getString("memberId").equals(member.getString("memberId"))) {
                bookings.remove(i);
                return new JSONObject().put("data", new JSONObject().put("bookingRef", ref).put("cancelled", true));
            }
        }
        throw ApiError.notFound("Booking", ref);
    }

    static String pounds(double amount) {
        return String.format(Locale.UK, "\u00a3%.2f", amount);
    }

    /** The token's member's bookings; a slot id is the activity's id, the day and the start hour. */
    static JSONObject bookings(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject member = tokenMember(provider, request.string("token"));
        List<JSONObject> own = new ArrayList<>();
        JSONArray bookings = provider.getJSONArray("bookings");
        for (int i = 0; i < bookings.length(); i++) {
            JSONObject booking = bookings.getJSONObject(i);
            if (booking.getString("memberId").equals(member.getString("memberId"))) {
                JSONObject activity = activity(provider, booking.getString("activityId"));
                String[] dayAndHour = booking.getString("slotId").substring(activity.getString("id").length() + 1).split("-(?=[0-9]+$)");
                own.add(new JSONObject().put("bookingRef", booking.getString("bookingRef")).put("activityId", activity.getString("id"))
                        .put("title", activity.getString("title")).put("startDateTime", String.format("%s %02d:00", dayAndHour[0], Integer.parseInt(dayAndHour[1]))));
            }
        }
        own.sort(Comparator.comparing(booking -> booking.optString("startDateTime")));
        return new JSONObject().put("data", new JSONArray(own));
    }

    /** The provider's member a token it issued names; a foreign or expired token is 401. */
    static JSONObject tokenMember(JSONObject provider, String token) throws ApiError, JSONException {
        JSONObject claims = null;
        try {
            String[] parts = token == null ? new String[0] : token.split("\\.");
            claims = parts.length < 2 ? null : new JSONObject(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException ignored) {
        }
        JSONArray members = provider.getJSONArray("members");
        for (int i = 0; claims != null && claims.optLong("exp") > System.currentTimeMillis() / 1000 && i < members.length(); i++) {
            if (members.getJSONObject(i).getString("memberId").equals(claims.optString("sub"))) {
                return members.getJSONObject(i);
            }
        }
        throw new ApiError(401, "1007", "Session expired", "Please log in again.");
    }

    /** The provider's member whose user and pw the request sends; anything else is 401. */
    static JSONObject signIn(ClubState state, Request request) throws ApiError, JSONException {
        JSONArray members = provider(state, request).getJSONArray("members");
        String user = request.string("user");
        for (int i = 0; user != null && i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("user").equalsIgnoreCase(user.trim()) && member.getString("pw").equals(request.string("pw"))) {
                return member;
            }
        }
        throw new ApiError(401, "1007", "Login failed", "The member number or PIN is wrong.");
    }

    /** Whether the member may book for others and id is one of the members linked to it. */
    static boolean linked(JSONObject member, String id) throws JSONException {
        JSONArray linked = member.optJSONArray("linkedMembers");
        for (int i = 0; member.optBoolean("canBookForOthersInd") && linked != null && i < linked.length(); i++) {
            if (linked.getJSONObject(i).getString("id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A member as the app's provider user reads it; metaData tells whom the member may book for:
     * the linked members and the member's own entry (isDefault), each with its name.
     */
    public static JSONObject memberJson(JSONObject member) throws JSONException {
        JSONArray linked = new JSONArray();
        JSONArray seeded = member.optJSONArray("linkedMembers");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject other = seeded.getJSONObject(i);
            linked.put(new JSONObject(other.toString()).put("name", other.optString("firstName") + " " + other.optString("lastName")));
        }
        JSONObject meta = new JSONObject().put("id", member.getString("memberId"))
                .put("firstName", member.optString("firstName")).put("lastName", member.optString("lastName"))
                .put("name", member.optString("firstName") + " " + member.optString("lastName")).put("isDefault", true)
                .put("canBookForOthersInd", member.optBoolean("canBookForOthersInd"))
                .put("linkedMembers", linked);
        return new JSONObject().put("memberId", member.getString("memberId")).put("userName", member.getString("user"))
                .put("firstName", member.optString("firstName")).put("lastName", member.optString("lastName"))
                .put("metaData", meta.toString());
    }

    public static String token(JSONObject member) throws JSONException {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        long now = System.currentTimeMillis() / 1000;
        String payload = new JSONObject().put("sub", member.getString("memberId")).put("iat", now).put("exp", now + 3600).toString();
        return encoder.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + encoder.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".";
    }
}
