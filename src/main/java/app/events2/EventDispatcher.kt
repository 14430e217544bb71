/*
 * Routes callbacks from several screens through one object that implements flash-message, request,
 * refresh, consumer and network-callback interfaces; the type code picks the branch run in
 * onMessage, handleResult and handleEvent. Each branch casts target to the class it expects, often
 * reaching the screen through a task's owner and then that owner's target, so a type paired with
 * the wrong target throws ClassCastException. Request callbacks mostly post a runnable or task
 * carrying this dispatcher and a numeric code to the UI thread, while onMessage branches reset a
 * screen and start loading again.
 */
package app.events2

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.albelix.blClass.BLMyBookingsViewActivity
import com.albelix.clubsearch.ClubSearchActivity
import com.albelix.home.MainActivity
import com.albelix.bradaLor.CompletedWorkoutsActivity
import com.albelix.bradaLor.FavListActivity
import com.albelix.bradaLor.FilterSearchResultsActivity
import com.albelix.bradaLor.LiveStreamViewAllActivity
import com.albelix.bradaLor.PlayListActivityDetail
import com.albelix.bradaLor.PlayListViewAllActivity
import com.albelix.bradaLor.RecentlyViewedActivity
import com.albelix.bradaLor.TagListActivity
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.videoPlayer.Stream

import app.bookings.BookingTask
import app.clubsearch.ClubSearchListener
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.dispatch3.CallbackDispatcher
import java.util.function.Consumer as ValueConsumer
import app.home.HomeMenuHandler
import app.home.HomeMenuListener
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext as NetworkCallbacks
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import app.bradalor.ui.ActionRunnable
import app.bradalor.ui.CallbackTask
import app.bradalor.ui.PlayListFragment
import app.bradalor.ui.PlaylistListFragment
import app.bradalor.ui.MultiCallback as ReloadCallback
import app.bradalor.ui.BradaLorFilterFragment

/**
 * Shared callback implementation; [type] selects the behaviour and [target] is the object it acts on.
 */
