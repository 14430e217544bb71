package screens

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A pull on a paged list starts the paging at page 1 and reads it again (the retry button of
 * adapter CallbackDispatcher's default kind does the same).
 */
class ListReloadListener(@JvmField val fragment: PagedListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.paginator.reset(true)
        fragment.loadData()
    }
}
