package com.albelix.gsClass;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.gsClass.modal.CreditsProfile;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import com.albelix.module.Module;

import app.dispatch3.CallbackDispatcher;
import app.gsbooking.CreditsProfileRequest;
import app.network.ActivityCallbacks;
import app.network.BaseRequest;
import app.topups.TopUpsAdapter;
import profile.MemberProfile;
import users.UserRepository;

/**
 * Top-up of the member's GS credit balance (extra "Module_PARCEL_KEY"). The member's credits
 * profile comes first (CreditsProfileRequest with CallbackDispatcher 12, again on a swipe;
 * ResultTask 23/24: the balance in current_balance inside profile_wrapper), then the offered
 * top-ups from /api/gettopups with topUpsContext (ActivityCallbacks, ResultTask 25/26). An error
 * is shown in a dialog whose OK closes the screen.
 */
public class GSTopUpCreditsActivity extends BaseActivity {
    public SwipeRefreshLayout swipeRefresh;
    /** Spinner shown while the profile and top-ups load. */
    public FlashMessage loader;
    /** Context of the top-ups request. */
    public final ActivityCallbacks topUpsContext = new ActivityCallbacks(this, 1);
    /** The member's credits, read before the top-ups (ResultTask 23); null hides the balance. */
    public CreditsProfile creditsProfile;
    public final TopUpsAdapter topUpsAdapter = new TopUpsAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_top_up_credits);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        flashMessage = findViewById(R.id.flash_message);
        loader = findViewById(R.id.loader);
        setSwipeColors(swipeRefresh);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(topUpsAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCredits();
            }
        });
        loader.setLoading(true);
        loadCredits();
    }

    /** Reads the member's credits with the stored provider token; the top-ups follow (ResultTask 23). */
    public void loadCredits() {
        Module module = getModule();
        String providerId = module != null ? module.getProviderIdAsString() : null;
        MemberProfile member = providerId != null ? UserRepository.getUserByProviderId(providerId) : null;
        new CreditsProfileRequest(new CallbackDispatcher(this, 12), providerId, member != null ? member.getAccessToken() : null).execute();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        loader.setVisible(false);
    }

    /** Shows the error; its OK button closes the screen. */
    public static void showError(GSTopUpCreditsActivity activity, String title, String message) {
        activity.hideLoading();
        activity.showAlert(title, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.closeTopUp();
            }
        });
    }

    public void closeTopUp() {
        finish();
    }

    public EventBuilder createEventFor(BaseRequest request) {
        EventBuilder builder = createEvent();
        if (request != null) {
            builder.put(request.url, "url");
            builder.put(request.duration, "duration");
        }
        return builder;
    }
}
