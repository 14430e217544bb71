package com.albelix.membership;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import com.albelix.module.MembershipCardModule;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

import app.club.AppSession;
import app.host.DispatchHandler;
import requests.MembershipCardRequest;

/**
 * Membership card screen of a MembershipCardModule. The card is loaded through
 * MembershipCardRequest with DispatchHandler kind 16; ApiResultTask 11/12 and TaskRunnable 20-24
 * fill the card, show errors and reload it every refreshInterval seconds.
 */
public class MFMembershipActivity extends BaseActivity {
    public View rootView;
    public View cardContainer;
    /** Spinner shown while the card loads. */
    public FlashMessage loader;
    /** The loader as the card callbacks name it (TaskRunnable hides it once the card is in). */
    public FlashMessage progressOverlay;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Seconds between reloads; 0 turns the periodic reload off. */
    public long refreshInterval;
    public long cardLoadedAt;
    public Boolean isLoading = Boolean.FALSE;
    public Boolean loadFailed = Boolean.FALSE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_card);
        rootView = findViewById(R.id.root_view);
        cardContainer = findViewById(R.id.card_container);
        flashMessage = findViewById(R.id.flash_message);
        loader = findViewById(R.id.loader);
        progressOverlay = loader;
        loadMembership();
    }

    /** sp converted to whole pixels for context's display; the fraction is truncated. */
    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static void reloadCard(MFMembershipActivity activity) {
        activity.loadMembership();
    }

    public void loadMembership() {
        isLoading = Boolean.TRUE;
        loader.setLoading(true);
        new MembershipCardRequest(new DispatchHandler(this, 16), (MembershipCardModule) getModule()).execute();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        loader.setVisible(false);
    }

    /** The session is no longer valid: it is dropped and the screen closes. */
    public void forceLogout() {
        AppSession.getInstance().clearSession();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic reload chain.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
