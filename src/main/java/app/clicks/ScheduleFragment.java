package app.clicks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendSlot;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.FlashMessage;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CallbackDispatcher;
import app.club.AppSession;
import app.requests.SlotsRequest;

/**
 * One day (page) of the Legend slot picker: lists the day's slots and opens the one tapped. A
 * pull or the retry button reads the day again (SlotsRequest through adapter CallbackDispatcher
 * kind 4: TaskRunnable 17 on success, 18 on failure).
 */
public class ScheduleFragment extends Fragment implements ScreenController {
    /** The first "meta" read for this page. */
    public JSONObject meta;
    /** The picker's day this page shows. */
    public LegendSlot slot;
    public SwipeRefreshLayout swipeRefresh;
    public FlashMessage flashMessage;
    public ListView listView;
    public ArrayAdapter<String> adapter;
    /** The slots listed, in the order of the rows. */
    public final List<JSONObject> shownSlots = new ArrayList<>();

    public static ScheduleFragment newInstance(int index) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_legend_slots, container, false);
        LegendSlotPickerActivity picker = (LegendSlotPickerActivity) requireActivity();
        slot = picker.slots.get(requireArguments().getInt("index"));
        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        flashMessage = view.findViewById(R.id.flash_message);
        listView = view.findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) ->
                picker.openSlot(shownSlots.get(position)));
        swipeRefresh.setOnRefreshListener(this::retry);
        flashMessage.hide();
        if (slot.loaded) {
            renderSlots();
        } else {
            swipeRefresh.setRefreshing(slot.loading);
        }
        return view;
    }

    /** Reads this page's day again. */
    @Override
    public void retry() {
        flashMessage.hide();
        swipeRefresh.setEnabled(true);
        swipeRefresh.setRefreshing(true);
        LegendSlotPickerActivity picker = (LegendSlotPickerActivity) requireActivity();
        SlotsRequest request = new SlotsRequest(AppSession.getInstance().getBaseUrl(), picker.activityId,
                picker.locationId, slot.index, new CallbackDispatcher(this, 4));
        request.providerId = picker.getModule().getProviderIdAsString();
        request.execute();
    }

    /** Empties the list. */
    public void reloadList() {
        shownSlots.clear();
        adapter.clear();
        adapter.notifyDataSetChanged();
    }

    /** Lists this page's slots by start time and staff; an empty day says so. */
    public void renderSlots() {
        shownSlots.clear();
        shownSlots.addAll(slot.getDaySlots());
        adapter.clear();
        for (JSONObject item : shownSlots) {
            adapter.add(item.optString("startTime") + "  " + item.optString("name"));
        }
        adapter.notifyDataSetChanged();
        if (shownSlots.isEmpty()) {
            flashMessage.setTitleText(getString(R.string.legend_no_slots_title));
            flashMessage.setSubTitleText(null);
            flashMessage.hideButton();
            flashMessage.show();
        } else {
            flashMessage.hide();
        }
    }

    /** Shows the day just read, if it is this page's day. */
    public void showDay(int index) {
        if (index != slot.index || getView() == null) {
            return;
        }
        swipeRefresh.setRefreshing(false);
        reloadList();
        renderSlots();
    }
}
