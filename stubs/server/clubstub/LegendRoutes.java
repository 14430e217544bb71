/*
 * Stand-in for a Legend booking provider's backend (not part of the app), reached under the
 * club's address with the module's provider id in the "providerId" header, as the Legend requests
 * call it:
 *   GET    /activities                 the provider's sites and its activities grouped by site
 *                                      (app.legend.ActivityListRequest); search narrows the activities
 *   GET    /schedule?offset&limit[&untilMidnightInDays][&siteId][&activityId]   a page of the
 *                                      sessions from today on, in start order, with totalCount
 *                                      (app.legend.ScheduleListRequest); untilMidnightInDays keeps
 *                                      those before midnight that many days on
 *   GET    /schedule/{id}/details      one session with its price, free spaces, the booking of it
 *                                      (reservationId) and the requester's waiting-list place
 *                                      (app.requests.ScheduleInfoRequest); an unknown one is 404
 *   POST   /schedule/{id}/waitlist     puts the requester (the token's member, else "guest") on a
 *                                      full session's waiting list; places free or already on it is 409
 *   DELETE /schedule/{id}/waitlist     takes the requester off it; not on it is 404
 *   DELETE /reservations/{id}          cancels a booking (an item of a placed order, or the whole
 *                                      reserved order), freeing its place; an unknown one is 404
 *   GET    /contacts/current/bookings?status=upcoming|past   the requester's booked sessions
 *                                      (MyBookingsListViewActivity);
 *                                      an order with a memberId is that member's alone
 *   GET    /contacts/current/guests    the token's member's contact and guests (LegendAttendeeSelectionActivity)
 *   POST   /proxy/deepLink/create      moduleId, scheduleItemId: a link to the session, kept in
 *                                      memory with the app address it opens (share, add to calendar)
 *   GET    /activities/{id}/slots?siteId&dayIndex   the activity's slots at the site on that day
 *                                      (0 is today): one per start hour, less those already begun
 *                                      or booked to capacity (app.requests.SlotsRequest)
 *   POST   /schedule/{id}/reserve      reserves a place on a free session for the provider's member
 *                                      (a confirmed order of it; app.requests.ScheduleStatusRequest);
 *                                      a priced session is 402, a full one 409
 *   POST   /orders                     scheduleItemId[, contactIds]: puts the session into the
 *                                      provider's open order (the cart), one item per contact,
 *                                      making one when there is none; too few places is 409
 *                                      (CreateCart / AddToCart, the attendees' cart)
 *   GET    /orders/{id}                the order: items, payments and the total still to pay; the
 *                                      first payment is the credit note, with what of the provider's
 *                                      credit can still go towards the order (useableValue), then
 *                                      the items' vouchers
 *   POST   /orders/{id}/orderitems/{item}/payments/vouchers   identifier: takes the seed voucher's
 *                                      value off the item; an unknown or used code is 400
 *   DELETE /orders/{id}/orderitems/{item}/payments/vouchers   drops the item's voucher again
 *   POST   /orders/{id}/payments/creditnote    pays what it can of the order from the provider's
 *                                      credit note; no credit left is 400
 *   DELETE /orders/{id}/payments/creditnote    gives the credit back; none applied is 400
 *   POST   /orders/{id}/confirm        confirms an order with nothing left to pay (the items are
 *                                      booked); one still owing goes to payment and is 402
 *   GET    /contacts/current/cards     the token's member's saved payment cards (LegendPaymentActivity)
 *   POST   /orders/{id}/payments/card  cardId: pays what the open order still owes with one of the
 *                                      token's member's cards; the order is the member's and confirmed,
 *                                      and the answer is its first session with the booking
 *                                      (reservationId); an unknown card is 404, a lapsed one 402, an
 *                                      order placed already 409
 *   DELETE /contacts/current/cards/{id}   takes the card off the member's saved cards; unknown is 404
 *   POST   /login                      username, password: the provider's member with a new token
 *                                      (tokenSeconds long) and refresh token (refreshSeconds long);
 *                                      a wrong pair is 401 (LegendLoginActivity)
 *   GET    /contacts/current           the token's member's contact (app.profile.ProfileRequest)
 *   GET    /contacts/current/memberships   the token's member's memberships: name and status
 *                                      (LegendMembershipActivity)
 *   POST   /token/refresh              refreshToken: a new token for the member it was issued to;
 *                                      an unknown or lapsed one is 401 (app.legend.TokenRefreshRequest)
 * A call that sends "Authorization: Bearer TOKEN" with a token the provider did not issue or that
 * lapsed is 401 with code 1007; one without it acts for the provider's member-less cart as before.
 * The providers, their members, sites, activities, sessions, vouchers and credit are the seed's
 * "legendProviders"; orders and issued tokens are kept in memory. An unknown provider is 404.
 */
