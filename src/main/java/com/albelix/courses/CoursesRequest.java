package com.albelix.courses;

import app.network.AuthenticatedRequest;
import app.network.RequestContext;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.odysseyhealthclubs.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET of the club's course list. The listener gets a CourseListResult, or the error; a body
 * without a data object is reported as code 1005 with the no-course text.
 */
public final class CoursesRequest extends AuthenticatedRequest {

    public CoursesRequest(RequestContext listener) {
        super(listener);
        this.url = Preferences.getApiBaseUrl(App.instance).concat("/proxy/courses/");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        CourseListResult result;
        try {
            result = new CourseListResult(response);
        } catch (JSONException e) {
            getError().setCode(1005);
            getError().setError(App.instance.getString(R.string.No_Course_found));
            handleErrorResponse(getError());
            return;
        }
        if (listener != null) {
            listener.onSuccessResponse(this, result);
        }
    }
}
