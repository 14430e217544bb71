package com.albelix.news;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news article of the club's news list, as the news list request gives it. The list request
 * adds the base url of the article pages and the default style sheet from its config block.
 */
public class News implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String image;
    public String defaultCssUrl;
    public String newsBaseUrl;

    public News() {
    }

    /** Throws JSONException when the item has no id, so the list request skips it. */
    public News(JSONObject json) throws JSONException {
        this.id = json.getString("id");
        this.title = json.optString("title");
        this.image = json.optString("image", null);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public void setDefaultCssUrl(String defaultCssUrl) {
        this.defaultCssUrl = defaultCssUrl;
    }

    public void setNewsBaseUrl(String newsBaseUrl) {
        this.newsBaseUrl = newsBaseUrl;
    }
}