package clubstub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class LegendRoutes {
    private LegendRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/activities", (request, path) -> activities(provider(state, request), request.string("search")));
        server.route("GET", "/schedule", (request, path) -> schedule(state, request));
        server.route("GET", "/schedule/([^/]+)/details", (request, path) -> details(state, request, path.group(1)));
        server.route("POST", "/schedule/([^/]+)/waitlist", (request, path) -> waitlist(state, request, path.group(1), true));
        server.route("DELETE", "/schedule/([^/]+)/waitlist", (request, path) -> waitlist(state, request, path.group(1), false));
        server.route("DELETE", "/reservations/([^/]+)", (request, path) -> cancel(state, request, path.group(1)));
        server.route("GET", "/contacts/current/bookings", (request, path) -> bookings(state, request));
        server.route("GET", "/contacts/current/guests", (request, path) -> guests(tokenMember(provider(state, request), request)));
        JSONArray links = new JSONArray();
        server.route("POST", "/proxy/deepLink/create", (request, path) -> deepLink(state, request, links));
        server.route("GET", "/activities/([^/]+)/slots", (request, path) -> slots(state, request, path.group(1)));
        server.route("POST", "/schedule/([^/]+)/reserve", (request, path) -> reserve(state, request, path.group(1)));
        server.route("POST", "/orders", (request, path) -> addToOrder(state, request));
        server.route("GET", "/orders/([^/]+)", (request, path) -> orderJson(provider(state, request), path.group(1)));
        server.route("POST", "/orders/([^/]+)/orderitems/([^/]+)/payments/vouchers", (request, path) -> voucher(state, request, path.group(1), path.group(2), true));
        server.route("DELETE", "/orders/([^/]+)/orderitems/([^/]+)/payments/vouchers", (request, path) -> voucher(state, request, path.group(1), path.group(2), false));
        server.route("POST", "/orders/([^/]+)/payments/creditnote", (request, path) -> creditNote(state, request, path.group(1), true));
        server.route("DELETE", "/orders/([^/]+)/payments/creditnote", (request, path) -> creditNote(state, request, path.group(1), false));
        server.route("POST", "/orders/([^/]+)/confirm", (request, path) -> confirm(state, request, path.group(1)));
        server.route("GET", "/contacts/current/cards", (request, path) ->
                new JSONObject().put("data", cards(tokenMember(provider(state, request), request))));
        server.route("POST", "/orders/([^/]+)/payments/card", (request, path) -> payWithCard(state, request, path.group(1)));
        server.route("DELETE", "/contacts/current/cards/([^/]+)", (request, path) -> removeCard(state, request, path.group(1)));
        server.route("POST", "/login", (request, path) -> signIn(state, request));
        server.route("GET", "/contacts/current", (request, path) -> contact(tokenMember(provider(state, request), request)));
        server.route("GET", "/contacts/current/memberships", (request, path) ->
                new JSONObject().put("data", tokenMember(provider(state, request), request).getJSONArray("memberships")));
        server.route("POST", "/token/refresh", (request, path) -> refresh(state, request));
    }

    /** The request's provider; a bearer token it sends must be one the provider issued and still valid. */
    static JSONObject provider(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = providerOf(state, request);
        if (request.header("Authorization") != null) {
            tokenMember(provider, request);
        }
        return provider;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The member whose valid token the request sends as its bearer; anything else is 401 with code 1007. */
    static JSONObject tokenMember(JSONObject provider, Request request) throws ApiError, JSONException {
        String auth = request.header("Authorization");
        JSONArray members = provider.getJSONArray("members");
        for (int i = 0; auth != null && i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (auth.equals("Bearer " + member.optString("token")) && member.optLong("tokenExpires") > now()) {
                return member;
            }
        }
        throw new ApiError(401, "1007", "Session expired", "Please sign in again.");
    }

    /** Issues the member a new token, and with a sign-in a new refresh token. */
    static JSONObject issue(ClubState state, JSONObject member, boolean signIn) throws JSONException {
        member.put("token", state.newId("LT")).put("tokenExpires", now() + member.getLong("tokenSeconds"));
        if (signIn) {
            member.put("refreshToken", state.newId("LRT")).put("refreshExpires", now() + member.getLong("refreshSeconds"));
        }
        return new JSONObject().put("data", new JSONObject().put("id", member.getString("memberId")).put("token", member.getString("token"))
                .put("refreshToken", member.getString("refreshToken")));
    }

    static JSONObject signIn(ClubState state, Request request) throws ApiError, JSONException {
        JSONArray members = providerOf(state, request).getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (member.getString("username").equalsIgnoreCase(String.valueOf(request.string("username")))
                    && member.getString("password").equals(request.string("password"))) {
                return issue(state, member, true);
            }
        }
        throw new ApiError(401, "LOGIN_FAILED", "Login failed", "The username or password is wrong.");
    }

    static JSONObject refresh(ClubState state, Request request) throws ApiError, JSONException {
        JSONArray members = providerOf(state, request).getJSONArray("members");
        String refreshToken = request.string("refreshToken");
        for (int i = 0; refreshToken != null && i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            if (refreshToken.equals(member.optString("refreshToken")) && member.optLong("refreshExpires") > now()) {
                return issue(state, member, false);
            }
        }
        throw new ApiError(401, "1013", "Session expired", "Your Legend session has ended. Please sign in again.");
    }

    static JSONObject contact(JSONObject member) throws JSONException {
        return new JSONObject().put("data", new JSONObject().put("id", member.getString("memberId"))
                .put("firstName", member.getString("firstName")).put("lastName", member.getString("lastName")));
    }

    static JSONObject providerOf(ClubState state, Request request) throws ApiError {
        List<JSONObject> found = state.select("legendProviders", "providerId", request.header("providerId"));
        if (found.isEmpty()) {
            throw ApiError.notFound("Legend provider", request.header("providerId"));
        }
        return found.get(0);
    }

    static JSONObject byId(JSONArray list, String id, String what) throws ApiError, JSONException {
        for (int i = 0; id != null && i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(id)) {
                return list.getJSONObject(i);
            }
        }
        throw ApiError.notFound(what, id);
    }

    static boolean contains(JSONArray list, String value) {
        for (int i = 0; i < list.length(); i++) {
            if (list.optString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    static JSONObject activities(JSONObject provider, String search) throws ApiError, JSONException {
        JSONArray sites = new JSONArray();
        JSONArray groups = new JSONArray();
        JSONArray seededSites = provider.getJSONArray("sites");
        JSONArray seeded = provider.getJSONArray("activities");
        for (int s = 0; s < seededSites.length(); s++) {
            JSONObject site = seededSites.getJSONObject(s);
            sites.put(new JSONObject().put("id", site.getString("id")).put("name", site.getString("name")).put("canShow", true));
            JSONArray activities = new JSONArray();
            for (int i = 0; i < seeded.length(); i++) {
                JSONObject activity = seeded.getJSONObject(i);
                boolean matches = search == null || activity.getString("name").toLowerCase().contains(search.toLowerCase());
                if (matches && contains(activity.getJSONArray("siteIds"), site.getString("id"))) {
                    activities.put(new JSONObject().put("identifier", activity.getString("id")).put("name", activity.getString("name")));
                }
            }
            groups.put(new JSONObject().put("siteId", site.getString("id")).put("activities", activities));
        }
        return new JSONObject().put("data", new JSONObject().put("sites", sites).put("groups", groups));
    }

    static String startTime(LocalDateTime start) {
        return OffsetDateTime.of(start, ZoneOffset.UTC).toString();
    }

    static JSONObject session(JSONObject provider, String id) throws ApiError, JSONException {
        return byId(provider.getJSONArray("sessions"), id, "Session");
    }

    /** How many places of a session or slot the provider's confirmed orders and open cart hold. */
    static int held(JSONObject provider, String bookableId) throws JSONException {
        int count = 0;
        JSONArray orders = provider.optJSONArray("orders");
        for (int o = 0; orders != null && o < orders.length(); o++) {
            JSONArray items = orders.getJSONObject(o).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getString("scheduleItemId").equals(bookableId)) {
                    count++;
                }
            }
        }
        return count;
    }

    static JSONObject sessionJson(ClubState state, JSONObject provider, JSONObject session) throws ApiError, JSONException {
        JSONObject site = byId(provider.getJSONArray("sites"), session.getString("siteId"), "Site");
        return new JSONObject().put("id", session.getString("id")).put("title", session.getString("title"))
                .put("startTime", startTime(state.startOf(session))).put("price", session.getDouble("price"))
                .put("spaces", session.getInt("capacity") - held(provider, session.getString("id")))
                .put("cancelMessage", session.optString("cancelMessage", null))
                .put("site", new JSONObject().put("id", site.getString("id")).put("name", site.getString("name")));
    }

    static JSONObject schedule(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        int offset = request.params.optInt("offset", 0);
        int limit = request.params.optInt("limit", 20);
        LocalDate until = request.string("untilMidnightInDays") == null ? null
                : state.today.plusDays(request.params.optInt("untilMidnightInDays"));
        List<JSONObject> matching = new ArrayList<>();
        JSONArray sessions = provider.getJSONArray("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.getJSONObject(i);
            LocalDate day = state.startOf(session).toLocalDate();
            if (day.isBefore(state.today) || (until != null && !day.isBefore(until))
                    || (request.string("siteId") != null && !request.string("siteId").equals(session.getString("siteId")))
                    || (request.string("activityId") != null && !request.string("activityId").equals(session.optString("activityId")))) {
                continue;
            }
            matching.add(session);
        }
        matching.sort((a, b) -> state.startOf(a).compareTo(state.startOf(b)));
        JSONArray page = new JSONArray();
        for (int i = offset; i < matching.size() && i < offset + limit; i++) {
            page.put(sessionJson(state, provider, matching.get(i)));
        }
        return new JSONObject().put("data", page).put("totalCount", matching.size());
    }

    static JSONObject slots(ClubState state, Request request, String activityId) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject activity = byId(provider.getJSONArray("activities"), activityId, "Activity");
        String siteId = request.string("siteId");
        JSONObject site = byId(provider.getJSONArray("sites"), siteId, "Site");
        if (!contains(activity.getJSONArray("siteIds"), siteId)) {
            throw ApiError.notFound("Activity " + activityId + " at site", siteId);
        }
        LocalDate day = state.today.plusDays(request.params.optInt("dayIndex", 0));
        JSONArray slots = new JSONArray();
        JSONArray hours = activity.getJSONArray("startHours");
        for (int h = 0; h < hours.length(); h++) {
            LocalDateTime start = day.atTime(hours.getInt(h), 0);
            String id = activityId + "-" + siteId + "-" + day + "-" + hours.getInt(h);
            if (start.isAfter(LocalDateTime.now()) && held(provider, id) < activity.getInt("capacity")) {
                slots.put(new JSONObject().put("id", id).put("startTime", startTime(start)).put("name", site.getString("name")));
            }
        }
        JSONObject details = new JSONObject().put("activityId", activityId).put("name", activity.getString("name"))
                .put("price", activity.getDouble("price")).put("minutes", activity.getInt("minutes"));
        return new JSONObject().put("data", new JSONObject().put("slots", slots).put("details", details))
                .put("meta", new JSONObject().put("days", 7).put("siteId", siteId));
    }

    static JSONArray orders(JSONObject provider) throws JSONException {
        if (!provider.has("orders")) {
            provider.put("orders", new JSONArray());
        }
        return provider.getJSONArray("orders");
    }

    static JSONObject openOrder(JSONObject provider) throws JSONException {
        JSONArray orders = orders(provider);
        for (int i = 0; i < orders.length(); i++) {
            if ("open".equals(orders.getJSONObject(i).getString("status"))) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject order(JSONObject provider, String id) throws ApiError, JSONException {
        return byId(orders(provider), id, "Order");
    }

    static JSONObject addToOrder(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        String sessionId = request.string("scheduleItemId");
        if (sessionId == null) {
            throw ApiError.badRequest("scheduleItemId is missing.");
        }
        JSONObject session = session(provider, sessionId);
        Object contacts = request.params.opt("contactIds");
        JSONArray contactIds = contacts == null ? new JSONArray().put("") : contacts instanceof JSONArray ? (JSONArray) contacts : new JSONArray(contacts.toString());
        if (held(provider, sessionId) + contactIds.length() > session.getInt("capacity")) {
            throw new ApiError(409, "SESSION_FULL", "Session full", session.getString("title") + " has no free places.");
        }
        JSONObject order = openOrder(provider);
        if (order == null) {
            order = new JSONObject().put("id", state.newId("LO")).put("status", "open").put("items", new JSONArray()).put("creditNote", 0.0);
            orders(provider).put(order);
        }
        JSONArray items = order.getJSONArray("items");
        for (int c = 0; c < contactIds.length(); c++) {
            items.put(new JSONObject().put("id", order.getString("id") + "-" + (items.length() + 1)).put("scheduleItemId", sessionId)
                    .put("title", session.getString("title")).put("price", session.getDouble("price")).put("voucher", 0.0)
                    .put("contactId", contactIds.getString(c).isEmpty() ? null : contactIds.getString(c)));
        }
        return new JSONObject().put("data", orderJson(provider, order));
    }

    static JSONObject reserve(ClubState state, Request request, String sessionId) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject session = session(provider, sessionId);
        if (session.getDouble("price") > 0) {
            throw new ApiError(402, "PAYMENT_REQUIRED", "Payment required", session.getString("title") + " is booked through the cart.");
        }
        if (held(provider, sessionId) >= session.getInt("capacity")) {
            throw new ApiError(409, "SESSION_FULL", "Session full", session.getString("title") + " has no free places.");
        }
        JSONObject order = new JSONObject().put("id", state.newId("LR")).put("status", "reserved").put("creditNote", 0.0)
                .put("items", new JSONArray().put(new JSONObject().put("id", "").put("scheduleItemId", sessionId)
                        .put("title", session.getString("title")).put("price", 0.0).put("voucher", 0.0)));
        order.getJSONArray("items").getJSONObject(0).put("id", order.getString("id") + "-1");
        orders(provider).put(order);
        return new JSONObject().put("data", new JSONObject().put("id", order.getString("id")).put("status", "reserved"));
    }

    static double due(JSONObject order) throws JSONException {
        double total = 0;
        JSONArray items = order.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            total += items.getJSONObject(i).getDouble("price") - items.getJSONObject(i).getDouble("voucher");
        }
        return Math.round((total - order.getDouble("creditNote") - order.optDouble("paid", 0.0)) * 100) / 100.0;
    }

    static JSONObject orderJson(JSONObject provider, String orderId) throws ApiError, JSONException {
        return new JSONObject().put("data", orderJson(provider, order(provider, orderId)));
    }

    static JSONObject orderJson(JSONObject provider, JSONObject order) throws JSONException {
        JSONArray payments = new JSONArray().put(new JSONObject().put("type", "creditnote").put("id", "creditnote")
                .put("name", "Credit note").put("amount", order.getDouble("creditNote"))
                .put("useableValue", Math.min(provider.getDouble("creditNote"), due(order))));
        JSONArray items = order.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.has("voucherCode")) {
                payments.put(new JSONObject().put("type", "voucher").put("orderItemId", item.getString("id"))
                        .put("id", item.getString("voucherCode")).put("identifier", item.getString("voucherCode"))
                        .put("amount", item.getDouble("voucher")));
            }
        }
        return new JSONObject().put("id", order.getString("id")).put("status", order.getString("status"))
                .put("items", new JSONArray(items.toString())).put("payments", payments).put("total", due(order));
    }

    static JSONObject voucher(ClubState state, Request request, String orderId, String itemId, boolean apply) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject order = order(provider, orderId);
        JSONObject item = byId(order.getJSONArray("items"), itemId, "Order item");
        if (!apply) {
            if (!item.has("voucherCode")) {
                throw ApiError.badRequest("Order item " + itemId + " has no voucher.");
            }
            byId(provider.getJSONArray("vouchers"), item.getString("voucherCode"), "Voucher").put("used", false);
            item.remove("voucherCode");
            item.put("voucher", 0.0);
            order.put("creditNote", Math.min(order.getDouble("creditNote"), due(order) + order.getDouble("creditNote")));
            return new JSONObject().put("data", orderJson(provider, order));
        }
        String code = request.string("identifier");
        JSONObject voucher = null;
        JSONArray vouchers = provider.getJSONArray("vouchers");
        for (int i = 0; code != null && i < vouchers.length(); i++) {
            if (vouchers.getJSONObject(i).getString("id").equalsIgnoreCase(code) && !vouchers.getJSONObject(i).optBoolean("used")) {
                voucher = vouchers.getJSONObject(i);
            }
        }
        if (voucher == null || item.has("voucherCode")) {
            throw new ApiError(400, "INVALID_VOUCHER", "Voucher not accepted", "The voucher " + code + " is not valid for this item.");
        }
        voucher.put("used", true);
        item.put("voucherCode", voucher.getString("id"));
        item.put("voucher", Math.min(item.getDouble("price"), voucher.getDouble("value")));
        order.put("creditNote", Math.min(order.getDouble("creditNote"), due(order) + order.getDouble("creditNote")));
        return new JSONObject().put("data", orderJson(provider, order));
    }

    static JSONObject creditNote(ClubState state, Request request, String orderId, boolean apply) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject order = order(provider, orderId);
        double credit = provider.getDouble("creditNote");
        if (apply) {
            double amount = Math.min(credit, due(order));
            if (amount <= 0) {
                throw new ApiError(400, "NO_CREDIT", "No credit", "There is no credit to put towards this order.");
            }
            provider.put("creditNote", credit - amount);
            order.put("creditNote", order.getDouble("creditNote") + amount);
        } else {
            if (order.getDouble("creditNote") <= 0) {
                throw new ApiError(400, "NO_CREDIT_APPLIED", "No credit applied", "No credit is put towards this order.");
            }
            provider.put("creditNote", credit + order.getDouble("creditNote"));
            order.put("creditNote", 0.0);
        }
        return new JSONObject().put("data", orderJson(provider, order));
    }

    static JSONObject confirm(ClubState state, Request request, String orderId) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject order = order(provider, orderId);
        if (due(order) > 0) {
            throw new ApiError(402, "PAYMENT_REQUIRED", "Payment required", "The order still owes " + due(order) + ".");
        }
        order.put("status", "confirmed");
        return new JSONObject().put("data", orderJson(provider, order));
    }

    static JSONArray cards(JSONObject member) throws JSONException {
        if (!member.has("cards")) {
            member.put("cards", new JSONArray());
        }
        return member.getJSONArray("cards");
    }

    /** Pays the open order with the member's card, which must not have lapsed (its expires month is past). */
    static JSONObject payWithCard(ClubState state, Request request, String orderId) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject member = tokenMember(provider, request);
        JSONObject order = order(provider, orderId);
        JSONObject card = byId(cards(member), request.string("cardId"), "Card");
        if (!"open".equals(order.getString("status"))) {
            throw new ApiError(409, "ORDER_PLACED", "Order placed already", "Order " + orderId + " is " + order.getString("status") + ".");
        }
        if (java.time.YearMonth.parse(card.getString("expires")).isBefore(java.time.YearMonth.now())) {
            throw new ApiError(402, "CARD_EXPIRED", "Card expired", card.getString("name") + " expired in " + card.getString("expires") + ".");
        }
        order.put("paid", due(order)).put("cardId", card.getString("id")).put("memberId", member.getString("memberId")).put("status", "confirmed");
        JSONObject item = order.getJSONArray("items").getJSONObject(0);
        return new JSONObject().put("data", sessionJson(state, provider, session(provider, item.getString("scheduleItemId")))
                .put("reservationId", item.getString("id")));
    }

    static JSONObject removeCard(ClubState state, Request request, String cardId) throws ApiError, JSONException {
        JSONArray cards = cards(tokenMember(provider(state, request), request));
        byId(cards, cardId, "Card");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("id").equals(cardId)) {
                cards.remove(i);
            }
        }
        return new JSONObject().put("data", cards);
    }

    /** Who the request acts for: the member whose token it sends, else the provider's member-less guest. */
    static String requester(JSONObject provider, Request request) throws ApiError, JSONException {
        return request.header("Authorization") == null ? "guest" : tokenMember(provider, request).getString("memberId");
    }

    /** The session, with the requester's place on its waiting list. */
    static JSONObject details(ClubState state, Request request, String sessionId) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject session = session(provider, sessionId);
        String memberId = requester(provider, request);
        JSONObject entry = waitlistEntry(session, memberId);
        return new JSONObject().put("data", sessionJson(state, provider, session).put("reservationId", reservation(provider, sessionId, memberId))
                .put("waitlistId", entry == null ? null : entry.getString("id"))
                .put("waitlistSize", session.has("waitlist") ? session.getJSONArray("waitlist").length() : 0));
    }

    static JSONObject waitlistEntry(JSONObject session, String memberId) throws JSONException {
        JSONArray waitlist = session.optJSONArray("waitlist");
        for (int i = 0; waitlist != null && i < waitlist.length(); i++) {
            if (waitlist.getJSONObject(i).getString("memberId").equals(memberId)) {
                return waitlist.getJSONObject(i);
            }
        }
        return null;
    }

    /** Joins a full session's waiting list (a session with places free is 409), or leaves it (not on it is 404). */
    static JSONObject waitlist(ClubState state, Request request, String sessionId, boolean join) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        JSONObject session = session(provider, sessionId);
        String memberId = requester(provider, request);
        JSONObject entry = waitlistEntry(session, memberId);
        if (!session.has("waitlist")) {
            session.put("waitlist", new JSONArray());
        }
        JSONArray waitlist = session.getJSONArray("waitlist");
        if (!join) {
            if (entry == null) {
                throw ApiError.notFound("Waiting list place on", sessionId);
            }
            for (int i = 0; i < waitlist.length(); i++) {
                if (waitlist.getJSONObject(i) == entry) {
                    waitlist.remove(i);
                }
            }
            return new JSONObject().put("data", new JSONObject().put("id", entry.getString("id")));
        }
        if (held(provider, sessionId) < session.getInt("capacity")) {
            throw new ApiError(409, "PLACES_FREE", "Places free", session.getString("title") + " still has places: book it instead.");
        }
        if (entry != null) {
            throw new ApiError(409, "ALREADY_WAITING", "Already on the waiting list", "You are number " + (position(waitlist, entry) + 1) + " on the waiting list.");
        }
        entry = new JSONObject().put("id", state.newId("LW")).put("memberId", memberId);
        waitlist.put(entry);
        return new JSONObject().put("data", new JSONObject().put("id", entry.getString("id")).put("position", waitlist.length()));
    }

    static int position(JSONArray waitlist, JSONObject entry) throws JSONException {
        for (int i = 0; i < waitlist.length(); i++) {
            if (waitlist.getJSONObject(i) == entry) {
                return i;
            }
        }
        return -1;
    }

    /** Whether an order is placed (not the open cart) by the member; one without a memberId is the provider's member's. */
    static boolean placedBy(JSONObject order, String memberId) throws JSONException {
        return !"open".equals(order.getString("status")) && (!order.has("memberId") || order.getString("memberId").equals(memberId));
    }

    /** The member's booking of the session: the first item of the member's placed orders that holds it. */
    static String reservation(JSONObject provider, String sessionId, String memberId) throws JSONException {
        JSONArray orders = orders(provider);
        for (int o = 0; o < orders.length(); o++) {
            JSONArray items = orders.getJSONObject(o).getJSONArray("items");
            for (int i = 0; placedBy(orders.getJSONObject(o), memberId) && i < items.length(); i++) {
                if (items.getJSONObject(i).getString("scheduleItemId").equals(sessionId)) {
                    return items.getJSONObject(i).getString("id");
                }
            }
        }
        return null;
    }

    /** Cancels a booking, by its order item or its whole order; its place is free again. */
    static JSONObject cancel(ClubState state, Request request, String reservationId) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        String memberId = requester(provider, request);
        JSONArray orders = orders(provider);
        for (int o = 0; o < orders.length(); o++) {
            JSONObject order = orders.getJSONObject(o);
            JSONArray items = order.getJSONArray("items");
            for (int i = items.length() - 1; placedBy(order, memberId) && i >= 0; i--) {
                if (order.getString("id").equals(reservationId) || items.getJSONObject(i).getString("id").equals(reservationId)) {
                    JSONObject item = (JSONObject) items.remove(i);
                    if (items.length() == 0) {
                        order.put("status", "cancelled");
                    }
                    return new JSONObject().put("data", new JSONObject().put("id", item.getString("id")).put("status", "cancelled"));
                }
            }
        }
        throw ApiError.notFound("Booking", reservationId);
    }

    /** The booked sessions, upcoming (from now on) or past, in start order. */
    static JSONObject bookings(ClubState state, Request request) throws ApiError, JSONException {
        JSONObject provider = provider(state, request);
        boolean past = "past".equals(request.string("status"));
        String memberId = requester(provider, request);
        List<JSONObject> found = new ArrayList<>();
        JSONArray orders = orders(provider);
        for (int o = 0; o < orders.length(); o++) {
            JSONArray items = orders.getJSONObject(o).getJSONArray("items");
            for (int i = 0; placedBy(orders.getJSONObject(o), memberId) && i < items.length(); i++) {
                JSONArray sessions = provider.getJSONArray("sessions");
                for (int s = 0; s < sessions.length(); s++) {
                    JSONObject session = sessions.getJSONObject(s);
                    LocalDateTime start = state.startOf(session);
                    if (session.getString("id").equals(items.getJSONObject(i).getString("scheduleItemId")) && start.isBefore(LocalDateTime.now()) == past) {
                        found.add(new JSONObject().put("reservationId", items.getJSONObject(i).getString("id")).put("scheduleItemId", session.getString("id"))
                                .put("title", session.getString("title")).put("startDateTime", startTime(start)));
                    }
                }
            }
        }
        found.sort((a, b) -> a.optString("startDateTime").compareTo(b.optString("startDateTime")));
        return new JSONObject().put("data", new JSONArray(found));
    }

    /** Who the member can book for: the member's own contact, then the member's guests. */
    static JSONObject guests(JSONObject member) throws JSONException {
        JSONArray data = new JSONArray().put(contact(member).getJSONObject("data"));
        JSONArray guests = member.optJSONArray("guests");
        for (int i = 0; guests != null && i < guests.length(); i++) {
            data.put(guests.getJSONObject(i));
        }
        return new JSONObject().put("data", data);
    }

    /** A link to a module's session (scheduleItemId), kept with the app address it opens. */
    static JSONObject deepLink(ClubState state, Request request, JSONArray links) throws ApiError, JSONException {
        if (request.string("scheduleItemId") == null) {
            throw ApiError.badRequest("scheduleItemId is missing.");
        }
        String id = state.newId("DL");
        String appUrl = "legend/schedule/" + request.string("scheduleItemId") + "?module=" + request.string("moduleId");
        links.put(new JSONObject().put("id", id).put("appUrl", appUrl));
        return new JSONObject().put("url", "https://links.example.org/" + id).put("appUrl", appUrl);
    }
}
