/*
 * Routes callbacks from several listener interfaces to many screens and view models, using the
 * integer kind to choose the branch and casting target to the type that branch expects. A kind
 * that does not match its target fails with a ClassCastException. One group of methods forms the
 * licence-check flow: onPendingUrl, onResult with a licence result, onDeepLink, onError,
 * setLoading and onDismiss. These share kinds 6, 13 and 15–19, and the video player is the
 * default. onMessage handles retry buttons on flash messages with its own set of kinds, and the
 * default is a web view. The default branches of handleEvent and handleResult start a licence
 * check with the target itself as the listener, so the outcome reaches the target rather than this
 * object.
 */
package com.albelix.courses

import app.clicks.i_2
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.tasks.TaskRunnable as ListenerHolder
import app.tasks.IapSubscriptionService as SubscriptionManager
import app.tasks.MultiModeWebViewClient as WebViewRequest
import app.core.ApiRequest
import app.core.RequestCallbacks as RequestListener
import cart.CartResponse
import app.events.CallbackAdapter
import com.albelix.info.CallbackDispatcher as CallbackHolder
import com.albelix.info.InfoListViewActivity
import com.albelix.messaging.ConversationsResponse
import com.albelix.mfClass.MfActionRunnable as ClassCallbackRunnable
import com.albelix.mfClass.ClassListCallback
import com.albelix.mfClass.DispatchRunnable
import com.albelix.mfClass.ScheduleListFragment as ClassScheduleFragment
import com.albelix.mfClass.MFActivityScheduleList
import com.albelix.mfClass.MFCartListActivity
import com.albelix.mfClass.ScheduleListCallback as ScheduleCallback
import users.UserRepository as MFAccountStore
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.App
import app.network.ApiException as ApiError
import com.albelix.news.NewsListViewActivity
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.ConversationListFragment as ConversationsFragment
import com.albelix.personalComm.MessageListActivity
import com.albelix.personalComm.PCConversation
import com.albelix.rewards.IncentivesActivity
import com.albelix.rewards.RewardsActivity
import app.club.AppSession
import app.club.AppConfigRequest as SessionRequest
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.utils.LicenceCheckListener
import com.albelix.utils.PermissionGrant as LicenceCheckResult
import com.albelix.utils.ResultCallback as LoginResultListener
import com.albelix.utils.SourceInfo
import com.albelix.utils.TaskRunnable as UiTask
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.memberShip.ui.MFAMembershipActivity
import com.albelix.v2.profile.ProfileActivity
import com.albelix.v2.sessionDetail.viewmodel.BCSessionDetailViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.videoPlayer.LicenceState
import com.albelix.videoPlayer.CallbackRunnable as RetryHolder
import com.albelix.videoPlayer.VideoPlayerActivity
import webviews.WebViewCallback
import kotlinx.coroutines.launch
import p.n2_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener

/**
 * Shared callback whose behaviour is selected by [kind]; [target] is the object the callback acts on.
 */
