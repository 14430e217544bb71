package app.clicks

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Process
import android.os.StrictMode
import android.util.LongSparseArray
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import androidx.room.TransactionExecutor
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.WorkGenerationalId

import adapters.ConversationListAdapter
import api.ApiConversation
import api.ApiMessage
import capture.BarcodeResult
import capture.CaptureManager
import components.LazySet
import components.OptionalProvider
import concurrent.PriorityThreadFactory
import concurrent.TaskFuture
import crash.CrashRecord as CrashEntity
import crashes.CrashRepository
import dispatch.LooperDispatcher
import errors.ErrorResolution
import favourites.Favourite
import futures.Completer
import inject.Provider
import launch.WorkStarter
import scanner.ScanCallback
import tagging.ViewTagUpdater
import tracking.StateTracker

import com.google.zxing.ResultMetadataType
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
import com.albelix.utils.AnalyticsEventBuilder
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.PCUserConversation
import com.albelix.utils.UnreadCountManager
import com.albelix.utils.UrlUtils
import com.albelix.utils.UserConversationObserver
import com.albelix.views.CustomBottomNavigationBar

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.selects.SelectInstance

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Callable
import java.util.stream.Collectors

/**
 * Runs one of several deferred actions, chosen by [kind], on [target] with [payload].
 */
class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val payload: Any?) : Runnable {
    /**
     * Kinds 0 to 28 pick a branch. Any other value falls through to the view-tag update, so target
     * must then be a ViewTagUpdater or the cast throws.
     */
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

            2 -> {
                val p0 = target as androidx.compose.ui.contentcapture.b_2
                val events = payload as LongSparseArray<*>
                androidx.compose.ui.contentcapture.c_2.a(p0, events)
            }

            3 -> {
                val fragment = target as DefaultSpecialEffectsController
                val op = payload as SpecialEffectsController.Operation
                fragment.applyContainerChangesToOperation(op)
            }

            4 -> {
                val fixture = target as DefaultSpecialEffectsController.TransitionEffect
                val container = payload as ViewGroup
                for (transitionInfo in fixture.transitionInfos) {
                    val operation = transitionInfo.operation
                    val view = operation.fragment.mView
                    // Operations whose fragment has no view are skipped.
                    if (view != null) {
                        operation.finalState
                            .applyState(view, container)
                    }
                }
            }

            5 -> {
                (target as androidx.lifecycle.j_2).b(payload as Runnable)
            }

            6 -> {
                TransactionExecutor.a(
                    target as Runnable,
                    payload as TransactionExecutor)
            }

            7 -> {
                val fixture = target as Processor
                val id = payload as WorkGenerationalId
                // Listeners are notified while holding fixture.k, so the set of listeners cannot
                // change during the loop. Every listener gets the false flag.
                synchronized(fixture.k) {
                    for (executionListener in fixture.j) {
                        (executionListener as ExecutionListener).onExecuted(id, false)
                    }
                }
            }

            8 -> {
                val db = target as WorkDatabase
                val i = payload as WorkManagerImpl
                // Each unfinished work id is cancelled first. The cancel-all timestamp, in epoch
                // milliseconds, is written only after the loop completes.
                val ids: List<String> = db.workSpecDao().getAllUnfinishedWork()
                for (s in ids) {
                    androidx.work.impl.utils.g_2.a(s, i)
                }
                val now = System.currentTimeMillis()
                db.preferenceDao()
                    .insertPreference(Preference("last_cancel_all_time_ms", now))
            }
            9 -> {
                val fixture = target as WorkManagerImpl
                val id = payload as UUID
                val idStr = id.toString()
                androidx.work.impl.utils.g_2.a(idStr, fixture)
            }

