package com.albelix.utils;

/**
 * Receives the outcome of a licence check: progress, a granted result, a link to open, a pending
 * purchase URL, an error, or the check being dismissed without a grant.
 */
public interface LicenceCheckListener {

    void setLoading(boolean isLoading);

    void onResult(LicenceCheckResult result);

    void onDeepLink(String url);

    void onPendingUrl(String url);

    void onError(String title, String msg);

    void onDismiss();
}
