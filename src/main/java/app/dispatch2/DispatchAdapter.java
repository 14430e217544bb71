package app.dispatch2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.runtime.q2_2;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.ScheduleFailureTask;
import com.albelix.myfitapplib.App;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;

import account.ChildViewHelper;
import app.club.AppSession;
import app.core.ApiRequest;
import app.core.IdentityPoolProvider;
import app.core.RequestCallbacks;
import app.dispatch.ResultTask;
import app.dispatch3.LinkedMembersFragment;
import app.events2.ScheduleListAdapterListener;
import app.events2.ScheduleListController;
import app.host.DispatchHandler;
import app.network.ActivityCallbacks;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks3.AssetLoaderFactory;
import app.tasks3.ForwardingLoader;
import app.tasks3.LoaderFactory;
import app.tasks3.LoaderRegistry;
import app.tasks3.ModelLoader;
import app.tasks3.ResourceLoader;
import app.tasks3.SizedCache;
import app.tasks3.UriLoaderFactory;
import app.ui.adapter.MultiTypeAdapter;
import booking.BookingResult;
import callbacks.ValueListener;
import client.ClientCoordinator;
import common.ModuleHolder;
import config.Defaults;
import details.DetailsFragment;
import details.DetailsResult;
import geometry.Vector3;
import layout.InsetAwareView;
import menu.MenuCallback;
import menu.MenuModel;
import platform.BinderProxy;
import platform.ParcelHelper;
import query.QueryParams;
import recycler.BoundsCallback;
import recycler.ItemHolder;
import recycler.ItemLayoutParams;
import recycler.LayoutHost;
import recycler.UpdateOp;
import recycler.ViewRecycler;
import remote.RequestData;
import remote.ServiceClient;
import remoteclient.ServiceClientImpl;
import remoteclient.ServiceProxy;
import result.ActivityResultData;
import com.albelix.utils.ResultCallback;
import settings.SettingsFragment;
import status.ConnectionStatus;
import storage.ContextStore;
import task.TaskSource;
import theme.AppThemeProvider;
import token.TokenRequest;
import token.TokenResponse;
import toolbar.MenuItemListener;
import toolbar.OverflowMenuPresenter;
import toolbar.ToolbarCallback;
import window.WindowDelegate;

/**
 * One adapter type serves many callback interfaces, and kind decides which ones are meaningful.
 * Each role expects target to be a specific type. Calling a method meant for another role fails
 * with a ClassCastException when target is cast.
 */
public final class DispatchAdapter implements ConnectionListener, RequestContext, MenuCallback, BoundsCallback, ValueListener, OnApplyWindowInsetsListener, FlashMessageListener, ResultCallback, RemoteTask, RequestCallbacks, LoaderFactory, AssetLoaderFactory, UriLoaderFactory {
    public static DispatchAdapter instance;
    /** Selects which role this instance plays. */
    public final int kind;
    public Object target;

