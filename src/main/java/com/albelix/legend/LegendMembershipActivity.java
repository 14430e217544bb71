package com.albelix.legend;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.FlashMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import app.club.AppSession;
import app.events.CallbackAdapter;
import app.events.DelegatingHandler;
import app.legend.LegendResult;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * The member's Legend contact and memberships. loadMembership reads the current contact
 * ({base}/contacts/current, DelegatingHandler kind 8; TaskRunnable 12 on success, UiTask 12 on
 * failure with a retry); refreshMembership then shows the contact and reads the memberships
 * ({base}/contacts/current/memberships, CallbackAdapter kind 5 → LegendResultTask / UiTask 5).
 * isFetching is true while the contact is read.
 */
public class LegendMembershipActivity extends LegendBaseActivity {

    public static int requestCode = 31;

    public FlashMessage progressView;
    public TextView nameView;
    public RecyclerView recyclerView;
    public MyBookingsListViewActivity.RowAdapter adapter;
    public JSONObject contact;
    public Boolean isFetching = Boolean.FALSE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_membership);
        setupToolbar();
        progressView = findViewById(R.id.progress_view);
        flashMessage = progressView;
        nameView = findViewById(R.id.name_view);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new MyBookingsListViewActivity.RowAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadMembership();
    }

    /** Reads the member's current contact. */
    public void loadMembership() {
        isFetching = Boolean.TRUE;
        showProgress();
        ContactRequest request = new ContactRequest(AppSession.getInstance().getBaseUrl() + "/contacts/current",
                new DelegatingHandler(this, 8));
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** Shows the contact just read and reads its memberships. */
    public void refreshMembership() {
        if (contact != null) {
            nameView.setText(contact.optString("firstName") + " " + contact.optString("lastName"));
        }
        MembershipsRequest request = new MembershipsRequest(
                AppSession.getInstance().getBaseUrl() + "/contacts/current/memberships", new CallbackAdapter(this, 5));
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** Lists the memberships (name and status). */
    public void showMemberships(LegendResult result) {
        adapter.rows.clear();
        for (JSONObject membership : result.memberships) {
            adapter.rows.add(membership.optString("name") + "\n" + membership.optString("status"));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshContent() {
        loadMembership();
    }

    /** Keeps the contact under "data" on the screen; the request itself is the result. */
    final class ContactRequest extends BaseRequest {
        ContactRequest(String url, RequestContext callback) {
            super(url, callback);
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            JSONObject data = response.optJSONObject(responseKey);
            contact = data != null ? data : response;
            requestContext.onSuccessResponse(this, this);
        }
    }

    /** Reads the memberships under "data" into a LegendResult. */
    static final class MembershipsRequest extends BaseRequest {
        MembershipsRequest(String url, RequestContext callback) {
            super(url, callback);
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            JSONArray data = response.optJSONArray(responseKey);
            LegendResult result = new LegendResult();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject membership = data.optJSONObject(i);
                if (membership != null) {
                    result.memberships.add(membership);
                }
            }
            requestContext.onSuccessResponse(this, result);
        }
    }
}
