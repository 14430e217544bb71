package screens

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** A list screen read a page at a time, refreshed by a pull on [swipeRefreshLayout]. */
abstract class PagedListFragment : Fragment() {
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @JvmField
    val paginator = Paginator()

    /** Reads the page [paginator] names. */
    abstract fun loadData()
}
