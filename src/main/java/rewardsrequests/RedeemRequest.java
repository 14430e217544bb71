/*
 * Redeems one reward by POSTing to rewards/redeem with four ids that the caller sets on the public
 * fields. prepareRequest copies those fields into the request parameters, so they have to be
 * filled in before it runs. The server's reply is turned into a RedeemResult and passed to the
 * listener.
 */
package rewardsrequests;

import org.json.JSONObject;

import app.core.ApiRequest;
import com.albelix.rewards.RewardsListener;
import rewardsapi.RedeemResult;

/** POST redeeming one reward for the member; hands on a RedeemResult. */
public class RedeemRequest extends ApiRequest {
    public String rewardId;
    public String programId;
    public String accountId;
    public String memberId;

    public RedeemRequest(RewardsListener listener) {
        super(listener);
    }

    @Override
    public String getPath() {
        return "rewards/redeem";
    }

    @Override
    public void prepareRequest() {
        this.method = POST;
        addParam("rewardId", rewardId);
        addParam("programId", programId);
        addParam("accountId", accountId);
        addParam("memberId", memberId);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // The result is read from the "data" object when the reply has one, and otherwise from the
        // top level of the reply. RedeemResult turns a missing title or description into an empty
        // string.
        JSONObject data = response.optJSONObject("data");
        RedeemResult result = new RedeemResult(data != null ? data : response);
        if (callbacks != null) {
            callbacks.handleEvent(this, result);
        }
    }
}
