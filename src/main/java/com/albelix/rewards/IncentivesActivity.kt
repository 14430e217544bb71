package com.albelix.rewards

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.ItemAdapter
import app.network.ApiException
import app.tasks.UiTaskRunnable
import com.albelix.eventTypeList.EventTypeListCallbackHandler
import com.albelix.info.CallbackDispatcher
import com.albelix.mfClass.DispatchRunnable
import com.albelix.module.RewardsModule
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity
import com.albelix.utils.FlashMessage
import rewardsrequests.RewardsListRequest
import users.UserRepository

/**
 * The rewards programme's incentives (the ways to earn points) in a list; swipe to refresh, and
 * an empty list or an error shows in the flash message.
 */
class IncentivesActivity : BaseActivity() {

    companion object {
        /** Requests the incentives of the screen's rewards programme. */
        @JvmStatic
        fun loadIncentives(activity: IncentivesActivity) {
            val profile = UserRepository.getMFUserForCurrentAccount()
            val request = RewardsListRequest(CallbackDispatcher(activity, 10), RewardsListRequest.INCENTIVES)
            request.memberId = profile?.memberId
            request.programId = (activity.module as RewardsModule).programId
            request.accountId = profile?.accountId
            request.execute()
        }

        /** Swipe to refresh: the message is hidden and the incentives are requested again. */
        @JvmStatic
        fun reload(activity: IncentivesActivity) {
            activity.flashMessage.hide(true)
            loadIncentives(activity)
        }
    }

    lateinit var swipeRefresh: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: ItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_incentives)
        setupToolbar()
        flashMessage = findViewById<FlashMessage>(R.id.flash_message)
        swipeRefresh = findViewById(R.id.swipe_container)
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ItemAdapter()
        recyclerView.adapter = adapter
        setSwipeColors(swipeRefresh)
        swipeRefresh.setOnRefreshListener(EventTypeListCallbackHandler(this, 10))
        flashMessage.setLoading(true)
        swipeRefresh.post(UiTaskRunnable(this, 27))
    }

    /** The incentives arrived. */
    fun dispatchLoaderState(data: Any?) {
        DispatchRunnable(7, CallbackDispatcher(this, 10), data).run()
    }

    /** The incentives failed. */
    fun dispatchEventResult(error: ApiException) {
        DispatchRunnable(8, CallbackDispatcher(this, 10), error).run()
    }
}
