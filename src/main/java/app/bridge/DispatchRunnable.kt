/*
 * Runs one of many unrelated actions, picked by kind, against the one target it was built with.
 * Nothing else is stored, so each run repeats that same action. Every branch casts target to the
 * type its kind needs, so a target of another type throws ClassCastException when run rather than
 * when built. Kinds with no branch of their own (5 to 12, 14 to 19, 22, 29 and up, and negatives)
 * all fall to the last branch, which resets a PositionTracker.
 */
package app.bridge

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.activity.ComponentActivity

import users.UserRepository as AccountStore
import app.deferred.PendingAction
import app.tasks.UiTaskRunnable
import app.tasks.RefreshAction
import auth.TokenHolder
import barcode.ScannerViews
import components.PositionTracker
import components.StateController
import holders.ScannerHolder
import listeners.StateListener
import streams.StreamReaders

import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import com.albelix.personalComm.MessageListActivity
import com.albelix.v2.nps.NPSActivity
import com.albelix.views.CustomBottomNavigationBar
import com.journeyapps.barcodescanner.BarcodeView

import java.io.ByteArrayInputStream
import java.util.ArrayList
import java.util.concurrent.Semaphore

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

class DispatchRunnable(val target: Any?, val kind: Int) : Runnable {
  override fun run() {
    when (kind) {
      0 ->
          run {
            val target = target as ByteArrayInputStream
            run { StreamReaders.consume(target) }
          }
      1 ->
          run {
            val target = target as StateSynchronizer
            val semaphore: Semaphore = target.lock
            val listener: StateListener? = target.listener
            // With no listener the semaphore is never touched and nothing happens.
            if (listener != null) {
              var acquired = false
              try {
                // acquire blocks until a permit is free, and current() is read while the permit is
                // held, so the value is read and delivered under the same lock.
                semaphore.acquire()
                acquired = true
                val value = target.source.current()
                listener.onStateChanged(value)
              } catch (e: InterruptedException) {
                // Interrupted while waiting; the update is skipped
              } finally {
                // acquired becomes true only after acquire returns, so an interrupt while waiting
                // never releases a permit this thread does not hold. Any other exception from
                // current or onStateChanged still releases the permit here and then propagates.
                if (acquired) semaphore.release()
              }
            }
          }
      2 ->
          run {
            val target = target as PendingAction
            run { target.execute() }
          }
      3 ->
          run {
            val target = target as RefreshAction
            run { target.perform() }
          }
      4 ->
          run {
            val target = target as ComponentActivity
            run { target.invalidateOptionsMenu() }
          }
      13 ->
          run {
            val target = target as Ref.ObjectRef<*>
            // The element is read when run, so the block invoked is whatever the ObjectRef holds
            // at that moment; a null element does nothing.
            val block = target.element as Function0<Unit>?
            block?.invoke()
          }
      20 ->
          run {
            // A null job is skipped; otherwise the job is cancelled with no cause given.
            val target = target as Job?
            target?.cancel(null)
          }
      21 ->
          run {
            val target = target as ScannerHolder
            // The holder's view must be a BarcodeView or the cast throws.
            run { ScannerViews.refresh(target.view as BarcodeView) }
          }
      23 ->
          run {
            val target = target as UiTaskRunnable
            val activity = target.target as MessageListActivity
            // Without a conversation nothing is refreshed; otherwise messages, header, composer
            // and read state are refreshed in that order.
            if (activity.conversation != null) {
              activity.refreshMessages()
              activity.refreshHeader()
              activity.refreshComposer()
              activity.refreshReadState()
            }
          }
      24 ->
          run {
            val target = target as NPSActivity
            val storedValue = NPSActivity.getStatus(target).value
            val configurationError = NPSActivity.UiStatus.ConfigurationError
            // Once the status is ConfigurationError, this branch changes nothing more.
            if (storedValue != configurationError) {
              val mfUserForCurrentAccount = AccountStore.getMFUserForCurrentAccount()
              val userId =
                  if (mfUserForCurrentAccount != null) {
                    mfUserForCurrentAccount.memberId
                  } else {
                    null
                  }
              // A missing user and a missing member id both become an empty string and so lead to
              // ConfigurationError. Example: memberId " 42 " trims to "42", which is stored with
              // setMemberId, and the status becomes ShowNPS if the project id is not empty; an id
              // of only spaces trims to empty.
              val cleaned = userId?.trim() ?: ""
              if (cleaned.length == 0) {
                NPSActivity.getStatus(target).value = configurationError
              } else if (NPSActivity.getNpsProjectId(target).length == 0) {
                NPSActivity.getStatus(target).value = configurationError
              } else {
                NPSActivity.setMemberId(target, cleaned)
                NPSActivity.getStatus(target).value = NPSActivity.UiStatus.ShowNPS
              }
            }
          }
      25 ->
          run {
            val target = target as CustomBottomNavigationBar
            CustomBottomNavigationBar.updateSelection(target)
          }
      26 ->
          run {
            val context: Context = target as App
            App.instance
            // The database is warmed with the application context taken from the App target.
            MFADatabase.warmUp(context.applicationContext)
          }
      27 ->
          run {
            val target = target as TokenHolder
            val signontoken = target.token
            // The token is marked invalid before refresh is called on it.
            signontoken.valid = false
            signontoken.refresh()
          }
      28 ->
          run {
            val target = target as StateController
            run { target.reset() }
          }
      else ->
          run {
            val target = target as PositionTracker
            // Every kind without its own branch ends here and writes -1 as the position.
            target.position = -1
          }
    } // end of when
  } // end of run
} // end of DispatchRunnable
