/*
 * Runs on a UI thread one action picked by caseId against a target object, so one Runnable type
 * can carry many small callbacks. Most cases turn on a list's refresh spinner and start that
 * screen's loader, or clear a progress state. Several show a progress overlay with a zero-duration
 * alpha animation, start a reload, then set the overlay to GONE within the same run. Case 26 wraps
 * this runnable in a DispatchRunnable, and case 25 hands results to a DispatchingConsumer, so work
 * started here returns through those dispatchers.
 */
package app.tasks

import app.clicks.ConversationConsumer
import app.clicks.DispatchingConsumer
import app.clicks.PaymentHolder
import app.clicks.ScheduleDetailsCallback
import app.clicks.ScreenHolder
import app.bridge.DispatchRunnable
import app.club.AppConfigRequest
import app.club.AppSession
import app.core.ApiRequest
import app.holders.LegendActivityHolder
import app.tickets.TicketState
import com.albelix.courses.CoursesListActivity
import com.albelix.eventTypeList.EventTypeListActivity
import com.albelix.eventTypeList.EventTypeListCallbackHandler
import com.albelix.info.InfoListViewActivity
import com.albelix.legend.LegendActivityListActivity
import com.albelix.legend.LegendBaseActivity
import com.albelix.legend.LegendCartListActivity
import com.albelix.legend.LegendPaymentActivity
import com.albelix.legend.modal.BanStatus
import com.albelix.mfClass.BookingCallback
import com.albelix.mfClass.MFActivityScheduleDetail
import com.albelix.mfClass.MFCartListActivity
import com.albelix.mfClass.MfActionRunnable
import com.albelix.mfClass.MfCartHolder
import com.albelix.news.NewsListViewActivity
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.MessageHolder
import com.albelix.personalComm.MessageListActivity
import com.albelix.rewards.IncentivesActivity
import com.albelix.rewards.RewardDetailActivity
import com.albelix.rewards.RewardsActivity
import com.albelix.utils.AnalyticsEvent
import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.json.JSONException
import org.json.JSONObject
import profile.MemberProfile

/**
 * Runs one action chosen by caseId. The target is cast to the type that case expects, so a
 * mismatched pair throws ClassCastException. Any caseId outside 0–28, and 9, 15 and 16, falls to
 * the last branch.
 */
