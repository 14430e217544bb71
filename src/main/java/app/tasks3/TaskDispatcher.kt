/*
 * Routes callbacks from several listener interfaces to a screen or helper object held in target,
 * casting it to the type that kind expects before acting. Network result and error callbacks
 * mostly post a runnable that wraps this dispatcher to the UI thread. Refresh and search callbacks
 * update paging or query state and start a fetch directly. target is mutable and must match the
 * type each kind expects, or the cast throws. The Context constructor instead stores a preferences
 * object and clears it once, when a marker file is first created.
 */
package app.tasks3

import android.content.Context
import android.util.Log
import com.albelix.clubsearch.ClubSearchActivity
import com.albelix.bradaLor.CompletedWorkoutsActivity
import com.albelix.bradaLor.FavListActivity
import com.albelix.bradaLor.FilterSearchResultsActivity
import com.albelix.bradaLor.LiveStreamViewAllActivity
import com.albelix.bradaLor.PlayListActivityDetail
import com.albelix.bradaLor.PlayListViewAllActivity
import com.albelix.bradaLor.RecentlyViewedActivity
import com.albelix.bradaLor.TagListActivity
import com.albelix.splash.DeepLinkInfo
import com.albelix.splash.ModuleLoaderActivity
import com.albelix.splash.SplashRunnable
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import com.albelix.utils.UrlUtils
import app.network.RequestContext
import app.network.BaseRequest
import app.network.ApiException
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.dispatch2.DispatchAdapter
import app.events2.BookingBaseActivity
import app.events2.ResultTask
import app.bradalor.ui.ActionRunnable
import app.bradalor.ui.PlayListFragment
import app.bradalor.ui.PlaylistListFragment
import app.bradalor.ui.BradaLorRunnable
import app.bradalor.ui.CallbackTask
import app.home.HomeMenuAction
import app.home.HomeMenuHandler
import app.home.HomeTileHandler
import common.ModuleHolder
import app.module.ModuleTask
import app.lists.RefreshableListFragment
import app.refresh.RefreshListener
import app.search.SearchQueryListener
import app.widget.StringListener
import java.io.File
import java.io.IOException
import java.util.ArrayList

