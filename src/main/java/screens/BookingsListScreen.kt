/*
 * Shows the member's bookings in an upcoming tab and a past tab. The adapter holds the shared
 * state: the selected tab and one cached list per tab. updateList either draws the cached list for
 * the selected tab or, when that list is null, calls loadBookings. That sends a
 * BookingsListRequest tagged with its tab. onSuccess stores the reply under that tab and runs
 * updateList again; onFailure shows the error in the flash message.
 */
package screens

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.club.AppSession
import app.clicks.TabSelectionHandler
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity
import com.albelix.utils.FlashMessage
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject

/**
 * The member's bookings in two tabs, upcoming (0) and past (1). The selected tab lives in the
 * adapter (TabSelectionHandler 6 sets it, then calls updateList); each tab's list is loaded once
 * from /bookings with status "upcoming" or "past" (as the Legend bookings list asks for them) and
 * kept; a swipe loads the selected tab again.
 */
class BookingsListScreen : BaseActivity(), RequestContext {
    lateinit var overlayView: View
    lateinit var loadingView: FlashMessage
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    @JvmField val bookingsAdapter = BookingsListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bookings_list_screen)
        setupToolbar()
        module?.let { title = it.name }
        // flashMessage and loadingView are assigned before updateList runs at the end of onCreate,
        // because updateList and the failure path use both views.
        flashMessage = findViewById(R.id.flash_message)
        loadingView = findViewById(R.id.progress_view)
        overlayView = findViewById(R.id.content_view)
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = bookingsAdapter
        setSwipeColors(swipeRefreshLayout)
        // A pull reloads only the selected tab. The other tab's cached list is kept until it is
        // reloaded.
        swipeRefreshLayout.setOnRefreshListener { loadBookings(bookingsAdapter.selectedTab) }
        val tabs = findViewById<TabLayout>(R.id.tabs)
        tabs.addTab(tabs.newTab().setText(R.string.bl_my_bookings_upcoming))
        tabs.addTab(tabs.newTab().setText(R.string.bl_my_bookings_past))
        // The tabs are added before the listener is attached. That way, the automatic selection of
        // the first added tab does not reach the handler.
        tabs.addOnTabSelectedListener(TabSelectionHandler(this, 6))
        // selectedTab starts at 0 and nothing is cached yet, so this first call loads the upcoming
        // tab.
        updateList()
    }

    /** Shows the selected tab's bookings, or loads them when that tab has none yet. */
    fun updateList() {
        val items = bookingsAdapter.items
        // Null means the tab has never loaded. An empty list means it loaded with no bookings, and
        // that case shows the empty state instead.
        if (items == null) {
            loadBookings(bookingsAdapter.selectedTab)
            return
        }
        loadingView.hide(false)
        bookingsAdapter.notifyDataSetChanged()
        if (items.isEmpty()) {
            flashMessage.showEmptyState()
        } else {
            flashMessage.hide(false)
        }
    }

    fun loadBookings(tab: Int) {
        // While a pull is in progress, the swipe layout's own spinner is showing, so the full
        // loading view is left off.
        if (!swipeRefreshLayout.isRefreshing) {
            loadingView.setLoading(true)
        }
        val request = BookingsListRequest(AppSession.getInstance().baseUrl + "/bookings", this, tab)
        // Tab 0 sends "upcoming", and any other value sends "past".
        request.addValue(if (tab == 0) "upcoming" else "past", "status")
        module?.let { request.addValue(it.providerIdAsString, "providerId") }
        request.execute()
    }

    override fun onSuccess(request: BaseRequest, result: Any?) {
        val bookingsRequest = request as BookingsListRequest
        @Suppress("UNCHECKED_CAST")
        runOnUiThread {
            swipeRefreshLayout.isRefreshing = false
            // The list is stored under the tab that made the request, not the tab selected now.
            // For example, if past was loading and the user switched to upcoming, the past list
            // fills tab 1, and updateList then draws the upcoming tab.
            bookingsAdapter.setItems(bookingsRequest.tab, result as List<JSONObject>)
            updateList()
        }
    }

    override fun onFailure(request: BaseRequest, error: ApiException) {
        // The cached lists are left as they were, and the error's title and description are shown
        // without a button.
        runOnUiThread {
            swipeRefreshLayout.isRefreshing = false
            loadingView.hide(false)
            flashMessage.setTitleText(error.title)
            flashMessage.setSubTitleText(error.description)
            flashMessage.hideButton()
            flashMessage.show()
        }
    }

    /** Reads the bookings under the response key into a list for [tab]. */
    class BookingsListRequest(url: String, context: RequestContext, @JvmField val tab: Int) : BaseRequest(url, context) {
        override fun handleSuccessResponse(response: JSONObject) {
            // A missing array gives an empty list. Entries that are not objects are skipped; for
            // example, [{…}, 3, {…}] yields 2 bookings.
            val data = response.optJSONArray(responseKey)
            val bookings = ArrayList<JSONObject>()
            for (i in 0 until (data?.length() ?: 0)) {
                data!!.optJSONObject(i)?.let { bookings.add(it) }
            }
            requestContext.onSuccessResponse(this, bookings)
        }
    }
}