class LogoutTask(@JvmField val target: Any, val kind: Int) : FlashMessageListener, n2_2, RequestListener,
    LoginResultListener, OnRefreshListener, LicenceCheckListener {

    /**
     * This only works with a RewardsActivity target because kind is never checked. Any other
     * target throws on the cast.
     */
    override fun onRefresh() {
        val activity = target as RewardsActivity
        activity.loadRewards()
    }

    /**
     * Licence kinds 6, 13 and 15–19 ignore a pending URL. Every other kind must carry a
     * VideoPlayerActivity target.
     */
    override fun onPendingUrl(url: String) {
        when (kind) {
            6, 13, 15, 16, 17, 18, 19 -> {}
            else -> {
                val act = (target as VideoPlayerActivity)
                // The progress wheel is shown before the asynchronous lookup starts. This method
                // never hides it.
                act.showProgressWheel()
                // The continuation is an i_2 built from code 9, this task and the URL. It runs
                // when the pending-subscription future completes, not before this method returns.
                SubscriptionManager.getPendingSubscriptionAsync().thenAccept(
                    i_2(
                        9,
                        this,
                        url
                    )
                )
            }
        }
    }

    /**
     * Called when the licence is granted. Each kind resumes the work that the check was holding
     * back.
     */
    override fun onResult(result: LicenceCheckResult) {
        when (kind) {
            6 -> (target as ClassScheduleFragment).reload(true)
            13 -> {}
            15 -> {
                val vm = target as CartViewModel
                // The loader is hidden and loginPending is cleared before any callback runs, so
                // the callbacks see the cleared state. Because loginPending is false, a later
                // onDismiss for kind 15 will not post the login-required message.
                vm._showLoader.value = false
                vm.loginPending = false
                // The item saved before the check is handed to the granted callback first, and the
                // completion callback runs after it.
                vm.licenceGrantedCallback.invoke(vm.pendingItem)
                vm.completionCallback.invoke()
                vm.setProcessing(false)
                vm.buttonActionProcessor.onLicenceGranted()
            }
            16 -> {
                val activity = target as MFAMembershipActivity
                activity.hideProgressWheel()
                // licenceChecked is set before the load starts, so loadMemberships sees the check
                // as done.
                activity.licenceChecked = true
                // launch returns without waiting for loadMemberships. The hasMemberships check
                // below may therefore run before the memberships arrive. The coroutine is tied to
                // the activity's lifecycle.
                activity.lifecycleScope.launch { activity.loadMemberships() }
                if (activity.hasMemberships()) {
                    // 255 is full opacity, so the header becomes solid only when memberships are
                    // already present.
                    activity.setHeaderAlpha(255)
                }
            }
            17 -> {
                val activity = target as ProfileActivity
                activity.licenceChecked = true
                activity.loadProfile()
            }
            18 -> {
                val sessionViewModel = target as BCSessionDetailViewModel
                sessionViewModel._showLoader.value = false
                sessionViewModel.buttonActionProcessor.onLicenceGranted()
            }
            19 -> {
                val vm = target as SessionsViewModel
                vm._showLoader.value = false
                vm.buttonActionProcessor.onLicenceGranted()
            }
            else -> {
                // In the default video-player branch, the state becomes GRANTED even if the token
                // cannot be read.
                val activity = target as VideoPlayerActivity
                activity.licenceState = LicenceState.GRANTED
                // Any exception thrown while reading the token is swallowed. A null or unreadable
                // token leaves any earlier licenceToken in place.
                try {
                    val token = result.token
                    if (token != null) {
                        activity.licenceToken = token
                    }
                } catch (e: Exception) {
                }
                // The player is made visible before the video and its status are bound.
                activity.playerContainer.visibility = View.VISIBLE
                VideoPlayerActivity.bindVideo(activity, activity.video)
                VideoPlayerActivity.updateStatus(activity, activity.video.getStatus())
                // Playback starts only when autoPlay is set. Otherwise the player waits for the
                // user.
                if (activity.autoPlay) {
                    activity.startPlayback()
                }
            }
        }
    }

    /**
     * Leaves search mode on an MFActivityScheduleList target. searchText is cleared first so the
     * empty string is what reaches searchQuery subscribers.
     */
    override fun d() {
        val activity = target as MFActivityScheduleList
        activity.isSearching = false
        activity.searchText = ""
        AppSession.getInstance().searchQuery.onNext(activity.searchText)
    }

    /**
     * Handles retry buttons on flash messages. Many targets are wrappers whose inner field holds
     * the real screen, so those branches cast twice before hiding the message and reloading.
     */
    override fun onMessage(flashMessage: FlashMessage) {
        when (kind) {
            // For kind 0 the chain is ListenerHolder, then CallbackAdapter, then
            // CoursesListActivity. The refresh spinner is switched on before the courses are
            // requested.
            0 -> {
                val callback = (target as ListenerHolder).target as CallbackAdapter

                (callback.target as CoursesListActivity).swipeRefreshLayout.isRefreshing = true
                (callback.target as CoursesListActivity).flashMessage.hide(true)
                (callback.target as CoursesListActivity).loadCourses()
            }
            // Kind 1 reaches an InfoListViewActivity through a CallbackHolder. It hides the
            // message, reloads with true and then shows the progress wheel.
            1 -> {
                val callback = (target as ListenerHolder).target as CallbackHolder

                (callback.delegate as InfoListViewActivity).flashMessage.hide(true)
                InfoListViewActivity.loadItems(callback.delegate as InfoListViewActivity, true)
                (callback.delegate as InfoListViewActivity).showProgressWheel()
            }
            // Kind 3 reaches the class list fragment through ClassListCallback. Here the load is
            // started before the message is hidden.
            3 -> {
                val callback = (target as ClassCallbackRunnable).holder as ClassListCallback
                callback.fragment.swipeRefreshLayout.isRefreshing = true
                callback.fragment.loadClasses(false)
                callback.fragment.flashMessage.hide(true)
            }
            // Kind 5 reloads the schedule fragment.
            5 -> {
                val callback = (target as ClassCallbackRunnable).holder as ScheduleCallback
                callback.fragment.flashMessage.hide(true)
                callback.fragment.reload(true)
                val fragment = callback.fragment
                val view = fragment.view
                // The fragment's view is null when it has no view yet, so the loading overlay is
                // added only when the view exists.
                if (view != null) {
                    fragment.showLoadingOverlay(view as ViewGroup)
                }
            }
            // Kinds 7, 10 and 12 all unwrap a DispatchRunnable source into a CallbackHolder whose
            // delegate is the activity to reload.
            7 -> {
                val callback = (target as DispatchRunnable).source as CallbackHolder

                (callback.delegate as NewsListViewActivity).flashMessage.hide(true)
                NewsListViewActivity.loadItems(callback.delegate as NewsListViewActivity, true)
                (callback.delegate as NewsListViewActivity).showProgressWheel()
            }
            // Kind 9 passes the MessageListActivity itself to fetchConversations.
            9 -> {
                val user = target as MessageListActivity
                user.flashMessage.hide(true)
                user.conversationManager.fetchConversations(user)
            }
            10 -> {
                val callback = (target as DispatchRunnable).source as CallbackHolder

                (callback.delegate as IncentivesActivity).flashMessage.hide(true)
                IncentivesActivity.loadIncentives(callback.delegate as IncentivesActivity)
                (callback.delegate as IncentivesActivity).showProgressWheel()
            }
            // Kind 12 hides rewardsMessage rather than flashMessage before reloading.
            12 -> {
                val callback = (target as DispatchRunnable).source as CallbackHolder

                (callback.delegate as RewardsActivity).rewardsMessage.hide(true)
                (callback.delegate as RewardsActivity).loadRewards()
                (callback.delegate as RewardsActivity).showProgressWheel()
            }
            // Kind 25 reloads the web view's current URL without checking connectivity.
            25 -> {
                val activity = ((target as RetryHolder).target as WebViewCallback).activity
                activity.loadUrl(activity.url)
            }
            // When offline, kind 26 does nothing and the flash message stays visible.
            26 -> {
                val callback = (target as RetryHolder).target as WebViewCallback
                if (AppUtils.isOnline()) {
                    val activity = callback.activity
                    // A new SessionRequest is sent with a WebViewCallback of kind 1 for the same
                    // activity.
                    SessionRequest(WebViewCallback(activity, 1), 9, 0.toByte()).execute()
                    callback.activity.flashMessage.hide(false)
                }
            }
            else -> {
                // The default branch treats the target as an ActivityWebView.
                val player = target as ActivityWebView

                // The page is reloaded and the message hidden only when online. Otherwise the
                // retry has no effect.
                if (AppUtils.isOnline()) {
                    player.loadUrl(player.url)
                    player.flashMessage.hide(false)
                }
            }
        }
    }

    /**
     * Handles API success.
     */
    override fun handleEvent(request: ApiRequest, result: Any?) {
        when (kind) {
            // Kind 4 casts the result to a non-null CartResponse, so a null result throws.
            // Handling continues on the UI thread in a DispatchRunnable with code 0.
            4 -> (target as MFCartListActivity).runOnUiThread(
                DispatchRunnable(0, this, result as CartResponse)
            )
            // Kind 8 appends new conversations to the fragment's two lists.
            8 -> {
                val fragment = target as ConversationsFragment
                val response = result as ConversationsResponse?
                if (response != null && response.getUserConversations() != null) {
                    // The last index is captured before appending. For example, with 3 existing
                    // conversations last is 2, and with none it is -1.
                    val last = fragment.conversations.size - 1
                    for (chatItem in response.getUserConversations()) {
                        fragment.userConversations.add(chatItem)
                        val wrapper = PCConversation(chatItem)
                        fragment.conversations.add(wrapper)
                    }

                    // If the fragment is detached its activity is null. The UI update is skipped
                    // in that case, but the items stay added.
                    if (fragment.activity != null) {
                        fragment.activity!!.runOnUiThread(androidx.activity.g_2(this, last, response, 4))
                    }
                }
                // isLoading is cleared for every response, including a null one.
                fragment.isLoading = false
            }
            else -> {
                // The default branch refreshes the session member id when a user exists, then
                // starts the licence check.
                val mfUser = MFAccountStore.getMFUserForCurrentAccount()

                if (mfUser != null) {
                    AppSession.updateMemberId(mfUser.getMemberId())
                }

                AppUtils.checkLicence(target as LicenceCheckListener)
            }
        }
    }

    /**
     * Handles a deep link returned by the licence check. Most kinds wrap the URL in a DeepLinkInfo
     * marked as a licence check, while kinds 15, 18 and 19 pass the raw URL to their button action
     * processor.
     */
    override fun onDeepLink(url: String) {
        when (kind) {
            // Kind 6 opens the link through the fragment's host activity with no source info.
            6 -> {
                val deepLinkInfo = DeepLinkInfo(url)
                deepLinkInfo.isLicenceCheck = true

                ((target as ClassScheduleFragment).activity as BaseActivity).openDeepLink(deepLinkInfo, null)
            }
            // Kind 13 attaches SourceInfo with code 8 and the URL itself.
            13 -> {
                val deepLinkInfo = DeepLinkInfo(url)
                deepLinkInfo.isLicenceCheck = true

                (target as BaseActivity).openDeepLink(deepLinkInfo, SourceInfo(8, url))
            }
            15 -> {
                val vm = target as CartViewModel
                vm._showLoader.value = false
                vm.buttonActionProcessor.onLicenseGrantAction(url)
            }
            16 -> {
                val deepLinkInfo = DeepLinkInfo(url)
                deepLinkInfo.isLicenceCheck = true
                val activity = target as MFAMembershipActivity
                activity.openDeepLink(deepLinkInfo, activity.sourceInfo)
            }
            // Kind 17 shows the progress wheel before navigating away.
            17 -> {
                val activity = (target as ProfileActivity)
                activity.showProgressWheel()
                val deepLinkInfo = DeepLinkInfo(url)
                deepLinkInfo.isLicenceCheck = true
                activity.openDeepLink(deepLinkInfo, null)
            }
            18 -> {
                val sessionViewModel = (target as BCSessionDetailViewModel)
                sessionViewModel._showLoader.value = false
                sessionViewModel.buttonActionProcessor.onLicenseGrantAction(url)
            }
            19 -> {
                val sessionViewModel = (target as SessionsViewModel)
                sessionViewModel._showLoader.value = false
                sessionViewModel.buttonActionProcessor.onLicenseGrantAction(url)
            }
            else -> {
                val deepLinkInfo = DeepLinkInfo(url)
                deepLinkInfo.isLicenceCheck = true
                val activity = target as VideoPlayerActivity
                activity.openDeepLink(deepLinkInfo, activity.sourceInfo)
            }
        }
    }

    /**
     * Handles a licence-check error. Kind 6 ignores it, activities show a dialog, and view models
     * publish the title and message pair for their UI.
     */
    override fun onError(title: String, msg: String) {
        when (kind) {
            6 -> {}
            13 -> (target as BaseActivity).showErrorDialog(title, msg, null)
            15 -> {
                val vm = target as CartViewModel
                vm._showLoader.value = false
                vm._licenseUserMessage.value = title to msg
            }
            16 -> (target as MFAMembershipActivity).showErrorDialog(title, msg, null)
            17 -> (target as ProfileActivity).showErrorDialog(title, msg, null)
            18 -> {
                val sessionViewModel = (target as BCSessionDetailViewModel)
                sessionViewModel._showLoader.value = false
                sessionViewModel._licenseUserMessage.value = title to msg
            }
            19 -> {
                val sessionViewModel = (target as SessionsViewModel)
                sessionViewModel._showLoader.value = false
                sessionViewModel._licenseUserMessage.value = title to msg
            }
            else -> {
                // Before the dialog appears, the video player is marked FAILED and its token is
                // dropped, so a stale grant cannot be reused.
                val activity = target as VideoPlayerActivity
                activity.licenceState = LicenceState.FAILED
                activity.licenceToken = null
                activity.showErrorDialog(title, msg, null)
            }
        }
    }

    /**
     * Shows or hides loading for each kind. Fragments use an overlay, activities a progress wheel,
     * and view models their _showLoader value.
     */
    override fun setLoading(isLoading: Boolean) {
        when (kind) {
            6 -> {
                val fragment = target as ClassScheduleFragment
                // The view is cast as nullable because the fragment may have no view.
                if (isLoading) fragment.showLoadingOverlay(fragment.view as ViewGroup?) else fragment.hideLoadingOverlay()
            }
            13 -> {
                if (isLoading) (target as BaseActivity).showProgressWheel() else (target as BaseActivity).hideProgressWheel()
            }
            15 -> {
                val vm = target as CartViewModel
                vm._showLoader.value = isLoading
            }
            16 -> {
                if (isLoading) (target as MFAMembershipActivity).showProgressWheel() else (target as MFAMembershipActivity).hideProgressWheel()
            }
            17 -> {
                if (isLoading) (target as ProfileActivity).showProgressWheel() else (target as ProfileActivity).hideProgressWheel()
            }
            18 -> {
                val vm = target as BCSessionDetailViewModel
                vm._showLoader.value = isLoading
            }
            19 -> {
                val vm = target as SessionsViewModel
                vm._showLoader.value = isLoading
            }
            else -> if (isLoading) (target as VideoPlayerActivity).showProgressWheel() else (target as VideoPlayerActivity).hideProgressWheel()
        }
    }

    /**
     * Handles API failure.
     */
    override fun handleResult(request: ApiRequest, error: ApiError) {
        when (kind) {
            // Kind 4 posts a ClassCallbackRunnable with code 11 to the UI thread.
            4 -> (target as MFCartListActivity).runOnUiThread(ClassCallbackRunnable(this, request, error, 11))
            // Kind 8 only clears isLoading, so the list keeps what it had.
            8 -> (target as ConversationsFragment).isLoading = false
            else -> AppUtils.checkLicence(target as LicenceCheckListener)
        }
    }

    /**
     * Both arguments are ignored. The target's owner must be an ActivityWebView, and a UiTask with
     * code 9 is posted to its UI thread.
     */
    override fun onResult(success: Boolean?, error: ApiError?) {
        ((target as WebViewRequest).owner as ActivityWebView).runOnUiThread(UiTask(this, 9))
    }

    /**
     * Called when the licence is denied or its prompt is dismissed.
     */
    override fun onDismiss() {
        when (kind) {
            6 -> {
                val fragment = target as ClassScheduleFragment
                val dialog = fragment.flashMessage
                // The failure message is filled in only when flashMessage exists. The overlay is
                // hidden in either case.
                if (dialog != null) {
                    dialog.setTitleText(fragment.getString(R.string.mf_class_licence_check_failed_title))
                    fragment.flashMessage.setSubTitleText(fragment.getString(R.string.mf_class_licence_check_failed))
                    fragment.flashMessage.button.visibility = View.VISIBLE
                    // The message button gets a CallbackAdapter with code 8 wrapping this task.
                    fragment.flashMessage.setOnButtonClickListener(CallbackAdapter(this, 8))
                    fragment.flashMessage.show()
                }
                fragment.hideLoadingOverlay()
            }
            13 -> {}
            15 -> {
                val vm = target as CartViewModel
                vm._showLoader.value = false
                // The login-required message appears only if loginPending is still set. The denial
                // is reported to the processor either way.
                if (vm.loginPending) {
                    vm.loginPending = false

                    // This throws if App.instance is null.
                    val title = App.instance!!.getString(R.string.mf_login_required_title)
                    val msg = App.instance!!.getString(R.string.v2_cart_login_required_message)

                    vm._loginRequiredMessage.value = Pair(title, msg)
                }
                vm.buttonActionProcessor.onLicenceDenied()
            }
            // Kind 16 closes the membership screen.
            16 -> {
                (target as MFAMembershipActivity).finish()
            }
            17 -> {
                (target as ProfileActivity).hideProgressWheel()
            }
            18 -> {
                val sessionViewModel = target as BCSessionDetailViewModel
                sessionViewModel._showLoader.value = false
                sessionViewModel.buttonActionProcessor.onLicenceDenied()
            }
            19 -> {
                val vm = (target as SessionsViewModel)
                vm._showLoader.value = false
                vm.buttonActionProcessor.onLicenceDenied()
            }
            else -> {
                // The token is cleared before the player closes.
                val act = (target as VideoPlayerActivity)
                act.licenceToken = null
                act.finish()
            }
        }
    }
}
