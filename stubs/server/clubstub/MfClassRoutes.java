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
 *                    names its licence MFA1004 under eligibility, so the app checks it first). A
 *                    class with spots ("spotClasses") or a price ("pricedClasses") gives its button
 *                    its own request: url and method of the booking below
 *   POST /classes/ID/book   books the class for the member and answers the paymentStatus to show
 *                    (and its title and message); a full or already booked class is 400, an
 *                    unknown one 404. A class with spots first answers its spotData (the grid, the
 *                    spots taken, by seed or by a booking, not selectable), then books the "spot"
 *                    sent (a taken or unknown spot is 400). A priced class not yet "paid" answers
 *                    the paymentTemplate of its payment page (the billing side is not rebuilt)
 *   GET  /bookings?status=upcoming|past   the member's booked classes from today on (by start
 *                    time) or before today (newest first), under data
 *   POST /attendance   records the member's attendance at the class whose code ("attendanceCodes")
 *                    was sent as code: marks the booking attended and answers the class under data;
 *                    an unknown code is 404, a class the member has not booked 400
 *   POST /cart/checkout   the MF cart's checkout (requests/BookingRequest): books the cart's
 *                    classes, empties the cart (CartRoutes' cart) and answers the paymentStatus;
 *                    an empty cart is 400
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
        server.route("POST", "/classes/([^/]+)/book", (request, path) -> book(state, request, path.group(1)));
        server.route("POST", "/cart/checkout", (request, path) -> checkout(state));
        server.route("GET", "/bookings", (request, path) -> bookings(state, request));
        server.route("POST", "/attendance", (request, path) -> attendance(state, request));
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
                    .put("buttonName", "Book").put("showOkButton", true);
            if (spots(state, session) != null || price(state, session) != null) {
                book.put("method", "POST").put("url", "http://" + request.header("Host") + "/classes/" + id + "/book");
            }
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

    static JSONObject book(ClubState state, Request request, String id) throws ApiError, JSONException {
        JSONObject session = mfClass(state, id);
        if (SessionRoutes.booking(state, session) != null) {
            throw ApiError.badRequest(session.optString("name") + " is already booked.");
        }
        if (SessionRoutes.bookedCount(state, session) >= session.optInt("capacity")) {
            throw ApiError.badRequest(session.optString("name") + " is full.");
        }
        JSONObject spots = spots(state, session);
        String spot = request.string("spot");
        if (spots != null && spot == null) {
            return new JSONObject().put("data", new JSONObject().put("spotData", spotData(state, session, spots)));
        }
        if (spots != null && !"free".equals(spotType(state, session, spots, spot))) {
            throw ApiError.badRequest("Spot " + spot + (spotType(state, session, spots, spot) == null ? " does not exist." : " is taken."));
        }
        String price = price(state, session);
        if (price != null && request.string("paid") == null) {
            JSONObject template = new JSONObject()
                    .put("webModule", new JSONObject().put("id", 0).put("type", "WEB_VIEW").put("name", "Payment")
                            .put("webViewUrl", "http://" + request.header("Host") + "/classes/" + id + "/pay"))
                    .put("paymentExpressions", new JSONArray().put(new JSONObject().put("regex", "/classes/" + id + "/paid").put("type", "PAYMENT_DONE")));
            return new JSONObject().put("data", new JSONObject().put("title", session.optString("name"))
                    .put("message", session.optString("name") + " costs " + price + ".").put("paymentTemplate", template));
        }
        JSONObject booking = new JSONObject().put("id", state.newId("b")).put("userId", "u-5001")
                .put("kind", "session").put("sessionId", session.get("id")).put("status", "booked");
        state.seed.getJSONArray("bookings").put(spot == null ? booking : booking.put("spot", spot));
        String message = "You are booked on " + session.optString("name") + (spot == null ? "." : ", spot " + spot + ".");
        return new JSONObject().put("data", new JSONObject().put("title", "Booked").put("message", message)
                .put("paymentStatus", new JSONObject().put("title", "Booked").put("message", message)));
    }

    static JSONObject bookings(ClubState state, Request request) throws JSONException {
        boolean past = "past".equals(request.string("status"));
        List<JSONObject> classes = new ArrayList<>();
        for (JSONObject session : state.select("sessions", "moduleId", config(state).opt("sessionModuleId"))) {
            if (SessionRoutes.booking(state, session) != null && state.startOf(session).toLocalDate().isBefore(state.today) == past) {
                classes.add(session);
            }
        }
        classes.sort(past ? Comparator.comparing(state::startOf).reversed() : Comparator.comparing(state::startOf));
        JSONArray items = new JSONArray();
        for (JSONObject session : classes) {
            items.put(item(state, session));
        }
        return new JSONObject().put("data", items);
    }

    static JSONObject attendance(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject codes = config(state).optJSONObject("attendanceCodes");
        String code = request.string("code");
        if (codes == null || code == null || !codes.has(code)) {
            throw ApiError.notFound("Attendance code", code);
        }
        JSONObject session = mfClass(state, codes.getString(code));
        JSONObject booking = SessionRoutes.booking(state, session);
        if (booking == null) {
            throw ApiError.badRequest("You are not booked on " + session.optString("name") + ".");
        }
        booking.put("attended", true);
        return new JSONObject().put("data", item(state, session));
    }

    static JSONObject checkout(ClubState state) throws ApiError, JSONException {
        JSONArray items = CartRoutes.items(state);
        if (items.length() == 0) {
            throw ApiError.badRequest("The cart is empty.");
        }
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).has("sessionId")) {
                state.seed.getJSONArray("bookings").put(new JSONObject().put("id", state.newId("b")).put("userId", "u-5001")
                        .put("kind", "session").put("sessionId", items.getJSONObject(i).get("sessionId")).put("status", "booked"));
            }
        }
        CartRoutes.cart(state).put("items", new JSONArray());
        return new JSONObject().put("data", new JSONObject().put("paymentStatus", new JSONObject()
                .put("title", "Checked out").put("message", items.length() + " items are paid and booked.")));
    }

    /** The class's spot grid from "spotClasses" (rows, columns, seed-taken spots), or null. */
    static JSONObject spots(ClubState state, JSONObject session) {
        JSONObject classes = config(state).optJSONObject("spotClasses");
        return classes == null ? null : classes.optJSONObject(String.valueOf(session.opt("id")));
    }

    /** The class's price from "pricedClasses", or null. */
    static String price(ClubState state, JSONObject session) {
        JSONObject classes = config(state).optJSONObject("pricedClasses");
        return classes == null ? null : classes.optString(String.valueOf(session.opt("id")), null);
    }

    /** "free" or "taken" for a spot of the grid (numbered 1 on, row by row), null for no such spot. */
    static String spotType(ClubState state, JSONObject session, JSONObject spots, String spot) throws JSONException {
        int number;
        try {
            number = Integer.parseInt(spot);
        } catch (NumberFormatException e) {
            return null;
        }
        if (number < 1 || number > spots.optInt("rows") * spots.optInt("columns")) {
            return null;
        }
        JSONArray taken = spots.optJSONArray("taken");
        for (int i = 0; taken != null && i < taken.length(); i++) {
            if (spot.equals(taken.optString(i))) {
                return "taken";
            }
        }
        for (JSONObject booking : state.select("bookings", "sessionId", session.get("id"))) {
            if ("booked".equals(booking.optString("status")) && spot.equals(booking.optString("spot"))) {
                return "taken";
            }
        }
        return "free";
    }

    /** The spot picker's data: the grid, a free and a taken spot type, and its submit button. */
    static JSONObject spotData(ClubState state, JSONObject session, JSONObject spots) throws JSONException {
        JSONArray matrix = new JSONArray();
        int columns = spots.optInt("columns");
        for (int i = 0; i < spots.optInt("rows") * columns; i++) {
            String spot = String.valueOf(i + 1);
            String type = spotType(state, session, spots, spot);
            matrix.put(new JSONObject().put("spotNumber", spot).put("r", String.valueOf(i / columns)).put("c", String.valueOf(i % columns))
                    .put("label", spot).put("type", type).put("accessibility", "Spot " + spot + ", " + type));
        }
        JSONObject types = new JSONObject()
                .put("free", new JSONObject().put("selectable", true).put("bgColor", "#C8E6C9").put("foregroundColor", "#1B5E20")
                        .put("borderColor", "#2E7D32").put("border", "1").put("cornerRadius", "6"))
                .put("taken", new JSONObject().put("selectable", false).put("bgColor", "#9E9E9E").put("foregroundColor", "#FFFFFF")
                        .put("borderColor", "#616161").put("border", "1").put("cornerRadius", "6"));
        return new JSONObject().put("id", String.valueOf(session.opt("id"))).put("eventId", String.valueOf(session.opt("id")))
                .put("title", "Choose your spot").put("rows", String.valueOf(spots.optInt("rows"))).put("columns", String.valueOf(columns))
                .put("buttons", new JSONArray().put(new JSONObject().put("title", "Book this spot").put("backgroundColor", "#2E7D32").put("foregroundColor", "#FFFFFF")))
                .put("type", types).put("style", new JSONObject().put("width", "56").put("height", "56").put("padding", "4"))
                .put("matrix", matrix);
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
