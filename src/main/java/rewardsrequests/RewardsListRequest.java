/*
 * Fetches one of three rewards views, chosen by kind, which is fixed when the request is built.
 * getPath and handleSuccessResponse both branch on kind, so the path and the shape of the result
 * always match. prepareRequest adds the same three ids as query parameters for every kind. The
 * callbacks get either a RewardsSummary or an ArrayList of RewardDetailModel, typed only as
 * Object.
 */
package rewardsrequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import com.albelix.rewards.model.RewardDetailModel;
import rewardsapi.RewardsSummary;

/**
 * GET of the member's rewards programme data; kind selects what: 0 the points summary (a
 * RewardsSummary), 1 the member's reward history, 2 the programme's incentives (both a list of
 * RewardDetailModel).
 */
public class RewardsListRequest extends ApiRequest {
    public static final int SUMMARY = 0;
    public static final int HISTORY = 1;
    public static final int INCENTIVES = 2;

    public final int kind;
    public String memberId;
    public String programId;
    public String accountId;

    public RewardsListRequest(RequestCallbacks callbacks, int kind) {
        super(callbacks);
        this.kind = kind;
    }

    @Override
    public String getPath() {
        // Any kind other than SUMMARY or HISTORY takes the default branch. For example, kind 7
        // asks for rewards/incentives.
        switch (kind) {
            case SUMMARY:
                return "rewards/summary";
            case HISTORY:
                return "rewards/history";
            default:
                return "rewards/incentives";
        }
    }

    @Override
    public void prepareRequest() {
        this.method = GET;
        addQueryParam(programId, "programId");
        addQueryParam(accountId, "accountId");
        addQueryParam(memberId, "memberId");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        Object result;
        try {
            // For SUMMARY, "data" must be an object. For the other kinds it must be an array, and
            // each entry must be an object.
            if (kind == SUMMARY) {
                result = new RewardsSummary(response.getJSONObject("data"));
            } else {
                ArrayList<RewardDetailModel> items = new ArrayList<>();
                JSONArray data = response.getJSONArray("data");
                // An empty array produces an empty list, which is still handed on as a success.
                for (int i = 0; i < data.length(); i++) {
                    items.add(new RewardDetailModel(data.getJSONObject(i)));
                }
                result = items;
            }
        } catch (JSONException e) {
            handleErrorResponse(getApiException());
            return;
        }
        if (callbacks != null) {
            callbacks.handleEvent(this, result);
        }
    }
}
