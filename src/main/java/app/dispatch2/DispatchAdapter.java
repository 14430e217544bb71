/*
 * One adapter class serves many unrelated roles: the int kind chooses the role, and the single
 * field target holds the object that role works on. That object can be a fragment or activity for
 * request callbacks, a RecyclerView layout manager for bounds queries, a Cognito credentials
 * provider, a content resolver, an inset-aware view, a settings fragment, or a cache or map. Each
 * interface method casts target to the type it expects, so calling a method meant for another role
 * throws ClassCastException. The request callbacks switch on kind: 3 serves the linked-members
 * fragment, 27 the details fragment, and any other kind the schedule-details activity.
 * getOrCreateCredentialsProvider and releaseProvider treat target as a lazily built provider, so
 * they need an instance whose target starts null.
 */
package app.dispatch2;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.q2_2;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSEnhancedCognitoIdentityProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.blClass.ScheduleFailureTask;
import com.albelix.myfitapplib.App;
import com.albelix.qrcodescanner.QRCodeScannActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import java.util.HashMap;

import app.blbooking.CancelResult;
import app.club.AppSession;
import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.dispatch.ResultTask;
import app.dispatch3.LinkedMembersFragment;
import app.events.EventSource;
import app.events2.ScheduleListAdapterListener;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks3.AssetLoaderFactory;
import app.tasks3.UriLoaderFactory;
import auth.TokenResponse;
import base.BaseNavActivity;
import callbacks.ValueListener;
import common.ModuleHolder;
import details.DetailsFragment;
import details.DetailsResult;
import layout.InsetAwareView;
import recycler.BoundsCallback;
import settings.SettingsFragment;
import theme.AppThemeProvider;

public final class DispatchAdapter implements RequestContext, BoundsCallback, ValueListener, OnApplyWindowInsetsListener, FlashMessageListener, RequestCallbacks, AssetLoaderFactory, UriLoaderFactory {
    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    public static DispatchAdapter instance;
    /** Selects which role this instance plays. */
    public final int kind;
    /**
     * Role object whose runtime type depends on kind and on the constructor used; the credentials
     * methods replace it or set it back to null.
     */
    public Object target;

