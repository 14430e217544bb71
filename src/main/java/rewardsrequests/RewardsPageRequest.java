/*
 * Fetches one page of the programme's rewards from "rewards", with programId, accountId and
 * pageNumber as query parameters. Each object in the reply's "data" array becomes a
 * RewardDetailModel, and the callbacks get the whole list.
 */
package rewardsrequests;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import com.albelix.rewards.model.RewardDetailModel;

/** GET of one page of the rewards programme's rewards; hands on a list of RewardDetailModel. */
public class RewardsPageRequest extends ApiRequest {
    public String programId;
    public String accountId;
    /**
     * This is a plain int, so it is 0 unless the caller sets a page before prepareRequest runs.
     */
    public int pageNumber;

    public RewardsPageRequest(RequestCallbacks callbacks) {
        super(callbacks);
    }

    @Override
    public String getPath() {
        return "rewards";
    }

    @Override
    public void prepareRequest() {
        this.method = GET;
        addQueryParam(programId, "programId");
        addQueryParam(accountId, "accountId");
        addQueryParam(pageNumber, "pageNumber");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // The list is built before the try block. A reply whose "data" is an empty array therefore
        // still reaches the callbacks, as an empty list.
        ArrayList<RewardDetailModel> items = new ArrayList<>();
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                items.add(new RewardDetailModel(data.getJSONObject(i)));
            }
        } catch (JSONException e) {
            handleErrorResponse(getApiException());
            return;
        }
        if (callbacks != null) {
            callbacks.handleEvent(this, items);
        }
    }
}
