package com.albelix.rewards.model;

import org.json.JSONObject;

/**
 * One reward of the rewards programme, as the list and detail answers give it: its texts, image,
 * the points it needs and the colours of its redeem button.
 */
public class RewardDetailModel {
    private final String id;
    private final String title;
    private final String description;
    private final String longDesc;
    private final String imageUrl;
    private final String cssPath;
    private final String eligibilePoints;
    private final String eligibiltyTextColor;
    private final String redeemButtonTitle;
    private final String redeemButtonBgColor;

    public RewardDetailModel(JSONObject json) {
        id = json.optString("id", null);
        title = json.optString("title", null);
        description = json.optString("description", null);
        longDesc = json.optString("longDesc", null);
        imageUrl = json.optString("imageUrl", null);
        cssPath = json.optString("cssPath", null);
        eligibilePoints = json.optString("eligibilePoints", null);
        eligibiltyTextColor = json.optString("eligibiltyTextColor", null);
        redeemButtonTitle = json.optString("redeemButtonTitle", null);
        redeemButtonBgColor = json.optString("redeemButtonBgColor", null);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /** The HTML body shown in the detail's web view. */
    public String getLongDesc() {
        return longDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCssPath() {
        return cssPath;
    }

    public String getEligibilePoints() {
        return eligibilePoints;
    }

    /** A colour with its leading '#'. */
    public String eligibiltyTextColor() {
        return eligibiltyTextColor;
    }

    public String redeemButtonTitle() {
        return redeemButtonTitle;
    }

    /** A colour with its leading '#'. */
    public String redeemButtonBgColor() {
        return redeemButtonBgColor;
    }
}
