package com.albelix.rewards

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.tasks.UiTaskRunnable
import com.albelix.eventTypeList.EventTypeListCallbackHandler
import com.albelix.module.RewardsModule
import com.albelix.odysseyhealthclubs.R
import com.albelix.rewards.model.RewardDetailModel
import com.albelix.utils.BaseActivity
import com.albelix.utils.FlashMessage
import rewardsrequests.RedeemRequest
import rewardsrequests.RewardDetailRequest
import users.UserRepository

/**
 * One reward of the rewards programme, chosen by the [EXTRA_REWARD_ID] extra: its image, text,
 * the points it needs, its long description in a web view and a redeem button. The outcome of a
 * redeem shows in the status message.
 */
class RewardDetailActivity : BaseActivity() {

    companion object {
        const val EXTRA_REWARD_ID = "rewardId"

        /** Requests the reward's detail. */
        @JvmStatic
        fun loadRewardDetail(activity: RewardDetailActivity) {
            val request = RewardDetailRequest(EventTypeListCallbackHandler(activity, 12))
            request.rewardId = activity.rewardId
            request.programId = (activity.module as RewardsModule).programId
            request.accountId = UserRepository.getMFUserForCurrentAccount()?.accountId
            request.execute()
        }
    }

    @JvmField var rewardId: String? = null
    @JvmField var rewardDetail: RewardDetailModel? = null

    lateinit var swipe: SwipeRefreshLayout
    lateinit var redeemButton: Button
    lateinit var descriptionView: TextView
    lateinit var pointsView: TextView
    lateinit var imageView: ImageView
    lateinit var status: RewardStatus

    /** Set once the detail is shown. */
    @JvmField var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_detail)
        setupToolbar()
        rewardId = intent.getStringExtra(EXTRA_REWARD_ID)
        flashMessage = findViewById<FlashMessage>(R.id.flash_message)
        swipe = findViewById(R.id.swipe_container)
        redeemButton = findViewById(R.id.redeem_button)
        descriptionView = findViewById(R.id.description)
        pointsView = findViewById(R.id.points_view)
        imageView = findViewById(R.id.image)
        status = RewardStatus(findViewById(R.id.status_message))
        redeemButton.visibility = View.GONE
        redeemButton.setOnClickListener { redeem() }
        setSwipeColors(swipe)
        swipe.setOnRefreshListener { loadRewardDetail(this) }
        flashMessage.setLoading(true)
        swipe.post(UiTaskRunnable(this, 28))
    }

    /** Redeems the reward for the member. */
    fun redeem() {
        val profile = UserRepository.getMFUserForCurrentAccount() ?: return
        val request = RedeemRequest(RewardsTaskHolder(this))
        request.rewardId = rewardId
        request.programId = (module as RewardsModule).programId
        request.accountId = profile.accountId
        request.memberId = profile.memberId
        request.execute()
    }

    /** A link to a screen of the app, tapped in the description. */
    fun handleAppLink(url: String) {
        openAppLink(url)
    }
}
