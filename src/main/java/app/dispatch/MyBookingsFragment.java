package app.dispatch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.BookingsAdapter;
import app.adapters.BookingsData;
import app.club.AppSession;
import app.host.DispatchHandler;
import app.network.BaseRequest;
import app.network.RequestContext;

import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.UiEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import profile.MemberProfile;
import users.UserRepository;

/**
 * The member's GS bookings (the GS activity module's second tab), read with the provider token the
 * login stored. The list loads through BookingsRequest with a DispatchHandler, whose
 * results come back as ResultTask 1 (BookingsData into the adapter) and 2 (the error in errorView,
 * or showForcedLogout for code 1007). A swipe reloads.
 */
public class MyBookingsFragment extends BaseFragment {
    public ArrayList<JSONObject> bookings;
    public BookingsAdapter bookingsAdapter;
    public View emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage errorView;
    public FlashMessage loader;
    public boolean isLoading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bookings, container, false);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        emptyView = view.findViewById(R.id.empty_view);
        errorView = view.findViewById(R.id.flash_message);
        loader = view.findViewById(R.id.loader);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bookingsAdapter = new BookingsAdapter();
        bookingsAdapter.emptyText = getString(R.string.GS_LIST_MSGTITLE_EMPTY) + "\n" + getString(R.string.GS_LIST_MSG_EMPTY);
        recyclerView.setAdapter(bookingsAdapter);
        setupRefreshLayout(swipeRefresh);
        swipeRefresh.setOnRefreshListener(this::loadBookings);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getModule() != null) {
            setToolbarTitle(getModule().getName());
        }
    }

    /** The bookings load when the screen first shows (as a tab: when the tab is chosen). */
    @Override
    public void onResume() {
        super.onResume();
        if (bookingsAdapter.data == null && !isLoading) {
            loadBookings();
        }
    }

    /** Requests the bookings; the spinner shows unless the swipe indicator already does. */
    public void loadBookings() {
        isLoading = true;
        errorView.hide();
        if (!swipeRefresh.isRefreshing()) {
            loader.setLoading(true);
        }
        BookingsRequest request = new BookingsRequest(AppSession.getInstance().getBaseUrl() + "/api/getbookings",
                new DispatchHandler(this, 0));
        if (getModule() != null) {
            request.providerId = getModule().getProviderIdAsString();
            MemberProfile member = UserRepository.getUserByProviderId(request.providerId);
            request.addParam("token", member != null ? member.getAccessToken() : null);
        }
        request.execute();
    }

    public void clearLoading() {
        isLoading = false;
        loader.setVisible(false);
    }

    /** Code 1007: the session has ended; the member is told to log in again. */
    public void showForcedLogout() {
        clearLoading();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showAlert(getString(R.string.BOOKING_LOGOUT_MSG_TITLE),
                    getString(R.string.BOOKING_LOGOUT_MSG), null);
        }
    }

    public EventBuilder createEventFor(BaseRequest request) {
        EventBuilder builder = getActivity() instanceof BaseActivity
                ? ((BaseActivity) getActivity()).createEvent() : new EventBuilder();
        if (request != null) {
            builder.put(request.url, "url");
            builder.put(request.duration, "duration");
        }
        return builder;
    }

    /** Logs the list's result to the club's event log, with the module's scope when there is one. */
    public static void showBookingMessage(MyBookingsFragment fragment, UiEvent event, String url) {
        showBookingError(fragment, event, null, url);
    }

    public static void showBookingError(MyBookingsFragment fragment, UiEvent event, String error, String url) {
        EventBuilder builder = fragment.createEventFor(null);
        builder.put(event.name(), "eventType");
        if (error != null) {
            builder.put(error, "err");
        }
        builder.put(url, "rURL");
        Module module = fragment.getModule();
        if (module != null) {
            builder.put(module.getParam1(), "scopeId");
            builder.put(module.getId(), "mod");
        }
        builder.send();
    }

    /** Reads the bookings under "data" into a BookingsData. */
    static final class BookingsRequest extends BaseRequest {
        BookingsRequest(String url, RequestContext callback) {
            super(url, callback);
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            JSONArray data = response.optJSONArray(responseKey);
            ArrayList<JSONObject> bookings = new ArrayList<>();
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject booking = data.optJSONObject(i);
                if (booking != null) {
                    bookings.add(booking);
                }
            }
            requestContext.onSuccessResponse(this, new BookingsData(bookings));
        }
    }
}
