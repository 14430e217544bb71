package app.network;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.n1_2;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.EditTextPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.k;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.LoginResponse;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.GSTopUpCreditsActivity;
import com.albelix.myfitapplib.App;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FeatureListener;
import com.albelix.utils.FilterListener;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.PermissionGrant;
import com.albelix.utils.ResultCallback;

import app.auth.TokenRefresher;
import app.catalog.ProductInfo;
import app.club.AppSession;
import app.common.Provider;
import app.common.SessionState;
import app.connection.StateHolder;
import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.data.Repository;
import app.data.RequestFactory;
import app.dispatch.HomeController;
import app.dispatch.ProfileController;
import app.dispatch.ResultTask;
import app.dispatch2.ConnectionManager;
import app.dispatch2.DataListener;
import app.dispatch2.ProgressListener;
import app.dispatch2.SessionTask;
import app.dispatch3.LinkedMembersFragment;
import app.factory.RequestSource;
import app.host.DispatchHandler;
import app.items.ItemProvider;
import app.layout.LayoutHelper;
import app.layout.LayoutParamsWithInsets;
import app.layout.ScrollHelper;
import app.menu.MenuBuilder;
import app.menu.MenuBuilderCallback;
import app.menu.MenuItemEntry;
import app.menu.MenuPopupHelper;
import app.menu.MenuState;
import app.menu.SubMenuBuilder;
import app.nav.BaseNavActivity;
import app.nav.DrawerListener;
import app.nav.NavigationHolder;
import app.result.ProgressCallback;
import app.result.ResultData;
import app.scan.ScanListener;
import app.schedule.ScheduleRequest;
import app.services.ServiceCallbacks;
import app.source.DataSource;
import app.status.StatusListener;
import app.support.base.AppointmentFiltersConfig;
import app.support.base.BaseComponent;
import app.tasks.ModuleHolder;
import app.tasks.RunnableAction;
import app.tasks3.Loader;
import app.tasks3.LoaderConfig;
import app.tasks3.LoaderFactory;
import app.tasks3.LoaderImpl;
import app.tasks3.ViewerListener;
import app.widget.ActionListener;
import app.widget.ActionMenuPresenter;
import app.widget.ContextCallback;
import app.widget.ListenerAdapter;
import account.AccountInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.locks.Lock;

import org.json.JSONObject;

/**
 * One object implementing many listener interfaces. Each method casts target to the type it
 * expects, so an instance only serves the callbacks whose cast matches what it was built with.
 * Methods that switch on kind need the right kind as well.
 */
