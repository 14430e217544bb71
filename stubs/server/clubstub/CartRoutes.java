/*
 * Stand-in for the club's backend (not part of the app): the member's cart, as
 * api/AppointmentApiRequest, api/CartCountApiRequest and the cart's buttons call it:
 *   GET  /cart          the cart: its rows (a product with its quantity, or a session with its
 *                       time), each with the button that removes it, and the button that pays for
 *                       them all (licence check MFA1004, then the payment request)
 *   GET  /cart/count    how many rows the cart holds
 *   POST /cart/items/N/remove   removes row N
 *   POST /cart/pay      books the cart's sessions, empties the cart and answers the payment page
 *                       to confirm it on, as a session booking does
 */
package clubstub;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class CartRoutes {
    private CartRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/cart", (request, path) -> new JSONObject().put("data", new JSONObject().put("cart", cartJson(state, request))));
        server.route("GET", "/cart/count", (request, path) -> new JSONObject().put("data", new JSONObject().put("count", items(state).length())));
        server.route("POST", "/cart/items/([0-9]+)/remove", (request, path) -> remove(state, Integer.parseInt(path.group(1))));
        server.route("POST", "/cart/pay", (request, path) -> pay(state, request));
    }

    /** The member's cart from the seed (the first one), created empty when there is none. */
    static JSONObject cart(ClubState state) throws JSONException {
        JSONArray carts = state.seed.optJSONArray("carts");
        if (carts == null || carts.length() == 0) {
            carts = new JSONArray().put(new JSONObject().put("userId", "u-5001").put("items", new JSONArray()));
            state.seed.put("carts", carts);
        }
        return carts.getJSONObject(0);
    }

    static JSONArray items(ClubState state) throws JSONException {
        return cart(state).getJSONArray("items");
    }

    static JSONObject cartJson(ClubState state, Request request) throws ApiError, JSONException {
        String host = "http://" + request.header("Host");
        String cartId = "cart-" + cart(state).optString("userId");
        JSONArray rows = new JSONArray();
        double total = 0;
        for (int i = 0; i < items(state).length(); i++) {
            JSONObject item = items(state).getJSONObject(i);
            JSONObject row = new JSONObject().put("cartId", cartId)
                    .put("removeAction", button("Remove", host + "/cart/items/" + i + "/remove", "[\"API_REQUEST\"]")
                            .put("clientSuccessAction", "RELOAD"));
            double amount;
            if (item.has("sessionId")) {
                JSONObject session = SessionRoutes.session(state, item.getString("sessionId"));
                LocalDateTime start = state.startOf(session);
                amount = session.optDouble("price", 0);
                row.put("title", session.optString("name")).put("location", session.optString("room"))
                        .put("timeAndDuration", start.format(DateTimeFormatter.ofPattern("h:mm a", Locale.UK)) + " · " + session.optInt("durationMinutes") + " mins")
                        .put("dateWeekday", start.format(DateTimeFormatter.ofPattern("EEE", Locale.UK)))
                        .put("dateDay", String.valueOf(start.getDayOfMonth())).put("dateDaySuffix", suffix(start.getDayOfMonth()))
                        .put("dateMonth", start.format(DateTimeFormatter.ofPattern("MMM", Locale.UK)))
                        .put("sessionId", item.getString("sessionId")).put("isSession", true);
            } else {
                JSONObject product = state.select("products", "id", item.get("productId")).get(0);
                int quantity = item.optInt("quantity", 1);
                amount = product.optDouble("price") * quantity;
                row.put("title", quantity > 1 ? product.optString("name") + " × " + quantity : product.optString("name"));
            }
            total += amount;
            rows.put(row.put("price", String.format(Locale.UK, "€%.2f", amount)).put("priceAmount", amount));
        }
        JSONObject pay = button("CHECKOUT", host + "/cart/pay", "[\"WEB_PAY\",\"API_REQUEST\"]")
                .put("buttonName", String.format(Locale.UK, "Pay €%.2f", total))
                .put("eligibility", new JSONObject().put("licence", "MFA1004"));
        // The MF cart list draws its buttons in the server's colours: those of the MF Book button.
        JSONObject colours = MfClassRoutes.config(state).optJSONObject("bookButton");
        for (java.util.Iterator<String> keys = colours == null ? null : colours.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            pay.put(key, colours.get(key));
        }
        return new JSONObject().put("items", rows).put("currencySymbol", "€")
                .put("buttons", rows.length() == 0 ? new JSONArray() : new JSONArray().put(pay));
    }

    static JSONObject remove(ClubState state, int index) throws ApiError, JSONException {
        if (index >= items(state).length()) {
            throw ApiError.notFound("Cart item", String.valueOf(index));
        }
        items(state).remove(index);
        return new JSONObject().put("data", new JSONObject().put("message", "Removed from your basket."));
    }

    static JSONObject pay(ClubState state, Request request) throws ApiError, JSONException {
        if (items(state).length() == 0) {
            throw ApiError.badRequest("The cart is empty.");
        }
        String reference = state.newId("p");
        for (int i = 0; i < items(state).length(); i++) {
            JSONObject item = items(state).getJSONObject(i);
            if (item.has("sessionId")) {
                state.seed.getJSONArray("bookings").put(new JSONObject().put("id", state.newId("b")).put("userId", "u-5001")
                        .put("kind", "session").put("sessionId", item.get("sessionId")).put("status", "booked"));
            }
        }
        cart(state).put("items", new JSONArray());
        String host = "http://" + request.header("Host");
        JSONObject template = new JSONObject()
                .put("webModule", new JSONObject().put("id", 0).put("type", "WEB_VIEW").put("name", "Payment").put("webViewUrl", host + "/pay/" + reference))
                .put("paymentExpressions", new JSONArray().put(new JSONObject().put("regex", "/pay/done").put("type", "PAYMENT_DONE")))
                .put("paymentMeta", reference);
        return new JSONObject().put("data", new JSONObject().put("paymentTemplate", template));
    }

    private static JSONObject button(String title, String url, String actions) throws JSONException {
        return new JSONObject().put("title", title).put("url", url).put("method", "POST").put("actions", new JSONArray(actions));
    }

    private static String suffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        return day % 10 == 1 ? "st" : day % 10 == 2 ? "nd" : day % 10 == 3 ? "rd" : "th";
    }
}
