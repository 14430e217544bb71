/*
 * A no-argument function that runs one of many unrelated actions chosen by kind, using receiver,
 * firstArg and secondArg cast to the types that kind expects. A wrong type throws
 * ClassCastException only when invoke runs. The result depends on the branch: often Unit,
 * sometimes the called method's result, null for kind 8, Boolean TRUE for kind 6, and a joined
 * list for kind 18. Kinds above 18 and negative kinds all fall to the last branch. The secondary
 * constructor takes its arguments in another order and swaps them into the primary one.
 */
package app.tasks

import android.app.Activity

import androidx.compose.foundation.gestures.d6_2
import androidx.compose.foundation.lazy.i1_2
import androidx.compose.foundation.lazy.layout.t2_2
import androidx.compose.foundation.pager.c0_2
import androidx.compose.foundation.text.a5_2
import androidx.compose.material3.rb_2
import androidx.compose.material3.sb_2
import androidx.compose.material3.w7_2
import androidx.compose.runtime.d7_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.q5_2
import androidx.compose.ui.layout.r0_2
import androidx.compose.ui.platform.d8
import androidx.compose.ui.platform.o5_2
import androidx.lifecycle.u1_2
import androidx.room.BaseRoomConnectionManager
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.p0_2
import androidx.work.j1_2
import androidx.work.o0_2

import com.albelix.IAP.repository.SubscriptionRepository
import com.albelix.v2.fitness.explore.vm.ExploreViewModel
import com.albelix.v2.fitness.see_all.vm.SeeAllViewModel
import com.albelix.v2.login.viewmodel.OtpViewModel
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import com.albelix.v2.sessions.ui.PullRefreshSessions
import com.albelix.v2.sessions.viewmodel.SessionsViewModel

import h4.f0_2
import h4.m1_2

import java.util.Objects
import java.util.UUID

import kotlinx.coroutines.q0_2

import selection.SelectedOption
import subscriptions.SubscriptionPlan

import xn.t0_2

