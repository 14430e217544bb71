/*
 * Stand-in for the club's backend (not part of the app): the rewards programme, as
 * rewardsrequests/RewardsListRequest, RewardsPageRequest, RewardDetailRequest and RedeemRequest call it.
 * A programme of the seed's rewardPrograms holds each member's points (balances, by user id), its rewards with
 * their price in points, and what was redeemed.
 *   GET  /rewards/summary?programId&memberId     the member's points: count, singular, plural, imageUrl
 *   GET  /rewards/history?programId&memberId     the member's redeemed rewards, newest first
 *   GET  /rewards/incentives?programId&memberId  the rewards the member's points reach
 *   GET  /rewards?programId                      all the programme's rewards (the app sends the
 *                                                member's points as pageNumber; it is not read)
 *   GET  /rewards/{id}?programId                 one reward
 *   POST /rewards/redeem (rewardId, programId, memberId)  takes the reward's points off the balance;
 *                                                too few points is a 400
 * Each reward is sent with its price as eligibilePoints, the text of its redeem button and their colours. An
 * unknown programme or reward is 404.
 */
package clubstub;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import clubstub.ClubStubServer.ApiError;
import clubstub.ClubStubServer.Request;

public final class RewardRoutes {
    private RewardRoutes() {
    }

    public static void register(ClubStubServer server, ClubState state) {
        server.route("GET", "/rewards/summary", (request, path) -> {
            JSONObject program = program(state, request);
            return data(new JSONObject().put("count", balance(state, program, request)).put("singular", program.optString("singular"))
                    .put("plural", program.optString("plural")).put("imageUrl", program.optString("imageUrl")));
        });
        server.route("GET", "/rewards/history", (request, path) -> {
            JSONObject program = program(state, request);
            JSONArray redeemed = program.getJSONArray("redeemed");
            JSONArray history = new JSONArray();
            for (int i = redeemed.length() - 1; i >= 0; i--) {
                JSONObject entry = redeemed.getJSONObject(i);
                if (entry.getString("memberId").equals(member(state, request))) {
                    history.put(shown(reward(program, entry.getString("rewardId")), "Redeemed"));
                }
            }
            return data(history);
        });
        server.route("GET", "/rewards/incentives", (request, path) -> {
            JSONObject program = program(state, request);
            int points = balance(state, program, request);
            JSONArray rewards = program.getJSONArray("rewards");
            JSONArray reachable = new JSONArray();
            for (int i = 0; i < rewards.length(); i++) {
                if (rewards.getJSONObject(i).getInt("points") <= points) {
                    reachable.put(shown(rewards.getJSONObject(i), "Redeem"));
                }
            }
            return data(reachable);
        });
        server.route("GET", "/rewards", (request, path) -> {
            JSONArray rewards = program(state, request).getJSONArray("rewards");
            JSONArray all = new JSONArray();
            for (int i = 0; i < rewards.length(); i++) {
                all.put(shown(rewards.getJSONObject(i), "Redeem"));
            }
            return data(all);
        });
        server.route("GET", "/rewards/(?!summary$|history$|incentives$|redeem$)([^/]+)", (request, path) ->
                data(shown(reward(program(state, request), path.group(1)), "Redeem")));
        server.route("POST", "/rewards/redeem", (request, path) -> {
            JSONObject program = program(state, request);
            JSONObject reward = reward(program, request.string("rewardId"));
            int points = balance(state, program, request);
            int price = reward.getInt("points");
            if (points < price) {
                throw new ApiError(400, "1009", "Not enough " + program.optString("plural"),
                        "This reward needs " + price + " " + program.optString("plural") + "; you have " + points + ".");
            }
            program.getJSONObject("balances").put(member(state, request), points - price);
            program.getJSONArray("redeemed").put(new JSONObject().put("memberId", member(state, request))
                    .put("rewardId", reward.getString("id")));
            return data(new JSONObject().put("title", "Redeemed")
                    .put("description", reward.getString("title") + " is yours. " + (points - price) + " " + program.optString("plural") + " left."));
        });
    }

    static JSONObject data(Object data) throws JSONException {
        return new JSONObject().put("data", data);
    }

    static JSONObject program(ClubState state, Request request) throws ApiError, JSONException {
        String id = request.string("programId");
        List<JSONObject> found = state.select("rewardPrograms", "programId", id);
        if (found.isEmpty()) {
            throw ApiError.notFound("Rewards programme", String.valueOf(id));
        }
        return found.get(0);
    }

    /** The member's points; as for the achievements, the app's anonymous user stands for the member who signed in last. */
    static int balance(ClubState state, JSONObject program, Request request) throws ApiError, JSONException {
        return program.getJSONObject("balances").optInt(member(state, request), 0);
    }

    static String member(ClubState state, Request request) throws ApiError {
        return AchievementRoutes.userId(state, request.string("memberId"));
    }

    static JSONObject reward(JSONObject program, String id) throws ApiError, JSONException {
        JSONArray rewards = program.getJSONArray("rewards");
        for (int i = 0; i < rewards.length(); i++) {
            if (rewards.getJSONObject(i).getString("id").equals(id)) {
                return rewards.getJSONObject(i);
            }
        }
        throw ApiError.notFound("Reward", String.valueOf(id));
    }

    /** A reward as the app reads it: its price as eligibilePoints and its button's title. */
    static JSONObject shown(JSONObject reward, String buttonTitle) throws JSONException {
        return new JSONObject(reward.toString()).put("eligibilePoints", reward.getInt("points") + " points")
                .put("eligibiltyTextColor", "#2E7D32").put("redeemButtonTitle", buttonTitle).put("redeemButtonBgColor", "#1565C0");
    }
}
