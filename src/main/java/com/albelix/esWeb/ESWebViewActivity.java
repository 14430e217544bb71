package com.albelix.esWeb;

import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.SourceInfo;

/**
 * The web page of an ES web module, opened signed in like SSOActivityWebView. Once the member is
 * known, their ES user id is synced to the server with this screen's provider and source
 * (TaskRunnable 28, preference SyncESUserIdStatus).
 */
public class ESWebViewActivity extends SSOActivityWebView {

    /** Where the screen was opened from, as the sync request reports it. */
    public SourceInfo getSource() {
        return getSourceInfo();
    }
}
