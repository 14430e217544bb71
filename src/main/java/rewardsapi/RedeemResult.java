package rewardsapi;

import org.json.JSONObject;

/** The answer to redeeming a reward: the title and text to show the member. */
public class RedeemResult {
    public final String title;
    public final String description;

    public RedeemResult(JSONObject json) {
        title = json.optString("title", "");
        description = json.optString("description", "");
    }
}