// Shared callback adapter; [kind] selects what each callback does with [target].
class TaskDispatcher(
    @JvmField var target: Any?,
    @JvmField val kind: Int,
) :
    FlashMessageListener,
    RequestContext,
    RefreshListener,
    RequestCallbacks,
    SearchQueryListener,
    StringListener {

    /**
     * Kind 15 matches no explicit branch, so every callback takes its else path, and target must
     * be assigned before any callback fires.
     */
    constructor() : this(null, 15)

    override fun onMessage(message: FlashMessage) {
        when (kind) {
            3 -> {
                // Kind 3 reaches the fragment through two wrapper objects, then shows the spinner
                // and sets the pager flag before the reload starts.
                val obj = ((target as ModuleHolder).target as DispatchAdapter).target as RefreshableListFragment
                obj.refreshLayout.isRefreshing = true
                obj.pager.setFlag(true)
                RefreshableListFragment.refresh(obj)
            }

            else -> {
                // Any kind other than 3 expects target to be an ActionRunnable wrapping a
                // HomeMenuAction, and the refresh is applied to that action's host.
                val inner = (target as ActionRunnable).target as HomeMenuAction
                inner.host.refreshLayout.isRefreshing = true
                inner.host.pager.setFlag(true)
                HomeMenuHandler.refresh(inner.host)
            }
        }
    }


    override fun handleEvent(fetchTask: ApiRequest, data: Any?) {
        when (kind) {
            // Results are handed to the UI thread because the views they update may only be
            // touched there; the data travels inside the runnable.
            10 -> {
                (target as PlayListActivityDetail).runOnUiThread(ActionRunnable(0, this, data))
            }

            14 -> {
                (target as TagListActivity).runOnUiThread(
                    ResultTask(
                        this,
                        data,
                        fetchTask,
                        29))
            }

            else -> {
                // data must be an ArrayList, and it is processed on the calling thread before the
                // UI runnable is posted.
                UrlUtils.process(data as ArrayList<*>, true)
                (target as HomeTileHandler).activity!!.runOnUiThread(
                    BradaLorRunnable(this, 16))
            }
        }
    }

    override fun onEvent(fetchTask: BaseRequest, error: ApiException) {
        when (kind) {
            // Kind 4 drops the error without any UI update.
            4 -> {}
            else -> {
                (target as ModuleLoaderActivity).runOnUiThread(
                    BradaLorRunnable(
                        this,
                        20))
            }
        }
    }

    /**
     * The error callbacks mirror handleEvent's branches: the same target types per kind, with an
     * error runnable posted instead of a result runnable.
     */
    override fun handleResult(fetchTask: ApiRequest, data: ApiException) {
        when (kind) {
            10 -> {
                (target as PlayListActivityDetail).runOnUiThread(
                    BradaLorRunnable(this, 6))
            }

            14 -> {
                (target as TagListActivity).runOnUiThread(
                    CallbackTask(this, data, fetchTask, 0))
            }

            else -> {
                (target as HomeTileHandler).activity!!.runOnUiThread(ActionRunnable(6, this, data))
            }
        }
    }

    /**
     * Every kind ignores the string.
     */
    override fun onString(value: String) {}

    /**
     * The query ignores kind, so target must be a ClubSearchActivity whenever this listener is
     * registered.
     */
    override fun setSearchQuery(query: String) {
        val activity = target as ClubSearchActivity
        activity.searchTerm = query
        activity.swipeRefreshLayout.isRefreshing = true
        ClubSearchActivity.fetchClubs(activity)
    }


    override fun dispatchRun() {
        when (kind) {
            5 -> {
                val activity = target as CompletedWorkoutsActivity
                // Setting pageNo to 1 before fetchPage restarts the list from its first page;
                // kinds 6 and else follow the same pattern.
                activity.pageNo = 1
                activity.exhausted = true
                CompletedWorkoutsActivity.fetchPage(activity)
            }
            6 -> {
                val activity = target as FavListActivity
                activity.pageNo = 1
                activity.exhausted = true
                FavListActivity.fetchPage(activity)
            }
            7 -> {
                FilterSearchResultsActivity.search(target as FilterSearchResultsActivity)
            }
            8 -> {
                (target as LiveStreamViewAllActivity).fetchPage()
            }
            9 -> {
                (target as PlaylistListFragment).loadPlaylists()
            }
            11 -> {
                (target as PlayListFragment).loadPlaylist()
            }
            12 -> {
                PlayListViewAllActivity.fetchPage(target as PlayListViewAllActivity)
            }
            else -> {
                val activity = target as RecentlyViewedActivity
                activity.pageNo = 1
                activity.exhausted = true
                RecentlyViewedActivity.fetchPage(activity)
            }
        }
    }

    /**
     * Kind 2 has no branch in any when, so the callbacks fall to their else paths.
     */
    constructor(context: Context) : this(null, 2) {
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        target = sharedPreferences
        val file = File(context.noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        // On first creation of the marker file, any existing preferences are cleared.
        if (!file.exists()) {
            try {
                if (file.createNewFile()) {
                    // The emptiness check and the clear each run under this object's lock, and the
                    // clear happens only when the preferences hold at least one entry; commit
                    // writes synchronously.
                    synchronized(this) { sharedPreferences.all.isEmpty() }.takeIf { it != true }?.let {
                        synchronized(this) {
                            val editor = sharedPreferences.edit()
                            editor.clear().commit()
                        }
                    }
                }
            } catch (e: IOException) {
                // A failed createNewFile leaves no marker, so the next construction tries the
                // creation and clear again.
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    e.message
                }
            }
        }
    }

    override fun dispatchWithArg(fetchTask: BaseRequest, data: Any?) {
        when (kind) {
            // Kind 4 ignores data; every other kind requires data to be a DeepLinkInfo, which is
            // passed on to the splash runnable.
            4 -> (target as BookingBaseActivity).runOnUiThread(ModuleTask(this, 29))
            else -> {
                (target as ModuleLoaderActivity).runOnUiThread(
                    SplashRunnable(this, data as DeepLinkInfo))
            }
        }
    }
}
