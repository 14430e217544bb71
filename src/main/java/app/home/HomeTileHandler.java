package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.home.HomeTile;
import com.albelix.home.MainActivity;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;

/**
 * The home screen's tiles: a tap on a tile (ClickActionListener) opens its deep link in the host
 * MainActivity; errors show in the flash message above the refresh layout.
 */
public class HomeTileHandler extends BaseFragment {

    public SwipeRefreshLayout swipeRefreshLayout;
    public FlashMessage flashMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_tiles, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        flashMessage = view.findViewById(R.id.flash_message);
        return view;
    }

    /** A tile without a link, or a host other than MainActivity, leaves the tap without effect. */
    public void openTile(HomeTile tile) {
        FragmentActivity activity = getActivity();
        if (tile.link.isEmpty() || !(activity instanceof MainActivity)) {
            return;
        }
        ((MainActivity) activity).openDeepLink(tile.link);
    }
}