public final class ActivityCallbacks implements RequestContext, ActionListener, FeatureListener,
        AppointmentFiltersConfig, DataListener, ProgressListener, ContextCallback, RequestCallbacks,
        MenuBuilderCallback, ListenerAdapter, ScrollHelper, ItemProvider, ServiceCallbacks,
        ResultCallback, FilterListener, ProgressCallback, ScanListener, OnApplyWindowInsetsListener, StatusListener, DrawerListener, LoaderFactory, ViewerListener {
    // selects which of the callback behaviours below applies to the target
    public final int kind;
    public Object target;

    /**
     * Leaves target null, so any method here that calls into target fails on an instance built
     * this way.
     */
    public ActivityCallbacks() {
        kind = 18;
    }

    /**
     * A missing child only skips the per-view cleanup. removeViewAt still runs for the index.
     */
    public void removeChildAt(int index) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View view = recyclerView.getChildAt(index);
        if (view != null) {
            recyclerView.p(view);
            view.clearAnimation();
        }
        recyclerView.removeViewAt(index);
    }

    /**
     * The result is written and checked while holding the holder's lock, so checkResults sees it
     * together with the other result.
     */
    @Override
    public void setResultAndNotify(SessionState sessionState) {
        StateHolder imageStateHolder = (StateHolder)this.target;
        ((Lock)imageStateHolder.lock).lock();
        try {
            imageStateHolder.primaryResult = sessionState;
            StateHolder.checkResults(imageStateHolder);
        } finally {
            ((Lock)imageStateHolder.lock).unlock();
        }
    }

    @Override
    public boolean canHandle() {
        return true;
    }

    /**
     * A fresh SessionTask replaces the current state and is started before waiting threads are
     * woken. Both steps happen under the manager lock, so a waiter never sees the new state half
     * set up.
     */
    @Override
    public void updateSession() {
        ConnectionManager connectionManager = (ConnectionManager) this.target;
        connectionManager.lock.lock();
        try {
            connectionManager.state = new SessionTask(connectionManager, connectionManager.clientSettings,
                    connectionManager.optionalApis, connectionManager.availability, connectionManager.clientBuilder, connectionManager.lock,
                    connectionManager.context);
            connectionManager.state.begin();
            connectionManager.condition.signalAll();
        } finally {
            connectionManager.lock.unlock();
        }
    }

    /**
     * The flag alternates. A suspension is forwarded to the secondary manager only when its result
     * is a success and nothing is being forwarded yet. The next suspension clears the flag and is
     * reported on the holder itself.
     */
    @Override
    public void retryLater(int cause) {
        StateHolder imageStateHolder = (StateHolder)this.target;
        Lock lock = (Lock) imageStateHolder.lock;
        lock.lock();
        try {
            if (imageStateHolder.forwardingSuspension || (imageStateHolder.secondaryResult == null || !((SessionState)
                    imageStateHolder.secondaryResult).isSuccess())) {
                imageStateHolder.forwardingSuspension = false;
                StateHolder.notifySuspended(imageStateHolder, cause);
            } else {
                imageStateHolder.forwardingSuspension = true;
                ((ConnectionManager) imageStateHolder.secondaryManager).onConnectionSuspended(cause);
            }
        } finally {
            lock.unlock();
        }
    }


    /**
     * The first bundle is stored as-is. Later ones are merged into it, with later keys overwriting
     * earlier ones. A null bundle changes nothing once state is stored. The primary result is
     * marked SUCCESS in every case.
     */
    @Override
    public void mergeSavedState(Bundle bundle) {
        StateHolder imageStateHolder = (StateHolder)this.target;
        ((Lock)imageStateHolder.lock).lock();
        try {
            Bundle bundle2 = (Bundle) imageStateHolder.savedState;
            if (bundle2 == null) {
                imageStateHolder.savedState = bundle;
            } else if (bundle != null) {
                bundle2.putAll(bundle);
            }
            imageStateHolder.primaryResult = SessionState.SUCCESS;
            StateHolder.checkResults(imageStateHolder);
        } finally {
            ((Lock)imageStateHolder.lock).unlock();
        }
    }

    @Override
    public View getChildViewAt(int index) {
        return ((LayoutHelper) this.target).getChildAt(index);
    }

    /**
     * For example, right 300 plus decor inset 8 plus margin 16 gives 324.
     */
    @Override
    public int getRightEdge(View view) {
        return ((LayoutParamsWithInsets) view.getLayoutParams()).decorInsets.right
                + view.getRight() + ((LayoutParamsWithInsets) view.getLayoutParams()).rightMargin;
    }

    /**
     * For example, left 20 minus decor inset 4 minus margin 6 gives 10.
     */
    @Override
    public int getLeftEdge(View view) {
        return view.getLeft() - ((LayoutParamsWithInsets) view.getLayoutParams()).decorInsets.left
                - ((LayoutParamsWithInsets) view.getLayoutParams()).leftMargin;
    }

    @Override
    public int getScrollOffset() {
        return ((LayoutHelper) this.target).getPaddingLeft();
    }

    /**
     * For example, width 1080 with right padding 32 gives 1048.
     */
    @Override
    public int getScrollExtent() {
        LayoutHelper view = (LayoutHelper) this.target;
        return view.width - view.getPaddingRight();
    }

    private final void handleResult(BaseRequest abstractRequest, ApiException exception) {
    }

    /**
     * When getActivity() returns null, the exception is dropped and not reported.
     */
    @Override
    public void handleResult(ApiRequest apiRequest, ApiException exception) {
        Fragment dispatchLinkedMemberFragment = (LinkedMembersFragment) this.target;
                if (dispatchLinkedMemberFragment.getActivity() != null) {
                    dispatchLinkedMemberFragment.getActivity().runOnUiThread(
                            new ResultTask(this, exception, apiRequest, 7));

                }
    }
    @Override
    public void handleEvent(ApiRequest apiRequest, Object data) {
        Fragment dispatchLinkedMemberFragment = (LinkedMembersFragment) this.target;
                if (dispatchLinkedMemberFragment.getActivity() != null) {
                    dispatchLinkedMemberFragment.getActivity().runOnUiThread(
                            new ModuleHolder(12, this, apiRequest, false));

                }
    }

    @Override
    public void onSelectionChanged(int index) {
    }

    /**
     * The link is flagged as a licence check before it is handed to the activity.
     */
    @Override
    public void launchDeepLink(String str) {
        DeepLinkInfo deepLinkInfo = new DeepLinkInfo(str);
            deepLinkInfo.isLicenceCheck = true;
            ((QRCodeScannActivity) this.target).handleDeepLink(deepLinkInfo,null);

        return;
    }

    /**
     * Auto-start happens at most once: the first call with a non-empty entries list. Every other
     * call leaves processing false. Scanning resumes in both cases.
     */
    @Override
    public void onPermissionResult(PermissionGrant grant) {
        QRCodeScannActivity barcodeScannerActivity = (QRCodeScannActivity) this.target;
        if (!barcodeScannerActivity.autoStarted && !AppSession.getInstance().entries.isEmpty()) {
            barcodeScannerActivity.processing = true;
            barcodeScannerActivity.autoStarted = true;
        } else {
            barcodeScannerActivity.processing = false;
        }
        barcodeScannerActivity.resumeScanning(barcodeScannerActivity);
    }

    /**
     * Chosen by kind. Kind 0 passes a token refresh failure to the original request's context, or
     * drops it if there is none. Kind 26 is ignored. Every kind not listed treats target as a
     * GSTopUpCreditsActivity.
     */
    @Override
    public void notifyResult(BaseRequest abstractRequest, ApiException exception) {
        switch (this.kind) {
            case 0:
                RequestContext requestContext = ((AuthenticatedRequest)this.target).requestContext;
                if (requestContext != null) {
                    requestContext.notifyResult(abstractRequest, exception);
                }
                return;
            case 3:
                ((GSLoginActivity)this.target).runOnUiThread(new RunnableAction(this, 2));
                return;
            case 5:
                ((SlotPickerActivity)this.target).runOnUiThread(new ResultTask(this, exception, abstractRequest, 6));
                return;
            case 26:
                return;
        }
        ((GSTopUpCreditsActivity)this.target).runOnUiThread(new ResultTask(this, exception, abstractRequest, 26));
    }

    @Override
    public void showMessage(String str, String str2) {
        QRCodeScannActivity barcodeScannerActivity = (QRCodeScannActivity) this.target;
        barcodeScannerActivity.processing = false;

        barcodeScannerActivity.showAlert(str,str2,null);

        return;
    }

    @Override
    public void onConnectionFailed(SessionState connectionResult, com.google.android.gms.common.api.GoogleApiClient googleApiClient, boolean bl) {
    }

    /**
     * On kind 0 the refreshed-token payload is not read. It only re-runs prepareRequest on the
     * waiting AuthenticatedRequest, which then picks the new token up from AppSession.
     */
    @Override
    public void dispatchOnUiThread(BaseRequest abstractRequest, Object t) {
        switch (this.kind) {
            default: {
                ArrayList arrayList = (ArrayList)t;
                ((GSTopUpCreditsActivity)this.target).runOnUiThread(new ResultTask(this, arrayList, abstractRequest, 25));
                return;
            }
            case 3:
                LoginResponse loginResponse = (LoginResponse)t;
                ((GSLoginActivity)this.target).runOnUiThread(new ModuleHolder(3, this, loginResponse, false));
                return;
                case 0:
                    JSONObject jSONObject = (JSONObject)t;
                    ((AuthenticatedRequest)this.target).prepareRequest();
                    return;

            case 5:
                ScheduleRequest schedule = (ScheduleRequest) t;
                ((SlotPickerActivity)this.target).runOnUiThread(new ResultTask(this, schedule, abstractRequest, 5));
                return;
            case 26:
                ((BaseNavActivity) this.target).runOnUiThread(new RunnableAction(this, 23));
                return;
                    }
    }

    @Override
    public void setFlashlight(boolean turnOn) {
        BaseActivity activity = (QRCodeScannActivity) this.target;
        if (turnOn) {
            activity.showProgress();
        } else {
            activity.hideProgress();
        }
    }

    /**
     * The raw string is kept, so an empty query stays empty rather than null. queryChanged is set
     * before refresh runs.
     */
    @Override
    public void applyQuery(String str) {
        ProfileController profileFragment = (ProfileController) this.target;
        profileFragment.query=str;
        profileFragment.queryChanged=true;



        ProfileController.refresh(profileFragment);
    }

    @Override
    public void onMessage(String str) {
    }

    /**
     * An empty or null filter is stored as null, unlike applyQuery.
     */
    @Override
    public void applyFilter(String str) {
        ProfileController profileFragment = (ProfileController) this.target;
        if(TextUtils.isEmpty(str)) {
            profileFragment.query=null;
        } else { profileFragment.query=str;}

        profileFragment.queryChanged=true;



        ProfileController.refresh(profileFragment);
    }

    @Override
    public Loader createLoader(LoaderConfig config) {
        return new LoaderImpl(0, (AssetManager)this.target, this);
    }

    @Override
    public Object create() {
        
        RequestSource requestSource = (RequestSource)this.target;
        return new RequestFactory((DataSource)requestSource.dataSource, (DataSource)requestSource.secondDataSource, (DataSource)requestSource.thirdDataSource, (DataSource)requestSource.fourthDataSource, (Repository)requestSource.repository, (Repository)requestSource.secondRepository, (AccountInfo) requestSource.accountInfo);
    }

    @Override
    public void refreshSchedule() {
        GSActivityScheduleList activityScheduleList = (GSActivityScheduleList) this.target;

        activityScheduleList.reload();
    }

    /**
     * On kind 4, errors while removing the message view or reloading are swallowed, but the
     * loading state is still switched on. Other kinds read the screen from a NavigationHolder
     * owner.
     */
    @Override
    public void refreshAfterMessage(FlashMessage viewerMessage) {
        switch (this.kind) {
            default: {
                NavigationHolder collectionPasswordDialogFragment = (NavigationHolder)((ResultTask)this.target).owner;
                collectionPasswordDialogFragment.screen.refreshLayout.setRefreshing(true);
                collectionPasswordDialogFragment.screen.reload();
                collectionPasswordDialogFragment.screen.loadingState.setLoading(true);
                return;
            }
            case 4:
                DispatchHandler userManager = (DispatchHandler) ((ResultTask)this.target).owner;
                try {
                    ((ViewGroup) ((HomeController) userManager.controller).rootView).removeView(viewerMessage);
                    ((HomeController) userManager.controller).refreshLayout.setRefreshing(true);
                    ((HomeController) userManager.controller).reload();
                } catch (Exception exException) {
                }
                ((HomeController) userManager.controller).loadingState.setLoading(true);
        }
    }

    /**
     * Only removes callbacks posted with this menu as their token, as dispatchMenuItem posts them.
     */
    @Override
    public void cancelPendingMenu(MenuBuilder menu, MenuItem menuItem) {
        ((MenuPopupHelper)this.target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Returns false for the presenter's own menu. For a submenu, its item id is recorded as
     * openSubMenuId before the callback decides. Without a callback the result is false.
     */
    @Override
    public boolean onSubMenuSelected(MenuBuilder subMenuBuilder) {
        ActionMenuPresenter actionMenuPresenter = (ActionMenuPresenter) this.target;
        if (subMenuBuilder == actionMenuPresenter.menu) return false;
        int n = ((SubMenuBuilder) subMenuBuilder).item.itemId;
        actionMenuPresenter.openSubMenuId = n;
        MenuBuilderCallback presenterCallback = actionMenuPresenter.callback;
        if (presenterCallback != null) {
            return presenterCallback.onSubMenuSelected(subMenuBuilder);
        }
        return false;
    }


    /**
     * Insets are kept only when the layout fits system windows. A new layout pass is requested
     * only when the kept value actually changes, and Objects.equals covers the null case.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
        WindowInsetsCompat windowInsetsCompat2 = collapsingToolbarLayout.getFitsSystemWindows() ? windowInsetsCompat : null;
        if (!Objects.equals(collapsingToolbarLayout.L, windowInsetsCompat2)) {
            collapsingToolbarLayout.L = windowInsetsCompat2;
            collapsingToolbarLayout.requestLayout();
        }
        return windowInsetsCompat.consumeSystemWindowInsets();
    }

    /**
     * All pending callbacks are cleared first, because of the null token. If menuBuilder is not
     * among showingMenus, nothing is posted. Otherwise the entry after it, or null when it is the
     * last, is posted 200 ms later with menuBuilder as the token. That is what cancelPendingMenu
     * removes by.
     */
    @Override
    public void dispatchMenuItem(MenuBuilder menuBuilder, MenuState menuState) {
        MenuPopupHelper menuSearchHelper = (MenuPopupHelper) this.target;
        menuSearchHelper.handler.removeCallbacksAndMessages(null);
        ArrayList<MenuItemEntry> arrayList = menuSearchHelper.showingMenus;
        int count = arrayList.size();
        int index = 0;
        while (true) {
            if (index >= count) {
                index = -1;
                break;
            } else {
                if (menuBuilder == ((MenuItemEntry)arrayList.get((int)index)).menu) break;
                ++index;
            }
        }
        if (index == -1) {
            return;
        }
        int nextIndex = index + 1;
        MenuItemEntry itemEntry = nextIndex < ((ArrayList) arrayList).size() ? (MenuItemEntry)arrayList.get(nextIndex) : null;
        n1_2 menuDispatcher = new n1_2(this, itemEntry, menuState, menuBuilder);
        menuSearchHelper.handler.postAtTime((Runnable)menuDispatcher, (Object)menuBuilder, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Closing a submenu also closes its root menu before the callback is told.
     */
    @Override
    public void onMenuClosed(MenuBuilder menuBuilder, boolean z) {
        if (menuBuilder instanceof SubMenuBuilder) {
            ((SubMenuBuilder)menuBuilder).parentMenu.getRootMenu().close(false);
        }
        ActionMenuPresenter actionMenuPresenter = (ActionMenuPresenter) this.target;
        MenuBuilderCallback presenterCallback = actionMenuPresenter.callback;
        if (presenterCallback != null) {
            presenterCallback.onMenuClosed(menuBuilder, z);
        }
    }

    /**
     * Always throws; no client is ever returned.
     */
    @Override
    public com.google.android.gms.internal.location.c_2 requireConnectedClient(com.google.android.gms.internal.location.c_2 locationClient) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    /**
     * After every client is handled, the API client's scopes are reset to an empty set.
     */
    @Override
    public void disconnectClients() {
        ConnectionManager connectionManager = (ConnectionManager) this.target;

        for (com.google.android.gms.common.api.Api.Client client : (Collection<com.google.android.gms.common.api.Api.Client>) connectionManager.clients.values()) {
            client.disconnect();
        }

        connectionManager.apiClient.scopes = Collections.EMPTY_SET;
    }

    @Override
    public void onCreate(Bundle bundle) {
    }

    /**
     * The receiver gets the response code with the intent extras, or a null bundle when there is
     * no intent. The activity finishes in every case.
     */
    @Override
    public void onBillingResult(Object billingResultImpl) {
        ResultData result;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        Intent intent;
        Bundle bundle;
        intent = (result = (ResultData) billingResultImpl).data;
        int responseCode = com.google.android.gms.internal.play_billing.zze.zzf(intent, "ProxyBillingActivityV2").getResponseCode();
        ResultReceiver resultReceiver = proxyBillingActivityV2.F;
        if (resultReceiver != null) {
            if (intent == null) {
                bundle = null;
            } else {
                bundle = intent.getExtras();
            }
            resultReceiver.send(responseCode, bundle);
        }
        if (result.resultCode != -1 || responseCode != 0) {
            Log.isLoggable("ProxyBillingActivityV2", 5);
        }
        proxyBillingActivityV2.finish();
    }

    /**
     * Both paths end in handleErrorResponse. Only a false result marks the forced logout as failed
     * and sets code 1013 first.
     */
    @Override
    public void onResult(Boolean bool, ApiException exception) {
        ApiRequest request = (ApiRequest) this.target;
        if (!bool.booleanValue()) {
            request.getApiException().isForceLogoutFailed = true;
            request.getApiException().setCode(1013);
            request.handleErrorResponse(request.getApiException());
            return;
        }
        request.handleErrorResponse(request.getApiException());
    }


    @Override
    public Object get() {
        return new TokenRefresher((Context)((BaseComponent)this.target).context, new Provider(28), new ProductInfo(27), 1);
    }

    @Override
    public boolean tryOpenDrawer(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.target;
        if (drawerLayout.isDrawerOpen(view) && drawerLayout.getDrawerLockMode(view) != 2) {
            drawerLayout.closeDrawer(view, true);
            return true;
        }
        return false;
    }

    @Override
    public DataFetcher createDataFetcher(AssetManager assets, String str) {
        return new k(assets, str, 0);
    }
    /**
     * Null is ignored. The id is written with commit(), which is synchronous, before the
     * preference is updated.
     */
    @Override
    public void saveAppId(Object o) {
        if(o != null) {
            o.toString();
            String appId = o.toString();
            SharedPreferences.Editor editor = App.instance.getSharedPreferences("com.myfitapp.config", 0).edit();
            editor.putString("SHARED_PREFERENCE_APP_ID", appId);
            editor.commit();
            ((EditTextPreference) this.target).y(o.toString());
        }
    }

    @Override
    public void onDetach() {
    }

    public ActivityCallbacks(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
