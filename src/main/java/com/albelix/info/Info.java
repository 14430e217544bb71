package com.albelix.info;

import java.io.Serializable;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the club's info list: a group header, or an info page inside the group above it. The
 * list request adds the base url of the pages and the default style sheet to each page.
 */
@Parcel
public class Info implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String title;
    public String image;
    public boolean isHeader;
    public String defaultCssUrl;
    public String infoBaseUrl;
    /** The page's HTML, once InfoDetailRequest loaded it. */
    public String body;

    public Info() {
    }

    /** Throws JSONException when a page has no id, so the list request stops at it. */
    public Info(JSONObject json, boolean isHeader) throws JSONException {
        this.isHeader = isHeader;
        this.id = isHeader ? json.optString("id") : json.getString("id");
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

    public boolean getIsHeader() {
        return isHeader;
    }

    public void setDefaultCssUrl(String defaultCssUrl) {
        this.defaultCssUrl = defaultCssUrl;
    }

    public void setInfoBaseUrl(String infoBaseUrl) {
        this.infoBaseUrl = infoBaseUrl;
    }
}
