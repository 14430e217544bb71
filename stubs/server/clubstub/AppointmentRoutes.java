/*
 * Stand-in for the club's backend (not part of the app): appointments, as
 * appointments/AppointmentServicesRequest (MFA1014), AppointmentListRequest (MFA1015) and
 * AppointmentDetailsRequest (MFA1017) call it:
 *   GET  /appointments/services?moduleId&serviceName   the module's appointment types, under data.types
 *   GET  /appointments/list/TYPE?startDate&endDate     that type's slots in the range (days, UTC), each
 *                    with its reservation (BOOKED once anyone booked it), under data.result
 *   GET  /appointments/SLOT/details   one slot as the detail reads it, under data.result; a free slot
 *                    allows the Book button (a priced type checks the member's licence MFA1004 first)
 *   POST /appointments/SLOT/book      the Book button's request (its CHECKOUT step): books the slot
 */
package clubstub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class AppointmentRoutes {
    private AppointmentRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/appointments/services", (request, path) -> types(state, request));
        server.route("GET", "/appointments/list/([^/]+)", (request, path) -> slots(state, request, path.group(1)));
        server.route("GET", "/appointments/([^/]+)/details", (request, path) -> new JSONObject()
                .put("data", new JSONObject().put("result", detail(state, request, slot(state, path.group(1))))));
        server.route("POST", "/appointments/([^/]+)/book", (request, path) -> book(state, path.group(1)));
    }

    static JSONObject types(ClubState state, Request request) throws ApiError, JSONException {
        String moduleId = request.string("moduleId");
        if (moduleId == null) {
            throw ApiError.badRequest("moduleId is required.");
        }
        String serviceName = request.string("serviceName");
        JSONArray types = new JSONArray();
        for (JSONObject type : state.select("appointmentTypes", "moduleId", Integer.valueOf(moduleId))) {
            if (serviceName == null || type.optString("name").equalsIgnoreCase(serviceName)) {
                types.put(new JSONObject().put("id", type.get("id").toString()).put("name", type.optString("name")));
            }
        }
        return new JSONObject().put("data", new JSONObject().put("types", types));
    }

    static JSONObject slots(ClubState state, Request request, String typeId) throws ApiError, JSONException {
        LocalDate from = request.string("startDate") == null ? state.today : LocalDate.parse(request.string("startDate").substring(0, 10));
        LocalDate to = request.string("endDate") == null ? from : LocalDate.parse(request.string("endDate").substring(0, 10));
        JSONArray result = new JSONArray();
        for (JSONObject slot : state.select("slots", "appointmentTypeId", Integer.valueOf(typeId))) {
            LocalDate day = state.startOf(slot).toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to)) {
                result.put(item(state, slot));
            }
        }
        return new JSONObject().put("data", new JSONObject().put("result", result));
    }

    static JSONObject slot(ClubState state, String id) throws ApiError, JSONException {
        if (!id.matches("[0-9]+") || state.select("slots", "id", Integer.valueOf(id)).isEmpty()) {
            throw ApiError.notFound("Appointment", id);
        }
        return state.select("slots", "id", Integer.valueOf(id)).get(0);
    }

    static JSONObject type(ClubState state, JSONObject slot) throws JSONException {
        return state.select("appointmentTypes", "id", slot.get("appointmentTypeId")).get(0);
    }

    static boolean booked(ClubState state, JSONObject slot) throws JSONException {
        for (JSONObject booking : state.select("bookings", "kind", "appointment")) {
            if (booking.optInt("slotId") == slot.getInt("id") && "booked".equals(booking.optString("status"))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject item(ClubState state, JSONObject slot) throws JSONException {
        JSONObject type = type(state, slot);
        LocalDateTime start = state.startOf(slot);
        int minutes = type.optInt("durationMinutes", 30);
        boolean booked = booked(state, slot);
        return new JSONObject().put("id", slot.get("id").toString()).put("title", type.optString("name"))
                .put("startTime", start.atOffset(ZoneOffset.UTC).toString())
                .put("endTime", start.plusMinutes(minutes).atOffset(ZoneOffset.UTC).toString())
                .put("durationMinutes", String.valueOf(minutes))
                .put("leader", new JSONObject().put("name", slot.optString("staff")))
                .put("reservation", new JSONObject().put("status", booked ? "BOOKED" : "UNBOOKED").put("label", booked ? "Booked" : "Free"));
    }

    static JSONObject detail(ClubState state, Request request, JSONObject slot) throws JSONException {
        JSONObject detail = item(state, slot).put("startDate", state.startOf(slot).toLocalDate().toString())
                .put("description", type(state, slot).optString("name") + " with " + slot.optString("staff") + ".");
        JSONArray actions = new JSONArray();
        if (!booked(state, slot)) {
            boolean priced = type(state, slot).optDouble("price", 0) > 0;
            JSONObject book = new JSONObject().put("title", "BOOK").put("buttonName", "Book")
                    .put("url", "http://" + request.header("Host") + "/appointments/" + slot.get("id") + "/book").put("method", "POST")
                    .put("actions", new JSONArray(priced ? "[\"CHECK_ELIGIBILITY\",\"CHECKOUT\"]" : "[\"CHECKOUT\"]"));
            if (priced) {
                book.put("eligibility", new JSONObject().put("licence", "MFA1004"));
            }
            actions.put(book);
        }
        return detail.put("allowedActions", actions);
    }

    static JSONObject book(ClubState state, String id) throws ApiError, JSONException {
        JSONObject slot = slot(state, id);
        if (booked(state, slot)) {
            throw ApiError.badRequest("This appointment is already taken.");
        }
        state.seed.getJSONArray("bookings").put(new JSONObject().put("id", state.newId("b")).put("userId", "u-5001")
                .put("kind", "appointment").put("slotId", slot.getInt("id")).put("status", "booked"));
        return new JSONObject().put("data", new JSONObject().put("title", "Booked").put("message", "Your appointment is booked.")
                .put("status", "BOOKED"));
    }
}
