package base;

import android.view.Menu;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.utils.BaseFragment;

/**
 * Base of the fragments that show one module's content, with the menu and refresh set-up
 * under the names those screens call.
 */
public class BaseModuleFragment extends BaseFragment {

    public void setupMenu(Menu menu) {
        clearMenu(menu);
    }

    public void styleRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        setupRefreshLayout(swipeRefreshLayout);
    }
}
