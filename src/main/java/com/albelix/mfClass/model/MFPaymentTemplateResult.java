package com.albelix.mfClass.model;

import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * One expected outcome of a payment page: the page URL pattern that marks it, its type, and the
 * messages shown for success or failure once the web view returns it.
 */
@Parcel
public class MFPaymentTemplateResult {

    public String type;
    public String regex;
    public String successTitle;
    public String successMessage;
    public String failureTitle;
    public String failureMessage;

    public MFPaymentTemplateResult() {
    }

    public MFPaymentTemplateResult(JSONObject data) {
        this.type = data.optString("type", null);
        this.regex = data.optString("regex", null);
        this.successTitle = data.optString("successTitle", null);
        this.successMessage = data.optString("successMessage", null);
        this.failureTitle = data.optString("failureTitle", null);
        this.failureMessage = data.optString("failureMessage", null);
    }
}
