package com.albelix.mfClass.model;

import com.albelix.module.Module;
import com.albelix.module.WebModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcel;

/**
 * The payment page a schedule button leads to: the web module that shows it and, when the user
 * must confirm first, the label of the proceed button. The payment expressions are the URL
 * patterns that end the payment in the web view; the SSO template and payment meta go back to the
 * server with the result.
 */
@Parcel
public class MFPaymentTemplate {

    public String proceedButton;
    public WebModule webModule;
    public ArrayList<MFPaymentTemplateResult> paymentExpressions;
    public String ssoTemplateString;
    public String paymentMetaString;
    public boolean shouldCallUpdateTransactionAPI;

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
        JSONArray expressions = data.optJSONArray("paymentExpressions");
        if (expressions != null) {
            this.paymentExpressions = new ArrayList<>();
            for (int i = 0; i < expressions.length(); i++) {
                JSONObject expression = expressions.optJSONObject(i);
                if (expression != null) {
                    this.paymentExpressions.add(new MFPaymentTemplateResult(expression));
                }
            }
        }
        Object ssoTemplate = data.opt("ssoTemplate");
        this.ssoTemplateString = ssoTemplate == null || ssoTemplate == JSONObject.NULL ? null : ssoTemplate.toString();
        Object paymentMeta = data.opt("paymentMeta");
        this.paymentMetaString = paymentMeta == null || paymentMeta == JSONObject.NULL ? null : paymentMeta.toString();
        this.shouldCallUpdateTransactionAPI = data.optBoolean("shouldCallUpdateTransactionAPI", false);
    }

    public String getProceedButton() {
        return proceedButton;
    }

    public WebModule getWebModule() {
        return webModule;
    }
}
