/*
 * Sends a GET to user/agreement and turns the answer into MFAgreement objects for the callbacks.
 * After the base handling, each JSON object in the array under responseKey becomes one agreement,
 * and other entries are skipped. The callbacks always get a list, never null.
 */
package com.albelix.agreements;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.core.ApiRequest;
import app.core.RequestCallbacks;

/**
 * Loads the member's agreements; the callbacks get an ArrayList of MFAgreement.
 */
public class AgreementsRequest extends ApiRequest {

    public AgreementsRequest(RequestCallbacks callbacks) {
        super(callbacks);
        this.httpMethod = "GET";
    }

    @Override
    public String getPath() {
        return "user/agreement";
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        ArrayList<MFAgreement> agreements = new ArrayList<>();
        // optJSONArray gives null when the key is missing or holds no array, so a null or bare
        // response yields an empty list.
        JSONArray items = response == null ? null : response.optJSONArray(this.responseKey);
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    agreements.add(new MFAgreement(item));
                }
            }
        }
        if (this.callbacks != null) {
            this.callbacks.handleEvent(this, agreements);
        }
    }
}
