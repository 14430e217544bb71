/*
 * Wraps a deferred action in a no-argument function object. The constructor stores a numeric kind
 * and two untyped values, and invoke picks the action by kind, casts the receiver and argument to
 * the types that action needs, and runs it. The actions cover screen callbacks (push settings,
 * appointments, challenges, login, membership, NPS, sessions), navigation, HTTP/2 listener
 * notifications, resource closing, credential saving and building a serial descriptor. Nothing
 * runs until invoke is called, and every call repeats the action, reading any mutable state or
 * reference holder as it stands at that moment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.albelix.mfmodules.presentation.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.b6_2
import androidx.compose.runtime.j2_2
import androidx.compose.ui.platform.o5_2
import androidx.compose.ui.platform.w7_2
import androidx.lifecycle.SavedStateHandle
import coil3.request.l_2

import com.albelix.aws.repository.AwsCredentialsRepository
import com.albelix.v2.appointments.viewmodel.AppointmentBookingConfirmAlert
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel
import com.albelix.v2.appointments.viewmodel.AppointmentDetailViewModel
import com.albelix.v2.fitness.challengeDetail.ChallengeDetailLaunch
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel
import com.albelix.v2.fitness.challenges.vm.ChallengesViewModel
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.memberShip.ui.FetchMembershipCardEffect
import com.albelix.v2.memberShip.viewmodel.MembershipViewModel
import com.albelix.v2.nps.vm.NpsOptionState
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract
import com.albelix.v2.sessionDetail.viewmodel.ShowScheduleButtonAlert
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.ui.markSessionsEventsCacheCleared
import com.albelix.v2.sessions.viewmodel.ShowScheduleButtonAlert as SessionsShowScheduleButtonAlert
import com.albelix.v2.sessions.viewmodel.SessionsViewModel2
import com.albelix.v2.sessions.viewmodel.SessionsViewModelContract

import h4.c0_2
import h4.f0_2
import h4.m1_2

import java.io.Closeable
import java.io.IOException

import app.appointment.AppointmentDetailResult
import app.appointment.AppointmentSlotItem

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.http2.Settings
import okhttp3.internal.platform.Platform

import sn.b0_2
import sn.p_2
import sn.u_2

import un.q1_2

import app.pushsettings.PushSettingsOption

/**
 * The kind must match the types of receiver and argument. Every cast is unchecked at construction,
 * so a wrong pairing throws ClassCastException only when invoke runs.
 */
