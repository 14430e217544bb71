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
import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.modal.GSScheduleItem;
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
 * A tapped activity opens its single-day slot picker, and the slot picked there opens the activity
 * with that slot on the details screen; a locked one offers the login again. A login made from
 * here loads the list again.
 */
public class ActivityListFragment extends BaseFragment {
    /** Request code of the GS login opened from the prompt. */
    public static final int REQUEST_LOGIN = 111;
    /** Request code of an activity's slot picker. */
    public static final int REQUEST_SLOT = 112;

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
        // No item animations: an added row's fade-in would end at full alpha and undim a locked row.
        recyclerView.setItemAnimator(null);
        contentView = recyclerView;
        adapter.fragment = this;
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

    /** Opens the activity's slot picker; a guest is offered the login instead. */
    public void openActivity(GSActivityEntity activity) {
        if (activity.locked) {
            showPrompt();
            return;
        }
        GSScheduleItem item = new GSScheduleItem();
        item.id = activity.getId();
        item.title = activity.getTitle();
        Intent intent = new Intent(getActivity(), SingleDaySlotPickerActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class, getModule()));
        intent.putExtra("GSScheduleItem_PARCEL_KEY", ParcelHelper.wrap(GSScheduleItem.class, item));
        startActivityForResult(intent, REQUEST_SLOT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == GSLoginActivity.RESULT_LOGGED_IN) {
            loadList();
        } else if (requestCode == REQUEST_SLOT && resultCode == android.app.Activity.RESULT_OK && data != null) {
            // The item with its picked slot opens on the details screen as an activity (333).
            GSScheduleItem item = ParcelHelper.unwrap(data.getParcelableExtra("GSScheduleItem_PARCEL_KEY"));
            Intent intent = new Intent(getActivity(), GSActivityScheduleDetails.class);
            intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(Module.class, getModule()));
            intent.putExtra("detail_view_article_id", item.getId());
            intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", GSActivityScheduleDetails.TYPE_ACTIVITY);
            intent.putExtra("GSScheduleItem_PARCEL_KEY", ParcelHelper.wrap(GSScheduleItem.class, item));
            startActivity(intent);
        }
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
