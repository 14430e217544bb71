/*
 * Renders one of two screens through a single lambda type: an appointment-slot screen or an e-mail
 * verification screen, chosen by which constructor built the object. Both constructors fill the
 * same shared fields, each with different types, and b casts those fields back according to kind,
 * so what a field means depends on how the object was built. b takes padding, a composer and an
 * Int of flags. It fills the area inside the padding with a top-start box, then picks the content
 * from state holders read on every pass: a DataState for appointments, or a LoginUiState plus a
 * request DataState for verification. Callbacks handed to child views are stored with
 * rememberedValue and rebuilt only when their view model or focus argument changes.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.material3.la_2
import androidx.compose.material3.mb_2
import androidx.compose.runtime.d7_2
import androidx.compose.runtime.h7_2
import androidx.compose.ui.platform.w7_2
import c0.m2_2
import c0.t1_2
import com.albelix.mfmodules.presentation.ui.SharedUiAction
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.appointments.ui.subviews.AppointmentSlotTabViewKt
import com.albelix.v2.appointments.viewmodel.AppointmentViewModel
import com.albelix.v2.login.emailVerification.EmailVerificationFieldKt
import com.albelix.v2.login.model.VerificationStrings
import com.albelix.v2.login.ui.VerificationViewsKt
import com.albelix.v2.login.viewmodel.LoginUiLoading
import com.albelix.v2.login.viewmodel.LoginUiState
import com.albelix.v2.login.viewmodel.LoginViewModel
import com.albelix.v2.sessions.ui.subviews.ErrorViewKt
import com.albelix.v2.sessions.ui.subviews.calendarView.MFACalendarViewKt
import com.albelix.v2.utility.DataState
import com.albelix.v2.utility.ErrorState
import com.albelix.v2.utility.IdleState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.SuccessState
import mm.v0_2

/**
 * Every field is assigned in both constructors and never reassigned. kind alone tells b which set
 * of casts is valid for the shared fields.
 */
class ScreenContentLambda : an.f_2 {
    // 0: appointment slots screen content, 1: email verification screen content
    val kind: Int
    /**
     * In kind 0 this colours the root box, the calendar strip and the error view, all through
     * z_2.a or ErrorView. In kind 1 the root gets no background, and the value goes to
     * VerificationTitle and EmailVerificationField.
     */
    val backgroundColor: Long
    /**
     * Holds an AppointmentViewModel in kind 0 and a LoginUiState in kind 1. In kind 1 the loading
     * check in b reads this stored value, not a holder, so a different login state needs a new
     * instance.
     */
    val viewModel: Any?
    val dataSource: Any?
    val resultState: d7_2
    /**
     * Passed to AppointmentSlotTabView in kind 0 and used as the subtitle colour in kind 1.
     */
    val contentColor: Long
    /**
     * In kind 0, a List of dates feeding both the calendar strip and the tab view. In kind 1, the
     * request DataState: LoadingState disables submit and adds the overlay spinner, and ErrorState
     * supplies the field message.
     */
    val secondaryState: d7_2
    /**
     * In kind 0, a Number read as the selected date index, shared by the calendar and the tabs. In
     * kind 1, a String? shown under the field whenever the request is not in error.
     */
    val counterState: d7_2
    /**
     * In kind 0, a holder whose value is cast to the slot Map. In kind 1, a plain String? used as
     * the fallback when an ErrorState carries no message.
     */
    val extraState: Any?
    val extraStateTwo: Any?
    val colorOne: Long
    /**
     * colorOne through colorFour are never read by b except to pass them unchanged: to
     * AppointmentSlotsContent in kind 0 and to EmailVerificationField in kind 1, in the same
     * order.
     */
    val colorTwo: Long
    val colorThree: Long
    /**
     * In kind 0, an an.c_2 passed to AppointmentSlotsContent. In kind 1, the w7_2 that keys and
     * feeds the remembered done and submit callbacks.
     */
    val callback: Any?
    val colorFour: Long

    /**
     * Builds the appointment variant. extraState must hold the slot Map and extraStateTwo the
     * selected slot Int?, because b casts their getValue_3 results to exactly those types.
     */
    constructor(
        backgroundColor: Long,
        viewModel: AppointmentViewModel,
        dataSource: qh.j_2,
        resultState: d7_2,
        contentColor: Long,
        secondaryState: d7_2,
        counterState: d7_2,
        extraState: d7_2,
        extraStateTwo: d7_2,
        colorOne: Long,
        colorTwo: Long,
        colorThree: Long,
        callback: an.c_2,
        colorFour: Long
    ) {
        kind = 0
        this.backgroundColor = backgroundColor
        this.viewModel = viewModel
        this.dataSource = dataSource
        this.resultState = resultState
        this.contentColor = contentColor
        this.secondaryState = secondaryState
        this.counterState = counterState
        this.extraState = extraState
        this.extraStateTwo = extraStateTwo
        this.colorOne = colorOne
        this.colorTwo = colorTwo
        this.colorThree = colorThree
        this.callback = callback
        this.colorFour = colorFour
    }

