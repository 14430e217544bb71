/*
 * Fetches one reward by GET. rewardId goes in as a path parameter, and programId and accountId go
 * in as query parameters; all three are read when prepareRequest runs. The reply's "data" object
 * becomes a RewardDetailModel, which is passed to the listener.
 */
package rewardsrequests;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.ApiRequest;
import com.albelix.rewards.RewardsListener;
import com.albelix.rewards.model.RewardDetailModel;

/** GET of one reward of the rewards programme; hands on a RewardDetailModel. */
public class RewardDetailRequest extends ApiRequest {
    public String rewardId;
    public String programId;
    public String accountId;

    public RewardDetailRequest(RewardsListener listener) {
        super(listener);
    }

    @Override
    public String getPath() {
        return "rewards";
    }

    @Override
    public void prepareRequest() {
        this.method = GET;
        // The base path is the same bare "rewards" that the page request uses. This request is
        // told apart from it by the path parameter.
        setPathParam(rewardId, "rewardId");
        addQueryParam(programId, "programId");
        addQueryParam(accountId, "accountId");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        RewardDetailModel detail;
        // If "data" is missing or is not an object, getJSONObject throws. The request then reports
        // the error through handleErrorResponse, and the callbacks never get a success event.
        try {
            detail = new RewardDetailModel(response.getJSONObject("data"));
        } catch (JSONException e) {
            handleErrorResponse(getApiException());
            return;
        }
        if (callbacks != null) {
            callbacks.handleEvent(this, detail);
        }
    }
}
