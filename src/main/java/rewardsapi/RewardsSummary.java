package rewardsapi;

import org.json.JSONObject;

/** The member's points in the rewards programme and the programme's point names and image. */
public class RewardsSummary {
    public final int count;
    public final String singular;
    public final String plural;
    public final String imageUrl;

    public RewardsSummary(JSONObject json) {
        count = json.optInt("count", 0);
        singular = json.optString("singular", null);
        plural = json.optString("plural", null);
        imageUrl = json.optString("imageUrl", null);
    }
}
