package app.clicks

import android.content.Context
import android.view.Gravity
import android.view.Menu
import android.widget.Toast

import app.clicks.MultiComparator as TaskComparator
import adapters.ConversationListAdapter
import api.ApiConversation
import api.ApiMessage
import crash.CrashRecord as CrashEntity
import crashes.CrashRepository
import errors.ErrorResolution
import model.Favourite

import com.albelix.legend.LegendFavouritesListActivity
import com.albelix.mfClass.MFActivityScheduleFavouriteList
import com.albelix.myfitapplib.App
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.ConversationListFragment
import com.albelix.personalComm.MessageListActivity
import com.albelix.personalComm.MessageMatcher
import com.albelix.personalComm.PCConversation
import com.albelix.personalComm.PCMessage
import com.albelix.personalComm.RetryClickListener
import com.albelix.utils.EventBuilder as AnalyticsEventBuilder
import com.albelix.utils.AnalyticsEvent as AnalyticsEventType
import com.albelix.utils.PCUserConversation
import com.albelix.utils.UnreadCountManager
import com.albelix.utils.UrlUtils
import com.albelix.utils.UserConversationObserver
import com.albelix.views.CustomBottomNavigationBar

import androidx.work.WorkManager

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import java.util.stream.Collectors

/**
 * Runs one of several deferred actions, chosen by [kind], on [target] with [payload].
 */