    /**
     * The boolean is ignored and target stays null.
     */
    public DispatchAdapter(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Created lazily on first use with kind 12 and no target.
     */
    public static DispatchAdapter getInstance() {
        if (instance == null) {
            instance = new DispatchAdapter(12, false);
        }
        return instance;
    }

    public DispatchAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object obj) {
        // Kind 3 expects a LinkedMembersFragment and kind 27 a DetailsFragment. Every other kind
        // expects a BLActivityScheduleDetails.
        switch (this.kind) {
            case 3:
                TokenResponse tokenResponse = (TokenResponse) obj;
                LinkedMembersFragment linkedMembersFragment = (LinkedMembersFragment) this.target;
                linkedMembersFragment.syncProfile();
                EventBuilder eventBuilder = linkedMembersFragment.buildRequestData((TokenRequest) baseRequest);
                eventBuilder.put(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
                eventBuilder.put("fetchTokenForProfile", "sourceId");
                q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            case 27:
                DetailsResult detailsResult = (DetailsResult) obj;
                DetailsFragment owner = (DetailsFragment) this.target;
                // When getActivity() returns null, the result is dropped instead of being posted.
                if (owner.getActivity() == null) {
                    return;
                }
                owner.getActivity().runOnUiThread(new ModuleHolder(24, this, detailsResult, false));
                return;
            default:
                ((BLActivityScheduleDetails) this.target).runOnUiThread(new ResultTask(this, (BookingResult) obj, baseRequest, 28));
                return;
        }
    }

    /**
     * The status write and the update run under the coordinator lock, so other holders of that
     * lock never see the new status without the update.
     */
    @Override
    public void updateState(ConnectionStatus connectionStatus) {
        ClientCoordinator coordinator = (ClientCoordinator) this.target;
        ((Lock) coordinator.lock).lock();
        try {
            coordinator.status = connectionStatus;
            ClientCoordinator.update(coordinator);
        } finally {
            ((Lock) coordinator.lock).unlock();
        }
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher newAssetFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.k(assetManager, str, 1);
    }

    @Override
    public View getChildAt(int i) {
        return ((LayoutHost) this.target).childAt(i);
    }

    /**
     * Includes the item's bottom inset and bottom margin. A bottom of 100 with inset 4 and margin
     * 8 gives 112. The view's layout params must be ItemLayoutParams.
     */
    @Override
    public int getDecoratedBottom(View view) {
        return view.getBottom() + ((ItemLayoutParams) view.getLayoutParams()).insets.bottom + ((ViewGroup.MarginLayoutParams) ((ItemLayoutParams) view.getLayoutParams())).bottomMargin;
    }

    /**
     * If no provider exists yet, one is built first so that clear() still runs. Without a stored
     * identity pool id, nothing is created and nothing happens. Afterwards target is null and the
     * next getOrCreateCredentialsProvider builds a fresh provider.
     */
    public void releaseProvider() {
        if (((CognitoCachingCredentialsProvider) this.target) == null) {
            getOrCreateCredentialsProvider();
        }
        CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = (CognitoCachingCredentialsProvider) this.target;
        if (cognitoCachingCredentialsProvider != null) {
            cognitoCachingCredentialsProvider.clear();
            this.target = null;
        }
    }

    /**
     * Sends one one-way binder call. Flag 1 is IBinder.FLAG_ONEWAY, so transact does not wait for
     * the remote side and no reply parcel is needed.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        try {
            ServiceClient typedApiCall = (ServiceClientImpl) obj;
            TaskSource task = (TaskSource) obj2;
            BinderProxy proxy = (ServiceProxy) typedApiCall.getService();
            RequestData connectionInfo = (RequestData) this.target;
            Parcel _data = Parcel.obtain();
            _data.writeInterfaceToken(proxy.descriptor);
            int marker = ParcelHelper.marker;
            // A 0 or 1 presence flag goes before the parcelable, so the receiver knows whether one
            // follows.
            if (connectionInfo == null) {
                _data.writeInt(0);
            } else {
                _data.writeInt(1);
                connectionInfo.writeToParcel(_data, 0);
            }
            // The parcel is recycled even if transact throws.
            try {
                proxy.remote.transact(1, _data, null, 1);
            } finally {
                _data.recycle();
            }
            // The task is completed with null right after sending, because no result comes back
            // from a one-way call.
            task.setResult(null);
        } catch (Throwable thrown) {
            // Checked exceptions such as RemoteException pass through unchanged, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Op codes 1, 2, 4 and 8 each go to a different method of the layout manager, and any other code is ignored.
     */
    public void dispatchUpdate(UpdateOp op) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int cmd = op.cmd;
        if (cmd == 1) {
            recyclerView.getLayoutManager().onItemsAdded(recyclerView, op.start, op.count);
            return;
        }
        if (cmd != 2) {
            if (cmd != 4) {
                if (cmd != 8) {
                    return;
                }
                recyclerView.getLayoutManager().onItemsMoved(recyclerView, op.start, op.count, 1);
                return;
            } else {
                recyclerView.getLayoutManager().onItemsUpdated(recyclerView, op.start, op.count);
                return;
            }
        }
        recyclerView.getLayoutManager().onItemsRemoved(recyclerView, op.start, op.count);
    }

    /**
     * Mirrors getDecoratedBottom upward. A top of 20 with inset 4 and margin 8 gives 8.
     */
    @Override
    public int getDecoratedTop(View view) {
        return view.getTop() - ((ItemLayoutParams) view.getLayoutParams()).insets.top - ((ViewGroup.MarginLayoutParams) ((ItemLayoutParams) view.getLayoutParams())).topMargin;
    }

