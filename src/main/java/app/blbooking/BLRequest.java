/*
 * Each kind fixes the request's path, HTTP method and headers in the constructor and decides how
 * handleSuccessResponse reads the answer. The result goes to resultCallbacks when that was given,
 * else to the RequestContext. parseItems and parseItem turn schedule JSON into BLScheduleItem
 * objects for the list, single item and bookings kinds.
 */
package app.blbooking;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.module.BLModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.ApiRequestCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.schedule.ScheduleListPayload;
import booking.BookingResult;
import profile.MemberProfile;

/**
 * A request to the BL booking provider at the module's base URL, sent with the module's apikey
 * header and the member's token. The kind says what is asked and what the answer is read into:
 * the schedule list, one schedule item, a booking, a cancellation, the member's bookings or the
 * login. Its callbacks are a RequestContext, or for login and bookings an ApiRequestCallbacks.
 * No source names the provider's paths; they are the plain names below.
 */
public class BLRequest extends BaseRequest {
    /**
     * PROFILE passes the answer's JSON on as it is; every other kind builds its own result type.
     */
    public static final int SCHEDULE_LIST = 0;
    public static final int SCHEDULE_ITEM = 1;
    public static final int BOOK = 2;
    public static final int CANCEL = 3;
    public static final int MY_BOOKINGS = 4;
    public static final int LOGIN = 5;
    public static final int PROFILE = 6;

    public final int kind;
    public final ApiRequestCallbacks resultCallbacks;
    /**
     * Not set by any constructor; callers set it before sending. Only MY_BOOKINGS reads it,
     * copying it onto its result.
     */
    public boolean past;

    public BLRequest(int kind, BLModule module, MemberProfile user, RequestContext context) {
        this(kind, module, user, context, null);
    }

    public BLRequest(int kind, BLModule module, MemberProfile user, ApiRequestCallbacks callbacks) {
        this(kind, module, user, null, callbacks);
    }

    /**
     * Both public constructors end here with exactly one of context and callbacks given.
     */
    private BLRequest(int kind, BLModule module, MemberProfile user, RequestContext context,
            ApiRequestCallbacks callbacks) {
        // SCHEDULE_LIST and SCHEDULE_ITEM share "schedule", and BOOK, CANCEL and MY_BOOKINGS all
        // share "bookings". Those kinds differ only in HTTP method and in how the answer is read.
        super(joinUrl(module.getBaseUrl(), pathFor(kind)), context);
        this.kind = kind;
        this.resultCallbacks = callbacks;
        // BOOK and LOGIN post, CANCEL deletes, and the rest are GETs. So the "bookings" path is a
        // GET for MY_BOOKINGS, a POST for BOOK and a DELETE for CANCEL.
        this.httpMethod = kind == BOOK || kind == LOGIN ? "POST" : kind == CANCEL ? "DELETE" : "GET";
        addHeader("apikey", module.getApiKey());
        // Without a user or a token only the apikey header is sent.
        if (user != null && user.getToken() != null) {
            addHeader("Authorization", "Bearer " + user.getToken());
        }
    }

