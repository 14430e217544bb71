package com.albelix.legend;

import com.albelix.myfitapplib.ActivityWebView;

/**
 * Legend's Azure sign-in page, opened for an OAUTH login button with request code 2. The page
 * runs in ActivityWebView's web view; its client (MultiModeWebViewClient mode 3) catches the
 * "oauth-callback" link, shows its ErrorMessage, or returns AuthToken and Code as the result.
 * Extras: "providerId" and "Module_PARCEL_KEY" (the WebModule with the page's URL).
 */
public class LegendAzureLoginActivity extends ActivityWebView {
}
