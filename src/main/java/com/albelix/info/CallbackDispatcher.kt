/*
 * Adapts many listener and marshaller interfaces onto one delegate object, and the integer type
 * picks both the class the delegate is cast to and what each callback does. Network results from
 * onSuccessResponse, onFailure, handleEvent and handleResult are passed to activities on the UI
 * thread. The licence-check callbacks (setLoading, onActionPerformed, showMessage,
 * onLoginRequired, onDeepLink, onUrlReceived) update loader values and button action processors.
 * Other members reload screens after flash messages, publish search text, write GraphQL input
 * fields, or build and check queue items. If the delegate does not match the class its type
 * expects, the as-casts throw ClassCastException.
 */
package com.albelix.info

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.animation.core.r0_2
import androidx.lifecycle.viewModelScope
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext as RequestListener
import com.google.android.gms.cast.MediaInfo
import com.albelix.courses.CoursesCallbackHandler
import com.albelix.eventTypeList.EventTypeListCallbackHandler
import com.albelix.mfClass.DispatchRunnable
import com.albelix.mfClass.AppointmentFiltersConfig as ListRefreshCallback
import com.albelix.mfClass.MFActivityScheduleDetail
import com.albelix.mfClass.MFActivityScheduleList
import com.albelix.mfClass.MFCartListActivity
import com.albelix.mfClass.MfActionRunnable
import com.albelix.mfClass.ScheduleButtonHandler
import com.albelix.mfClass.CallbackHandler as ScheduleDetailCallback
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.myfitapplib.SSOActivityWebView
import com.albelix.news.NewsArticle
import com.albelix.news.NewsDetailActivity
import com.albelix.news.NewsListViewActivity
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.ConversationListFragment
import com.albelix.rewards.IncentivesActivity
import com.albelix.rewards.RewardDetailActivity
import com.albelix.rewards.RewardsActivity
import com.albelix.rewards.RewardsCallbackHandler
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.ActionDispatcher
import com.albelix.utils.ActionProcessorListener
import com.albelix.utils.PermissionGrant as ActionResult
import com.albelix.utils.BaseActivity
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.sessionDetail.viewmodel.BCSessionDetailViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModel as SessionsViewModel2
import com.albelix.views.AlertDialogView as CustomDialog
import com.albelix.views.DialogDismissListener
import com.google.android.gms.cast.MediaQueueItem as o_2
import app.club.AppSession as AppEventBus
import graphql.AckInput
import graphql.ClubInput
import graphql.DeviceInput
import graphql.DeviceRegistrationInput
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import app.core.ApiRequest as QueryRequest
import app.core.RequestCallbacks
import search.SearchQueryListener
import web.FamilyAccessHandler
import sso.TokenCallback as SsoWebViewCallback
import web.WebViewFlashCallback
import writers.FieldWriter
import writers.ObjectMarshaller

/**
 * Shared callback implementation; [type] selects which kind of [delegate] is expected
 * and which behaviour applies.
 */
