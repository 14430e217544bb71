package com.albelix.home;

import org.json.JSONObject;

/**
 * One image of the home carousel (an entry of DynamicContentConfig's "images"): the picture shown
 * and the deep link a tap opens. Missing keys leave the field empty.
 */
public class HomeTile {

    public String image = "";
    public String link = "";

    public HomeTile(JSONObject io) {
        image = io.optString("image", "");
        link = io.optString("link", "");
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