class DispatchLambda(public val kind: Int, public val receiver: Any?, public val argument: Any?) :
    () -> Any? {
  /**
   * Returns whatever the chosen branch yields. Branches that end in an explicit Unit discard the
   * value of their last call.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> {
      (receiver as (PushSettingsOption) -> Unit)(argument as PushSettingsOption)
    }

    // Passes the result captured at construction, unlike kind 2, which reads its result from state
    // when invoked.
    1 -> {
      (receiver as AppointmentDetailViewModel).onScheduleActionClick(argument as AppointmentDetailResult)
    }

    2 -> {
      // Reads the state when invoked, so the latest value is used rather than the one present when
      // this object was built.
      val schedule_button: AppointmentDetailResult? =
          (receiver as MutableState<*>).value as AppointmentDetailResult?
      val appointmentDetailViewModel: AppointmentDetailViewModel = argument as AppointmentDetailViewModel
      // With no result held yet, the click does nothing.
      if (schedule_button != null) {
        appointmentDetailViewModel.onScheduleActionClick(schedule_button)
      }
    }

    // Resets two states together: the Boolean flag to false and the other holder to null.
    3 -> {
      (receiver as MutableState<Boolean>).value = false
      (argument as MutableState<Any?>).value = null
    }

    4 -> {
      val navigator: f0_2 = receiver as m1_2
      val onNavigateBack: () -> Unit = argument as () -> Unit
      // With no entry behind the current one, the back action goes to the caller's callback
      // instead of to navigator.h().
      if (navigator.previousBackStackEntry == null) {
        onNavigateBack()
      } else {
        navigator.h()
      }
      // Makes the branch return Unit whatever h() returns.
      Unit
    }

    5 -> {
      (receiver as AppointmentViewModel).onConfirmBookingAction(
          (argument as AppointmentBookingConfirmAlert).button)
    }

    // Forwards the slot to the callback, unlike kind 7, which sends it to the view model's
    // onBookButtonClicked.
    6 -> {
      (receiver as (AppointmentSlotItem) -> Unit)(argument as AppointmentSlotItem)
    }

    7 -> {
      (receiver as AppointmentViewModel).onBookButtonClicked(argument as AppointmentSlotItem)
    }

    8 -> {
      // The flag is cleared before confirmAction runs, so the state is already false while the
      // view model acts.
      val challengeViewModel: ChallengeDetailViewModel = receiver as ChallengeDetailViewModel
      (argument as MutableState<Boolean>).value = false
      challengeViewModel.confirmAction()
    }

    9 -> {
      val scope: CoroutineScope = receiver as CoroutineScope
      val challengeViewModel: ChallengeDetailViewModel = argument as ChallengeDetailViewModel
      // Runs ChallengeDetailLaunch in the given scope. Its lifetime follows that scope, and the
      // returned Job is dropped.
      scope.launch(block = ChallengeDetailLaunch(challengeViewModel, null))
      Unit
    }

    10 -> {
      (receiver as ChallengesViewModel).load(argument as String)
    }

    11 -> {
      // A null controller is allowed and skips the call to a().
      val controller: w7_2? = receiver as w7_2?
      val loginViewModel: LoginViewModel = argument as LoginViewModel
      if (controller != null) {
        (controller as o5_2).a()
      }
      // submit runs only when validateInput(true) returns true.
      if (loginViewModel.validateInput(true)) {
        loginViewModel.submit()
      }
    }

    12 -> {
      val scope: CoroutineScope = receiver as CoroutineScope
      val membershipViewModel: MembershipViewModel = argument as MembershipViewModel
      scope.launch(block = FetchMembershipCardEffect(membershipViewModel, null))
      Unit
    }

    // Passes the opposite of the current selection: a selected option sends false, an unselected
    // one sends true.
    13 -> {
      (receiver as (Boolean) -> Unit)(!(argument as NpsOptionState).isSelected)
    }

    14 -> {
      (receiver as SessionDetailUiContract).onConfirmScheduleButtonAction(
          (argument as ShowScheduleButtonAlert).button)
    }

    15 -> {
      (receiver as SessionsViewModelContract).onConfirmScheduleButtonAction(
          (argument as SessionsShowScheduleButtonAlert).button)
    }

    16 -> {
      val navigator: m1_2 = receiver as m1_2
      val sessionsViewModel: SessionsViewModelContract = argument as SessionsViewModelContract
      // Sets the reload flag only on the previous back stack entry. With no previous entry or no
      // handle, nothing is written.
      val previousEntry: c0_2? = navigator.previousBackStackEntry
      if (previousEntry != null) {
        val previousHandle: SavedStateHandle? = previousEntry.savedStateHandle
        if (previousHandle != null) {
          previousHandle.set("sessions_should_reload", true)
        }
      }
      // The cache is marked cleared only for the SessionsViewModel2 implementation. Other
      // implementations of the contract skip this step.
      if (sessionsViewModel is SessionsViewModel2) {
        markSessionsEventsCacheCleared(navigator)
      }
    }

    17 -> {
      // Builds the route from the item id, so id 42 gives "sessionDetail/42".
      f0_2.g((receiver as f0_2),
          "sessionDetail/${(argument as SessionListItemPresentable).id}", null, 6)
    }

    18 -> {
      val imageViewer: j2_2 = receiver as j2_2
      val images: Array<Any?> = argument as Array<Any?>
      val imageList: b6_2 = imageViewer as b6_2
      // Moves to the next index and wraps around at the end: if d() returns 2 and there are 3
      // images, e receives 0.
      imageList.e((imageList.d() + 1) % images.size)
    }

    19 -> {
      val connection: Http2Connection = receiver as Http2Connection
      val newStream: Http2Stream = argument as Http2Stream
      // A listener failure is logged at level 4 and the new stream is closed with PROTOCOL_ERROR.
      // Any IOException from that close is ignored, so the exception does not leave invoke.
      try {
        connection.listener.onStream(newStream)
      } catch (e: IOException) {
        Platform.get()
            .log("Http2Connection.Listener failure for ${connection.connectionName}",
            4, e)

        try {
          newStream.close(ErrorCode.PROTOCOL_ERROR, e)
        } catch (ignored: IOException) {
        }
      }
    }

    20 -> {
      val connection: Http2Connection = receiver as Http2Connection
      val settingsRef: Ref.ObjectRef<*> = argument as Ref.ObjectRef<*>
      // Reads the holder's element when invoked, so any Settings stored there after construction
      // is what the listener receives.
      connection.listener.onSettings(connection, settingsRef.element as Settings)
    }

    21 -> {
      f0_2.a_2.a(receiver as f0_2.a_2, argument as c0_2)
    }

    22 -> {
      val resourceRef: Ref.ObjectRef<*> = receiver as Ref.ObjectRef<*>
      val entryRef: Ref.ObjectRef<*> = argument as Ref.ObjectRef<*>
      // Closes the resource first, then the entry only if one is held.
      yn.h_2.closeQuietly(resourceRef.element as Closeable)
      val entry: po.d_2.c_2? = entryRef.element as po.d_2.c_2?
      if (entry != null) {
        yn.h_2.closeQuietly(entry)
      }
    }

    23 -> {
      val token: String = receiver as String
      val user: String = argument as String
      // Uses the shared repository instance. As the method name shows, saving is asynchronous, so
      // invoke returns before it ends.
      AwsCredentialsRepository.getInstance().saveCredentialsAsync(token, user)
    }

    24 -> {
      un.f0_2.a(receiver as un.f0_2, argument as String)
    }

    else -> {
      // Any kind not listed above, negative values included, builds a serial descriptor named by
      // the receiver string. It has no type parameters, and its elements come from l_2 built with
      // the argument and 20.
      val serialName: String = receiver as String
      val elementSource: q1_2 = argument as q1_2
      u_2.buildSerialDescriptor(serialName, b0_2.INSTANCE, arrayOf<p_2>(), l_2(elementSource, 20))
    }
  }
}