    /**
     * Removed holders are skipped. A visible match is returned at once, and a match whose view is
     * in hiddenViews is only remembered.
     */
    public ItemHolder findViewHolderForPosition(int i) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.p.getTotalChildCount();
        ItemHolder hiddenHolder = null;
        for (int i2 = 0; i2 < childCount; i2++) {
            ItemHolder holder = RecyclerView.L(recyclerView.p.getChildAtIndex(i2));
            if (holder != null && !holder.isRemoved() && holder.position == i) {
                ChildViewHelper childHelper = recyclerView.p;
                View view = holder.itemView;
                if (!((ArrayList) childHelper.hiddenViews).contains(view)) {
                    return holder;
                }
                hiddenHolder = holder;
            }
        }
        if (hiddenHolder != null) {
            ChildViewHelper childHelper2 = recyclerView.p;
            View view2 = hiddenHolder.itemView;
            if (!((ArrayList) childHelper2.hiddenViews).contains(view2)) {
                return hiddenHolder;
            }
        }
        return null;
    }

    @Override
    public void onMessage(FlashMessage flashMessage) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Opens the system details page for this app. The "package" scheme URI tells the
            // settings screen which app to show.
            case 13:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                QRCodeScannActivity qRCodeScannActivity = (QRCodeScannActivity) obj;
                intent.setData(Uri.fromParts("package", qRCodeScannActivity.getPackageName(), null));
                qRCodeScannActivity.startActivity(intent);
                return;
            default:
                ScheduleListAdapterListener scheduleListAdapterListener = (ScheduleListAdapterListener) ((ScheduleListController) obj).listener;
                // The spinner is shown before reloading so the refresh is visible while load(true)
                // runs.
                scheduleListAdapterListener.list.refreshLayout.setRefreshing(true);
                scheduleListAdapterListener.list.reload();
                scheduleListAdapterListener.list.loader.load(true);
                return;
        }
    }

    /**
     * Returns the cached provider when there is one. It returns null when no identity pool id is
     * stored, and callers must handle that.
     */
    public CognitoCachingCredentialsProvider getOrCreateCredentialsProvider() {
        CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = (CognitoCachingCredentialsProvider) this.target;
        if (cognitoCachingCredentialsProvider != null) {
            return cognitoCachingCredentialsProvider;
        }
        String string = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_IDENTITY_POOL_ID", null);
        if (string == null) {
            return null;
        }
        // The region name is read alongside the pool id. A missing or unknown name makes creation
        // fail rather than return null.
        Regions fromName = Regions.fromName(AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_IDENTITY_REGION", null));
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Anonymous credentials are used because the identity call itself runs before any
        // credentials exist.
        AmazonCognitoIdentityClient amazonCognitoIdentityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), clientConfiguration);
        IdentityPoolProvider identityProvider = new IdentityPoolProvider(string, amazonCognitoIdentityClient);
        Region region = RegionUtils.getRegion(fromName.getName());
        identityProvider.client.setRegion(region);
        CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider2 = new CognitoCachingCredentialsProvider(App.instance, identityProvider, fromName);
        // Cached in target so later calls reuse the same provider until releaseProvider clears it.
        this.target = cognitoCachingCredentialsProvider2;
        return cognitoCachingCredentialsProvider2;
    }

    /**
     * Posted to the UI thread so the result is handled on the main thread.
     */
    @Override
    public void handleEvent(ApiRequest apiRequest, Object obj) {
        ((BaseNavActivity) this.target).runOnUiThread(new ModuleHolder(23, this, apiRequest, false));
    }

    /**
     * The response code and intent extras are forwarded to the result receiver when there is one.
     * Extras are null when the result has no intent. The activity finishes on every path.
     */
    @Override
    public void onPurchaseResult(Object obj) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.target;
        ActivityResultData result = (ActivityResultData) obj;
        activity.getClass();
        Intent intent = result.data;
        int responseCode = com.google.android.gms.internal.play_billing.zze.zzf(intent, "ProxyBillingActivityV2").getResponseCode();
        ResultReceiver resultReceiver = activity.G;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        if (result.resultCode != -1 || responseCode != 0) {
            Log.isLoggable("ProxyBillingActivityV2", 5);
        }
        activity.finish();
    }

    /**
     * Registered listeners get the click first, and the first one returning true consumes it. Only
     * then is the window callback asked, with feature id 0, which is Window.FEATURE_OPTIONS_PANEL.
     * Iterating a CopyOnWriteArrayList works on a snapshot, so listener changes during dispatch
     * cannot break the loop.
     */
    @Override
    public boolean onMenuItemClicked(MenuModel menuModel, MenuItem menuItem) {
        switch (this.kind) {
            case 4:
                MenuItemListener itemListener = ((ActionMenuView) this.target).L;
                if (itemListener == null) {
                    return false;
                }
                Toolbar toolbar = (Toolbar) ((ActivityCallbacks) itemListener).target;
                Iterator it = ((CopyOnWriteArrayList) toolbar.R.e_3).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        ToolbarCallback toolbarCallback = toolbar.T;
                        if (toolbarCallback != null) {
                            if (((WindowDelegate) ((MultiTypeAdapter) toolbarCallback).target).callback.onMenuItemSelected(0, menuItem)) {
                                return true;
                            }
                        }
                        return false;
                    }
                    if (((androidx.core.view.MenuProvider) it.next()).onMenuItemSelected(menuItem)) {
                        return true;
                    }
                }
            default:
                return false;
        }
    }

    @Override
    public com.bumptech.glide.load.data.DataFetcher newUriFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.a_2((ContentResolver) this.target, uri, 1);
    }

    @Override
    public int getChildCount() {
        return ((LayoutHost) this.target).childCount();
    }

    /**
     * A null state counts as not ready.
     */
    public boolean isNavigationReady() {
        ConnectionState connectionState = ((ConnectionManager) this.target).state;
        return connectionState != null && connectionState.isReady();
    }

    @Override
    public void onPrepareMenu(MenuModel menuModel) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 4:
                MenuCallback menuCallback = ((ActionMenuView) obj).G;
                if (menuCallback != null) {
                    menuCallback.onPrepareMenu(menuModel);
                    return;
                }
                return;
            default:
                Toolbar toolbar = (Toolbar) obj;
                OverflowMenuPresenter presenter = toolbar.a_4.E;
                // Listeners prepare the menu only while the overflow is not showing. The panel
                // toggle below runs in either case.
                if (presenter == null || !presenter.isOverflowShowing()) {
                    Iterator it = ((CopyOnWriteArrayList) toolbar.R.e_3).iterator();
                    while (it.hasNext()) {
                        ((androidx.core.view.MenuProvider) it.next()).onPrepareMenu(menuModel);
                    }
                }
                DispatchHandler dispatchHandler = toolbar.c0;
                if (dispatchHandler != null) {
                    dispatchHandler.togglePanel(menuModel);
                    return;
                }
                return;
        }
    }

    @Override
    public void onFailure(BaseRequest baseRequest, ApiException apiException) {
        // Routes on the same kinds and target types as onSuccess.
        switch (this.kind) {
            case 3:
                LinkedMembersFragment linkedMembersFragment = (LinkedMembersFragment) this.target;
                // Kind 3 failures are treated as an expired authorisation, and an analytics event
                // carrying the error is built and sent.
                linkedMembersFragment.onAuthExpired();
                EventBuilder buildRequestData = linkedMembersFragment.buildRequestData((TokenRequest) baseRequest);
                buildRequestData.put(AnalyticsEvent.GS_TOKEN_FAILURE.getValue(), "eventType");
                buildRequestData.put("fetchTokenForProfile", "sourceId");
                buildRequestData.putError(apiException);
                buildRequestData.build();
                buildRequestData.send();
                return;
            case 27:
                DetailsFragment owner = (DetailsFragment) this.target;
                if (owner.getActivity() == null) {
                    return;
                }
                owner.getActivity().runOnUiThread(new ModuleHolder(25, this, apiException, false));
                return;
            default:
                ((BLActivityScheduleDetails) this.target).runOnUiThread(new ScheduleFailureTask(this, apiException, baseRequest));
                return;
        }
    }

    /**
     * The insets are returned unchanged, so views further down still receive them.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        InsetAwareView insetView = (InsetAwareView) this.target;
        insetView.insetStart = windowInsets.getSystemWindowInsetLeft();
        insetView.insetTop = windowInsets.getSystemWindowInsetTop();
        insetView.insetEnd = windowInsets.getSystemWindowInsetRight();
        insetView.applyInsets();
        return windowInsets;
    }

    /**
     * Marks items in the half-open range [i, i + i2), so i 3 with i2 2 touches positions 3 and 4
     * only.
     */
    public void notifyItemRangeChanged(int i, int i2, Object obj) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.p.getTotalChildCount();
        int i3 = i2 + i;
        for (int i4 = 0; i4 < childCount; i4++) {
            View child = recyclerView.p.getChildAtIndex(i4);
            ItemHolder holder = RecyclerView.L(child);
            if (holder != null && !holder.shouldIgnore()) {
                int i5 = holder.position;
                if (i5 >= i && i5 < i3) {
                    holder.addFlags(2);
                    // A null payload sets flag 1024. Once that flag is set, later payloads are not
                    // collected for that holder.
                    if (obj == null) {
                        holder.addFlags(1024);
                    } else if ((holder.flags & 1024) == 0) {
                        if (holder.payloads == null) {
                            // Created lazily. The unmodifiable view wraps the same list, so
                            // readers of it also see payloads added later.
                            ArrayList arrayList = new ArrayList();
                            holder.payloads = arrayList;
                            holder.unmodifiablePayloads = Collections.unmodifiableList(arrayList);
                        }
                        holder.payloads.add(obj);
                    }
                    ((ItemLayoutParams) child.getLayoutParams()).pendingUpdate = true;
                }
            }
        }
        ViewRecycler viewRecycler = recyclerView.d;
        ArrayList arrayList2 = viewRecycler.cachedViews;
        int size = arrayList2.size();
        // Walks backwards so that recycling an entry by index does not shift the entries still to
        // be visited.
        while (true) {
            size--;
            if (size < 0) {
                break;
            }
            ItemHolder cachedHolder = (ItemHolder) arrayList2.get(size);
            if (cachedHolder != null) {
                int i6 = cachedHolder.position;
                if (i6 >= i && i6 < i3) {
                    cachedHolder.addFlags(2);
                    viewRecycler.recycleCachedViewAt(size);
                }
            }
        }
        recyclerView.u0 = true;
    }

    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        ((BaseNavActivity) this.target).runOnUiThread(new ResultTask(this, apiException, apiRequest, 22));
    }

    /**
     * Calls alternate under the coordinator lock. The first call sets pendingSuspend and notifies
     * the controller. The next call clears the flag and hands the value to handleSuspension.
     */
    @Override
    public void onItemSelected(int i) {
        ClientCoordinator coordinator = (ClientCoordinator) this.target;
        Lock lock = (Lock) coordinator.lock;
        lock.lock();
        try {
            if (coordinator.pendingSuspend) {
                coordinator.pendingSuspend = false;
                ClientCoordinator.handleSuspension(coordinator, i);
            } else {
                coordinator.pendingSuspend = true;
                ((ConnectionController) coordinator.controller).onSuspended(i);
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void onReset(Bundle bundle) {
        ClientCoordinator coordinator = (ClientCoordinator) this.target;
        ((Lock) coordinator.lock).lock();
        try {
            coordinator.status = ConnectionStatus.CONNECTED;
            ClientCoordinator.update(coordinator);
        } finally {
            ((Lock) coordinator.lock).unlock();
        }
    }

    @Override
    public void applyDarkTheme(Object obj) {
        boolean equals = Boolean.TRUE.equals(obj);
        AppThemeProvider.init(((SettingsFragment) this.target).getHostActivity(), equals);
        SharedPreferences.Editor editor = AppSession.getInstance().editPreferences();
        editor.putBoolean("SHARED_PREFERENCE_DARK_THEME_ENABLED", equals);
        editor.apply();
    }

    /**
     * Only holders at or after the insert point move, each by the inserted count. Inserting 2 at 5
     * moves position 7 to 9 and leaves position 4 as it is.
     */
    public void notifyItemRangeInserted(int i, int i2) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.p.getTotalChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            ItemHolder holder = RecyclerView.L(recyclerView.p.getChildAtIndex(i3));
            if (holder != null && !holder.shouldIgnore() && holder.position >= i) {
                holder.offsetPosition(i2, false);
                recyclerView.q0.f = true;
            }
        }
        ArrayList arrayList = recyclerView.d.cachedViews;
        int size = arrayList.size();
        for (int i4 = 0; i4 < size; i4++) {
            ItemHolder cachedHolder = (ItemHolder) arrayList.get(i4);
            if (cachedHolder != null && cachedHolder.position >= i) {
                cachedHolder.offsetPosition(i2, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.t0 = true;
    }

    /**
     * Kind 21 reads from an AssetManager target and kind 23 from a Resources target. Kind 23
     * delegates to the registry's Uri to InputStream loader, and every other kind forwards to this
     * adapter.
     */
    @Override
    public ModelLoader createLoader(LoaderRegistry loaderRegistry) {
        switch (this.kind) {
            case 21:
                return new ResourceLoader(0, (AssetManager) this.target, this);
            case 23:
                return new ResourceLoader((Resources) this.target, loaderRegistry.build(Uri.class, InputStream.class));
            default:
                return new ForwardingLoader(this);
        }
    }

    /**
     * The moved item jumps by to - from, and every other item in the closed range [min, max]
     * shifts one step toward the gap it left. With from 2 and to 5, position 2 becomes 5 and
     * positions 3..5 become 2..4. With from 5 and to 2, position 5 becomes 2 and positions 2..4
     * become 3..5.
     */
    public void notifyItemMoved(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        int childCount = recyclerView.p.getTotalChildCount();
        int cachedOffset = -1;
        int start;
        int end;
        int offset;
        if (from < to) {
            start = from;
            end = to;
            offset = -1;
        } else {
            end = from;
            start = to;
            offset = 1;
        }
        for (int i5 = 0; i5 < childCount; i5++) {
            ItemHolder holder = RecyclerView.L(recyclerView.p.getChildAtIndex(i5));
            if (holder != null) {
                int position = holder.position;
                if (position >= start && position <= end) {
                    // When from equals to, the range is that one position and it shifts by 0.
                    if (position == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(offset, false);
                    }
                    recyclerView.q0.f = true;
                }
            }
        }
        ArrayList arrayList = recyclerView.d.cachedViews;
        int cachedStart;
        int cachedEnd;
        if (from < to) {
            cachedStart = from;
            cachedEnd = to;
        } else {
            cachedEnd = from;
            cachedStart = to;
            // cachedOffset starts at -1, so cached views get the same shift as attached ones: -1
            // when moving forward, 1 when moving back.
            cachedOffset = 1;
        }
        int size = arrayList.size();
        for (int i8 = 0; i8 < size; i8++) {
            ItemHolder cachedHolder = (ItemHolder) arrayList.get(i8);
            if (cachedHolder != null) {
                int position = cachedHolder.position;
                if (position >= cachedStart && position <= cachedEnd) {
                    if (position == from) {
                        cachedHolder.offsetPosition(to - from, false);
                    } else {
                        cachedHolder.offsetPosition(cachedOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.t0 = true;
    }

    /**
     * The host size minus its end padding. A size of 500 with padding 16 gives 484.
     */
    @Override
    public int getRemainingSpace() {
        LayoutHost layoutHost = (LayoutHost) this.target;
        return layoutHost.size - layoutHost.endPadding();
    }

    /**
     * Only x, y and z are stored, and w is ignored.
     */
    public void setValues(double x, double y, double z, double w) {
        ((Vector3) this.target).set(x, y, z);
    }

    /**
     * A vector of (3, 0, 4) has length 5 and becomes (0.6, 0, 0.8). A zero-length vector gives an
     * infinite scale and NaN components, so callers must pass a non-zero vector.
     */
    public void normalize() {
        Vector3 vector = (Vector3) this.target;
        double scale = 1.0d / vector.length();
        vector.x *= scale;
        vector.y *= scale;
        vector.z *= scale;
    }

    public DispatchAdapter(EditText editText) {
        this.kind = 14;
        this.target = new io.realm.f_2(editText);
    }

    public DispatchAdapter(Context context) {
        this.kind = 17;
        ContextStore contextStore = new ContextStore(context, 1);
        this.target = contextStore;
    }

    /**
     * Kind 22 gets a SizedCache sized 500, kind 26 the shared Defaults.DEFAULT, and every other
     * kind its own new HashMap.
     */
    public DispatchAdapter(int i) {
        this.kind = i;
        if (i == 22) {
            this.target = new SizedCache(500L);
            return;
        }
        if (i == 26) {
            this.target = Defaults.DEFAULT;
        } else {
            this.target = new HashMap();
            new HashMap();
        }
    }

    public DispatchAdapter(QueryParams queryParams) {
        this.kind = 15;
        this.target = queryParams.source;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as it is. The
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
