/*
 * Receives a string value, strips its double quotes and hands the result to a WebViewTask on the
 * UI thread of the holder's activity.
 */
package com.albelix.utils;

import android.webkit.ValueCallback;

import webview.WebViewHolder;
import webview.WebViewTask;

public final class JsValueCallback implements ValueCallback {

    public final WebViewHolder webViewHolder;

    public JsValueCallback(WebViewHolder webViewHolder) {
        this.webViewHolder = webViewHolder;
    }

    @Override
    public final void onReceiveValue(Object object) {
        String string = (String) object;
        // Every double quote is removed, not only the outer pair; for example, "\"ok\"" becomes
        // ok. An empty result is replaced by a single space, so a task is still posted.
        String trim = string.replace("\"", "");
        if (trim.length() > 0) {
            // Nothing is posted when the holder has no activity.
            if (webViewHolder.activity != null) {
                webViewHolder.activity.runOnUiThread(new WebViewTask(webViewHolder.activity, trim, 0));
            }
        } else {
            if (webViewHolder.activity != null) {
                webViewHolder.activity.runOnUiThread(new WebViewTask(webViewHolder.activity, " ", 0));
            }
        }
    }

}