class UiTaskRunnable(
    val target: Any,
    val caseId: Int
) : Runnable {

    override fun run() {
        when (caseId) {
            // Stops the loading state, then fills and shows the error view.
            0 -> (target as IapHost).apply {
                controller.setLoading(false)
                // errorType is fixed to NETWORK, so the title and subtitle always come from the
                // no-network strings.
                val errorType = ErrorType.NETWORK
                val errorTitle: String
                val errorSubtitle: String

                val controller = controller
                var appropriateErrorTitle: String = ""
                var appropriateErrorSubtitle: String = ""

                when (errorType) {
                    ErrorType.NETWORK -> {
                        appropriateErrorTitle = controller.getString(R.string.default_error_title_no_networks)
                        appropriateErrorSubtitle = controller.getString(R.string.default_error_description_no_networks)
                    }
                    ErrorType.SLAPIERROR -> {
                        appropriateErrorTitle = controller.getString(R.string.default_error_title_unknown)
                        appropriateErrorSubtitle = controller.getString(R.string.default_error_description_unknown)
                    }
                    else -> {
                    }
                }
                errorTitle = appropriateErrorTitle
                errorSubtitle = appropriateErrorSubtitle

                controller.apply {
                    errorView.setTitleText(errorTitle)
                    errorView.setSubTitleText(errorSubtitle)
                    // The error view is reset before it is shown, after its texts are set.
                    errorView.reset()
                    errorView.show()
                }
            }

            1 -> (target as LegendActivityListActivity).apply {
                swipeRefreshLayout.isRefreshing = true
                // The spinner is turned on before loading starts, so it shows during the reload.
                LegendActivityListActivity.loadActivities(this)
            }

            // Posted by TaskRunnable kind 3: its target is the schedule details callback and its
            // payload the finished request.
            2 -> (target as TaskRunnable).apply {
                // Inside this apply, target and payload resolve to the TaskRunnable's members, not
                // to this runnable's own target.
                val detailsCallback = target as ScheduleDetailsCallback
                val propertiesForReportEvent = payload as ApiRequest
                detailsCallback.activity.apply {
                    hideProgress()
                    val eventBuilder = createEventBuilder()
                    val memberProfile = findMemberProfile()

                    // Ban details are read only when a member profile is found; its metaData is
                    // parsed as JSON.
                    memberProfile?.let { activeProfile ->
                        profile = activeProfile
                        try {
                            callbackHandler = EventTypeListCallbackHandler(JSONObject(profile.metaData))
                            eventBuilder.addProperty("activeStrikes", (callbackHandler.banStatus as BanStatus).activeStrikes as Int?)
                            eventBuilder.addProperty("leftUntilBanned", (callbackHandler.banStatus as BanStatus).leftUntilBanned as Int?)
                            eventBuilder.addProperty("banned", (callbackHandler.banStatus as BanStatus).banned as Boolean?)

                            // Ban start and end dates are added to the event only for a banned
                            // member.
                            if ((callbackHandler.banStatus as BanStatus).banned as Boolean) {
                                eventBuilder.addProperty("banStartDate", (callbackHandler.banStatus as BanStatus).banStartDate as String?)
                                eventBuilder.addProperty("banEndDate", (callbackHandler.banStatus as BanStatus).banEndDate as String?)
                            }
                            showBanStatus()
                        } catch (_: JSONException) {
                        }
                    }

                    val item = scheduleItem
                    // The schedule item's id is preferred; scheduleItemId is used only when no
                    // item is loaded.
                    val identifier = if (item != null) item.id else scheduleItemId
                    eventBuilder.putValue(identifier, "sourceId")
                    eventBuilder.putValue(AnalyticsEvent.MF_PROFILE_SUCCESS.value, "eventType")
                    eventBuilder.addRequest(propertiesForReportEvent, true)
                    eventBuilder.complete()
                    eventBuilder.send()
                }
                detailsCallback.activity.apply {
                    hideProgress()
                }
            }

            3 -> (target as LegendBaseActivity).refreshContent()

            4 -> (target as LegendActivityHolder).apply {
                // The holder's activity is cast to LegendBaseActivity three times to read the
                // profile, module provider id and source info.
                val user = (activity as LegendBaseActivity).findMemberProfile()
                val identityProviderId = (activity as LegendBaseActivity).module.identityProviderId
                val sourceInfo = (activity as LegendBaseActivity).getSourceInfo()

                val analyticsCommand = AppConfigRequest(null, 13, 0.toByte())

                // externalId and username are added only when a profile exists, and providerId
                // only when it is above zero; sourceType is always added.
                user?.let {
                    analyticsCommand.put("externalId", it.memberId)
                }

                if (identityProviderId.toInt() > 0) {
                    analyticsCommand.putInt(identityProviderId, "providerId")
                }

                user?.let {
                    analyticsCommand.put("username", it.userName)
                }

                analyticsCommand.putInt(sourceInfo.sourceType, "sourceType")

                analyticsCommand.send()
            }

            // Only the spinner is turned on here; no load is started in this case.
            5 -> (target as LegendCartListActivity).swipeRefreshLayout.isRefreshing = true

            6 -> (target as PaymentHolder).activity.apply {
                hideProgress()
                refreshPayment()
            }

            7 -> (target as LegendPaymentActivity).refreshLayout.isRefreshing = true

            8 -> (target as ScreenHolder).apply {
                swipeRefreshLayout.isRefreshing = true
                // Items load only when there is a selection; with none, the spinner is left on.
                selection?.let {
                    loadItems(it.id)
                }
            }

            // The cast is unchecked, so a target of another function type fails only when invoked.
            10 -> (target as () -> Unit).invoke()

            11 -> (target as DialogFragment).apply {
                // onDismiss is called only while the fragment still has a dialog.
                dialog?.let { onDismiss(it) }
            }

            12 -> (target as Fragment).startPostponedEnterTransition()

            // Runs queued fragment transactions at once rather than waiting for the next frame.
            13 -> (target as FragmentManager).executePendingTransactions()

            14 -> (target as TicketState).inProgress = false

            17 -> (target as CoursesListActivity).apply {
                swipeRefreshLayout.isRefreshing = true
                loadCourses()
            }

            18 -> (target as EventTypeListActivity).apply {
                swipeRefreshLayout.isRefreshing = true
                EventTypeListActivity.loadEventTypes(this)
            }

            19 -> (target as InfoListViewActivity).apply {
                swipeRefreshLayout.isRefreshing = true
                InfoListViewActivity.loadInfo(this, false)
            }

            20 -> (target as MfActionRunnable).apply {
                val headerView = (holder as BookingCallback).activity.progressOverlay
                // With a duration of zero the overlay's alpha is set straight to 1.
                val alphaAnimation = ObjectAnimator.ofFloat(headerView, View.ALPHA, 0f, 1f)
                alphaAnimation.duration = 0L
                alphaAnimation.start()
                (holder as BookingCallback).activity.reloadSchedule()
                (holder as BookingCallback).activity.progressOverlay.visibility = View.GONE
            }

            21 -> (target as MFActivityScheduleDetail).apply {
                val headerView = progressOverlay
                val alphaAnimation = ObjectAnimator.ofFloat(headerView, View.ALPHA, 0f, 1f)
                alphaAnimation.duration = 0L
                alphaAnimation.start()
                // Unlike case 22, loading is switched off here, and nothing is reloaded.
                toggleLoading(false)
                progressOverlay.visibility = View.GONE
            }

            22 -> (target as MFCartListActivity).apply {
                val alphaAnimation = ObjectAnimator.ofFloat(progressOverlay, View.ALPHA, 0f, 1f)
                alphaAnimation.duration = 0L
                alphaAnimation.start()
                // Loading is switched on before the cart reload starts.
                toggleLoading(true)
                loadCart()
                progressOverlay.visibility = View.GONE
            }

            23 -> {
                val holder = target as MfCartHolder
                // The cart screen is reached through the holder's adapter and cast to
                // MFCartListActivity on each use.
                val alphaAnimation = ObjectAnimator.ofFloat((holder.adapter.activity as MFCartListActivity).progressOverlay, View.ALPHA, 0f, 1f)
                alphaAnimation.duration = 0L
                alphaAnimation.start()
                (holder.adapter.activity as MFCartListActivity).loadCart()
                (holder.adapter.activity as MFCartListActivity).progressOverlay.visibility = View.GONE
            }

            24 -> (target as NewsListViewActivity).apply {
                swipeRefreshLayout.isRefreshing = true
                NewsListViewActivity.loadNews(this, false)
            }

            25 -> (target as MessageHolder).apply {
                // Conversations are fetched only when the session's profile has a member id;
                // DispatchingConsumer with kind 4 receives the result.
                val userId = AppSession.getInstance().getProfile()?.memberId
                userId?.let {
                    messagesRepository.getConversationsByUserIdAsync(it)
                        .thenAccept(DispatchingConsumer(this, 4))
                }
                // updateView runs at once and does not wait for the conversation fetch.
                updateView()
            }

            26 -> (target as MessageListActivity).apply {
                // The message counter step is this runnable wrapped in a DispatchRunnable with
                // kind 23.
                val messageCounterRunnable =
                    DispatchRunnable(this@UiTaskRunnable, 23)
                val profile: MemberProfile? = AppSession.getInstance().getProfile()
                val userId = profile?.memberId
                // Without a member id or a conversation id, the counter step runs at once and no
                // conversation is fetched; return@apply leaves only this block.
                if (userId == null || conversationId == null) {
                    messageCounterRunnable.run()
                    return@apply
                }

                // Otherwise ConversationConsumer with kind 7 receives the conversation and the
                // counter step.
                messagesRepository.getConversationByConversationIdAndUserIdAsync(
                    conversationId!!, userId
                ).thenAccept(
                    ConversationConsumer(7, this, messageCounterRunnable)
                )
            }

            // Cases 27 and 28 start the screen's loader through a static method that takes the
            // activity.
            27 -> IncentivesActivity.loadIncentives(target as IncentivesActivity)

            28 -> RewardDetailActivity.loadRewardDetail(target as RewardDetailActivity)

            else -> (target as RewardsActivity).apply {
                loadRewards()
            }
        }
    }

}