    /**
     * The flag has no effect, and target starts null, which getOrCreateCredentialsProvider reads
     * as no provider built yet.
     */
    public DispatchAdapter(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Builds the shared instance with kind 12 on the first call and returns that same object on
     * every later call.
     */
    public static DispatchAdapter getInstance() {
        if (instance == null) {
            instance = new DispatchAdapter(12, false);
        }
        return instance;
    }

    /**
     * Binds a role object to a kind; later callbacks cast target back to the type this kind
     * implies.
     */
    public DispatchAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Dispatches on kind, and obj must match the kind: a TokenResponse for 3, a DetailsResult for
     * 27, and a CancelResult for every other kind.
     */
    @Override
    public void onSuccess(BaseRequest baseRequest, Object obj) {
        switch (this.kind) {
            case 3:
                TokenResponse tokenResponse = (TokenResponse) obj;
                LinkedMembersFragment linkedMembersFragment = (LinkedMembersFragment) this.target;
                // The profile is synced first, then an analytics builder is filled from the
                // request, which must be an EventSource, with event type GS_TOKEN_SUCCESS and
                // source id fetchTokenForProfile.
                linkedMembersFragment.syncProfile();
                EventBuilder eventBuilder = linkedMembersFragment.buildRequestData((EventSource) baseRequest);
                eventBuilder.put(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
                eventBuilder.put("fetchTokenForProfile", "sourceId");
                // The builder goes to q2_2.v together with the key success set to true and the key
                // httpStatus set to 200.
                q2_2.v(eventBuilder, "success", Boolean.TRUE, 200, "httpStatus");
                return;
            case 27:
                DetailsResult detailsResult = (DetailsResult) obj;
                DetailsFragment owner = (DetailsFragment) this.target;
                // When getActivity() returns null, the result is dropped instead of being posted.
                if (owner.getActivity() == null) {
                    return;
                }
                // The result is wrapped in a ModuleHolder with code 24 and run on the activity's
                // UI thread; the failure path uses code 25 for the same owner.
                owner.getActivity().runOnUiThread(new ModuleHolder(24, this, detailsResult, false));
                return;
            // Any other kind treats target as the schedule-details activity and posts a ResultTask
            // with code 28 carrying the cancel result and request to its UI thread.
            default:
                ((BLActivityScheduleDetails) this.target).runOnUiThread(new ResultTask(this, (CancelResult) obj, baseRequest, 28));
                return;
        }
    }

    /**
     * Returns a Glide fetcher that streams the asset at the given path; target is not read, so
     * this works for any kind.
     */
    @Override
    public com.bumptech.glide.load.data.DataFetcher newAssetFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.StreamAssetPathFetcher(assetManager, str);
    }

    /**
     * The bounds callbacks below assume target is a RecyclerView.LayoutManager and delegate to it.
     */
    @Override
    public View getChildAt(int i) {
        return ((RecyclerView.LayoutManager) this.target).getChildAt(i);
    }

    /**
     * Includes the item's bottom inset and bottom margin. A bottom of 100 with inset 4 and margin
     * 8 gives 112. The view's layout params must be RecyclerView.LayoutParams.
     */
    @Override
    public int getDecoratedBottom(View view) {
        return ((RecyclerView.LayoutManager) this.target).getDecoratedBottom(view) + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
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
        // This is still null only when no identity pool id is stored in preferences.
        if (cognitoCachingCredentialsProvider != null) {
            cognitoCachingCredentialsProvider.clear();
            this.target = null;
        }
    }

    /**
     * Subtracts the top margin so the returned top lies above the margin. A decorated top of 20
     * with a top margin of 6 gives 14. The layout params must be margin params.
     */
    @Override
    public int getDecoratedTop(View view) {
        return ((RecyclerView.LayoutManager) this.target).getDecoratedTop(view) - ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
    }

    /**
     * Kind 13 opens the system app-details settings screen for the scanner activity; every other
     * kind refreshes the schedule list.
     */
    @Override
    public void onMessage(FlashMessage flashMessage) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 13:
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                QRCodeScannActivity qRCodeScannActivity = (QRCodeScannActivity) obj;
                // The package URI is built from the activity's own package name, so the settings
                // screen opens for this app.
                intent.setData(Uri.fromParts("package", qRCodeScannActivity.getPackageName(), null));
                qRCodeScannActivity.startActivity(intent);
                return;
            // Here target is an app.events2 ResultTask whose owner must be a
            // ScheduleListAdapterListener.
            default:
                ScheduleListAdapterListener scheduleListAdapterListener = (ScheduleListAdapterListener) ((app.events2.ResultTask) obj).owner;
                // The spinner is shown before reloading so the refresh is visible while loadSchedule
                // runs.
                scheduleListAdapterListener.list.swipeRefresh.setRefreshing(true);
                scheduleListAdapterListener.list.loadSchedule();
                return;
        }
    }

    /**
     * Returns the cached provider when there is one. Otherwise it builds a new provider from the
     * pool id and region stored in preferences, stores it in target and returns it.
     */
    public CognitoCachingCredentialsProvider getOrCreateCredentialsProvider() {
        CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider = (CognitoCachingCredentialsProvider) this.target;
        if (cognitoCachingCredentialsProvider != null) {
            return cognitoCachingCredentialsProvider;
        }
        String string = AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_IDENTITY_POOL_ID", null);
        // Without a pool id nothing is built, null is returned, and target stays null.
        if (string == null) {
            return null;
        }
        // The stored region name sets both the identity client's endpoint region and the
        // provider's region.
        Regions fromName = Regions.fromName(AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_IDENTITY_REGION", null));
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // The identity client gets anonymous credentials and a default client configuration.
        AmazonCognitoIdentityClient amazonCognitoIdentityClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials(), clientConfiguration);
        Region region = RegionUtils.getRegion(fromName.getName());
        amazonCognitoIdentityClient.setRegion(region);
        // The account id argument is null, and the pool id read above identifies the identity
        // pool.
        AWSEnhancedCognitoIdentityProvider identityProvider = new AWSEnhancedCognitoIdentityProvider(null, string, amazonCognitoIdentityClient);
        // The provider is created with the application instance from App.instance as its context.
        CognitoCachingCredentialsProvider cognitoCachingCredentialsProvider2 = new CognitoCachingCredentialsProvider(App.instance, identityProvider, fromName);
        this.target = cognitoCachingCredentialsProvider2;
        return cognitoCachingCredentialsProvider2;
    }

    /**
     * Treats target as a BaseNavActivity and runs a ModuleHolder with code 23 that carries the
     * request on the activity's UI thread.
     */
    @Override
    public void handleEvent(ApiRequest apiRequest, Object obj) {
        ((BaseNavActivity) this.target).runOnUiThread(new ModuleHolder(23, this, apiRequest, false));
    }

    /**
     * Requires target to be a ContentResolver, through which Glide streams the local URI.
     */
    @Override
    public com.bumptech.glide.load.data.DataFetcher newUriFetcher(Uri uri) {
        return new com.bumptech.glide.load.data.StreamLocalUriFetcher((ContentResolver) this.target, uri);
    }

    @Override
    public int getChildCount() {
        return ((RecyclerView.LayoutManager) this.target).getChildCount();
    }

    /**
     * Mirrors onSuccess. Kind 3 marks the linked-members auth as expired and logs a failure event
     * with the error. Kind 27 posts code 25 to the details activity. Any other kind posts a
     * ScheduleFailureTask to the schedule-details activity.
     */
    @Override
    public void onFailure(BaseRequest baseRequest, ApiException apiException) {
        switch (this.kind) {
            case 3:
                LinkedMembersFragment linkedMembersFragment = (LinkedMembersFragment) this.target;
                linkedMembersFragment.onAuthExpired();
                EventBuilder buildRequestData = linkedMembersFragment.buildRequestData((EventSource) baseRequest);
                buildRequestData.put(AnalyticsEvent.GS_TOKEN_FAILURE.getValue(), "eventType");
                buildRequestData.put("fetchTokenForProfile", "sourceId");
                buildRequestData.putError(apiException);
                // Unlike the success path, the failure event is built and sent directly here.
                buildRequestData.build();
                buildRequestData.send();
                return;
            case 27:
                DetailsFragment owner = (DetailsFragment) this.target;
                // Uses the same detached-fragment guard as the success path, so the error is
                // dropped when there is no activity.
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
     * Copies the left, top and right system window insets into the view as start, top and end,
     * then makes the view reapply them; the bottom inset is not copied. The insets are returned
     * unconsumed, so child views still receive them.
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
     * Treats target as a BaseNavActivity and posts a ResultTask with code 22 carrying the error
     * and request to its UI thread.
     */
    @Override
    public void handleResult(ApiRequest apiRequest, ApiException apiException) {
        ((BaseNavActivity) this.target).runOnUiThread(new ResultTask(this, apiException, apiRequest, 22));
    }

    /**
     * Only Boolean.TRUE enables the dark theme; null or any other value applies and stores false.
     */
    @Override
    public void applyDarkTheme(Object obj) {
        boolean equals = Boolean.TRUE.equals(obj);
        AppThemeProvider.init(((SettingsFragment) this.target).getHostActivity(), equals);
        // The theme is applied to the host activity before the choice is persisted, and apply()
        // writes it asynchronously.
        SharedPreferences.Editor editor = AppSession.getInstance().editPreferences();
        editor.putBoolean("SHARED_PREFERENCE_DARK_THEME_ENABLED", equals);
        editor.apply();
    }

    /**
     * Height minus bottom padding only: a height of 800 with a bottom padding of 16 gives 784, and
     * top padding is not subtracted.
     */
    @Override
    public int getRemainingSpace() {
        RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    /**
     * Kind 22 gets a model cache sized 500, and every other kind its own new HashMap.
     */
    public DispatchAdapter(int i) {
        this.kind = i;
        if (i == 22) {
            this.target = new com.bumptech.glide.load.model.ModelCache(500L);
            return;
        }
        this.target = new HashMap();
        new HashMap();
    }
}
