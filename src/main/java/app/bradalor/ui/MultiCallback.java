/*
 * One callback object whose behaviour is fixed by kind and target, both set once at construction;
 * details always references the same object as target. Request results are never handled inline:
 * they are posted to the target's UI thread as a ResultTask or CallbackTask carrying a per-kind
 * code. The one-argument constructor creates its own target, an 8-byte ByteBuffer for kind 8 (used
 * by update) or an empty LinkedHashMap otherwise. The module-loading callbacks assume the target
 * is a ModuleLoaderActivity whatever the kind.
 */
package app.bradalor.ui;



import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.bradaLor.PlayListViewAllActivity;
import com.albelix.bradaLor.RecentlyViewedActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.LinkedHashMap;

import app.core.ApiRequest;
import app.core.RequestCallbacks;
import com.bumptech.glide.load.Option.CacheKeyUpdater;
import app.events2.ResultTask;
import app.home.HomeTileHandler;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks3.TaskDispatcher;

// Merged lambda adapter. Behavior depends on `kind`, which encodes the original call site:
//   0: onMessage -> PlayListActivityDetail
//   1: handleEvent -> PlayListFragment
//   2: handleEvent -> PlayListViewAllActivity
//   3: handleEvent -> RecentlyViewedActivity
//   4: onMessage -> BradaLorFilterFragment
//   5: onMessage -> TagListActivity
public final class MultiCallback implements FlashMessageListener, RequestCallbacks, CacheKeyUpdater, RequestContext {
    public final int kind;
    public final Object target;
    /** The same object as target (the name the BradaLor result tasks read). */
    public final Object details;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.details = target;
    }

    public MultiCallback(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                // Eight bytes is exactly one long, the amount update writes.
                target = ByteBuffer.allocate(8);
                break;
            default:
                target = new LinkedHashMap<>();
                break;
        }
        details = target;
    }

    @Override
    public void onModuleLoaded(BaseRequest baseRequest, Object loaded) {
        final com.albelix.module.Module module = (com.albelix.module.Module) loaded;
        ((ModuleLoaderActivity) target).runOnUiThread(new ActionRunnable(19, this, module));
    }

    @Override
    public void onLoadFailed(BaseRequest baseRequest, ApiException apiException) {
        ((ModuleLoaderActivity) target).runOnUiThread(new BradaLorRunnable(this, 19));
    }

    @Override
    public void onMessage(FlashMessage flashMessage) {
        switch (kind) {
            case 0:
                PlayListActivityDetail view = (PlayListActivityDetail) target;
                view.flashMessage.hide(true);
                view.reloadData();
                return;
            case 4:
                // For kind 4 the target is a ResultTask whose owner is the FilterListener; the
                // fragment behind it hides its message and reloads filters.
                FilterListener state = (FilterListener) ((ResultTask) target).owner;
                state.owner.flashMessage.hide(true);
                state.owner.loadFilters();
                return;
            case 5:
                // For kind 5 the target is a CallbackTask owned by a TaskDispatcher whose target
                // is the TagListActivity.
                TaskDispatcher dispatcher = (TaskDispatcher) ((CallbackTask) target).owner;
                ((TagListActivity) dispatcher.target).flashMessage.hide(true);
                ((TagListActivity) dispatcher.target).loadItems();
                ((TagListActivity) dispatcher.target).showProgress();
                return;
            default:
                ((HomeTileHandler) ((TaskDispatcher) ((ActionRunnable) target).target).target).flashMessage.hide(true);
                return;
        }
    }

    @Override
    public void handleEvent(ApiRequest request, Object response) {
        switch (kind) {
            case 1:
                PlayListFragment fragment = (PlayListFragment) target;
                // A detached fragment has no activity, so the result is dropped.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ResultTask(this, response, request, 19));
                }
                return;
            case 2:
                ((PlayListViewAllActivity) target).runOnUiThread(new ResultTask(this, response, request, 21));
                return;
            case 3:
                ((RecentlyViewedActivity) target).runOnUiThread(new ResultTask(this, response, request, 23));
                return;
            default:
                ((TagListActivity) target).runOnUiThread(new CallbackTask(this, response, request, 1));
        }
    }

    @Override
    public void handleResult(ApiRequest request, ApiException exception) {
        switch (kind) {
            case 1: {
                PlayListFragment fragment = (PlayListFragment) target;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new ResultTask(this, exception, request, 20));
                }
                return;
            }
            case 2:
                ((PlayListViewAllActivity) target).runOnUiThread(new ResultTask(this, exception, request, 22));
                return;
            case 3: {
                ((RecentlyViewedActivity) target).runOnUiThread(new ResultTask(this, exception, request, 24));
                return;
            }
            default: {
                ((TagListActivity) target).runOnUiThread(new CallbackTask(this, exception, request, 2));
            }
        }
    }

    @Override
    public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        // The value must be a Long; any other type throws ClassCastException.
        Long l = (Long) obj;
        messageDigest.update(bArr);
        // The buffer is shared by every call on this instance, so rewinding and writing are locked
        // together. Example: for value 5 the digest gets bArr followed by the eight big-endian
        // bytes of 5, because position 0 makes putLong overwrite the whole array each time.
        synchronized (((ByteBuffer) target)) {
            ((Buffer) (ByteBuffer) target).position(0);
            messageDigest.update(((ByteBuffer) target).putLong(l.longValue()).array());
        }
    }

}
