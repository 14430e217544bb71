package com.albelix.legend;

import app.club.AppSession;
import app.events.DelegatingHandler;
import app.legend.CartCountRequest;

/**
 * A Legend screen that shows the member's cart count: loadCartCount reads it from
 * {base}/cart/count through DelegatingHandler kind 6 (LegendFailureTask 22 keeps it and rebuilds
 * the menu, 23 hides the progress).
 */
public abstract class LegendGetActivity extends LegendBaseActivity {

    public void loadCartCount() {
        CartCountRequest request = new CartCountRequest(AppSession.getInstance().getBaseUrl() + "/cart/count",
                new DelegatingHandler(this, 6));
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }
}
