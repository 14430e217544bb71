/*
 * Stand-in for the club's backend (not part of the app): the MF class booking module, as
 * requests/ScheduleListRequest, responses/ScheduleItemResponse and requests/BookingRequest call it.
 * The classes are the seed's "sessions" of the sessions module that the seed key "mfClasses" names
 * (the same classes the v2 timetable shows), their bookings the seed's "bookings"; "mfClasses" also
 * names the classes whose booking checks a licence and the button colours.
 *   GET  /classes?untilMidnightInDays=N   the classes from today to N days on (7 when unset), by
 *                    start time, with the places left, under items
 *   GET  /classes/ID   one class under data, with the member's booking status and, when the member
 *                    has not booked it, its Book button (server colours; a licensed class's button
 *                    names its licence MFA1004 under eligibility, so the app checks it first)
 *   POST /classes/ID/book   books the class for the member and answers the paymentStatus to show;
 *                    a full or already booked class is 400, an unknown one 404
 */
package clubstub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class MfClassRoutes {
    private MfClassRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/classes", (request, path) -> list(state, request));
        server.route("GET", "/classes/([^/]+)", (request, path) -> detail(state, request, path.group(1)));
        server.route("POST", "/classes/([^/]+)/book", (request, path) -> book(state, path.group(1)));
    }

    static JSONObject config(ClubState state) {
        JSONObject config = state.seed.optJSONObject("mfClasses");
        return config == null ? new JSONObject() : config;
    }

    static JSONObject list(ClubState state, Request request) throws JSONException {
        String days = request.string("untilMidnightInDays");
        LocalDate last = state.today.plusDays(days == null ? 7 : Integer.parseInt(days));
        List<JSONObject> classes = new ArrayList<>();
        for (JSONObject session : state.select("sessions", "moduleId", config(state).opt("sessionModuleId"))) {
            LocalDate day = state.startOf(session).toLocalDate();
            if (!day.isBefore(state.today) && !day.isAfter(last)) {
                classes.add(session);
            }
        }
        classes.sort(Comparator.comparing(state::startOf));
        JSONArray items = new JSONArray();
        for (JSONObject session : classes) {
            items.put(item(state, session));
        }
        return new JSONObject().put("items", items);
    }

    static JSONObject detail(ClubState state, Request request, String id) throws ApiError, JSONException {
        JSONObject session = mfClass(state, id);
        JSONObject item = item(state, session);
        JSONArray buttons = new JSONArray();
        if (SessionRoutes.booking(state, session) == null) {
            JSONObject colours = config(state).optJSONObject("bookButton");
            JSONObject book = new JSONObject(colours == null ? "{}" : colours.toString())
                    .put("buttonName", "Book").put("method", "POST").put("showOkButton", true)
                    .put("url", "http://" + request.header("Host") + "/classes/" + id + "/book");
            if (licensed(state, session)) {
                book.put("eligibility", new JSONObject().put("licence", "MFA1004"))
                        .put("actions", new JSONArray().put("CHECK_ELIGIBILITY").put("CHECKOUT"));
            } else {
                book.put("actions", new JSONArray().put("CHECKOUT"));
            }
            buttons.put(book);
        }
        return new JSONObject().put("data", item.put("scheduleButtons", buttons));
    }

    static JSONObject book(ClubState state, String id) throws ApiError, JSONException {
        JSONObject session = mfClass(state, id);
        if (SessionRoutes.booking(state, session) != null) {
            throw ApiError.badRequest(session.optString("name") + " is already booked.");
        }
        if (SessionRoutes.bookedCount(state, session) >= session.optInt("capacity")) {
            throw ApiError.badRequest(session.optString("name") + " is full.");
        }
        state.seed.getJSONArray("bookings").put(new JSONObject().put("id", state.newId("b")).put("userId", "u-5001")
                .put("kind", "session").put("sessionId", session.get("id")).put("status", "booked"));
        return new JSONObject().put("data", new JSONObject().put("paymentStatus", new JSONObject()
                .put("title", "Booked").put("message", "You are booked on " + session.optString("name") + ".")));
    }

    /** A class of the module's sessions, as SessionRoutes lists it, with the member's booking status. */
    static JSONObject item(ClubState state, JSONObject session) throws JSONException {
        LocalDateTime start = state.startOf(session);
        JSONObject item = SessionRoutes.item(state, session, start);
        item.put("bookingStatus", SessionRoutes.booking(state, session) != null ? "BOOKED" : "UNBOOKED");
        return item;
    }

    /** The class with that id among the module's sessions, or the not-found error. */
    static JSONObject mfClass(ClubState state, String id) throws ApiError {
        for (JSONObject session : state.select("sessions", "id", id)) {
            if (String.valueOf(session.opt("moduleId")).equals(String.valueOf(config(state).opt("sessionModuleId")))) {
                return session;
            }
        }
        throw ApiError.notFound("Class", id);
    }

    static boolean licensed(ClubState state, JSONObject session) {
        JSONArray licensed = config(state).optJSONArray("licensedClasses");
        for (int i = 0; licensed != null && i < licensed.length(); i++) {
            if (String.valueOf(licensed.opt(i)).equals(String.valueOf(session.opt("id")))) {
                return true;
            }
        }
        return false;
    }
}
