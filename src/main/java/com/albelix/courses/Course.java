package com.albelix.courses;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** One course of the club's course list. */
public class Course implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String name;
    public String image;

    public Course() {
    }

    /** Throws JSONException when the course has no id. */
    public Course(JSONObject json) throws JSONException {
        this.id = json.getString("id");
        this.name = json.optString("name");
        this.image = json.optString("image", null);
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
}
