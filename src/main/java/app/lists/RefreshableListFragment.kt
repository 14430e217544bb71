package app.lists

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A list screen with pull-to-refresh and paging. A retry from its flash message shows the refresh
 * indicator, sets the pager's flag and calls [refresh].
 */
abstract class RefreshableListFragment : Fragment() {
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var pager: ListPager

    /** Loads the list again; each screen sends its own request. */
    abstract fun reload()

    companion object {
        @JvmStatic
        fun refresh(fragment: RefreshableListFragment) {
            fragment.reload()
        }
    }
}