    private static String pathFor(int kind) {
        switch (kind) {
            case SCHEDULE_LIST:
            case SCHEDULE_ITEM:
                return "schedule";
            case LOGIN:
                return "login";
            case PROFILE:
                return "profile";
            default:
                return "bookings";
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        Object result;
        // data may be an array, an object or absent; each case below falls back to the top-level
        // response.
        Object data = response.opt("data");
        switch (this.kind) {
            case SCHEDULE_LIST: {
                ScheduleListPayload payload = new ScheduleListPayload();
                // The list comes from a data array, else from the response's "items"; with neither
                // it is empty, never null.
                payload.items = parseItems(data instanceof JSONArray ? (JSONArray) data : response.optJSONArray("items"));
                result = payload;
                break;
            }
            case SCHEDULE_ITEM: {
                BookingUpdate update = new BookingUpdate();
                // The item is null whenever data is not an object.
                update.item = data instanceof JSONObject ? parseItem((JSONObject) data) : null;
                result = update;
                break;
            }
            case BOOK: {
                JSONObject json = data instanceof JSONObject ? (JSONObject) data : response;
                app.blbooking.BookingResult booked = new app.blbooking.BookingResult();
                // A missing "success" counts as true. bookingId becomes "" when absent. outcome is
                // set only for the waiting-list value and otherwise stays null.
                booked.success = json.optBoolean("success", true);
                booked.bookingId = json.optString("bookingId", "");
                booked.title = json.optString("title", null);
                booked.message = json.optString("message", null);
                if ("BookedOnWaitingList".equals(json.optString("outcome"))) {
                    booked.outcome = BookingOutcome.BookedOnWaitingList;
                }
                result = booked;
                break;
            }
            case CANCEL: {
                JSONObject json = data instanceof JSONObject ? (JSONObject) data : response;
                CancelResult cancelled = new CancelResult();
                cancelled.title = json.optString("title", null);
                cancelled.message = json.optString("message", null);
                result = cancelled;
                break;
            }
            case MY_BOOKINGS: {
                BookingResult bookings = new BookingResult();
                bookings.past = this.past;
                bookings.bookings = parseItems(data instanceof JSONArray ? (JSONArray) data : response.optJSONArray("items"));
                result = bookings;
                break;
            }
            case PROFILE:
                result = data instanceof JSONObject ? data : response;
                break;
            // Reached by LOGIN. The username and password come from the request's own payload, not
            // the answer, and are null when no payload was set; every other field comes from the
            // answer.
            default: {
                JSONObject json = data instanceof JSONObject ? (JSONObject) data : response;
                JSONObject payload = this.payload != null ? this.payload : new JSONObject();
                result = new MemberProfile(json.optString("providerId", null), json.optString("id", null),
                        payload.optString("username", null), json.optString("firstName", null),
                        json.optString("lastName", null), json.optString("email", null), null,
                        json.optString("token", null), null, null, payload.optString("password", null),
                        null, null, null, null, null, null, null);
                break;
            }
        }
        // Exactly one listener hears of the result, and resultCallbacks wins; with neither set,
        // the result is dropped.
        if (this.resultCallbacks != null) {
            this.resultCallbacks.onResultReceived(this, result);
        } else if (this.requestContext != null) {
            this.requestContext.onSuccessResponse(this, result);
        }
    }

    @Override
    public void handleErrorResponse(ApiException e) {
        // Errors follow the same routing as results; without resultCallbacks the base class
        // handles them.
        if (this.resultCallbacks != null) {
            this.resultCallbacks.onFailureResult(this, e);
        } else {
            super.handleErrorResponse(e);
        }
    }

    public static List<BLScheduleItem> parseItems(JSONArray array) {
        List<BLScheduleItem> items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                // Non-object entries are skipped, so the list can be shorter than the array.
                if (json != null) {
                    items.add(parseItem(json));
                }
            }
        }
        return items;
    }

    public static BLScheduleItem parseItem(JSONObject json) {
        BLScheduleItem item = new BLScheduleItem();
        item.id = json.optString("id", null);
        item.timeSlotId = json.optString("timeSlotId", null);
        item.activityId = json.optString("activityId", null);
        item.title = json.optString("title", null);
        // Missing counts and flags read as 0 and false, and bookingStatus and myBookingId read as
        // "", so callers never see null for these fields.
        item.slotsTotal = json.optInt("slotsTotal");
        item.slotsBooked = json.optInt("slotsBooked");
        item.waitListPos = json.optInt("waitListPos");
        item.waitListCount = json.optInt("waitListCount");
        item.waitingListEnabled = json.optBoolean("waitingListEnabled");
        item.bookingStatus = json.optString("bookingStatus", "");
        item.myBookingId = json.optString("myBookingId", "");
        // site and slot are always set, even when the JSON has neither, leaving their fields null
        // or 0.
        item.site = new BLScheduleItem.Site();
        JSONObject site = json.optJSONObject("site");
        if (site != null) {
            item.site.id = site.optString("id", null);
            item.site.name = site.optString("name", null);
        }
        item.slot = new BLScheduleItem.Slot();
        JSONObject slot = json.optJSONObject("slot");
        if (slot != null) {
            // A missing price reads as 0.
            item.slot.price = slot.optDouble("price", 0);
            // The time is read in UTC. An empty or unreadable value, as a missing "startTime"
            // gives, leaves startTime null instead of failing the whole item.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                item.slot.startTime = format.parse(slot.optString("startTime"));
            } catch (ParseException e) {
                item.slot.startTime = null;
            }
        }
        return item;
    }
}
