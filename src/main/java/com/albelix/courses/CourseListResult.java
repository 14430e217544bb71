package com.albelix.courses;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the course list request gives: the courses, and the filters and categories the server
 * sends with them, kept as it sent them.
 */
public class CourseListResult {

    public ArrayList<Course> courses = new ArrayList<>();
    public JSONArray filters;
    public JSONArray categories;

    /** A course that does not parse is left out. */
    public CourseListResult(JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        JSONArray items = data.optJSONArray("courses");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                try {
                    courses.add(new Course(items.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        filters = data.optJSONArray("filters");
        categories = data.optJSONArray("categories");
    }
}
