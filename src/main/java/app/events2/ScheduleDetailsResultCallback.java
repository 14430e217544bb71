/*
 * Request listener for the schedule details screen that posts every outcome through runOnUiThread.
 * Kind 0 treats the result as DeepLinkInfo and hands success or failure to the deep-link tasks.
 * Any other kind ignores the result object: on success it posts a ModuleHolder with code 27 and
 * the request, and on failure a ResultTask with code 4 and the error.
 */
package app.events2;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.DeepLinkFailureTask;
import com.albelix.blClass.DeepLinkSuccessTask;
import com.albelix.splash.DeepLinkInfo;

import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

import common.ModuleHolder;

public final class ScheduleDetailsResultCallback implements RequestContext {
    public final int kind;
    public final BLActivityScheduleDetails details;

    public ScheduleDetailsResultCallback(BLActivityScheduleDetails d, int k) {
        kind = k;
        details = d;
    }

    @Override
    public final void onSuccess(BaseRequest request, Object result) {
        switch (kind) {
            case 0:
                // The cast throws if a kind 0 request returns anything other than DeepLinkInfo.
                DeepLinkInfo info = (DeepLinkInfo) result;
                DeepLinkSuccessTask task = new DeepLinkSuccessTask(this, info);
                details.runOnUiThread(task);
                break;
            default:
                ModuleHolder holder = new ModuleHolder(27, this, request, false);
                details.runOnUiThread(holder);
                break;
        }
    }

    @Override
    public final void onFailure(BaseRequest request, ApiException ex) {
        switch (kind) {
            case 0:
                DeepLinkFailureTask task = new DeepLinkFailureTask(this, ex);
                details.runOnUiThread(task);
                break;
            default:
                ResultTask task1 = new ResultTask(this, ex, request, 4);
                details.runOnUiThread(task1);
                break;
        }
    }
}
