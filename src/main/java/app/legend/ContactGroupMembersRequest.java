package app.legend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Reads the members of the Legend contact's group (the people the member can book for). The
 * members under "data" are kept as their JSON objects; the request itself is handed to the
 * context as the result.
 */
public class ContactGroupMembersRequest extends BaseRequest {
    public ArrayList<Object> members = new ArrayList<>();

    public ContactGroupMembersRequest(String url, RequestContext requestContext) {
        super(url, requestContext);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONArray data = response.optJSONArray(responseKey);
        members = new ArrayList<>();
        for (int i = 0; data != null && i < data.length(); i++) {
            members.add(data.opt(i));
        }
        requestContext.onSuccessResponse(this, this);
    }
}
