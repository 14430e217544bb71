package com.albelix.news;

import org.json.JSONObject;

import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * GET of one news article: the club's news base url followed by the article id. On success
 * article is filled and handed on with the request; an unknown article gets the not-found text.
 */
public class NewsArticleRequest extends BaseRequest {
    public NewsArticle article;

    public NewsArticleRequest(String url, RequestContext requestContext) {
        super(url, requestContext);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        article = new NewsArticle(data != null ? data : response);
        requestContext.onSuccessResponse(this, article);
    }

    /** An unknown article (code 1008) is reported with the news not-found text. */
    @Override
    public void handleErrorResponse(ApiException error) {
        if (error.getCode() == ApiException.API_404) {
            error.setError(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_TITLE));
            error.setDescription(App.instance.getResources().getString(R.string.NEWS_DETAIL_404_ERROR_DESCRIPTION));
        }
        super.handleErrorResponse(error);
    }
}
