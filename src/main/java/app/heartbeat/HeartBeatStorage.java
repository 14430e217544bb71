package app.heartbeat;

import android.app.Activity;

import account.ActionRunnable;
import achievements.AchievementViewModel;
import account.ModuleResultListener;

import app.dispatch.ResultTask;
import app.host.DispatchHandler;
import app.network.ActivityCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.sync.ApiResultTask;

import androidx.lifecycle.MutableLiveData;

import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;
import com.albelix.utils.TaskRunnable;
import com.albelix.videoPlayer.CallbackRunnable;

/**
 * One callback for several owners; kind picks the branch, and owner must have the type that
 * branch casts to. owner and target name the same object (callers read it under both names).
 * <ul>
 * <li>0: an achievement's badge request (AchievementBadgeRequest) for its AchievementViewModel: the
 * badge goes to badgeInfo, a failure's description to showError.</li>
 * <li>1: the staff login screen's settings request (AppConfigRequest mode 5): the settings go to
 * CallbackRunnable 22, a failure to TaskRunnable 13, both on the screen's UI thread.</li>
 * <li>26: a GS login screen's global-info request (GlobalInfoRequest): the settings go to
 * ApiResultTask 26, a failure to 27, both on the screen's UI thread.</li>
 * <li>4, 5, 19, 24: retry buttons of flash messages, built by the task that showed the message
 * with itself as owner; a tap loads that task's screen again.</li>
 * </ul>
 */
public final class HeartBeatStorage implements FlashMessageListener, RequestContext {
    public static final int ACHIEVEMENT_BADGE = 0;
    public static final int STAFF_LOGIN_SETTINGS = 1;
    public static final int GS_GLOBAL_INFO = 26;

    public final int kind;
    public final Object owner;
    public final Object target;

    public HeartBeatStorage(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = owner;
    }

    public HeartBeatStorage(AchievementViewModel owner) {
        this(owner, ACHIEVEMENT_BADGE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPaymentUpdate(BaseRequest request, Object result) {
        if (this.kind == ACHIEVEMENT_BADGE) {
            AchievementViewModel viewModel = (AchievementViewModel) this.owner;
            ((MutableLiveData<Object>) viewModel.getBadgeInfo()).postValue(result);
            viewModel.isLoading().postValue(false);
            return;
        }
        if (this.kind == GS_GLOBAL_INFO) {
            ((Activity) this.owner).runOnUiThread(new ApiResultTask(this, result, request, 26));
            return;
        }
        ((Activity) this.owner).runOnUiThread(new CallbackRunnable(22, this, result));
    }

    @Override
    public void onTokenFailure(BaseRequest request, ApiException error) {
        if (this.kind == ACHIEVEMENT_BADGE) {
            AchievementViewModel viewModel = (AchievementViewModel) this.owner;
            viewModel.setErrorString(error.getDescription());
            viewModel.getShowError().postValue(viewModel.getErrorString());
            viewModel.isLoading().postValue(false);
            return;
        }
        if (this.kind == GS_GLOBAL_INFO) {
            ((Activity) this.owner).runOnUiThread(new ApiResultTask(this, error, request, 27));
            return;
        }
        ((Activity) this.owner).runOnUiThread(new TaskRunnable(this, 13));
    }

    @Override
    public void onMessage(FlashMessage message) {
        switch (this.kind) {
            // ApiResultTask 2 and ActionRunnable 4: the module screen loads again.
            case 4:
                ((ModuleResultListener) ((ApiResultTask) this.owner).target).host.reload();
                return;
            case 5:
                ((ModuleResultListener) ((ActionRunnable) this.owner).target).host.reload();
                return;
            // ApiResultTask 19: the agreements list after a network error.
            case 19: {
                MFAgreementsListActivity activity =
                        (MFAgreementsListActivity) ((DispatchHandler) ((ApiResultTask) this.owner).target).target;
                activity.flashMessage.hide();
                activity.loadAgreements(true);
                return;
            }
            // ResultTask 6: the slot picker asks for its slots again.
            case 24: {
                ResultTask task = (ResultTask) this.owner;
                SlotPickerActivity activity = (SlotPickerActivity) ((ActivityCallbacks) task.owner).target;
                message.hide();
                activity.reloadData();
                return;
            }
            default:
                return;
        }
    }
}
