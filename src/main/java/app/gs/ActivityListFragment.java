package app.gs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.entity.GSActivityEntity;
import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.DateUtils;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

import app.events.EventSource;
import app.host.ParcelHelper;
import users.UserRepository;

/**
 * A GS provider's activity list. It loads through GSActivityListRequest (ActivityListCallbacks:
 * ApiResultTask 22 fills the lists, 23 shows the failure with a retry), refreshes on swipe, and
 * for a guest (no stored user of the provider) shows every activity locked and offers the login.
 */
public class ActivityListFragment extends BaseFragment {
    /** Request code of the GS login opened from the prompt. */
    public static final int REQUEST_LOGIN = 111;

    public SwipeRefreshLayout refreshLayout;
    public FlashMessage flashMessage;
    public View contentView;
    public final ActivityListAdapter adapter = new ActivityListAdapter();
    public ArrayList<GSActivityEntity> activities = new ArrayList<>();
    public JSONObject filterData;
    public JSONObject pagingData;
    public boolean isLoading;
    /** Set when the screen hides its options menu; the menu is then not redrawn on load. */
    public boolean menuHidden;
    /** The login prompt is offered once per fragment. */
    public boolean promptShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gs_activity_list, container, false);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        flashMessage = view.findViewById(R.id.flash_message);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        contentView = recyclerView;
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadList();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadList();
    }

    public void loadList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        flashMessage.hide();
        refreshLayout.setRefreshing(true);
        new GSActivityListRequest(new ActivityListCallbacks(this), providerId()).execute();
    }

    /** A guest has no stored user of this provider. */
    public boolean isGuestMode() {
        return UserRepository.getUserByProviderId(providerId()) == null;
    }

    /** Shows the fragment's current activities. */
    public static void refreshList(ActivityListFragment fragment) {
        fragment.adapter.items = fragment.activities;
        fragment.adapter.notifyDataSetChanged();
    }

    /** An empty list shows the empty state. */
    public void onListLoaded() {
        if (activities.isEmpty()) {
            flashMessage.showEmptyState();
        }
    }

    /** Offers a guest the provider login. */
    public void showPrompt() {
        if (!isGuestMode() || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), GSLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class, getModule()));
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    public String m(int resId) {
        return getString(resId);
    }

    /** The screen's event with the request's url, duration and token details. */
    public EventBuilder createEventBuilder(EventSource request) {
        EventBuilder builder = getActivity() instanceof BaseActivity
                ? ((BaseActivity) getActivity()).newEventBuilder() : new EventBuilder();
        if (request != null) {
            builder.put(request.url, "url");
            builder.put(request.duration, "duration");
            builder.add(request.authType, "authType");
            if (request.tokenExpiry != null) {
                builder.add(DateUtils.format(new Date(request.tokenExpiry.longValue() * 1000L)), "tokenExpiry");
            }
        }
        return builder;
    }

    private String providerId() {
        Module module = getModule();
        return module != null ? module.getProviderIdAsString() : null;
    }
}
