package com.albelix.rewards

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.network.ApiException
import app.tasks.UiTaskRunnable
import com.albelix.courses.LogoutTask
import com.albelix.info.CallbackDispatcher
import com.albelix.mfClass.CallbackHandler
import com.albelix.mfClass.DispatchRunnable
import com.albelix.module.RewardsModule
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity
import com.albelix.utils.FlashMessage
import rewardsrequests.RewardsListRequest
import users.UserRepository

/**
 * The member's rewards programme: the points summary at the top (its count and name also in the
 * toolbar once scrolled past), then either the programme's rewards in a grid or the member's
 * reward history in a list. The summary loads first; its answer loads the list of the current
 * mode. Swipe to refresh reloads both.
 */
class RewardsActivity : BaseActivity() {

    enum class ViewMode { GRID_VIEW, LIST_VIEW }

    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: RewardsAdapter

    /** Messages about the summary request and about the list. */
    lateinit var historyMessage: FlashMessage
    lateinit var rewardsMessage: FlashMessage

    /** The summary's count and point name, in the header and in the toolbar. */
    lateinit var totalView: TextView
    lateinit var pointsView: TextView
    lateinit var countView: TextView
    lateinit var labelView: TextView
    lateinit var avatarView: ImageView
    lateinit var loadingView: View

    @JvmField var viewMode: ViewMode = ViewMode.GRID_VIEW

    /** The page of rewards the grid requests; set from the summary's count. */
    @JvmField var pageNumber: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewards)
        setupToolbar()
        swipeRefresh = findViewById(R.id.swipe_container)
        recyclerView = findViewById(R.id.recycler_view)
        historyMessage = findViewById(R.id.history_message)
        rewardsMessage = findViewById(R.id.rewards_message)
        totalView = findViewById(R.id.total_view)
        pointsView = findViewById(R.id.points_view)
        countView = findViewById(R.id.count_view)
        labelView = findViewById(R.id.label_view)
        avatarView = findViewById(R.id.avatar_view)
        loadingView = findViewById(R.id.loading_view)

        adapter = RewardsAdapter(this)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        setSwipeColors(swipeRefresh)
        swipeRefresh.setOnRefreshListener(LogoutTask(this, 11))

        val scrollListener = CallbackHandler(0, this, findViewById<LinearLayout>(R.id.toolbar_action))
        findViewById<NestedScrollView>(R.id.scroll_view).setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, _ ->
                scrollListener.onScrollChanged(v, scrollY)
            }
        )
        findViewById<Button>(R.id.rewards_tab).setOnClickListener { showMode(ViewMode.GRID_VIEW) }
        findViewById<Button>(R.id.history_tab).setOnClickListener { showMode(ViewMode.LIST_VIEW) }
        showMode(ViewMode.GRID_VIEW)
        swipeRefresh.post(UiTaskRunnable(this, 29))
    }

    /** Switches between the rewards grid and the history list and reloads. */
    fun showMode(mode: ViewMode) {
        viewMode = mode
        recyclerView.layoutManager =
            if (mode == ViewMode.GRID_VIEW) GridLayoutManager(this, 2) else LinearLayoutManager(this)
        adapter.notifyDataChanged()
        rewardsMessage.hide()
        loadRewards()
    }

    /** Requests the member's points summary; its answer goes on to the current mode's list. */
    fun loadRewards() {
        val profile = UserRepository.getMFUserForCurrentAccount()
        if (profile == null) {
            swipeRefresh.isRefreshing = false
            return
        }
        swipeRefresh.isRefreshing = true
        historyMessage.setLoading(true)
        val request = RewardsListRequest(RewardsCallbackHandler(this, 1), RewardsListRequest.SUMMARY)
        request.memberId = profile.memberId
        request.programId = (module as RewardsModule).programId
        request.accountId = profile.accountId
        request.execute()
    }

    /** Shows or hides the loading row below the list. */
    fun setLoadingVisible(visible: Boolean) {
        loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** The page of rewards arrived. */
    fun dispatchLoaderState(data: Any?) {
        DispatchRunnable(17, CallbackDispatcher(this, 14), data).run()
    }

    /** The page of rewards failed. */
    fun dispatchError(error: ApiException) {
        DispatchRunnable(18, CallbackDispatcher(this, 14), error).run()
    }
}
