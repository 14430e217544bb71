package com.albelix.news;

import org.json.JSONObject;

import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * GET of one news article: the club's news base url followed by the article id. On success
 * article is filled and handed on with the request.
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
}
