package com.albelix.trainer;

import app.core.ApiRequest;
import app.core.RequestCallbacks;

import com.albelix.trainer.model.Trainer;

import org.json.JSONObject;

/**
 * Logs a staff member (trainer) in with the user name and password typed on the staff login
 * screen: POST "trainer/login" (the path is this class's choice; no caller shows it). The accepted
 * login is stored as the device's trainer before the callbacks hear of it.
 */
public final class StaffLoginRequest extends ApiRequest {
    public final String username;
    public final String password;

    public StaffLoginRequest(RequestCallbacks callbacks, String username, String password) {
        super(callbacks);
        this.httpMethod = "POST";
        this.username = username;
        this.password = password;
    }

    @Override
    public String getPath() {
        return "trainer/login";
    }

    @Override
    public void prepareRequest() {
        putParam("username", this.username);
        putParam("password", this.password);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        Trainer.save(this.username, response != null ? response.optJSONObject("data") : null);
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, response);
        }
    }
}