class EventDispatcher(@JvmField val target: Any, @JvmField val type: Int) :
    FlashMessageListener,
    RequestCallbacks,
    RefreshListener,
    ValueConsumer<Any?>,
    NetworkCallbacks {


    /**
     * Ignores type: target must be a MainActivity and the value an Int or null, otherwise the cast
     * throws before anything is posted.
     */
    override fun accept(o: Any?) {
        val i = o as Int?
        (target as MainActivity).runOnUiThread(ActionRunnable(15, this, i))
    }

    /**
     * Failure work is not done on the calling thread; it is queued through
     * ThreadUtils.runOnUiThread in a CallbackTask with code 4.
     */
    override fun onFailure(request: BaseRequest?, error: ApiException?) {
        ThreadUtils.runOnUiThread(CallbackTask(this, error, request, 4))
    }

    override fun onSuccess(request: BaseRequest?, result: Any?) {
        // Only the request is forwarded with code 18; the result argument is not passed on.
        ThreadUtils.runOnUiThread(ActionRunnable(18, this, request))
    }

    override fun onRefresh() {
        // Ignores type; the cast requires target to be a TagListActivity.
        val activity = target as TagListActivity
        activity.loadItems()
    }

    override fun onMessage(message: FlashMessage) {

        // Types with no branch here, including 8, fall through to else, which expects an
        // ActionRunnable target.
        when (type) {

            1 -> {

                // The bookings screen is two steps away: target is a BookingTask whose owner is a
                // CallbackDispatcher, whose target is the activity.
                val task =
                    (target as BookingTask).owner as CallbackDispatcher

                // Any exception from these three calls is discarded, and the flash message is
                // hidden once more after the block whether or not it threw.
                try {
                    (task.target as BLMyBookingsViewActivity).flashMessage.hide(true)
                    (task.target as BLMyBookingsViewActivity).refreshLayout.setRefreshing(true)
                    (task.target as BLMyBookingsViewActivity).setUpAllBookings(false)
                } catch (e: Exception) {
                }

                (task.target as BLMyBookingsViewActivity).flashMessage.hide(true)
            }

            2 -> {

                val activity = target as BLMyBookingsViewActivity

                // Unlike type 1, target is the activity itself and setUpAllBookings gets true.
                activity.refreshLayout.setRefreshing(true)
                activity.setUpAllBookings(true)
                activity.flashMessage.hide(true)
            }

            3 -> {
                val task =
                    (target as ResultTask).owner as CallbackDispatcher
                (task.target as CompletedWorkoutsActivity).flashMessage.hide(true)

                val page = task.target as CompletedWorkoutsActivity
                // The page counter goes back to 1 and the flag is set before fetchPage, which
                // receives the activity with these values already in place; showProgress follows
                // the fetch.
                page.completedWorkoutsPage = 1
                page.isLookupCompleted = true
                CompletedWorkoutsActivity.fetchPage(page)
                (task.target as CompletedWorkoutsActivity).showProgress()

            }


            4 -> {
            val task =
            (target as ResultTask).owner as CallbackDispatcher
            (task.target as FavListActivity).flashMessage.hide(true)

            val page = task.target as FavListActivity
            // Same steps as type 3, using the favourites list's own page counter and flag.
            page.completedFavPage = 1
            page.completedFavCompleted = true
            FavListActivity.fetchPage(page)
            (task.target as FavListActivity).showProgress()
            }

            5 -> {

            val task =
            (target as ResultTask).owner as CallbackDispatcher
            (task.target as FilterSearchResultsActivity).flashMessage.hide(true)


            // Unlike types 3 and 4, no page counter or flag is reset before fetching.
            FilterSearchResultsActivity.fetchPage(task.target as FilterSearchResultsActivity)

            (task.target as FilterSearchResultsActivity).showProgress()


            }

            6 -> {

            val task =
            (target as ResultTask).owner as CallbackDispatcher

            (task.target as LiveStreamViewAllActivity).flashMessage.hide(true)
            (task.target as LiveStreamViewAllActivity).loadItems()
            (task.target as LiveStreamViewAllActivity).showProgress()
            }

            7 -> {

            val task =
            (target as ResultTask).owner as CallbackDispatcher


            (task.target as PlaylistListFragment).flashMessage.hide(true)

            (task.target as PlaylistListFragment).loadPlaylists()



            }

            9 -> {

            // From type 9 on, the owner is cast to ReloadCallback instead of CallbackDispatcher.
            val task =
            (target as ResultTask).owner as ReloadCallback


            (task.target as PlayListFragment).flashMessage.hide(true)

            (task.target as PlayListFragment).loadPlaylist()

            }

            10 -> {

            val task =
            (target as ResultTask).owner as ReloadCallback
            (task.target as PlayListViewAllActivity).flashMessage.hide(true)


            PlayListViewAllActivity.fetchPage(task.target as PlayListViewAllActivity)

            (task.target as PlayListViewAllActivity).showProgress()

            }

            11 -> {

            val task =
            (target as ResultTask).owner as ReloadCallback
            (task.target as RecentlyViewedActivity).flashMessage.hide(true)

            val page = task.target as RecentlyViewedActivity
            // Resets pageNo to 1 and sets exhausted before fetchPage, as types 3 and 4 do with
            // their own fields.
            page.pageNo = 1
            page.exhausted = true
            RecentlyViewedActivity.fetchPage(page)
            (task.target as RecentlyViewedActivity).showProgress()
            }

            14 -> {

                // Type 14 expects target to be a CallbackTask rather than a ResultTask.
                val task =
                    (target as CallbackTask).owner as ReloadCallback
                (task.target as TagListActivity).flashMessage.hide(true)

                (task.target as TagListActivity).loadItems()
                (task.target as TagListActivity).showProgress()

            }

            19 -> {
                // The chain runs through an ActionRunnable's target, a HomeMenuListener whose
                // handler is set refreshing, cleared of its message and reloaded.
                val task =
                    (target as ActionRunnable).target as HomeMenuListener
                (task.handler).refreshLayout.setRefreshing(true)

                (task.handler).flashMessage.hide(true)

                HomeMenuHandler.reload(task.handler)
            }
            else -> {
                // Every type not matched above lands here, so target must be an ActionRunnable
                // wrapping a ClubSearchListener; the spinner starts before the message is hidden
                // and clubs are fetched.
                val task =
                    (target as ActionRunnable).target as ClubSearchListener
                (task.activity).swipeRefreshLayout.setRefreshing(true)
                (task.activity).flashMessage.hide(true)


                ClubSearchActivity.fetchClubs(task.activity)
            }

        }


    }

    override fun handleResult(request: ApiRequest, error: ApiException) {

        // Only type 8 has its own failure branch; every other type treats target as a
        // BradaLorFilterFragment.
        when (type) {
            8 -> {
                val task = target as PlayListActivityDetail

                // The failure event carries the error, the failure event type and the source id
                // under both sourceId and videoId, with setRequest given false; finish runs before
                // send.
                val params1 = task.createEvent()
                params1.setError(error)
                params1.putField(AnalyticsEvent.MF_VIDEO_DETAIL_FAILURE.value, "eventType")
                params1.putField(task.sourceId, "sourceId")
                params1.putData("videoId", task.sourceId)
                params1.setRequest(request, false)
                params1.finish()
                params1.send()

                // The UI work is posted with code 2 only after the event is sent.
                task.runOnUiThread(ActionRunnable(2, this, error))
            }

            else -> {

                val fragment = target as BradaLorFilterFragment
                // If the fragment has no activity nothing is posted and the error goes no further;
                // otherwise a ResultTask with code 26 runs on that activity's UI thread.
                if (fragment.activity != null) {
                    fragment.activity!!.runOnUiThread(ResultTask(this, error, request, 26))
                }
            }

        }


    }

    override fun handleEvent(request: ApiRequest, result: Any?) {
        when(type) {
            8 -> {

                    val task = target as PlayListActivityDetail
                    try {
                        // A result that is not a Stream makes this cast throw; the catch only
                        // prints the trace, so neither the event nor the UI runnable follows.
                        val stream = result as Stream?

                        if (stream != null) {
                            // Only a non-null stream is stored on the activity; its event uses the
                            // success type with setRequest given true.
                            task.stream = stream
                            val params1 = task.createEvent()
                            params1.putField(AnalyticsEvent.MF_VIDEO_DETAIL_SUCCESS.value, "eventType")
                            params1.putField(task.sourceId, "sourceId")
                            params1.putData("videoId", task.sourceId)
                            params1.setRequest(request, true)
                            params1.finish()
                            params1.send()
                        } else {

                            // A null stream still logs the success event type, but with setRequest
                            // given false.
                            val params1 = task.createEvent()
                            params1.putField(AnalyticsEvent.MF_VIDEO_DETAIL_SUCCESS.value, "eventType")
                            params1.putData("videoId", task.sourceId)
                            params1.putField(task.sourceId, "sourceId")
                            params1.setRequest(request, false)
                            params1.finish()
                            params1.send()
                        }

                        // Code 1 is posted in both cases, so the receiver gets either the stream
                        // or null.
                        task.runOnUiThread(ActionRunnable(1, this, stream))

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


            }
            else -> {
                val fragment = target as BradaLorFilterFragment
                if (fragment.activity != null) {
                    // Success uses code 25 where failure uses 26, and is likewise skipped when the
                    // fragment has no activity.
                    fragment.activity!!.runOnUiThread(ResultTask(this, result, request, 25))
                }

            }
        }

    }
}