class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {
    /**
     * Kinds 0, 1, 8, 9, 15 to 23 and 28 pick a branch. Any other value does nothing.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run() {
        when (kind) {
            0 -> {
                val fixture = target as LegendFavouritesListActivity
                val items = payload as ArrayList<*>?
                fixture.favourites.clear()
                // A null payload leaves the favourites list empty.
                if (items != null) {
                    fixture.favourites.addAll(items)
                }
                // The adapter is given the activity's own list, not a copy, so later changes to
                // favourites reach the adapter.
                fixture.adapter.items = fixture.favourites
                fixture.adapter.notifyDataSetChanged()
                fixture.onFavouritesUpdated()
            }
            1 -> {
                val menu = target as Menu?
                val favicon = payload as Favourite?

                if (menu != null && menu.findItem(R.id.menu_fav) != null) {
                    menu.findItem(R.id.menu_fav).setIcon(if (favicon != null) 2131231393 else 2131231391)
                }

            }

            8 -> (payload as WorkManager).cancelAllWork()

            9 -> (target as WorkManager).cancelWorkById(payload as UUID)

            15 -> {
                val fixture = target as MFActivityScheduleFavouriteList
                val items = payload as ArrayList<*>?
                fixture.favourites.clear()
                // A null payload leaves the favourites list empty.
                if (items != null) {
                    fixture.favourites.addAll(items)
                }
                fixture.adapter.items = fixture.favourites
                fixture.adapter.notifyDataSetChanged()
                fixture.onFavouritesUpdated()
            }

            16 -> {
                val fixture = target as ConversationListFragment
                val items = payload as List<ApiConversation>?

                fixture.swipeRefreshLayout.isRefreshing = false
                fixture.hideProgress()

                val newConversations: MutableList<PCConversation> = ArrayList()
                for (apiConversation in items!!) {
                    newConversations.add(PCConversation(apiConversation))
                }
                val adapter: ConversationListAdapter = fixture.adapter
                adapter.conversations = newConversations
                // The adapter already holds this same list, so sorting it here also reorders the
                // adapter's data before the notify.
                Collections.sort(newConversations, TaskComparator(12))
                adapter.notifyDataSetChanged()

                fixture.conversations = newConversations
                // The scroll to the top happens once, after which the flag is cleared.
                if (fixture.scrollToTop) {
                    fixture.recyclerView.scrollToPosition(0)
                    fixture.scrollToTop = java.lang.Boolean.FALSE
                }

                // If the list cannot scroll further down, it is at its end. More conversations are
                // requested only when some are already loaded.
                if (!fixture.recyclerView.canScrollVertically(1)) {
                    fixture.isScrolledToEnd = true
                    if (!fixture.conversations.isEmpty()) {
                        fixture.loadMoreConversations()
                    }
                }

                // An empty result shows one of two views. Offline, it records a failure event and
                // shows an error with a retry button. Online, it shows a no-data message with an
                // empty title and no button.
                if (fixture.conversations.size <= 0) {
                    val context: Context = fixture.activity!!
                    if (!UrlUtils.isConnected(context)) {
                        val errorTitle: String = fixture.getString(R.string.conversation_list_unknown_error_title)
                        val errorMessage: String = fixture.getString(R.string.conversation_list_unknown_error_message)
                        val errorResolution: ErrorResolution = ErrorResolution()
                        errorResolution.setTitle(errorTitle)
                        errorResolution.setMessage(errorMessage)
                        val analyticsBuilder: AnalyticsEventBuilder = fixture.newAnalyticsEvent()
                        analyticsBuilder.put(AnalyticsEventType.PC_CONVERSATION_LIST_FAILURE.value, "eventType")
                        analyticsBuilder.setErrorResolution(errorResolution)
                        analyticsBuilder.addDefaultProperties()
                        analyticsBuilder.send()

                        if (fixture.conversations.toTypedArray().isNotEmpty()) {
                            val custom_toast: Toast = Toast.makeText(App.instance!!.applicationContext, errorTitle, Toast.LENGTH_LONG)
                            custom_toast.setGravity(Gravity.CENTER, 0, 0)
                            custom_toast.show()
                        } else {
                            fixture.errorView.setTitleText(errorTitle)
                            fixture.errorView.setSubTitleText(errorMessage)
                            fixture.errorView.setReTryButtonText(fixture.getString(R.string.re_try))
                            fixture.errorView.setOnButtonClickListener(RetryClickListener(fixture))
                            fixture.errorView.show()
                        }
                    } else {
                        fixture.errorView.setTitleText("")
                        fixture.errorView.setSubTitleText(fixture.getString(R.string.conversation_list_no_data))
                        fixture.errorView.hideButton()
                        fixture.errorView.show()
                    }
                }
            }

            17 -> {
                val fixture = target as MessageListActivity
                val items = payload as List<ApiMessage>

                val newMessages: MutableList<PCMessage> = ArrayList(items.size)
                for (message in items) {
                    newMessages.add(PCMessage(message))
                }

                val adapterList: MutableList<PCMessage> = fixture.messages
                fixture.hideProgress()
                for (newMessage in newMessages) {
                    // A message is added only if it is neither equal to one already listed nor
                    // matched by MessageMatcher, so repeated loads add no duplicates.
                    if (!adapterList.contains(newMessage)) {
                        if (adapterList.stream()
                                .filter(MessageMatcher(newMessage, 0))
                                .collect(Collectors.toList()).isEmpty()
                        ) {
                            adapterList.add(newMessage)
                        }
                    }
                    // The read time is updated for any message not flagged syncReadTime.
                    if (!newMessage.syncReadTime) {
                        fixture.updateReadTime(newMessage, java.lang.Boolean.FALSE)
                    }
                    // syncMessage runs unless both the received and read times are flagged as
                    // synced.
                    if (newMessage.syncReceivedTime && newMessage.syncReadTime) continue
                    fixture.syncMessage(newMessage)
                }

                val adapter = fixture.adapter
                adapter.messages = adapterList

                // Messages added in this pass are sorted into place before the notify.
                Collections.sort(adapterList, TaskComparator(13))
                adapter.notifyDataSetChanged()

                if (fixture.scrollToBottom) {
                    // Scrolls to the last position once, then clears the flag.
                    fixture.recyclerView.scrollToPosition(adapterList.size - 1)
                    fixture.scrollToBottom = java.lang.Boolean.FALSE
                }
                fixture.onMessagesUpdated()
                fixture.onMessagesLoaded()
            }

            18 -> {
                val fixture = target as MessageListActivity
                val userId = payload as String
                // This conversation's unread count is set to 0, then the totals are refreshed.
                fixture.conversationRepository.updateUnreadCountAsync(userId, fixture.conversationId, 0)
                UnreadCountManager.getInstance().refresh()
            }

            19 -> {
                val fixture = target as UnreadCountManager
                val count = payload as Int?
                if (count != null) {
                    fixture.lastUpdatedTotalUnreadCount = count
                    fixture.unreadCountSubject.onNext(count)
                }
            }

            20 -> {
                val userConversation = payload as PCUserConversation
                (target as UserConversationObserver).manager.userConversationSubject.onNext(userConversation)
            }

            21 -> {
                val counter = payload as UnreadCountManager
                (target as CustomBottomNavigationBar).setBadgeCount(counter.lastUpdatedTotalUnreadCount.toInt())
            }

            22 -> {
                (target as CustomBottomNavigationBar).setBadgeCount(payload as Int)
            }

            23 -> {
                val repository = target as CrashRepository
                val crashEntity = payload as CrashEntity
                try {
                    // Any exception from the insert is discarded, and the crash is not stored.
                    repository.database.crashDao().insertCrash(crashEntity)
                } catch (e: Exception) {
                }
            }

            28 -> {
                // resumeUndispatched resumes the continuation on the current thread without
                // posting it through the dispatcher.
                with(target as CancellableContinuation<Unit>) {
                    (payload as CoroutineDispatcher).resumeUndispatched(Unit)
                }
            }
        }
    }
}