            10 -> {
                val provider = target as OptionalProvider
                val newProvider = payload as Provider
                // The delegate may be replaced only once. Any delegate other than EMPTY_PROVIDER
                // makes this throw, and no state changes. Handler and delegate are then updated
                // together under the provider's own lock.
                if (provider.delegate !== OptionalProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                synchronized(provider) {
                    provider.handler = null
                    provider.delegate = newProvider
                }
            }

            11 -> {
                val lazySet = target as LazySet
                val provider = payload as Provider
                synchronized(lazySet) {
                    // Until actualSet exists, providers are queued rather than resolved. Once it
                    // exists, provider.get() is called at once and only its value is added. Both
                    // paths run under the lazySet lock.
                    if (lazySet.actualSet == null) {
                        lazySet.providers.add(provider)
                    } else {
                        lazySet.actualSet.add(provider.get())
                    }
                }
            }

            12 -> {
                val threadFactory = target as PriorityThreadFactory
                val runnable = payload as Runnable
                val threadPriority: Int = threadFactory.threadPriority
                // Priority and policy are applied to the current thread before the runnable runs,
                // so the runnable runs with both. A null policy leaves the thread's existing
                // policy in place.
                Process.setThreadPriority(threadPriority)
                val threadPolicy: StrictMode.ThreadPolicy? = threadFactory.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }

            13 -> {
                val callable = target as Callable<*>
                val taskCompletionSource = (payload as Completer).future as TaskFuture

                // Any Exception from the callable completes the future exceptionally. Errors are
                // not caught and propagate out of run().
                try {
                    taskCompletionSource.set(callable.call())
                } catch (ex: Exception) {
                    taskCompletionSource.setException(ex)
                }
            }

            14 -> {
                val callback = target as ScanCallback
                val barcodeResult = payload as BarcodeResult
                val scanResult = barcodeResult.result
                val captureManager = callback.captureManager as CaptureManager
                val activity = captureManager.activity
                val isStoreBitmap = captureManager.returnBarcodeImagePath

                val barcodeBundle = barcodeResult.sourceData

                var barcodeImagePath: String? = null
                if (isStoreBitmap) {
                    val source = barcodeBundle.data
                    val rotation = barcodeBundle.rotation
                    val rect = Rect(0, 0, source.width, source.height)
                    val yuv = YuvImage(source.data, barcodeBundle.imageFormat, source.width, source.height, null)
                    val out = ByteArrayOutputStream()
                    yuv.compressToJpeg(rect, 90, out)
                    val imageBytes = out.toByteArray()
                    val options = BitmapFactory.Options()
                    // A sample size of 2 halves each side of the decoded image. A 1280x720 frame
                    // becomes 640x360, a quarter of the pixels.
                    options.inSampleSize = 2
                    var bitmap =
                        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
                    // A non-zero rotation produces a rotated copy. At 90 or 270 the copy's width
                    // and height are swapped.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            false,
                        )
                    }
                    // If the temp file cannot be written, barcodeImagePath stays null and the
                    // result carries no image path extra.
                    try {
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val fileOutputStream = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                        fileOutputStream.close()
                        barcodeImagePath = file.absolutePath
                    } catch (io: IOException) {
                        io.toString()
                    }
                }

                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                intent.putExtra("SCAN_RESULT", scanResult.text)
                intent.putExtra("SCAN_RESULT_FORMAT", scanResult.barcodeFormat.toString())

                var rawBytes: ByteArray? = scanResult.rawBytes
                // Both null and zero-length raw bytes are left out of the result.
                if (rawBytes != null && rawBytes.isNotEmpty()) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }

                val metadata = scanResult.resultMetadata
                if (metadata != null) {
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra(
                            "SCAN_RESULT_UPC_EAN_EXTENSION",
                            metadata[ResultMetadataType.UPC_EAN_EXTENSION].toString(),
                        )
                    }
                    val orientation =
                        metadata[ResultMetadataType.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val ecLevel =
                        metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel)
                    }
                    val byteSegments = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    if (byteSegments != null) {
                        // Segments are stored under numbered keys from 0 upward. Three segments
                        // give SCAN_RESULT_BYTE_SEGMENTS_0 to _2.
                        var i = 0
                        for (byteSegment in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", byteSegment)
                            i++
                        }
                    }
                }

                if (barcodeImagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", barcodeImagePath)
                }

                // The result is set before closeAndFinish so it is attached when the activity
                // finishes.
                activity.setResult(android.app.Activity.RESULT_OK, intent)
                captureManager.closeAndFinish()
            }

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
                            val custom_toast: Toast = Toast.makeText(App.instance.applicationContext, errorTitle, Toast.LENGTH_LONG)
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

            24 -> {
                WorkStarter.start(target as WorkStarter, payload as androidx.work.impl.StartStopToken)
            }

            25 -> {
                val executor = target as androidx.work.impl.utils.c0_2
                val runnable = payload as Runnable
                // The finally block calls a() on the executor even when the runnable throws.
                try {
                    runnable.run()
                } finally {
                    executor.a()
                }
            }

            26 -> {
                (target as SelectInstance<*>).trySelect(payload as kotlinx.coroutines.selects.b_2, Unit)
            }

            27 -> {
                StateTracker.notifyListeners(target as List<*>, payload as StateTracker)
            }

            28 -> {
                // resumeUndispatched resumes the continuation on the current thread without
                // posting it through the dispatcher.
                with(target as CancellableContinuation<Unit>) {
                    (payload as LooperDispatcher).resumeUndispatched(Unit)
                }
            }
            else -> {
                val view = target as ViewTagUpdater
                val views = payload as Array<View>
                // -1 means no tag id is configured, and that step is skipped. Each view gets its
                // own System.nanoTime() reading.
                if (view.timestampTagId != -1) {
                    for (item in views) {
                        item.setTag(view.timestampTagId, System.nanoTime())
                    }
                }
                // When both ids are set, the cleared tag is reset after the timestamps are
                // written.
                if (view.clearedTagId != -1) {
                    for (item in views) {
                        item.setTag(view.clearedTagId, null)
                    }
                }
            }
        }
    }
}