class ActionLambda(
    val receiver: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val kind: Int
) : () -> Any? {
  override fun invoke(): Any? {
    return when (kind) {
      0 ->
          run {
            val receiver = receiver as SubscriptionPlan
            val firstArg = firstArg as String
            val secondArg = secondArg as String
            val repository = SubscriptionRepository.getInstance()
            val entity = receiver.toEntity()
            // The plan is converted with toEntity, and the repository's result is returned as is.
            repository.updateSubscriptionAsync(entity, firstArg, secondArg)
          }
      1 ->
          run {
            val receiver = receiver as androidx.compose.foundation.gestures.i_2
            val firstArg = firstArg as d6_2
            val secondArg = secondArg as androidx.compose.foundation.gestures.f_2
            val requests = androidx.compose.foundation.gestures.i_2.g0(receiver)
            while (true) {
              // The loop ends when c_2.b(requests).a is 0, or when a request reports non-null
              // bounds that j0 rejects. A request whose bounds are null does not stop the loop, so
              // the item returned by i(a - 1) is still resumed with Unit.
              if (androidx.compose.foundation.gestures.c_2.b(requests).a == 0) {
                break
              }
              val bounds =
                  (androidx.compose.foundation.gestures.c_2.b(requests).g()
                          as androidx.compose.foundation.gestures.i_2.a_2)
                      .currentBounds
                      .invoke() as d1.i_2?
              if (if (bounds == null) false else !receiver.j0(receiver.v, bounds)) {
                break
              }
              (androidx.compose.foundation.gestures.c_2.b(requests)
                      .i(androidx.compose.foundation.gestures.c_2.b(requests).a - 1)
                      as androidx.compose.foundation.gestures.i_2.a_2)
                  .continuation
                  .resumeWith(Result.success(Unit))
            }
            // The flag t is cleared only when it is set and i0() gives non-null bounds that j0
            // accepts.
            if (receiver.t) {
              val bounds = receiver.i0()
              if (bounds != null && receiver.j0(receiver.v, bounds)) {
                receiver.t = false
              }
            }
            // firstArg.c is assigned only after the loop and the flag check have run, and Unit is
            // returned.
            firstArg.c = androidx.compose.foundation.gestures.i_2.f0(receiver, secondArg)
            Unit
          }
      2 ->
          run {
            val receiver = receiver as d7_2<*>
            val firstArg = firstArg as i1_2
            val secondArg = secondArg as androidx.compose.foundation.lazy.m_2
            val itemProvider = receiver.value as androidx.compose.foundation.lazy.x_2
            // The key-index map covers only firstArg's nearest range and is built over the
            // provider held in receiver's value; the b0_2 made from them is returned.
            val keyIndexMap = t2_2(firstArg.`getNearestRange$foundation_release`(), itemProvider)
            androidx.compose.foundation.lazy.b0_2(firstArg, itemProvider, secondArg, keyIndexMap)
          }
      3 ->
          run {
            val receiver = receiver as d7_2<*>
            val firstArg = firstArg as d7_2<*>
            val secondArg = secondArg as () -> Any?
            val gVar = receiver.value as an.g_2
            val cVar = firstArg.value as an.c_2?
            val valueInt = (secondArg.invoke() as Number).toInt()
            // secondArg's result must be a Number and is cut to an Int by toInt, so 2.7 becomes 2.
            c0_2(gVar, cVar, valueInt)
          }
      4 ->
          run {
            val receiver = receiver as androidx.compose.foundation.relocation.m_2
            val firstArg = firstArg as r0_2
            val secondArg = secondArg as () -> Any?
            androidx.compose.foundation.relocation.m_2.f0(receiver, firstArg, secondArg)
          }
      5 ->
          run {
            val receiver = receiver as a5_2
            val firstArg = firstArg as t1.e.b_2
            val secondArg = secondArg as d8
            // Only a t1.v_2 annotation leads to openUri with its url. A t1.u_2 or any other
            // annotation opens nothing, and Unit is returned either way.
            val annotation = firstArg.a as t1.w_2?
            if (annotation is t1.v_2) {
              annotation.linkInteractionListener
              try {
                secondArg.openUri(annotation.url)
              } catch (e: IllegalArgumentException) {
                // The link could not be opened; it is ignored
              }
            } else if (annotation is t1.u_2) {
              annotation.linkInteractionListener
            }
            Unit
          }
      6 ->
          run {
            val receiver = receiver as rb_2
            val firstArg = firstArg as q0_2
            val secondArg = secondArg as rb_2
            // The coroutine is started in firstArg's scope only when the confirm callback accepts
            // Expanded; TRUE is returned whether or not it was started.
            if (receiver.`getAnchoredDraggableState$material3`().`getConfirmValueChange$material3`()
                .invoke(sb_2.Expanded) as Boolean)
                run {
                  kotlinx.coroutines.i_2.b(firstArg, null, null, w7_2(secondArg, null), 3)
                }
            java.lang.Boolean.TRUE
          }
      7 ->
          run {
            val receiver = receiver as BaseRoomConnectionManager
            val secondArg = secondArg as BaseRoomConnectionManager.DriverWrapper
            val firstArg = firstArg as String
            // The wrapper is passed before the name string in this call.
            BaseRoomConnectionManager.DriverWrapper.a(receiver, secondArg, firstArg)
          }
      8 ->
          run {
            val receiver = receiver as androidx.work.impl.utils.q0_2
            val firstArg = firstArg as UUID
            val secondArg = secondArg as androidx.work.u_2
            // The UUID's string form is the work spec id used for both the lookup and the progress
            // row.
            val workSpecId = firstArg.toString()
            o0_2.a()
            firstArg.toString()
            Objects.toString(secondArg)
            val workDatabase: WorkDatabase = receiver.a
            // The lookup and the progress insert share one transaction.
            workDatabase.beginTransaction()
            try {
              val workSpec = (workDatabase.workSpecDao() as p0_2).getWorkSpec(workSpecId)
              // A missing work spec throws inside the transaction, so the transaction is never
              // marked successful.
              if (workSpec == null) {
                throw IllegalStateException(
                    "Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
              }
              // Progress is written only while the spec is RUNNING; in any other state nothing is
              // inserted, but the transaction still succeeds.
              if (workSpec.state == j1_2.a_2.RUNNING) {
                val progress = androidx.work.impl.model.t_2(workSpecId, secondArg)
                (workDatabase.workProgressDao() as td.s_2).insert(progress)
              } else {
                o0_2.a()
              }
              workDatabase.setTransactionSuccessful()
            } catch (th: Throwable) {
              try {
                o0_2.a()
                throw th
              } finally {
                // Any throwable ends the transaction here and is rethrown. The endTransaction
                // below therefore runs only after success, and never twice.
                workDatabase.endTransaction()
              }
            }
            workDatabase.endTransaction()
            null
          }
      9 ->
          run {
            val receiver = receiver as xn.s_2
            val firstArg = firstArg as t0_2
            val secondArg = secondArg as xn.a_2
            val cleaner = receiver.`getCertificateChainCleaner$okhttp`()
            // The !! throws NullPointerException when no cleaner is set. Otherwise the peer
            // certificates are cleaned for the host of secondArg's url, and that result is
            // returned.
            cleaner!!.clean(firstArg.peerCertificates(), secondArg.url().host())
          }
      10 ->
          run {
            val receiver = receiver as SelectedOption
            val firstArg = firstArg as l2_2<Any?>
            val secondArg = secondArg as l2_2<Any?>
            // The option is stored before the flag is set to true.
            firstArg.value = receiver
            secondArg.value = true
            Unit
          }
      11 ->
          run {
            val receiver = receiver as () -> Any?
            val firstArg = firstArg as () -> Any?
            if ((secondArg as d7_2<*>).value as Boolean) run { receiver.invoke() }
            // receiver runs first, and only when secondArg's value is true; firstArg runs every
            // time.
            firstArg.invoke()
            Unit
          }
      12 ->
          run {
            val receiver = receiver as ExploreViewModel
            val firstArg = firstArg as String
            val secondArg = secondArg as String
            receiver.load(firstArg, secondArg)
            Unit
          }
      13 ->
          run {
            val receiver = receiver as SeeAllViewModel
            val firstArg = firstArg as String
            val secondArg = secondArg as String
            receiver.load(firstArg, secondArg)
            Unit
          }
      14 ->
          run {
            val receiver = receiver as androidx.compose.ui.platform.w7_2?
            val firstArg = firstArg as OtpViewModel
            val secondArg = secondArg as l2_2<*>
            // When receiver is present it is cast to o5_2 and a() is called before validation;
            // secondArg's value must be a String.
            if (receiver != null) {
              (receiver as o5_2).a()
            }
            firstArg.validateOTP(secondArg.value as String)
            Unit
          }
      15 ->
          run {
            val receiver: f0_2 = receiver as m1_2
            val firstArg = firstArg as Activity?
            val secondArg = secondArg as d7_2<*>
            val currentState = receiver.currentBackStackEntry?.lifecycle?.currentState
            // With no current entry the state is null, so nothing happens unless that entry's
            // lifecycle is at least RESUMED.
            if (currentState != null && currentState.isAtLeast(androidx.lifecycle.u_2.RESUMED)) {
              // The reload flag goes into the previous entry's saved state; with no previous entry
              // it is not written.
              if (secondArg.value as Boolean) {
                receiver.previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("sessions_should_reload", true)
              }
              // The activity is finished only when i() returns false and an activity was given.
              if (!receiver.i() && firstArg != null) {
                firstArg.finish()
              }
            }
            Unit
          }
      16 ->
          run {
            val receiver = receiver as u1_2
            val firstArg = firstArg as m1_2
            val secondArg = secondArg as d7_2<*>
            // The program id is stored before f0_2.g is called with "cart", so it is already set
            // when that call runs.
            receiver.set(
                "cart_program_id",
                (secondArg.value as SessionDetailsUiState).session.programId)
            f0_2.g(firstArg, "cart", null, 6)
            Unit
          }
      17 ->
          run {
            val receiver = receiver as q0_2
            val firstArg = firstArg as SessionsViewModel
            val secondArg = secondArg as l2_2<*>
            kotlinx.coroutines.i_2.b(
                receiver, null, null, PullRefreshSessions(firstArg, secondArg, null), 3)
            Unit
          }
      18 ->
          run {
            val receiver = receiver as androidx.compose.runtime.b_2?
            val firstArg = firstArg as q5_2
            val secondArg = secondArg as r0.q0_2
            if (receiver != null) {
              // Seeking happens only when receiver is non-null, and j is read after the seek.
              firstArg.seek(receiver)
            }
            val groupIndex = firstArg.j
            var groupOffset: Int? = null
            val trace: List<*> = c1.b_2.buildTrace(firstArg, null, groupIndex, null)
            // groupOffset stays null when the trace is empty.
            val lastEntry = trace.lastOrNull() as c1.c_2?
            if (lastEntry != null) {
              groupOffset = lastEntry.groupOffset
            }
            var stackTrace: List<*> = secondArg.buildStackTrace(groupOffset)
            // With an offset and a non-empty stack trace, only the first entry is replaced by
            // c1.c_2.a(entry, offset). Example: trace [A, B] with B's offset 5 and stack trace [X,
            // Y] give [A, B, X', Y], where X' is c1.c_2.a(X, 5).
            if (groupOffset != null && !stackTrace.isEmpty()) {
              val firstEntry = stackTrace.first() as c1.c_2
              val rest = stackTrace.drop(1)
              stackTrace = listOf(c1.c_2.a(firstEntry, groupOffset)) + rest
            }
            trace + stackTrace
          }
      else ->
          run {
            val receiver = receiver as xn.s_2
            val firstArg = firstArg as String
            val secondArg = secondArg as List<*>
            // The list is passed before the string in this call.
            xn.s_2.a(receiver, secondArg, firstArg)
          }
    } // end of when
  } // end of invoke

  /**
   * Accepts the string third and stores it as firstArg, with the second value as secondArg. For
   * example, ActionLambda(manager, wrapper, "name", 7) holds firstArg "name" and secondArg
   * wrapper, just as kind 7 casts them.
   */
  constructor(
      receiver: Any?,
      secondArg: Any?,
      firstArg: String,
      kind: Int
  ) : this(receiver, firstArg, secondArg, kind)
} // end of ActionLambda
