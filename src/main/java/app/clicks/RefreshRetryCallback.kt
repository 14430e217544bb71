package app.clicks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.albelix.utils.FlashMessage

/**
 * A failed list load whose flash message offers a retry: DelegatingHandler 9 starts the screen's
 * refresh indicator, shows its loading overlay and loads the list again.
 */
interface RefreshRetryCallback {
    val screen: Screen

    interface Screen {
        val swipeRefresh: SwipeRefreshLayout
        val loadingOverlay: FlashMessage
        fun refreshList()
    }
}