    /**
     * Builds the verification variant. Its parameter order differs from the other constructor
     * (login state first, the three holders last), so arguments cannot be moved positionally
     * between the two. Here extraState is a String, not a holder.
     */
    constructor(
        viewModel: LoginUiState,
        dataSource: VerificationStrings?,
        backgroundColor: Long,
        contentColor: Long,
        extraState: String?,
        extraStateTwo: LoginViewModel,
        callback: w7_2,
        colorOne: Long,
        colorTwo: Long,
        colorThree: Long,
        colorFour: Long,
        resultState: d7_2,
        secondaryState: d7_2,
        counterState: d7_2
    ) {
        kind = 1
        this.viewModel = viewModel
        this.dataSource = dataSource
        this.backgroundColor = backgroundColor
        this.contentColor = contentColor
        this.extraState = extraState
        this.extraStateTwo = extraStateTwo
        this.callback = callback
        this.colorOne = colorOne
        this.colorTwo = colorTwo
        this.colorThree = colorThree
        this.colorFour = colorFour
        this.resultState = resultState
        this.secondaryState = secondaryState
        this.counterState = counterState
    }

    /**
     * Runs one composition pass and returns v0_2.INSTANCE on every path that does not throw. p1
     * must be a t1_2 padding, p2 the composer and p3 a boxed Int of flags; each branch casts them
     * the same way.
     */
    override fun b(p1: Any?, p2: Any?, p3: Any?): Any {
    // Reads each field into a local once. The kind branches cast these locals to the types their
    // constructor stored.
    val counter = counterState
    val secondary = secondaryState
    val result = resultState
    val callbackValue = callback
    val extraTwo = extraStateTwo
    val extra = extraState
    val source = dataSource
    val model = viewModel
    // The constructors assign only 0 or 1, so the else branch always renders the verification
    // screen.
    when (kind) {
        0 -> {
        val appointmentViewModel = model as AppointmentViewModel
            val appTheme = source as qh.j_2
            val slotMapState = extra as d7_2
            val selectedSlotState = extraTwo as d7_2
            val callbackFn = callbackValue as an.c_2
            val paddingValues = p1 as t1_2
            val composer = p2 as androidx.compose.runtime.v_2
            // p3 is copied into a var because a change bit for the padding may be added to it just
            // below.
            var flags = p3 as Int
            // record whether the padding changed when the caller left it undetermined
            if ((flags and 6) == 0) {
                flags = flags or (if (composer.changed(paddingValues)) 4 else 2)
            }
            // Worked values: p3 = 0 with unchanged padding gives flags 2, and 2 and 0x13 = 2, not
            // 18, so the result is true. p3 = 16 gives 18, and 18 and 0x13 = 18, so false. p3 = 17
            // gives 19, which is not 18, so true.
            val parametersChanged = (flags and 0x13) != 18
            val composerImpl = composer as androidx.compose.runtime.x_2
            // When S returns false, no layout is built and only U runs in the else below.
            // Otherwise the root box and its content are emitted in full.
            if (composerImpl.S(flags and 1, parametersChanged)) {
                val runtimeMarker = androidx.compose.runtime.a0_2.a
                val modifierCompanion = androidx.compose.ui.d0_2.Companion
                // fillMaxSize comes before padding in the chain, and the padded result is what
                // z_2.a receives together with backgroundColor.
                val paddedModifier = androidx.compose.foundation.layout.f_2.padding(
                    androidx.compose.foundation.layout.g_2.fillMaxSize(modifierCompanion, 1.0F),
                    paddingValues
                )
                val bgColor = backgroundColor
                val backgroundModifier = androidx.compose.foundation.z_2.a(paddedModifier, bgColor)
                val alignment = androidx.compose.ui.g_2.Companion
                // The root is a box aligned top-start. Its children, such as the verification form
                // and its overlay, are stacked inside it rather than laid out in sequence.
                val rootPolicy = c0.w_2.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false)
                // Long.hashCode folds the 64-bit key into an Int by xoring its high and low
                // halves. For example, 0x100000002 becomes 1 xor 2 = 3.
                val keyHash = java.lang.Long.hashCode(
                    androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0)
                )
                val currentCompositionLocalMap =
                    composerImpl.getCurrentCompositionLocalMap()
                val rootModifier = androidx.compose.ui.s_2.materializeModifier(composerImpl, backgroundModifier)
                val nodeFactory = androidx.compose.ui.node.v_2.Companion
                val constructor = nodeFactory.getConstructor()
                // Guards every node emitted here: with no applier, o_2.a is called and a
                // NullPointerException is thrown before c0. The same guard, c0, create-or-h0 and
                // updater steps repeat in this order for every box and column below.
                if (composerImpl.getApplier() == null) {
                    androidx.compose.runtime.o_2.a()
                    throw NullPointerException()
                }
                composerImpl.c0()
                // composerImpl.n selects between createNode with the factory's constructor and h0.
                // The same flag also forces the key-hash write a few lines down.
                if (composerImpl.n) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.h0()
                }
                val rootUpdater = h7_2.constructor_impl(composerImpl)
                // g_2.f receives the box measure policy and the current composition-local map. Its
                // result is the setter later handed to g_2.y.
                val rootHashSetter = unnamed.g_2.f(nodeFactory, rootUpdater, rootPolicy, rootUpdater, currentCompositionLocalMap)
                // The key hash is written only when n is set or the stored value differs from
                // keyHash. An unchanged hash therefore skips g_2.y.
                if (((rootUpdater as androidx.compose.runtime.x_2).n) ||
                    rootUpdater.rememberedValue() != keyHash
                ) {
                    unnamed.g_2.y(keyHash, rootUpdater, keyHash, rootHashSetter)
                }
                // The materialized root modifier is set last, through the factory's setModifier,
                // after the policy, locals and hash.
                h7_2.set_impl_2(rootUpdater, rootModifier, nodeFactory.getSetModifier())
                // The DataState subtype picks one of four layouts. Each branch that completes
                // opens one a0 under its own key and closes it with t(false) before the root's
                // closing t(true).
                val screenState = result.getValue_3() as DataState
                if (screenState is LoadingState) {
                    // Loading shows only a spinner, centred in a full-size box; none of the list
                    // holders are read in this case.
                    composerImpl.a0(1968296023)
                    val innerModifier = androidx.compose.foundation.layout.g_2.fillMaxSize(modifierCompanion, 1.0F)
                    val innerPolicy = c0.w_2.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
                    val innerKeyHash = java.lang.Long.hashCode(
                        androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0)
                    )
                    val innerLocalMap =
                        composerImpl.getCurrentCompositionLocalMap()
                    val innerMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, innerModifier)
                    val innerConstructor = nodeFactory.getConstructor()
                    if (composerImpl.getApplier() == null) {
                        androidx.compose.runtime.o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    if (composerImpl.n) {
                        composerImpl.createNode(innerConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val innerUpdater = h7_2.constructor_impl(composerImpl)
                    val innerHashSetter = unnamed.g_2.f(nodeFactory, innerUpdater, innerPolicy, innerUpdater, innerLocalMap)
                    if (((innerUpdater as androidx.compose.runtime.x_2).n) ||
                        innerUpdater.rememberedValue() != innerKeyHash
                    ) {
                        unnamed.g_2.y(innerKeyHash, innerUpdater, innerKeyHash, innerHashSetter)
                    }
                    h7_2.set_impl_2(innerUpdater, innerMaterialized, nodeFactory.getSetModifier())
                    la_2.CircularProgressIndicator_4lLiAd8(
                        null,
                        0L,
                        0.0F,
                        0L,
                        0,
                        0.0F,
                        composerImpl,
                        0,
                        63
                    )
                    // t(true) pairs with the spinner box opened by c0, and t(false) pairs with
                    // this branch's a0. The Idle branch keeps the same two closing calls.
                    composerImpl.t(true)
                    composerImpl.t(false)
                } else if (screenState is SuccessState) {
                    // Success builds a full-size column aligned top-start. It holds an optional
                    // calendar strip followed by the weighted tab view.
                    composerImpl.a0(1968693319)
                    val innerModifier = androidx.compose.foundation.layout.g_2.fillMaxSize(modifierCompanion, 1.0F)
                    val innerPolicy = c0.f0_2.columnMeasurePolicy(
                        c0.t_2.INSTANCE.getTop(),
                        alignment.getStart(),
                        composerImpl,
                        0
                    )
                    val innerKeyHash = java.lang.Long.hashCode(
                        androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0)
                    )
                    val innerLocalMap =
                        composerImpl.getCurrentCompositionLocalMap()
                    val innerMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, innerModifier)
                    val innerConstructor = nodeFactory.getConstructor()
                    if (composerImpl.getApplier() == null) {
                        androidx.compose.runtime.o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    if (composerImpl.n) {
                        composerImpl.createNode(innerConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val innerUpdater = h7_2.constructor_impl(composerImpl)
                    val innerHashSetter = unnamed.g_2.f(nodeFactory, innerUpdater, innerPolicy, innerUpdater, innerLocalMap)
                    if (((innerUpdater as androidx.compose.runtime.x_2).n) ||
                        innerUpdater.rememberedValue() != innerKeyHash
                    ) {
                        unnamed.g_2.y(innerKeyHash, innerUpdater, innerKeyHash, innerHashSetter)
                    }
                    h7_2.set_impl_2(innerUpdater, innerMaterialized, nodeFactory.getSetModifier())
                    // The column scope is kept so the tab view can receive a weight modifier from
                    // it further down.
                    val columnScope = c0.i0_2.INSTANCE
                    // The dates list is read first only to decide whether the calendar strip is
                    // shown.
                    val dates = secondary.getValue_3() as List<*>
                    // the calendar strip is only shown when there are dates to pick from
                    if (dates.isNotEmpty()) {
                        composerImpl.a0(-673696356)
                        // The calendar box spans the full width at 100 high and gets
                        // backgroundColor through z_2.a, the same way the root does.
                        val calendarModifier = androidx.compose.foundation.z_2.a(
                            androidx.compose.foundation.layout.g_2.height_3ABfNKs(
                                androidx.compose.foundation.layout.g_2.fillMaxWidth(
                                    modifierCompanion,
                                    1.0F
                                ), 100f
                            ), bgColor
                        )
                        val calendarPolicy = c0.w_2.maybeCachedBoxMeasurePolicy(
                            alignment.getTopStart(),
                            false
                        )
                        val calendarKeyHash = java.lang.Long.hashCode(
                            androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0)
                        )
                        val calendarLocalMap =
                            composerImpl.getCurrentCompositionLocalMap()
                        val calendarMaterialized = androidx.compose.ui.s_2.materializeModifier(
                            composerImpl,
                            calendarModifier
                        )
                        val calendarConstructor = nodeFactory.getConstructor()
                        if (composerImpl.getApplier() == null) {
                            androidx.compose.runtime.o_2.a()
                            throw NullPointerException()
                        }
                        composerImpl.c0()
                        if (composerImpl.n) {
                            composerImpl.createNode(calendarConstructor)
                        } else {
                            composerImpl.h0()
                        }
                        val calendarUpdater = h7_2.constructor_impl(composerImpl)
                        val calendarHashSetter = unnamed.g_2.f(
                            nodeFactory,
                            calendarUpdater,
                            calendarPolicy,
                            calendarUpdater,
                            calendarLocalMap
                        )
                        if (((calendarUpdater as androidx.compose.runtime.x_2).n) ||
                            calendarUpdater.rememberedValue() != calendarKeyHash
                        ) {
                            unnamed.g_2.y(calendarKeyHash, calendarUpdater, calendarKeyHash, calendarHashSetter)
                        }
                        h7_2.set_impl_2(calendarUpdater, calendarMaterialized, nodeFactory.getSetModifier())
                        // counterState supplies the selected index. toInt truncates and keeps the
                        // low 32 bits, so 2.9 becomes 2 and 4294967297L becomes 1.
                        val calendarDates = secondary.getValue_3() as List<*>
                        val selectedIndex = (counter.getValue_3() as Number).toInt()
                        // The stored callback is reused unless the view model instance changed or
                        // nothing has been stored yet. Its identity therefore stays the same
                        // across passes with the same view model.
                        val changedInstance = composerImpl.changedInstance(appointmentViewModel)
                        var onDateSelected = composerImpl.rememberedValue()
                        if (changedInstance || onDateSelected == androidx.compose.runtime.v_2.Companion.getEmpty()) {
                            onDateSelected = AppointmentValueCallback(
                                appointmentViewModel,
                                0
                            )
                            composerImpl.updateRememberedValue(onDateSelected)
                        }
                        // The calendar gets the dates, the index, the remembered callback and its
                        // own full-width modifier with backgroundColor, separate from the
                        // enclosing box's modifier.
                        MFACalendarViewKt
                            .MFACalendarView(
                                calendarDates,
                                selectedIndex,
                                onDateSelected as an.c_2,
                                androidx.compose.foundation.z_2.a(
                                    androidx.compose.foundation.layout.g_2.fillMaxWidth(
                                        modifierCompanion,
                                        1.0F
                                    ),
                                    bgColor
                                ),
                                composerImpl,
                                0,
                                0
                            )
                        composerImpl.t(true)
                    } else {
                        // With an empty list an empty group opens under a different key. Either
                        // path then has exactly one group for the shared t(false) below to close.
                        composerImpl.a0(-681938047)
                    }
                    composerImpl.t(false)
                    // The tab view reads the same date list and index holders as the calendar, so
                    // both show the same selected position.
                    val tabDates = secondary.getValue_3() as List<*>
                    val tabIndex = (counter.getValue_3() as Number).toInt()
                    val slotMap = slotMapState.getValue_3() as Map<*, *>
                    // A null selected slot is allowed by the Int? cast; a value that is not an Int
                    // would throw ClassCastException here.
                    val selectedSlot = selectedSlotState.getValue_3() as Int?
                    val weightModifier = columnScope.weight(modifierCompanion, 1.0F, true)
                    // Keyed on the view model instance like the calendar callback, but built with
                    // selector 1, so it is a separate object stored in its own slot.
                    // rememberedValue reads stored values in order, so inserting another
                    // remembered value before it shifts which object is read.
                    val changedInstance = composerImpl.changedInstance(appointmentViewModel)
                    var rememberedTabCallback = composerImpl.rememberedValue()
                    if (changedInstance || rememberedTabCallback == androidx.compose.runtime.v_2.Companion.getEmpty()) {
                        rememberedTabCallback = AppointmentValueCallback(
                            appointmentViewModel,
                            1
                        )
                        composerImpl.updateRememberedValue(rememberedTabCallback)
                    }
                    val onTabSelected = rememberedTabCallback as an.c_2
                    // AppointmentSlotsContent captures the view model, the four colours and
                    // callbackFn. It is wrapped by z0.o_2.rememberComposableLambda under a fixed
                    // key and passed to the tab view as its content.
                    val slotContent =
                        z0.o_2.rememberComposableLambda(
                            -1672871368,
                            true,
                            AppointmentSlotsContent(
                                appointmentViewModel,
                                colorOne,
                                colorTwo,
                                colorThree,
                                callbackFn,
                                colorFour
                            ),
                            composerImpl,
                            54
                        )
                    // Receives the dates, index, tab callback, slot map, selected slot,
                    // contentColor, the dataSource value as appTheme, the slot content and the
                    // weight modifier.
                    AppointmentSlotTabViewKt.AppointmentSlotTabView_Ccamzx0(
                        tabDates,
                        tabIndex,
                        onTabSelected,
                        slotMap,
                        selectedSlot,
                        contentColor,
                        appTheme,
                        slotContent,
                        weightModifier,
                        composerImpl,
                        12582912,
                        0
                    )
                    // Closes the column and then the Success group, in reverse order of opening.
                    composerImpl.t(true)
                    composerImpl.t(false)
                } else if (screenState is ErrorState) {
                    // Error shows ErrorView directly inside the root box, with no extra box or
                    // column.
                    composerImpl.a0(1971074863)
                    val message = screenState.getError().message
                    // A Throwable with a null message produces an empty text instead of passing
                    // null to ErrorView.
                    val errorText = message ?: ""
                    val changedInstance = composerImpl.changedInstance(appointmentViewModel)
                    var onRetry = composerImpl.rememberedValue()
                    if (changedInstance || onRetry == androidx.compose.runtime.v_2.Companion.getEmpty()) {
                        // Built with selector 1 and passed as an an.a_2, unlike the an.c_2 value
                        // callbacks. It is rebuilt only when the view model instance changes.
                        onRetry = AppointmentActionCallback(
                            appointmentViewModel,
                            1
                        )
                        composerImpl.updateRememberedValue(onRetry)
                    }
                    // ErrorView receives the text, true, the retry callback, backgroundColor and
                    // the dataSource value; its first and third arguments are null.
                    ErrorViewKt.ErrorView_cd68TDI(
                        null,
                        errorText,
                        null,
                        true,
                        onRetry as an.a_2,
                        bgColor,
                        appTheme,
                        composerImpl,
                        3078,
                        4
                    )
                    composerImpl.t(false)
                } else {
                    // Any DataState that is none of the four known subtypes throws mm.p_2(0). It
                    // first opens and closes an empty group, so that group is closed when the
                    // exception leaves.
                    if (screenState !is IdleState) {
                        composerImpl.a0(-1044884218)
                        composerImpl.t(false)
                        throw mm.p_2(0)
                    }
                    // Idle renders the same centred spinner as Loading, under its own group key.
                    composerImpl.a0(1971564663)
                    val innerModifier = androidx.compose.foundation.layout.g_2.fillMaxSize(modifierCompanion, 1.0F)
                    val innerPolicy = c0.w_2.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
                    val innerKeyHash = java.lang.Long.hashCode(
                        androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0)
                    )
                    val innerLocalMap =
                        composerImpl.getCurrentCompositionLocalMap()
                    val innerMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, innerModifier)
                    val innerConstructor = nodeFactory.getConstructor()
                    if (composerImpl.getApplier() == null) {
                        androidx.compose.runtime.o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    if (composerImpl.n) {
                        composerImpl.createNode(innerConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val innerUpdater = h7_2.constructor_impl(composerImpl)
                    val innerHashSetter = unnamed.g_2.f(nodeFactory, innerUpdater, innerPolicy, innerUpdater, innerLocalMap)
                    if (((innerUpdater as androidx.compose.runtime.x_2).n) ||
                        innerUpdater.rememberedValue() != innerKeyHash
                    ) {
                        unnamed.g_2.y(innerKeyHash, innerUpdater, innerKeyHash, innerHashSetter)
                    }
                    h7_2.set_impl_2(innerUpdater, innerMaterialized, nodeFactory.getSetModifier())
                    la_2.CircularProgressIndicator_4lLiAd8(
                        null,
                        0L,
                        0.0F,
                        0L,
                        0,
                        0.0F,
                        composerImpl,
                        0,
                        63
                    )
                    composerImpl.t(true)
                    composerImpl.t(false)
                }
                // Closes the root box opened before the DataState check.
                composerImpl.t(true)
            } else {
                composerImpl.U()
            }
            // The return value is the same single instance in both kinds.
            return v0_2.INSTANCE
        }
        else -> {
        // strings may be null. In that case every text below falls back to a string resource and
        // the placeholder is null.
        val loginUiState = model as LoginUiState
            val strings = source as VerificationStrings?
            val defaultMessage = extra as String?
            val loginViewModel = extraTwo as LoginViewModel
            val focusManager = callbackValue as w7_2
            val paddingValues = p1 as t1_2
            val composer = p2 as androidx.compose.runtime.v_2
            var flags = p3 as Int
            // record whether the padding changed when the caller left it undetermined
            if ((flags and 6) == 0) {
                flags = flags or (if (composer.changed(paddingValues)) 4 else 2)
            }
            // Uses the same flag arithmetic as kind 0, so the same worked values apply. executeBit
            // keeps only the low bit of the flags.
            val parametersChanged = (flags and 0x13) != 18
            val executeBit = flags and 1
            val composerImpl = composer as androidx.compose.runtime.x_2
            if (composerImpl.S(executeBit, parametersChanged)) {
                val runtimeMarker = androidx.compose.runtime.a0_2.a
                val modifierCompanion = androidx.compose.ui.d0_2.Companion
                // Unlike kind 0, the root modifier is only fillMaxSize plus padding, with no
                // background.
                val paddedModifier = androidx.compose.foundation.layout.f_2.padding(
                    androidx.compose.foundation.layout.g_2.fillMaxSize(modifierCompanion, 1.0F),
                    paddingValues
                )
                val alignment = androidx.compose.ui.g_2.Companion
                val rootPolicy = c0.w_2.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false)
                val keyHash = java.lang.Long.hashCode(
                    androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0)
                )
                val currentCompositionLocalMap =
                    composerImpl.getCurrentCompositionLocalMap()
                val rootModifier = androidx.compose.ui.s_2.materializeModifier(composerImpl, paddedModifier)
                val nodeFactory = androidx.compose.ui.node.v_2.Companion
                val constructor = nodeFactory.getConstructor()
                if (composerImpl.getApplier() == null) {
                    androidx.compose.runtime.o_2.a()
                    throw NullPointerException()
                }
                composerImpl.c0()
                if (composerImpl.n) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.h0()
                }
                val rootUpdater = h7_2.constructor_impl(composerImpl)
                val rootHashSetter = unnamed.g_2.f(nodeFactory, rootUpdater, rootPolicy, rootUpdater, currentCompositionLocalMap)
                if (((rootUpdater as androidx.compose.runtime.x_2).n) ||
                    rootUpdater.rememberedValue() != keyHash
                ) {
                    unnamed.g_2.y(keyHash, rootUpdater, keyHash, rootHashSetter)
                }
                h7_2.set_impl_2(rootUpdater, rootModifier, nodeFactory.getSetModifier())
                // LoginUiLoading replaces the whole form with a centred spinner. Every other
                // LoginUiState shows the form.
                if (loginUiState is LoginUiLoading) {
                    composerImpl.a0(-2127202337)
                    val innerModifier = androidx.compose.foundation.layout.g_2.fillMaxSize(modifierCompanion, 1.0F)
                    val innerPolicy = c0.w_2.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
                    val innerKeyHash = java.lang.Long.hashCode(
                        androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0)
                    )
                    val innerLocalMap =
                        composerImpl.getCurrentCompositionLocalMap()
                    val innerMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, innerModifier)
                    val innerConstructor = nodeFactory.getConstructor()
                    if (composerImpl.getApplier() == null) {
                        androidx.compose.runtime.o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    if (composerImpl.n) {
                        composerImpl.createNode(innerConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val innerUpdater = h7_2.constructor_impl(composerImpl)
                    val innerHashSetter = unnamed.g_2.f(nodeFactory, innerUpdater, innerPolicy, innerUpdater, innerLocalMap)
                    if (((innerUpdater as androidx.compose.runtime.x_2).n) ||
                        innerUpdater.rememberedValue() != innerKeyHash
                    ) {
                        unnamed.g_2.y(innerKeyHash, innerUpdater, innerKeyHash, innerHashSetter)
                    }
                    h7_2.set_impl_2(innerUpdater, innerMaterialized, nodeFactory.getSetModifier())
                    la_2.CircularProgressIndicator_4lLiAd8(
                        null,
                        0L,
                        0.0F,
                        0L,
                        0,
                        0.0F,
                        composerImpl,
                        0,
                        63
                    )
                    composerImpl.t(true)
                    composerImpl.t(false)
                } else {
                    composerImpl.a0(-2126820417)
                    // The form column starts from a full-size modifier passed to f_2.c with 24f,
                    // 0.0F and 2. Its children stack from the top and are centred horizontally.
                    val innerModifier =
                        androidx.compose.foundation.layout.f_2.c(
                            androidx.compose.foundation.layout.g_2.fillMaxSize(
                                modifierCompanion,
                                1.0F
                            ), 24f, 0.0F, 2
                        )
                    val centerHorizontally = alignment.getCenterHorizontally()
                    val innerPolicy = c0.f0_2.columnMeasurePolicy(
                        c0.t_2.INSTANCE.getTop(),
                        centerHorizontally,
                        composerImpl,
                        48
                    )
                    val innerKeyHash = java.lang.Long.hashCode(
                        androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0)
                    )
                    val innerLocalMap =
                        composerImpl.getCurrentCompositionLocalMap()
                    val innerMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, innerModifier)
                    val innerConstructor = nodeFactory.getConstructor()
                    if (composerImpl.getApplier() == null) {
                        androidx.compose.runtime.o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    if (composerImpl.n) {
                        composerImpl.createNode(innerConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val innerUpdater = h7_2.constructor_impl(composerImpl)
                    val innerHashSetter = unnamed.g_2.f(nodeFactory, innerUpdater, innerPolicy, innerUpdater, innerLocalMap)
                    if (((innerUpdater as androidx.compose.runtime.x_2).n) ||
                        innerUpdater.rememberedValue() != innerKeyHash
                    ) {
                        unnamed.g_2.y(innerKeyHash, innerUpdater, innerKeyHash, innerHashSetter)
                    }
                    h7_2.set_impl_2(innerUpdater, innerMaterialized, nodeFactory.getSetModifier())
                    // The same 30f gap is used above the title and below the subtitle. The title
                    // and subtitle are 16f apart, and the field and button 22f apart.
                    val spacing = 30f
                    m2_2.Spacer(
                        androidx.compose.foundation.layout.g_2.height_3ABfNKs(modifierCompanion, spacing),
                        composerImpl,
                        6
                    )
                    // server-provided texts win over the bundled string resources
                    var emailValidationPageHeading =
                        if (strings != null) strings.getEmailValidationPageHeading() else null
                    // A missing heading is read from R.string.email_validation_page_heading. Each
                    // branch opens and closes its own group, so both paths stay balanced.
                    if (emailValidationPageHeading == null) {
                        composerImpl.a0(-1996441781)
                        emailValidationPageHeading =
                            r1.i_2.stringResource(R.string.email_validation_page_heading, composerImpl, 6)
                        composerImpl.t(false)
                    } else {
                        composerImpl.a0(-1996443982)
                        composerImpl.t(false)
                    }
                    val bgColor = backgroundColor
                    VerificationViewsKt.VerificationTitle_3IgeMak(
                        emailValidationPageHeading,
                        bgColor,
                        null,
                        composerImpl,
                        0,
                        4
                    )
                    m2_2.Spacer(
                        androidx.compose.foundation.layout.g_2.height_3ABfNKs(modifierCompanion, 16f),
                        composerImpl,
                        6
                    )
                    // Unlike the heading, both branches here only open a group, and the single
                    // t(false) after the if closes whichever one ran.
                    var loginText = if (strings != null) strings.getLoginText() else null
                    if (loginText == null) {
                        composerImpl.a0(-1996432072)
                        loginText = r1.i_2.stringResource(R.string.login_text, composerImpl, 6)
                    } else {
                        composerImpl.a0(-1996432754)
                    }
                    composerImpl.t(false)
                    VerificationViewsKt.VerificationSubtitle_3IgeMak(
                        loginText,
                        contentColor,
                        null,
                        composerImpl,
                        0,
                        4
                    )
                    m2_2.Spacer(
                        androidx.compose.foundation.layout.g_2.height_3ABfNKs(modifierCompanion, spacing),
                        composerImpl,
                        6
                    )
                    val emailValue = result.getValue_3() as String
                    val requestState = secondary.getValue_3() as DataState
                    // For example, an ErrorState whose Throwable has a null message shows
                    // defaultMessage. In any other state the String? from counterState is shown,
                    // and it may be null.
                    val fieldMessage = if (requestState is ErrorState) {
                        val message = requestState.getError().message
                        message ?: defaultMessage
                    } else {
                        counter.getValue_3() as String?
                    }
                    // coil3.request.l_2 is built with the login view model and 2, then passed as
                    // the field's change callback. It is rebuilt only when the view model instance
                    // changes.
                    val changedInstance = composerImpl.changedInstance(loginViewModel)
                    var rememberedValueChange = composerImpl.rememberedValue()
                    if (changedInstance || rememberedValueChange == androidx.compose.runtime.v_2.Companion.getEmpty()) {
                        rememberedValueChange = coil3.request.l_2(
                            loginViewModel,
                            2
                        )
                        composerImpl.updateRememberedValue(rememberedValueChange)
                    }
                    val onValueChange = rememberedValueChange as an.c_2
                    // This uses changed, which compares the focus value by equality, whereas the
                    // view model checks use changedInstance, which compares by identity.
                    val changed = composerImpl.changed(focusManager)
                    var rememberedDone = composerImpl.rememberedValue()
                    if (changed || rememberedDone == androidx.compose.runtime.v_2.Companion.getEmpty()) {
                        rememberedDone = mb_2(
                            focusManager,
                            20
                        )
                        composerImpl.updateRememberedValue(rememberedDone)
                    }
                    val onDone = rememberedDone as an.a_2
                    // The placeholder has no resource fallback, so it is null whenever strings or
                    // its placeholder text is null.
                    val placeholder = strings?.getUsernamePlaceholder()
                    EmailVerificationFieldKt.EmailVerificationField(
                        emailValue,
                        fieldMessage,
                        onValueChange,
                        onDone,
                        colorOne,
                        colorTwo,
                        colorThree,
                        bgColor,
                        colorFour,
                        placeholder,
                        composerImpl,
                        0
                    )
                    m2_2.Spacer(
                        androidx.compose.foundation.layout.g_2.height_3ABfNKs(modifierCompanion, 22f),
                        composerImpl,
                        6
                    )
                    // A missing button label is read from R.string.email_submit_button_text, with
                    // one group opened and closed per branch.
                    var emailSubmitButtonText =
                        if (strings != null) strings.getEmailSubmitButtonText() else null
                    if (emailSubmitButtonText == null) {
                        composerImpl.a0(-1996384282)
                        emailSubmitButtonText =
                            r1.i_2.stringResource(R.string.email_submit_button_text, composerImpl, 6)
                        composerImpl.t(false)
                    } else {
                        composerImpl.a0(-1996386328)
                        composerImpl.t(false)
                    }
                    // Boolean or evaluates both sides, so both checks run on every pass even when
                    // the first is true. The button is enabled only for a non-blank e-mail while
                    // the request is not LoadingState: "  " counts as blank and disables it.
                    val submitChanged = composerImpl.changed(focusManager) or composerImpl.changedInstance(loginViewModel)
                    var onSubmit = composerImpl.rememberedValue()
                    if (submitChanged || onSubmit == androidx.compose.runtime.v_2.Companion.getEmpty()) {
                        // SharedUiAction is built with 11, the focus value and the view model, and
                        // is rebuilt when either argument changes.
                        onSubmit = SharedUiAction(
                            11,
                            focusManager,
                            loginViewModel
                        )
                        composerImpl.updateRememberedValue(onSubmit)
                    }
                    // submitting needs an e-mail and no request in flight
                    VerificationViewsKt.VerificationPrimaryButton(
                        emailSubmitButtonText,
                        onSubmit as an.a_2,
                        !(result.getValue_3() as String).isBlank() && !(secondary.getValue_3() is LoadingState),
                        null,
                        composerImpl,
                        0,
                        8
                    )
                    // Closes the form column before the overlay, so the overlay is a sibling
                    // stacked over the form inside the top-start root box.
                    composerImpl.t(true)
                    // While the request holder is LoadingState, a full-size box with a centred
                    // spinner is drawn over the form, which stays in place underneath.
                    if (secondary.getValue_3() is LoadingState) {
                        composerImpl.a0(-2124026201)
                        val overlayModifier = androidx.compose.foundation.layout.g_2.fillMaxSize(modifierCompanion, 1.0F)
                        val overlayPolicy = c0.w_2.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
                        val overlayKeyHash = java.lang.Long.hashCode(
                            androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0)
                        )
                        val overlayLocalMap =
                            composerImpl.getCurrentCompositionLocalMap()
                        val overlayMaterialized = androidx.compose.ui.s_2.materializeModifier(
                            composerImpl,
                            overlayModifier
                        )
                        val overlayConstructor = nodeFactory.getConstructor()
                        if (composerImpl.getApplier() == null) {
                            androidx.compose.runtime.o_2.a()
                            throw NullPointerException()
                        }
                        composerImpl.c0()
                        if (composerImpl.n) {
                            composerImpl.createNode(overlayConstructor)
                        } else {
                            composerImpl.h0()
                        }
                        val overlayUpdater = h7_2.constructor_impl(composerImpl)
                        val overlayHashSetter = unnamed.g_2.f(
                            nodeFactory,
                            overlayUpdater,
                            overlayPolicy,
                            overlayUpdater,
                            overlayLocalMap
                        )
                        if (((overlayUpdater as androidx.compose.runtime.x_2).n) ||
                            overlayUpdater.rememberedValue() != overlayKeyHash
                        ) {
                            unnamed.g_2.y(overlayKeyHash, overlayUpdater, overlayKeyHash, overlayHashSetter)
                        }
                        h7_2.set_impl_2(overlayUpdater, overlayMaterialized, nodeFactory.getSetModifier())
                        la_2.CircularProgressIndicator_4lLiAd8(
                            null,
                            0L,
                            0.0F,
                            0L,
                            0,
                            0.0F,
                            composerImpl,
                            0,
                            63
                        )
                        composerImpl.t(true)
                        composerImpl.t(false)
                    } else {
                        // With no request in flight only an empty group is opened and closed,
                        // keeping both paths balanced.
                        composerImpl.a0(-2123684953)
                        composerImpl.t(false)
                    }
                    // Closes the group opened for the non-loading form branch.
                    composerImpl.t(false)
                }
                // Closes the root box.
                composerImpl.t(true)
            } else {
                // Reached only when S returns false; nothing is emitted on this pass.
                composerImpl.U()
            }
            return v0_2.INSTANCE
        }
    }
}
}
