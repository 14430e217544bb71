package io.realm;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import account.ActionRunnable;
import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.network.ApiException;
import app.sync.ApiResultTask;

/**
 * Request callbacks that carry their screen (e) and one value (d). Kind 4: an agreement
 * cancellation (DialogActionListener) on MFAgreementsListActivity with the agreement id; success
 * goes to ActionRunnable 28, failure to ApiResultTask 20. ApiResultTask 24 reads e as the
 * GSLoginActivity of a failed profile load.
 */
public final class f_2 implements RequestCallbacks {
    public final int kind;
    public final Object e;
    public final Object d;

    public f_2(int kind, Object e, Object d) {
        this.kind = kind;
        this.e = e;
        this.d = d;
    }

    @Override
    public void handleEvent(ApiRequest apiRequest, Object o) {
        if (kind == 4) {
            ThreadUtils.runOnUiThread(new ActionRunnable(28, this, apiRequest));
        }
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        if (kind == 4) {
            ThreadUtils.runOnUiThread(new ApiResultTask(this, apiException, apiRequest, 20));
        }
    }
}
