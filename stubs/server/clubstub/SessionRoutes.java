/*
 * Stand-in for the club's backend (not part of the app): the class timetable, as
 * com/albelix/v2/sessions/repository/SessionListRequest calls it through network/NetworkRequest:
 *   POST /sessions   data = {filters: {siteIds, activityIds, dateFrom, dateTo}, moduleId}: the
 *                    module's sessions from dateFrom's day to dateTo's day (UTC), with the places
 *                    left, under data.items
 *   GET  /schedule/ID   one session as the detail screen reads it (SessionInstanceRequest), with the
 *                    member's booking status and the button that books it (licence check, then
 *                    the booking request) or cancels it
 *   POST /sessions/ID/book, /sessions/ID/cancel   the button's request (its CHECKOUT step): books
 *                    the session for the member or cancels the booking, and answers the payment
 *                    page to confirm it on (paymentTemplate; the page's /pay/done address ends it)
 *   GET  /pay/REF    that page (the payment provider's, here only its reference)
 *   POST /payment/status   the payment result the app reports after the page: the status to show
 *   POST /sessions/price   data = {slotReference}: that session's price levels (a GS2 module's detail)
 */
package clubstub;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class SessionRoutes {
    private SessionRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("POST", "/sessions", (request, path) -> sessions(state, request));
        server.route("GET", "/schedule/([^/]+)", (request, path) -> detail(state, request, path.group(1)));
        server.route("POST", "/sessions/([^/]+)/(book|cancel)", (request, path) -> change(state, request, path.group(1), path.group(2)));
        server.route("POST", "/sessions/price", (request, path) -> price(state, request));
        server.route("GET", "/pay/([^/]+)", (request, path) -> new JSONObject().put("data", new JSONObject().put("reference", path.group(1))));
        server.route("POST", "/payment/status", (request, path) -> new JSONObject().put("data", new JSONObject()
                .put("paymentStatus", new JSONObject().put("title", "Done").put("message", "Your booking is confirmed.").put("reload", true))));
    }

    static JSONObject sessions(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject data = request.object("data");
        if (data == null || !data.has("moduleId")) {
            throw ApiError.badRequest("data with moduleId is required.");
        }
        JSONObject filters = data.optJSONObject("filters");
        if (filters == null) {
            filters = new JSONObject();
        }
        LocalDate from = day(filters.optString("dateFrom", null), state.today);
        LocalDate to = day(filters.optString("dateTo", null), from.plusDays(6));
        List<String> sites = list(filters.optString("siteIds"));
        JSONArray items = new JSONArray();
        for (JSONObject session : state.select("sessions", "moduleId", data.get("moduleId"))) {
            LocalDateTime start = state.startOf(session);
            boolean inRange = !start.toLocalDate().isBefore(from) && !start.toLocalDate().isAfter(to);
            if (inRange && (sites.isEmpty() || sites.contains(session.optString("room")))) {
                items.put(item(state, session, start));
            }
        }
        return new JSONObject().put("data", new JSONObject().put("items", items));
    }

    static JSONObject detail(ClubState state, Request request, String id) throws ApiError, JSONException {
        JSONObject session = session(state, id);
        JSONObject item = item(state, session, state.startOf(session));
        boolean booked = booking(state, session) != null;
        String base = "http://" + request.header("Host") + "/sessions/" + id;
        JSONObject button = booked
                ? new JSONObject().put("title", "Cancel").put("url", base + "/cancel")
                : new JSONObject().put("title", "Book").put("url", base + "/book")
                        .put("eligibility", new JSONObject().put("licence", "MFA1004"));
        button.put("method", "POST").put("actions", new JSONArray(booked ? "[\"CHECKOUT\"]" : "[\"CHECK_ELIGIBILITY\",\"CHECKOUT\"]"));
        if (booked) {
            item.put("bookingStatus", "BOOKED");
        }
        return new JSONObject().put("data", item.put("scheduleButtons", new JSONArray().put(button)));
    }

    static JSONObject change(ClubState state, Request request, String id, String action) throws ApiError, JSONException {
        JSONObject session = session(state, id);
        JSONObject booking = booking(state, session);
        if ("cancel".equals(action)) {
            if (booking == null) {
                throw ApiError.badRequest("Session " + id + " is not booked.");
            }
            booking.put("status", "cancelled");
        } else {
            if (booking != null) {
                throw ApiError.badRequest("Session " + id + " is already booked.");
            }
            if (bookedCount(state, session) >= session.optInt("capacity")) {
                throw ApiError.badRequest("Session " + id + " is full.");
            }
            booking = new JSONObject().put("id", state.newId("b")).put("userId", "u-5001").put("kind", "session")
                    .put("sessionId", session.get("id")).put("status", "booked");
            state.seed.getJSONArray("bookings").put(booking);
        }
        String host = "http://" + request.header("Host");
        JSONObject template = new JSONObject()
                .put("webModule", new JSONObject().put("id", 0).put("type", "WEB_VIEW").put("name", "Payment").put("webViewUrl", host + "/pay/" + booking.get("id")))
                .put("paymentExpressions", new JSONArray().put(new JSONObject().put("regex", "/pay/done").put("type", "PAYMENT_DONE")))
                .put("paymentMeta", String.valueOf(booking.get("id")));
        return new JSONObject().put("data", new JSONObject().put("paymentTemplate", template));
    }

    static JSONObject price(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject data = request.object("data");
        String id = data == null ? null : data.optString("slotReference", null);
        JSONObject session = session(state, id);
        JSONArray levels = new JSONArray();
        if (session.has("price")) {
            levels.put(new JSONObject().put("id", "standard").put("description", "Standard")
                    .put("price", new JSONObject().put("amount", session.getDouble("price"))));
        }
        return new JSONObject().put("data", new JSONObject().put("currency", session.optString("currency", "EUR"))
                .put("usagesRemaining", 0).put("priceLevels", levels));
    }

    /** The seeded session with that id, or the not-found error. */
    static JSONObject session(ClubState state, String id) throws ApiError {
        List<JSONObject> sessions = state.select("sessions", "id", id);
        if (sessions.isEmpty()) {
            throw ApiError.notFound("Session", id);
        }
        return sessions.get(0);
    }

    /** How many live bookings session has. */
    static int bookedCount(ClubState state, JSONObject session) throws JSONException {
        int booked = 0;
        for (JSONObject booking : state.select("bookings", "sessionId", session.get("id"))) {
            if ("booked".equals(booking.optString("status"))) {
                booked++;
            }
        }
        return booked;
    }

    /** The member's live booking of session, or null. */
    static JSONObject booking(ClubState state, JSONObject session) throws JSONException {
        for (JSONObject booking : state.select("bookings", "sessionId", session.get("id"))) {
            if ("booked".equals(booking.optString("status")) && "u-5001".equals(booking.optString("userId"))) {
                return booking;
            }
        }
        return null;
    }

    static JSONObject item(ClubState state, JSONObject session, LocalDateTime start) throws JSONException {
        int minutes = session.optInt("durationMinutes");
        int left = Math.max(0, session.optInt("capacity") - bookedCount(state, session));
        String id = String.valueOf(session.get("id"));
        return new JSONObject()
                .put("id", id)
                .put("timeSlotId", id)
                .put("title", session.optString("name"))
                .put("description", session.optString("description", session.optString("name") + " with " + session.optString("instructor")))
                .put("startTime", start.toInstant(ZoneOffset.UTC).toString())
                .put("endTime", start.plusMinutes(minutes).toInstant(ZoneOffset.UTC).toString())
                .put("duration", minutes)
                .put("site", new JSONObject().put("locId", session.optString("room")).put("name", session.optString("room")))
                .put("leader", new JSONObject().put("name", session.optString("instructor")))
                .put("categories", new JSONArray().put(new JSONObject().put("name", session.optString("name"))))
                .put("availableSpaceString", left == 0 ? "Full" : left + " places left")
                .put("reservation", new JSONObject().put("enabled", true));
    }

    /** The UTC day of an ISO instant ("2026-12-17T00:00:00Z"); fallback when there is none. */
    private static LocalDate day(String instant, LocalDate fallback) {
        return instant == null || instant.isEmpty() ? fallback : Instant.parse(instant).atZone(ZoneOffset.UTC).toLocalDate();
    }

    private static List<String> list(String joined) {
        return joined == null || joined.isEmpty() ? List.of() : Arrays.asList(joined.split(","));
    }
}
