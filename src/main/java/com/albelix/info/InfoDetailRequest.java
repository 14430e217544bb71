package com.albelix.info;

import org.json.JSONObject;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;

/**
 * GET of one info page: the info base url followed by the page id. On success the page's info,
 * with its HTML body, goes to the listener; an unknown page (code 1008) is reported with the
 * info-detail not-found text.
 */
public class InfoDetailRequest extends BaseRequest {

    public final Info info;

    public InfoDetailRequest(Info info, RequestContext requestContext) {
        super(info.infoBaseUrl + info.getId(), requestContext);
        this.info = info;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        JSONObject page = data != null ? data : response;
        info.title = page.optString("title", info.title);
        info.body = page.optString("body", null);
        requestContext.onSuccessResponse(this, info);
    }

    @Override
    public void handleErrorResponse(ApiException error) {
        if (error.getCode() == ApiException.API_404) {
            error.setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));
            error.setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));
        }
        super.handleErrorResponse(error);
    }
}
