package com.albelix.mfClass.model;

import com.albelix.module.Module;
import com.albelix.module.WebModule;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * The payment page a schedule button leads to: the web module that shows it and, when the user
 * must confirm first, the label of the proceed button.
 */
@Parcel
public class MFPaymentTemplate {

    public String proceedButton;
    public WebModule webModule;

    public MFPaymentTemplate() {
    }

    public MFPaymentTemplate(JSONObject data) throws JSONException {
        this.proceedButton = data.optString("proceedButton", null);
        JSONObject module = data.optJSONObject("webModule");
        if (module != null) {
            Module parsed = Module.getModule(module);
            if (parsed instanceof WebModule) {
                this.webModule = (WebModule) parsed;
            }
        }
    }

    public String getProceedButton() {
        return proceedButton;
    }

    public WebModule getWebModule() {
        return webModule;
    }
}
