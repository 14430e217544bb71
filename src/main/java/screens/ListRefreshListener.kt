package screens

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A pull on a paged list reads it again and starts the paging at page 1 (adapter
 * CallbackDispatcher kind 8 does the same from the list's retry button).
 */
class ListRefreshListener(@JvmField val fragment: PagedListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.paginator.reset(true)
        fragment.loadData()
    }
}
