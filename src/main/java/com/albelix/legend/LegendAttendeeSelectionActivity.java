/*
 * Loads the member and their guests as JSON objects, lists them by name in a multiple-choice list,
 * and records the chosen contact ids as rows are tapped. The attendee request's answer arrives in
 * showAttendees, which resets both the list and the choice, so list positions line up with
 * attendees. createCart sends the chosen ids with the session id. openCart and onActivityResult
 * then pass a successful checkout back to this screen's caller and close it. Both requests read
 * their answer under responseKey and hand a plain result object to their callback.
 */
package com.albelix.legend;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.albelix.legend.modal.AttendeeModal;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.odysseyhealthclubs.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.club.AppSession;
import app.events.CallbackAdapter;
import app.events.DelegatingHandler;
import app.host.ParcelHelper;
import app.legend.AttendeeResult;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Chooses who a Legend session (bookableItem, extra "LegendScheduleItem.PARCEL_KEY") is booked
 * for. The member's contact and guests come from {base}/contacts/current/guests (CallbackAdapter
 * kind 4 → AttendeeResultTask); the confirm button creates a cart for the chosen ones with a POST
 * to {base}/orders (DelegatingHandler kind 5 → AttendeeSuccessTask opens the cart; on failure
 * LegendFailureTask 19 clears the choice and reads the attendees again).
 */
public class LegendAttendeeSelectionActivity extends LegendBaseActivity {

    public LegendScheduleItem bookableItem;
    public final List<JSONObject> attendees = new ArrayList<>();
    /**
     * Ids of the ticked attendees, in the order they were ticked; they are sent as contactIds when
     * the cart is created.
     */
    public final List<String> selectedAttendees = new ArrayList<>();
    public ListView listView;
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_attendee_selection);
        setupToolbar();
        Parcelable itemParcel = getIntent().getParcelableExtra("LegendScheduleItem.PARCEL_KEY");
        if (itemParcel != null) {
            bookableItem = ParcelHelper.unwrap(itemParcel);
            // Also stored in the base field, so the shared calendar and event helpers see the same
            // session.
            scheduleItem = bookableItem;
        }
        listView = findViewById(R.id.list_view);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The row position indexes attendees because showAttendees adds the names in the same
            // order; an attendee without an id yields an empty string.
            String attendeeId = attendees.get(position).optString("id");
            // In multiple-choice mode the list has already toggled the row, so a checked row here
            // means a fresh tick.
            if (listView.isItemChecked(position)) {
                selectedAttendees.add(attendeeId);
            } else {
                selectedAttendees.remove(attendeeId);
            }
        });
        findViewById(R.id.confirm_button).setOnClickListener(view -> createCart());
        refreshAttendees();
    }

    /** Reads the attendees again; the list shows them unchecked. */
    public void refreshAttendees() {
        showProgress();
        AttendeesRequest request = new AttendeesRequest(
                AppSession.getInstance().getBaseUrl() + "/contacts/current/guests", new CallbackAdapter(this, 4));
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** Lists the attendees by name, none chosen. */
    public void showAttendees(AttendeeResult result) {
        hideProgress();
        attendees.clear();
        attendees.addAll(result.attendees);
        // Clearing the ids and the list's checks together keeps the two in step after a reload.
        selectedAttendees.clear();
        listView.clearChoices();
        adapter.clear();
        for (JSONObject attendee : attendees) {
            // optString gives an empty string for a missing part, so an attendee with only
            // firstName Ann shows as "Ann ".
            adapter.add(attendee.optString("firstName") + " " + attendee.optString("lastName"));
        }
        adapter.notifyDataSetChanged();
    }

    public void showError(ApiException error) {
        hideProgress();
        showErrorDialog(error.getError(), error.getDescription(), null);
    }

    /** Creates a cart for the session and the chosen attendees; nothing happens with none chosen. */
    public void createCart() {
        // Without a session or anyone ticked, no request is sent and no progress is shown.
        if (bookableItem == null || selectedAttendees.isEmpty()) {
            return;
        }
        showProgress();
        CartRequest request = new CartRequest(AppSession.getInstance().getBaseUrl() + "/orders",
                new DelegatingHandler(this, 5));
        request.method = BaseRequest.POST;
        request.addValue(bookableItem.getId(), "scheduleItemId");
        // The ids go as a JSON array in tap order, e.g. ticking b then a sends ["b","a"].
        request.addValue(new JSONArray(selectedAttendees), "contactIds");
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** Opens the cart just created; a changed cart is passed back to the caller. */
    public void openCart(AttendeeModal cart) {
        Intent intent = new Intent(this, LegendCartListActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(getModule()));
        intent.putExtra("cartId", cart.getId());
        startActivityForResult(intent, LegendCartListActivity.requestCode);
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        // Only a successful return from the cart screen closes this one, reporting RESULT_OK so
        // the screen before it can react.
        if (code == LegendCartListActivity.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void refreshContent() {
        refreshAttendees();
    }

    /** Reads the attendees under "data" into an AttendeeResult. */
    static final class AttendeesRequest extends BaseRequest {
        AttendeesRequest(String url, RequestContext callback) {
            super(url, callback);
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            JSONArray data = response.optJSONArray(responseKey);
            AttendeeResult result = new AttendeeResult();
            // A missing or non-array data field ends the loop at once, giving an empty attendee
            // list; entries that are not objects are skipped.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject attendee = data.optJSONObject(i);
                if (attendee != null) {
                    result.attendees.add(attendee);
                }
            }
            requestContext.onSuccessResponse(this, result);
        }
    }

    /** Reads the created order's id under "data" into an AttendeeModal. */
    static final class CartRequest extends BaseRequest {
        CartRequest(String url, RequestContext callback) {
            super(url, callback);
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            JSONObject data = response.optJSONObject(responseKey);
            AttendeeModal cart = new AttendeeModal();
            // Falls back to the top-level response when data is not an object; with no id present
            // the cart id is null.
            cart.id = (data != null ? data : response).optString("id", null);
            requestContext.onSuccessResponse(this, cart);
        }
    }
}
