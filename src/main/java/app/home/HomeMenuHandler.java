package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.home.MainActivity;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;

import app.lists.ListPager;

/**
 * The home screen's menu: a tap on a menu item's view (ClickActionListener) is handled as the
 * options item; reload and refresh show the host's content again for the active club.
 */
public class HomeMenuHandler extends BaseFragment {

    public SwipeRefreshLayout refreshLayout;
    public FlashMessage flashMessage;
    public ListPager pager = new ListPager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_menu, container, false);
        refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        flashMessage = view.findViewById(R.id.flash_message);
        return view;
    }

    public void handleMenuItem(MenuItem item) {
        onOptionsItemSelected(item);
    }

    /** Outside a MainActivity there is no content to reload, so the spinner is stopped. */
    public static void reload(HomeMenuHandler handler) {
        FragmentActivity activity = handler.getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).reloadContent();
        } else {
            handler.refreshLayout.setRefreshing(false);
        }
    }

    public static void refresh(HomeMenuHandler handler) {
        reload(handler);
    }

    /** Redraws the options menu, e.g. after the item's action has finished. */
    public static void refreshMenu(HomeMenuHandler handler) {
        FragmentActivity activity = handler.getActivity();
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
