package com.albelix.eventTypeList;

import java.io.Serializable;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event type: its id, name, image and category. The requests add the base url of the detail
 * pages and the default style sheet from their config block.
 */
@Parcel
public class Event implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The category an event type belongs to. */
    @Parcel
    public static class Category implements Serializable {

        private static final long serialVersionUID = 1L;

        public String id;
        public String name;

        public Category() {
        }

        public Category(JSONObject json) {
            this.id = json.optString("id");
            this.name = json.optString("name");
        }

        public String getId() {
            return id;
        }
    }

    public String id;
    public String name;
    public String image;
    public Category category;
    public String eventBaseUrl;
    public String defaultCssUrl;
    /** The detail page's HTML; only the single event type's request gives it. */
    public String body;

    public Event() {
    }

    /** Throws JSONException when the event type has no id. */
    public Event(JSONObject json) throws JSONException {
        this.id = json.getString("id");
        this.name = json.optString("name");
        this.image = json.optString("image", null);
        this.body = json.optString("body", null);
        JSONObject categoryJson = json.optJSONObject("category");
        if (categoryJson != null) {
            this.category = new Category(categoryJson);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Category getCategory() {
        return category;
    }

    public void setEventBaseUrl(String eventBaseUrl) {
        this.eventBaseUrl = eventBaseUrl;
    }
}