class CallbackDispatcher(@JvmField val delegate: Any?, @JvmField val type: Int) : RequestListener,
    FlashMessageListener, DialogDismissListener, SearchQueryListener, ActionProcessorListener,
    io.reactivex.functions.Consumer<Any?>, RequestCallbacks, ObjectMarshaller {


    /**
     * Tags the instance as type 25 so build() can cast the delegate back to o_2. A null info
     * throws IllegalArgumentException inside validatedMedia, before the primary constructor runs.
     */
    constructor(info: MediaInfo?) : this(validatedMedia(info), 25)

    @Throws(JSONException::class)
    constructor(obj: JSONObject) : this(o_2(obj), 25)

    private fun clearText(text: String) {

    }

    private fun reset() {

    }

    private fun setTitle(title: String) {

    }

    private fun setLabel(label: String) {

    }

    private fun setEnabledFlag(enabled: Boolean) {

    }

    private fun setValues(value1: String, value2: String) {

    }

    private fun setPair(value1: String, value2: String) {

    }

    /**
     * Types 0, 7 and 8 cast data to the payload their activity expects and forward it. Any other
     * type treats the delegate as a BaseActivity and calls onSuccess, ignoring data.
     */
    override fun onSuccessResponse(request: BaseRequest, data: Any?) {
        when(type){
            0 -> {
                // The cast runs on the calling thread, before anything is posted, so a data value
                // of the wrong type throws here and not inside the UI lambda.
                val list = data as ArrayList<*>
                (delegate as InfoListViewActivity).runOnUiThread {
                    // The delegate was smart-cast by the as-cast above, and this lambda runs later
                    // on the main thread.
                    delegate.onConfigFetched(list)
                }
            }
            7 -> {
                val article = data as NewsArticle
                (delegate as NewsDetailActivity).runOnUiThread {
                    delegate.onNewsFetched(article, request)
                }
            }
            8->{
                val list = data as ArrayList<*>
                (delegate as NewsListViewActivity).runOnUiThread {
                    delegate.dispatchDataLoaded(list)
                }
            }

            else -> (delegate as BaseActivity).runOnUiThread{
                delegate.onSuccess()
            }
        }
    }

    /**
     * Type 10 sends eventData to IncentivesActivity, and any other type sends it to
     * RewardsActivity. Both hop to the UI thread first.
     */
    override fun handleEvent(request: QueryRequest, eventData: Any?) {
        when(type){
            10 -> {
                (delegate as IncentivesActivity).runOnUiThread {
                    delegate.dispatchLoaderState(eventData)
                }
            }

            else -> {
                (delegate as RewardsActivity).runOnUiThread {
                    delegate.dispatchLoaderState(eventData)
                }
            }
        }
    }

    /**
     * Only types 6, 17, 18, 20 and 21 react, and other types make this a no-op. There is no
     * runOnUiThread here, so the dialog and loader values are touched on the caller's thread.
     */
    override fun setLoading(loading: Boolean) {
        when(type){
            6 -> {
                val activity: BaseActivity = delegate as MFCartListActivity
                if (loading) {
                    activity.showProgressDialog()
                } else {
                    activity.hideProgressDialog()
                }
            }

            17 -> {
                val model = delegate as AppointmentViewModel
                model.isLoading.value = loading
            }

            18 -> {
                val model = delegate as CartViewModel
                model._showLoader.value = loading
            }

            20 -> {
                val model = delegate as BCSessionDetailViewModel
                model._showLoader.value = loading
            }

            21 -> {
                val model = delegate as SessionsViewModel2
                model._showLoader.value = loading
            }
        }
    }

    /**
     * The action argument is not read, and the branch depends only on type. View-model types first
     * clear their loader, then resume their flow. Unlisted types send a local FAMILY_ACCESS
     * broadcast.
     */
    override fun onActionPerformed(action: ActionResult) {
        when(type){

              6 -> {
                  val intent = Intent()
                  val activity = delegate as MFCartListActivity
                  // Sets result code 29 with an empty intent, so the caller sees it when the cart
                  // screen finishes. The cart is then reloaded and marked as updated.
                  activity.setResult(29, intent)
                  activity.reloadCart()
                  activity.setCartUpdated(true)
              }

              17 -> {
                  val model = delegate as AppointmentViewModel
                  model.isLoading.value = false
                  // viewModelScope ties the schedule refetch to the view model's lifetime, so it
                  // is cancelled when the model is cleared.
                  model.viewModelScope.launch {
                      model.getMFSchedules()
                  }

              }

              18 -> {
                  val model = delegate as CartViewModel
                  model._showLoader.value = false
                  model.buttonActionProcessor.onLicenceGranted()
              }

              20 -> {
                  val model = delegate as BCSessionDetailViewModel
                  model._showLoader.value = false
                  model.buttonActionProcessor.onLicenceGranted()

              }

              21->{
                  val model = delegate as SessionsViewModel2
                  model._showLoader.value = false
                  model.buttonActionProcessor.onLicenceGranted()

              }

            else -> {
                // LocalBroadcastManager keeps the broadcast inside this process. Only receivers
                // registered for this exact action string get it.
                val intent = Intent("com.mfa.FAMILY_ACCESS")
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance((delegate as FamilyAccessHandler).context)
                    .sendBroadcast(intent)
            }
        }
    }

    /**
     * Most branches hide a flash message and reload the content behind it. Type 26 reloads its
     * page without hiding anything.
     */
    override fun onMessage(message: FlashMessage) {
        when(type){
            1 -> {
                // For type 1 the delegate's holder must be a ScheduleDetailCallback whose target
                // is an MFActivityScheduleDetail. The schedule reloads with false.
                val callback = (delegate as MfActionRunnable).holder as ScheduleDetailCallback
                (callback.target as MFActivityScheduleDetail).reloadSchedule(false)
                (callback.target as MFActivityScheduleDetail).flashMessage.hide(true)
            }
            2-> {
                val activity = (delegate as ScheduleButtonHandler).activity
                activity.flashMessage.hide(true)
                // If the selected button has a next action, that action runs instead of a reload.
                // A null button or a null next action falls back to reloadSchedule(false).
                val scheduleButtons: MFEventScheduleButtons? = activity.selectedButton
                if (scheduleButtons != null) {
                    if (scheduleButtons.getNextAction() != null) {
                        activity.selectedButton.getNextAction()
                        activity.performNextAction()
                    } else {
                        activity.reloadSchedule(false)
                    }
                } else {
                    activity.reloadSchedule(false)
                }
            }

            5 -> {
                // Refreshing is switched on before loadBookings, so the swipe spinner shows during
                // the load.
                val callback = (delegate as MfActionRunnable).holder as ListRefreshCallback
                callback.activity.swipeRefresh.setRefreshing(true)
                callback.activity.loadBookings(false)
                callback.activity.flashMessage.hide(true)
            }
            11 -> {
                // Type 11 reloads through the static RewardDetailActivity.loadRewardDetail, then
                // shows the progress dialog.
                val handler = (delegate as DispatchRunnable).source as EventTypeListCallbackHandler
                (handler.target as RewardDetailActivity).flashMessage.hide(true)
                RewardDetailActivity.loadRewardDetail(handler.target as RewardDetailActivity)
                (handler.target as RewardDetailActivity).showProgressDialog()
            }
            // Types 12 and 13 differ only in which message they hide, rewardsMessage or
            // historyMessage. Both reload all rewards.
            12 -> {
                val handler = (delegate as DispatchRunnable).source as RewardsCallbackHandler
                handler.target.rewardsMessage.hide(true)
                handler.target.loadRewards()
                handler.target.showProgressDialog()
            }
            13 -> {
                val handler = (delegate as DispatchRunnable).source as RewardsCallbackHandler
                handler.target.historyMessage.hide(true)
                handler.target.loadRewards()
                handler.target.showProgressDialog()
            }
            26->{
                // Reloads the web view at its current url.
                val activity: ActivityWebView = (delegate as WebViewFlashCallback).activity
                activity.loadPage(activity.url)
            }

            else -> {
                val callback = (delegate as MfActionRunnable).holder as SsoWebViewCallback
                callback.activity.flashMessage.hide(true)
                val activity: SSOActivityWebView = callback.activity
                activity.loadPage(activity.url)
            }

        }

    }

    /**
     * Works for any type, but the delegate must be a CustomDialog.
     */
    override fun dismissDialog() {
        (delegate as CustomDialog).dismiss()
    }

    /**
     * A null or empty query becomes "", so the searchQuery subject gets an empty string from this
     * path. isSearching is set before the value is published.
     */
    override fun onSearchTextChanged(query: String?) {
        val thisFrag = delegate as MFActivityScheduleList
        if (TextUtils.isEmpty(query)){
            thisFrag.searchText = ""
        } else {
            thisFrag.searchText = query
        }

        thisFrag.isSearching = true
        AppEventBus.getInstance().searchQuery.onNext(thisFrag.searchText)
    }

    /**
     * Writes the delegate's fields under fixed GraphQL keys. Type 22 writes
     * DeviceRegistrationInput, type 23 writes AckInput, and any other type writes DeviceInput.
     */
    override fun marshal(writer: FieldWriter) {
        when(type){

            22 -> {
                val request = delegate as DeviceRegistrationInput
                writer.putString("appInstallationId", request.appInstallationId)
                val activePushARN = request.activePushARN
                // activePushARN and deviceName are written only when their a member is true.
                // Otherwise the key is left out rather than written as null.
                if (activePushARN.a) {
                    writer.putString("activePushARN", activePushARN.d as String?)
                }
                val deviceName = request.deviceName
                if (deviceName.a) {
                    writer.putString("deviceName", deviceName.d as String?)
                }
            }
            23 -> {
                val request = delegate as AckInput
                // AckInput always writes all six keys. The wrapped fields pass their d value,
                // which may be null.
                writer.putString("itemType", request.itemType.d as String?)
                writer.putString("itemId", request.itemId)
                writer.putString("content", request.content)
                writer.putString("userId", request.userId)
                writer.putString("ackId", request.ackId.d as String?)
                writer.putString("locale", request.locale.d as String?)

            }
            else -> {
                val request = delegate as DeviceInput
                writer.putString("id", request.id)
                // deviceName, deviceModel and osVersion come from the running device's Build
                // values, not from the input. os is always "Android".
                writer.putString("deviceName", Build.DEVICE)
                writer.putString("deviceModel", Build.MODEL)
                writer.putString("os", "Android")
                writer.putString("osVersion", Build.VERSION.RELEASE)
                writer.putString("locale", request.locale)
                writer.putString("build", request.build)
                // putInteger takes the value first and the key second, the reverse of putString.
                writer.putInteger(request.appId, "appId")
                // appVersion is wrapped in an EventTypeListCallbackHandler tagged 18 before it is
                // passed as the nested value.
                writer.putNestedObject("appVersion", EventTypeListCallbackHandler(request.appVersion, 18))
                // When clubs has a value, the array is passed a CoursesCallbackHandler wrapping
                // this dispatcher, tagged 23. Otherwise null is written.
                writer.putArray("clubs", if (request.clubs.d != null) CoursesCallbackHandler(this, 23) else null)

                val currentClub = request.currentClub.d
                // A present currentClub is cast to ClubInput and wrapped with type 22. An absent
                // one writes null.
                writer.putNestedObject("currentClub", if (currentClub != null) CoursesCallbackHandler(currentClub as ClubInput, 22) else null)

                writer.putBoolean("pushEnabled", request.pushEnabled)
                writer.putString("endPointArn", request.endPointArn.d as String?)
                writer.putString("currentIdentity", request.currentIdentity.d as String?)
                writer.putString("lastUsed", request.lastUsed.d as String?)
            }

        }

    }

    /**
     * Types 18, 20 and 21 clear the loader and publish the title and message as a pair. Type 17
     * only clears loading and drops the text. Other types ignore the call.
     */
    override fun showMessage(title: String, msg: String) {
        when(type){

            17 -> {
                val model = delegate as AppointmentViewModel
                model.isLoading.value = false
            }

            18 -> {
                val model = delegate as CartViewModel
                model._showLoader.value= false
                model._licenseUserMessage.value = title to msg

            }

            20-> {
                val model = delegate as BCSessionDetailViewModel
                model._showLoader.value = false
                model._licenseUserMessage.value = title to msg
            }

            21->{
                val model = delegate as SessionsViewModel2
                model._showLoader.value = false
                model._licenseUserMessage.value = title to msg

            }
        }
    }

    /**
     * Stores the query as given, publishes it like onSearchTextChanged, then clears focus from the
     * search view.
     */
    override fun onQueryChanged(query: String?) {
        val thisFrag = (delegate as MFActivityScheduleList)
        thisFrag.searchText = query
        thisFrag.isSearching = true
        AppEventBus.getInstance().searchQuery.onNext(thisFrag.searchText)
        thisFrag.searchView.clearFocus()
    }
    /**
     * Uses the same type-to-activity mapping as onSuccessResponse and forwards the error on the UI
     * thread. Unlisted types call BaseActivity.onFailure.
     */
    override fun onFailure(request: BaseRequest, error: ApiException) {
        when(type){
            0 -> {
                (delegate as InfoListViewActivity).runOnUiThread{
                    delegate.onConfigError(error)
                }
            }
            7 -> {
                (delegate as NewsDetailActivity).runOnUiThread {
                    delegate.onActionFailed(error,request)
                }
            }
            8->{
                (delegate as NewsListViewActivity).runOnUiThread {
                    delegate.dispatchDataFailed(error)
                }
            }
            else ->(delegate as BaseActivity).runOnUiThread{
                delegate.onFailure()
            }
        }
    }

    /**
     * Type 10 gives the error to IncentivesActivity.dispatchEventResult. Any other type gives it
     * to RewardsActivity.dispatchError.
     */
    override fun handleResult(request: QueryRequest, error: ApiException) {
        when(type){
            10 -> {
                (delegate as IncentivesActivity).runOnUiThread {
                    delegate.dispatchEventResult(error)
                }
            }

            else -> {
                (delegate as RewardsActivity).runOnUiThread {
                    delegate.dispatchError(error)
                }
            }
        }
    }


    /**
     * Types 6 and 17 show a login prompt. Types 18, 20 and 21 stop their schedule-button chain.
     */
    override fun onLoginRequired() {
        when(type){
            6 -> {
                (delegate as MFCartListActivity).let {
                    val title = it.getString(R.string.mf_login_required_title)
                    val message = it.getString(R.string.mf_login_required_message)
                    it.showLoginRequiredDialog(true, title, message)
                }
            }

            17 -> {
                val model = delegate as AppointmentViewModel
                // Loading is cleared before showLoginRequired, so the loading state does not stay
                // set under the prompt.
                model.isLoading.value = false
                model.showLoginRequired()
            }

            18 -> {
                val model = delegate as CartViewModel
                model._showLoader.value = false
                model.buttonActionProcessor.onLicenceDenied()
            }

            20-> {
                val model = delegate as BCSessionDetailViewModel
                model._showLoader.value = false
                model.buttonActionProcessor.onLicenceDenied()
            }

            21->{
                val model = delegate as SessionsViewModel2
                model._showLoader.value = false
                model.buttonActionProcessor.onLicenceDenied()

            }
        }
    }

    /**
     * Only type 17 reacts, and only by clearing loading. The url itself is not used.
     */
    override fun onUrlReceived(url: String) {
        when(type){
            17 -> {
                val model = delegate as AppointmentViewModel
                model.isLoading.value = false
            }
        }
    }

    /**
     * Each listed type hands the deeplink to its own screen or processor. Unlisted types ignore
     * it.
     */
    override fun onDeepLink(deeplink: String) {
        when(type){
            6 -> {
                // isLicenceCheck is set to true before the cart activity handles the link, with a
                // null second argument.
                val info = DeepLinkInfo(deeplink).apply {
                    this.isLicenceCheck = true
                }
                (delegate as MFCartListActivity).handleDeepLink(info, null)
            }

            17 -> {
                val model = delegate as AppointmentViewModel
                model.isLoading.value = false
                model.viewModelScope.launch {
                    model.openDeeplink(deeplink)
                }
            }

            18 -> {
                val model = delegate as CartViewModel
                model._showLoader.value = false
                model.buttonActionProcessor.onLicenseGrantAction(deeplink)
            }

            20->{
                val model = delegate as BCSessionDetailViewModel
                model._showLoader.value = false
                model.buttonActionProcessor.onLicenseGrantAction(deeplink)
            }

            21->{
                val model = delegate as SessionsViewModel2
                model._showLoader.value = false
                model.buttonActionProcessor.onLicenseGrantAction(deeplink)
            }

        }
    }

    /**
     * The delegate cast sits outside the try, so a wrong delegate still throws. Inside the try,
     * run resolves data and sendSessionRequest on the dispatcher.
     */
    fun onLocationReceived(location: r0_2) {
        (delegate as ActionDispatcher).run {
            // The b member goes into latitude and a into longitude. If either put throws, such as
            // a JSONException for NaN, sendSessionRequest is skipped.
            try {
                (data as JSONObject).put("latitude", location.b)
                (data as JSONObject).put("longitude", location.a)
                sendSessionRequest()
            } catch (e: Exception) {
                // Failures while adding the location are ignored.
            }
        }
    }

    /**
     * Any emitted value triggers a conversation fetch, and its content is ignored. The fragment is
     * passed to fetchConversations as its argument.
     */
    override fun accept(t: Any?) {
        val fragment = delegate as ConversationListFragment
        fragment.conversationManager.fetchConversations(fragment)
    }

    /** Validates the queue item built by this instance (type 25). */
    fun build(): o_2 {
        val item = delegate as o_2
        if (item.media == null) {
            throw IllegalArgumentException("media cannot be null.")
        }
        // NaN startTime passes, but a negative one throws. For example, -1.0 throws and 0.0
        // passes.
        if (!item.startTime.isNaN() && item.startTime < 0.0) {
            throw IllegalArgumentException("startTime cannot be negative or NaN.")
        }
        if (item.playbackDuration.isNaN()) {
            throw IllegalArgumentException("playbackDuration cannot be NaN.")
        }
        // preloadTime must be a number of at least 0.0, so NaN and -0.5 both throw.
        // playbackDuration above rejects only NaN, so negative values pass.
        if (item.preloadTime.isNaN() || item.preloadTime < 0.0) {
            throw IllegalArgumentException("preloadTime cannot be negative or Nan.")
        }
        return item
    }

    companion object Media{

        private fun validatedMedia(obj: MediaInfo?): o_2 {
            // The null test runs as the builder is made. A null info always ends in
            // IllegalArgumentException, so the dispatcher never gets built.
            val validMedia = o_2.Builder(obj ?: throw IllegalArgumentException("media cannot be null.")).build()
            if (obj == null) {
                throw IllegalArgumentException("media cannot be null.")
            }
            return validMedia
        }

        /**
         * Wraps the CollectionItemInfo from obtain, with the given row and column indices and
         * spans, in a dispatcher tagged 29.
         */
        @JvmStatic
        fun ofCollectionItem(rowIndex: Int, rowSpan: Int,columnIndex: Int, columnSpan: Int,
        heading: Boolean, selected: Boolean): CallbackDispatcher {
            return CallbackDispatcher(AccessibilityNodeInfo.CollectionItemInfo
                .obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected), 29)
        }
    }

}
