/*
 * Stand-in for the club's backend (not part of the app): the in-app purchase's subscriptions, as the
 * paywall (com.albelix.IAP.IapWebviewController) and app.tasks.PurchaseManager call them:
 *   POST /subscription {methodId, productId, provider}   creates a subscription for a plan of the
 *                    paywall ("iapPlans" of the seed), not yet paid (status 0) and locked until its
 *                    store transaction is recorded; answers it under data. An unknown plan is 404.
 *   POST /subscription/transaction {subscriptionId, productId, methodId, token, provider}   records the
 *                    store purchase of a subscription ("iapTransactions") and marks it active
 *                    (status 1); answers it under data. An unknown subscription is 404, another
 *                    product than the subscription's is 400.
 */
package clubstub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;

public final class IapRoutes {
    private IapRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("POST", "/subscription", (request, path) -> {
            String methodId = request.string("methodId");
            String productId = request.string("productId");
            for (JSONObject plan : state.select("iapPlans", "methodId", methodId)) {
                if (plan.getString("productId").equals(productId)) {
                    JSONObject subscription = new JSONObject().put("id", state.newId("sub")).put("methodId", methodId)
                            .put("productId", productId).put("provider", request.string("provider")).put("status", 0)
                            .put("startDate", state.today.toString()).put("token", "").put("locked", true);
                    list(state, "iapSubscriptions").put(subscription);
                    return new JSONObject().put("data", subscription);
                }
            }
            throw ApiError.notFound("Plan", methodId + "/" + productId);
        });
        server.route("POST", "/subscription/transaction", (request, path) -> {
            String id = request.string("subscriptionId");
            for (JSONObject subscription : state.select("iapSubscriptions", "id", id)) {
                if (!subscription.getString("productId").equals(request.string("productId"))) {
                    throw ApiError.badRequest("Subscription " + id + " is not for product " + request.string("productId") + ".");
                }
                list(state, "iapTransactions").put(new JSONObject().put("subscriptionId", id)
                        .put("productId", request.string("productId")).put("methodId", request.string("methodId"))
                        .put("token", request.string("token")).put("provider", request.string("provider")));
                subscription.put("status", 1).put("locked", false);
                return new JSONObject().put("data", subscription);
            }
            throw ApiError.notFound("Subscription", id);
        });
    }

    private static JSONArray list(ClubState state, String key) throws JSONException {
        if (state.seed.optJSONArray(key) == null) {
            state.seed.put(key, new JSONArray());
        }
        return state.seed.getJSONArray(key);
    }
}
