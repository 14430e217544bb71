package com.albelix.news;

import org.json.JSONObject;

/**
 * One news article as its detail request gives it: the title, the header image and the article's
 * HTML body, shown in the news_detal page template with the club's style sheet.
 */
public class NewsArticle {
    public String id;
    public String title;
    public String image;
    public String body;

    public NewsArticle(JSONObject json) {
        this.id = json.optString("id", null);
        this.title = json.optString("title", null);
        this.image = json.optString("image", null);
        this.body = json.optString("body", null);
    }
}
