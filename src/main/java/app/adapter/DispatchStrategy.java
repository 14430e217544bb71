package app.adapter;

import com.albelix.IAP.IapWebviewController;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.tasks.DateUtils;
import app.tasks.ErrorType;
import app.tasks.PurchaseManager;

/**
 * Hears a request made for an owner, its job picked by kind. Kind 3: the club server's answer to a
 * purchase's subscription sent by PurchaseManager.refreshSubscription (BackgroundTask 0), owner the
 * PurchaseManager. Taken, the purchase page stops its progress; refused, the page shows the
 * server's error as a failed transaction update (as LegendFailureTask 2 does).
 */
public final class DispatchStrategy implements RequestCallbacks {
    public final Object owner;
    public final int kind;

    public DispatchStrategy(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleEvent(ApiRequest request, Object result) {
        IapWebviewController screen = ((PurchaseManager) owner).activity;
        screen.runOnUiThread(() -> {
            screen.purchaseInProgress = false;
            screen.setLoading(false);
        });
    }

    @Override
    public void handleResult(ApiRequest request, ApiException error) {
        IapWebviewController screen = ((PurchaseManager) owner).activity;
        DateUtils result = new DateUtils(error.getError(), error.getDescription(), ErrorType.SLAPIERROR);
        screen.runOnUiThread(() -> screen.onTransactionError(result));
    }
}
