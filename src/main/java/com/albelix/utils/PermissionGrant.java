/*
 * Parses a grant object from JSON into public fields. Each key is read in its own try, so a
 * missing or mistyped key leaves only that part at its default. Defaults are actionType NONE and
 * hasSuccessAction false, and the rest stay null. A successAction, when present, is read after
 * grantAction and replaces its action type, and also its url and providerId when it has them.
 */
package com.albelix.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class PermissionGrant {
    public Boolean granted;
    public String providerId;
    public String body;
    public String url;
    public String title;
    public ActionType actionType;
    public Boolean hasSuccessAction;
    public String token;
    public JSONObject data;

    /**
     * Leaves every field null, actionType included, so callers must set actionType before
     * handleGrantAction switches on it.
     */
    public PermissionGrant() {
    }

    public PermissionGrant(JSONObject grantJson) {
        JSONObject grantAction;
        JSONObject successAction;
        String action;
        this.actionType = ActionType.NONE;
        this.hasSuccessAction = false;
        try {
            granted = grantJson.getBoolean("granted");
        } catch (JSONException ignored) { }

        try {
            this.data = grantJson.getJSONObject("data");
        } catch (JSONException ignored) { }

        try {
            grantJson.getBoolean("getBoolean");
        } catch (JSONException ignored) { }

        try {
            grantAction = grantJson.getJSONObject("grantAction");
            // urlType is preferred, but action wins when urlType is non-empty and action is
            // openPaywall, and action is used when urlType is empty. Example: urlType web with
            // action openPaywall gives OPEN_PAYWALL, urlType Native gives NATIVE, and no urlType
            // with action getLocation gives GET_LOCATION.
            action = grantAction.optString("urlType");
            if(!action.isEmpty() && grantAction.optString("action").equals("openPaywall")){
                action=grantAction.getString("action");
            }
            if(action.isEmpty()) {
                try {
                    action = grantAction.getString("action");
                } catch (Exception ignored) { }
            }
            // Matching ignores case; any other value, including an empty one, gives NONE.
            if (action.equalsIgnoreCase("web")) {
                this.actionType = ActionType.WEB;
            } else if (action.equalsIgnoreCase("native")) {
                this.actionType = ActionType.NATIVE;
            } else if(action.equalsIgnoreCase("updateToken")) {
                this.actionType = ActionType.UPDATE_TOKEN;
            } else if(action.equalsIgnoreCase("openPaywall")) {
                this.actionType = ActionType.OPEN_PAYWALL;
            } else if(action.equalsIgnoreCase("getLocation")) {
                this.actionType = ActionType.GET_LOCATION;
            } else {
                this.actionType = ActionType.NONE;
            }

            try {
                this.url = grantAction.getString("url");
            } catch (Exception ignored) { }

            // Read last with getString, so a missing providerId throws into the outer catch after
            // actionType and url are set, leaving providerId null.
            this.providerId = grantAction.getString("providerId");
        } catch (JSONException ignored) { }

        try {
            successAction = grantJson.getJSONObject("successAction");
            if (successAction != null) {
                hasSuccessAction = true;
                action = successAction.optString("urlType");
                if(!action.isEmpty() && successAction.optString("action").equals("openPaywall")){
                    action=successAction.getString("action");
                }
                if(action.isEmpty()) {
                    try {
                        action = successAction.getString("action");
                    } catch (Exception ignored) { }
                }
                // The type always replaces grantAction's, even with NONE for an unrecognised
                // action, while url and providerId are replaced only when present here.
                if (action.equalsIgnoreCase("web")) {
                    this.actionType = ActionType.WEB;
                } else if (action.equalsIgnoreCase("native")) {
                    this.actionType = ActionType.NATIVE;
                } else if(action.equalsIgnoreCase("updateToken")) {
                    this.actionType = ActionType.UPDATE_TOKEN;
                } else if(action.equalsIgnoreCase("openPaywall")) {
                    this.actionType = ActionType.OPEN_PAYWALL;
                } else if(action.equalsIgnoreCase("getLocation")) {
                    this.actionType = ActionType.GET_LOCATION;
                } else {
                    this.actionType = ActionType.NONE;
                }

                try {
                    this.url = successAction.getString("url");
                } catch (Exception ignored) { }
                this.providerId = successAction.getString("providerId");
            }
        } catch (JSONException ignored) { }
        try {
            JSONObject messageObj = grantJson.getJSONObject("message");
            // A missing title skips reading body as well.
            this.title = messageObj.getString("title");
            this.body = messageObj.getString("body");
        } catch (JSONException ignored) { }

        try {
            this.token = grantJson.getString("token");
        } catch (JSONException ignored) { }

    }
}
