/*
 * Stand-in for the club's backend (not part of the app): the member's reservations, as
 * request/ReservationRequest calls it for my bookings:
 *   GET  /reservations?startDate&endDate   the member's booked sessions and appointments, and the
 *                    sessions they wait for, that start in the range (UTC timestamps), as schedule
 *                    items under data: a session's item as the timetable has it, an appointment's
 *                    with bookingType "appointment" and the slot as its id
 */
package clubstub;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class ReservationRoutes {
    private ReservationRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/reservations", (request, path) -> reservations(state, request));
    }

    static JSONObject reservations(ClubState state, Request request) throws ApiError, JSONException {
        Instant from = instant(request, "startDate");
        Instant to = instant(request, "endDate");
        JSONArray items = new JSONArray();
        for (JSONObject booking : state.select("bookings", "userId", "u-5001")) {
            String status = booking.optString("status");
            if (!"booked".equals(status) && !"waiting".equals(status)) {
                continue;
            }
            JSONObject item;
            LocalDateTime start;
            if ("appointment".equals(booking.optString("kind"))) {
                JSONObject slot = AppointmentRoutes.slot(state, booking.get("slotId").toString());
                start = state.startOf(slot);
                JSONObject type = AppointmentRoutes.type(state, slot);
                item = new JSONObject().put("id", slot.get("id").toString()).put("eventId", slot.get("id").toString())
                        .put("title", type.optString("name")).put("bookingType", "appointment")
                        .put("startTime", start.toInstant(ZoneOffset.UTC).toString())
                        .put("endTime", start.plusMinutes(type.optInt("durationMinutes", 30)).toInstant(ZoneOffset.UTC).toString())
                        .put("leader", new JSONObject().put("name", slot.optString("staff")));
            } else {
                JSONObject session = SessionRoutes.session(state, booking.get("sessionId").toString());
                start = state.startOf(session);
                item = SessionRoutes.item(state, session, start).put("eventId", session.get("id").toString()).put("bookingType", "session");
            }
            Instant at = start.toInstant(ZoneOffset.UTC);
            if (at.isBefore(from) || at.isAfter(to)) {
                continue;
            }
            boolean waiting = "waiting".equals(status);
            item.put("bookingStatus", waiting ? "WAITING_LIST" : "BOOKED")
                    .put("reservation", new JSONObject().put("enabled", true).put("v2ReservationDetailStatus", waiting ? "WAITLISTED" : "BOOKED"));
            items.put(item);
        }
        return new JSONObject().put("data", items);
    }

    private static Instant instant(Request request, String key) throws ApiError {
        String value = request.string(key);
        if (value == null) {
            throw ApiError.badRequest(key + " is required.");
        }
        return Instant.parse(value);
    }
}
