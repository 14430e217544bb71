/*
 * Supplies the bodies of several composable lambdas through one class, chosen by kind and fed by
 * the two untyped fields first and second plus flag. invoke casts the composer and change
 * arguments and the two fields to the types the chosen branch expects, so a caller must pair each
 * kind with matching field types or a ClassCastException is thrown. Kinds 0 and 2 forward straight
 * to ModuleItemView and CalendarDayItem. Kind 1 emits a TextButton whose click action is cached in
 * the composition, and any other kind lays out a whole challenge card. That card has a badge, a
 * text column with title markers, dates and a participant count, a Join or View button and an
 * optional tick. Every branch returns v0_2.INSTANCE.
 */
package com.albelix.mfmodules.presentation.ui

import an.a_2
import an.c_2
import an.e
import androidx.compose.foundation.z_2
import androidx.compose.material3.f2_2
import androidx.compose.material3.md_2
import androidx.compose.material3.u5_2
import androidx.compose.runtime.a4_2
import androidx.compose.runtime.h7_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.v_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.graphics.g1_2
import androidx.compose.ui.l0_2
import androidx.compose.ui.s_2
import androidx.compose.ui.text.font.c1_2
import androidx.compose.ui.text.font.h0_2

import buttons.BaseButtonKt
import buttons.ButtonStyle

import c0.d2_2
import c0.g2_2
import c0.h2_2
import c0.i0_2
import c0.m2_2
import c0.t_2
import c0.w_2

import challenges.Challenge

import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.mybookings.ui.BookingsDispatchAction
import com.albelix.v2.sessionDetail.SessionDetailSingletons
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailUiContract
import com.albelix.v2.sessions.ui.subviews.calendarView.CalendarDay
import com.albelix.v2.sessions.ui.subviews.calendarView.MFACalendarViewKt

import daterange.DateRangeViewKt

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import mm.d_2
import mm.v0_2

import modules.ModuleItem

import t1.u1_2

/**
 * Composable lambda bodies shared by several screens; [kind] selects which one runs.
 */
class SessionUiLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val flag: Boolean,
) : e {

    /**
     * Maps this argument order onto the primary constructor: kind and first pass through
     * unchanged, continuation is stored as second, and flag is kept as flag.
     */
    constructor(first: Any?, flag: Boolean, continuation: d_2?, flags: Int, kind: Int) :
        this(kind, first, continuation, flag)

    /**
     * Dispatches on kind alone. Kinds 0, 1 and 2 have their own branch, and any other value, for
     * example 3 or -1, falls into the challenge-card branch. The result is always v0_2.INSTANCE,
     * so callers get nothing back but the emitted UI.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 expects first to be a ModuleItem and second a c_2 callback; flag is
                // passed between them as the second argument of ModuleItemView.
                val item = first as ModuleItem
                val onItemAction = second as c_2
                val composer = composerArg as v_2
                // The cast still runs here, so a changedArg that is not an Int throws
                // ClassCastException before anything is emitted.
                changedArg as Int
                ModuleItemViewKt.ModuleItemView(item, flag, onItemAction, composer, a4_2.a(1))
                v0_2.INSTANCE
            }
            1 -> {
                val viewModel = first as SessionDetailUiContract
                val state = second as l2_2
                val composer = composerArg as v_2
                val changed = changedArg as Int
                // Checks the low two bits of changed. Example: changed 6 gives 6 and 3 = 2, so
                // shouldRender is false; changed 5 gives 1 and changed 0 gives 0, so both make it
                // true.
                val shouldRender = (changed and 3) != 2
                val composerImpl = composer as x_2
                // Both the low bit and shouldRender go to S. When it returns false, the else
                // branch calls U and no button is emitted in this pass.
                if (composerImpl.S(changed and 1, shouldRender)) {
                    // The non-short-circuit or evaluates both calls on every pass, so
                    // changedInstance(viewModel) runs even when the flag check already reports a
                    // change and the sequence of composer calls does not depend on the first
                    // result.
                    val invalid = composerImpl.h(flag) or composerImpl.changedInstance(viewModel)
                    var onClick = composerImpl.rememberedValue()
                    // Reuses the remembered click action unless flag or viewModel changed or the
                    // slot still holds the Empty sentinel, as on first composition. state is
                    // captured when the action is built but is not compared, so a new state with
                    // the same flag and viewModel keeps the earlier action.
                    if (invalid || onClick === v_2.Companion.getEmpty()) {
                        onClick = BookingsDispatchAction(1, viewModel, state, flag)
                        composerImpl.updateRememberedValue(onClick)
                    }
                    // The button's content comes from a lambda held by SessionDetailSingletons;
                    // only the cached action is supplied from this branch, and the remaining
                    // arguments are left as passed.
                    f2_2.TextButton(
                        onClick as a_2, null, false, null, null, null, null, null, null,
                        SessionDetailSingletons.INSTANCE.`getLambda$_646595898$app_release`(), composerImpl,
                        805306368, 510
                    )
                } else {
                    // Reached when S returns false; the branch then returns without building or
                    // remembering a new click action.
                    composerImpl.U()
                }
                v0_2.INSTANCE
            }
            2 -> {
                // Kind 2 expects first to be a CalendarDay and second an a_2 click callback, and
                // hands flag to CalendarDayItem between them.
                val day = first as CalendarDay
                val onDayClick = second as a_2
                val composer = composerArg as v_2
                changedArg as Int
                MFACalendarViewKt.CalendarDayItem(day, flag, onDayClick, composer, a4_2.a(1))
                v0_2.INSTANCE
            }
            else -> {
                // Challenge-card branch: first must be a Challenge and second the a_2 handler
                // given to the Join or View button; flag decides which label and style that button
                // gets.
                val challenge = first as Challenge
                val onButtonClick = second as a_2
                val composer = composerArg as v_2
                val changed = changedArg as Int
                val shouldRender = (changed and 3) != 2
                val skipFlag = changed and 1
                val composerImpl = composer as x_2
                if (composerImpl.S(skipFlag, shouldRender)) {
                    // Every layout node below follows the same order: read the composite key hash,
                    // the current composition locals and the materialized modifier, check for an
                    // applier, create or reuse the node, apply policy and locals, update the key
                    // hash, then set the modifier. The outermost node is a box that fills the
                    // whole space and stacks children from the top start.
                    val modifierCompanion = androidx.compose.ui.d0_2.Companion
                    val rootModifier = androidx.compose.foundation.layout.g_2.fillMaxSize(modifierCompanion, 1.0f)
                    val alignment = androidx.compose.ui.g_2.Companion
                    val rootPolicy = w_2.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false)
                    val rootKeyHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                    val rootLocals = composerImpl.getCurrentCompositionLocalMap()
                    val rootMaterialized = s_2.materializeModifier(composerImpl, rootModifier)
                    val nodeFactory = androidx.compose.ui.node.v_2.Companion
                    val rootConstructor = nodeFactory.getConstructor()
                    // Without an applier, o_2.a() is called and a NullPointerException is thrown,
                    // so no node of this card is emitted outside a composition that has one. The
                    // same check guards every node below.
                    if (composerImpl.getApplier() == null) {
                        o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    // Branches on n: when it is true a fresh node is made with createNode from the
                    // factory's constructor, otherwise h0 is called and no new node is created.
                    if (composerImpl.n) {
                        composerImpl.createNode(rootConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val rootUpdater = h7_2.constructor_impl(composerImpl)
                    val rootKeyUpdate = unnamed.ComposeNodeHelper.applyNodeProperties(
                        nodeFactory, rootUpdater, rootPolicy, rootUpdater, rootLocals
                    )
                    val rootNodeComposer = rootUpdater as x_2
                    // The key hash is written only when n is true or the remembered value differs
                    // from the current hash, so an unchanged node skips the write.
                    if (rootNodeComposer.n || rootNodeComposer.rememberedValue() != rootKeyHash) {
                        unnamed.ComposeNodeHelper.updateCompositeKeyHash(
                            rootKeyHash, rootNodeComposer, rootKeyHash, rootKeyUpdate
                        )
                    }
                    h7_2.set_impl_2(rootNodeComposer, rootMaterialized, nodeFactory.getSetModifier())
                    val boxScope = androidx.compose.foundation.layout.b_2.INSTANCE
                    // The card row is full width and 120 high, then padded by 8 on every side,
                    // which leaves 104 in height for the badge, the text column and the button.
                    val cardSizeModifier = androidx.compose.foundation.layout.g_2.height_3ABfNKs(
                        androidx.compose.foundation.layout.g_2.fillMaxWidth(modifierCompanion, 1.0f), 120f
                    )
                    val spacing = 8f
                    val cardModifier = androidx.compose.foundation.layout.f_2.padding_3ABfNKs(cardSizeModifier, spacing)
                    val arrangement = t_2.INSTANCE
                    // The same 8 used for padding also spaces the row's children apart, and they
                    // align to the top.
                    val cardPolicy = d2_2.rowMeasurePolicy(
                        arrangement.spacedBy_0680j_4(spacing), alignment.getTop(), composerImpl, 6
                    )
                    val cardKeyHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                    val cardLocals = composerImpl.getCurrentCompositionLocalMap()
                    val cardMaterialized = s_2.materializeModifier(composerImpl, cardModifier)
                    val cardConstructor = nodeFactory.getConstructor()
                    if (composerImpl.getApplier() == null) {
                        o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    if (composerImpl.n) {
                        composerImpl.createNode(cardConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val cardUpdater = h7_2.constructor_impl(composerImpl)
                    val cardKeyUpdate = unnamed.ComposeNodeHelper.applyNodeProperties(
                        nodeFactory, cardUpdater, cardPolicy, cardUpdater, cardLocals
                    )
                    val cardNodeComposer = cardUpdater as x_2
                    if (cardNodeComposer.n || cardNodeComposer.rememberedValue() != cardKeyHash) {
                        unnamed.ComposeNodeHelper.updateCompositeKeyHash(
                            cardKeyHash, cardNodeComposer, cardKeyHash, cardKeyUpdate
                        )
                    }
                    h7_2.set_impl_2(cardNodeComposer, cardMaterialized, nodeFactory.getSetModifier())
                    val rowScope = h2_2.INSTANCE
                    // The badge box is 68 wide and fills the row height, with a fixed background
                    // color and corners rounded by the same 8 spacing.
                    val badgeModifier = z_2.background_bw27NRU(
                        androidx.compose.foundation.layout.g_2.fillMaxHeight(
                            androidx.compose.foundation.layout.g_2.width_3ABfNKs(modifierCompanion, 68f), 1.0f
                        ),
                        g1_2.c(4294572795L), f0.i_2.RoundedCornerShape_0680j_4(spacing)
                    )
                    // Unlike the outer box, this box centers its single child, so the badge image
                    // sits in the middle of the 68-wide area.
                    val badgePolicy = w_2.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
                    val badgeKeyHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                    val badgeLocals = composerImpl.getCurrentCompositionLocalMap()
                    val badgeMaterialized = s_2.materializeModifier(composerImpl, badgeModifier)
                    val badgeConstructor = nodeFactory.getConstructor()
                    if (composerImpl.getApplier() == null) {
                        o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    if (composerImpl.n) {
                        composerImpl.createNode(badgeConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val badgeUpdater = h7_2.constructor_impl(composerImpl)
                    val badgeKeyUpdate = unnamed.ComposeNodeHelper.applyNodeProperties(
                        nodeFactory, badgeUpdater, badgePolicy, badgeUpdater, badgeLocals
                    )
                    val badgeNodeComposer = badgeUpdater as x_2
                    if (badgeNodeComposer.n || badgeNodeComposer.rememberedValue() != badgeKeyHash) {
                        unnamed.ComposeNodeHelper.updateCompositeKeyHash(
                            badgeKeyHash, badgeNodeComposer, badgeKeyHash, badgeKeyUpdate
                        )
                    }
                    h7_2.set_impl_2(badgeNodeComposer, badgeMaterialized, nodeFactory.getSetModifier())
                    val badgeIcon = challenge.badgeIcon
                    val iconUrl: String?
                    if (badgeIcon != null) {
                        iconUrl = badgeIcon.iconUrl
                    } else {
                        iconUrl = null
                    }
                    if (iconUrl == null) {
                        // The null and non-null branches pass different keys to a0, and each ends
                        // with t(false), so the calls stay paired whichever branch runs.
                        composerImpl.a0(1582739)
                        composerImpl.t(false)
                    } else {
                        composerImpl.a0(1582740)
                        // The image is loaded from iconUrl at size 49 without a content
                        // description, so it fits inside the 68-wide badge with room on each side.
                        coil3.compose.f0_2.AsyncImage_10Xjiaw(
                            iconUrl, null,
                            androidx.compose.foundation.layout.g_2.size_3ABfNKs(modifierCompanion, 49f), null, null, null,
                            null, 0.0f, null, 0, false, composerImpl, 432, 0, 2040
                        )
                        composerImpl.t(false)
                    }
                    // Closes the badge box with t(true), matching the open before it; the text
                    // column that follows is a sibling inside the card row.
                    composerImpl.t(true)
                    // The text column is full width on a modifier g2_2.a derives from the row
                    // scope, then stacks its children from the top and start.
                    val infoModifier = androidx.compose.foundation.layout.g_2.fillMaxWidth(
                        g2_2.a(rowScope, modifierCompanion), 1.0f
                    )
                    val infoPolicy = c0.f0_2.columnMeasurePolicy(
                        arrangement.getTop(), alignment.getStart(), composerImpl, 0
                    )
                    val infoKeyHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                    val infoLocals = composerImpl.getCurrentCompositionLocalMap()
                    val infoMaterialized = s_2.materializeModifier(composerImpl, infoModifier)
                    val infoConstructor = nodeFactory.getConstructor()
                    if (composerImpl.getApplier() == null) {
                        o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    if (composerImpl.n) {
                        composerImpl.createNode(infoConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val infoUpdater = h7_2.constructor_impl(composerImpl)
                    val infoKeyUpdate = unnamed.ComposeNodeHelper.applyNodeProperties(
                        nodeFactory, infoUpdater, infoPolicy, infoUpdater, infoLocals
                    )
                    val infoNodeComposer = infoUpdater as x_2
                    if (infoNodeComposer.n || infoNodeComposer.rememberedValue() != infoKeyHash) {
                        unnamed.ComposeNodeHelper.updateCompositeKeyHash(
                            infoKeyHash, infoNodeComposer, infoKeyHash, infoKeyUpdate
                        )
                    }
                    h7_2.set_impl_2(infoNodeComposer, infoMaterialized, nodeFactory.getSetModifier())
                    val columnScope = i0_2.INSTANCE
                    val challengeStartText = challenge.challengeStartText
                    // A null challengeStartText becomes an empty string, so the Text is still
                    // emitted and the column layout keeps the same structure either way.
                    val startText = challengeStartText ?: ""
                    val startFont = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_medium_file))
                    val startFontSize = f2.e0_2.d(12)
                    val startLineHeight = f2.e0_2.d(16)
                    val fontWeights = c1_2.Companion
                    val medium = fontWeights.getMedium()
                    val startColor = g1_2.c(4278210252L)
                    // The style combines a fixed color, 12 and 16 passed through f2.e0_2.d as font
                    // size and line height, medium weight and the Manrope medium font; the same
                    // pattern recurs for the title, dates, count and button.
                    val startStyle = u1_2(startColor, startFontSize, medium, startFont, 0L, 0, 0, startLineHeight, 16646104)
                    val smallSpacing = 4f
                    md_2.Text_Nvy7gAk(
                        startText,
                        androidx.compose.foundation.layout.f_2.d(modifierCompanion, 0.0f, 0.0f, 0.0f, smallSpacing, 7),
                        0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, startStyle,
                        composerImpl, 48, 0, 131068
                    )
                    // This full-width box holds the title row; the trending and recurring markers
                    // drawn after the row are placed inside the same box, with zIndex 1, so they
                    // can sit over the title.
                    val headerModifier = androidx.compose.foundation.layout.g_2.fillMaxWidth(modifierCompanion, 1.0f)
                    val headerPolicy = w_2.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false)
                    val headerKeyHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                    val headerLocals = composerImpl.getCurrentCompositionLocalMap()
                    val headerMaterialized = s_2.materializeModifier(composerImpl, headerModifier)
                    val headerConstructor = nodeFactory.getConstructor()
                    if (composerImpl.getApplier() == null) {
                        o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    if (composerImpl.n) {
                        composerImpl.createNode(headerConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val headerUpdater = h7_2.constructor_impl(composerImpl)
                    val headerKeyUpdate = unnamed.ComposeNodeHelper.applyNodeProperties(
                        nodeFactory, headerUpdater, headerPolicy, headerUpdater, headerLocals
                    )
                    val headerNodeComposer = headerUpdater as x_2
                    if (headerNodeComposer.n || headerNodeComposer.rememberedValue() != headerKeyHash) {
                        unnamed.ComposeNodeHelper.updateCompositeKeyHash(
                            headerKeyHash, headerNodeComposer, headerKeyHash, headerKeyUpdate
                        )
                    }
                    h7_2.set_impl_2(headerNodeComposer, headerMaterialized, nodeFactory.getSetModifier())
                    val titleRowModifier = androidx.compose.foundation.layout.g_2.fillMaxWidth(modifierCompanion, 1.0f)
                    val top = alignment.getTop()
                    // The title row lays out from the start with top alignment and holds only the
                    // title Text.
                    val titleRowPolicy = d2_2.rowMeasurePolicy(arrangement.getStart(), top, composerImpl, 48)
                    val titleRowKeyHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                    val titleRowLocals = composerImpl.getCurrentCompositionLocalMap()
                    val titleRowMaterialized = s_2.materializeModifier(composerImpl, titleRowModifier)
                    val titleRowConstructor = nodeFactory.getConstructor()
                    if (composerImpl.getApplier() == null) {
                        o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    if (composerImpl.n) {
                        composerImpl.createNode(titleRowConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val titleRowUpdater = h7_2.constructor_impl(composerImpl)
                    val titleRowKeyUpdate = unnamed.ComposeNodeHelper.applyNodeProperties(
                        nodeFactory, titleRowUpdater, titleRowPolicy, titleRowUpdater, titleRowLocals
                    )
                    val titleRowNodeComposer = titleRowUpdater as x_2
                    if (titleRowNodeComposer.n || titleRowNodeComposer.rememberedValue() != titleRowKeyHash) {
                        unnamed.ComposeNodeHelper.updateCompositeKeyHash(
                            titleRowKeyHash, titleRowNodeComposer, titleRowKeyHash, titleRowKeyUpdate
                        )
                    }
                    h7_2.set_impl_2(titleRowNodeComposer, titleRowMaterialized, nodeFactory.getSetModifier())
                    val title = challenge.title
                    val titleFont = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_bold_file))
                    val titleFontSize = f2.e0_2.d(14)
                    val titleLineHeight = f2.e0_2.d(18)
                    val bold = fontWeights.getBold()
                    val titleColor = g1_2.c(4278190080L)
                    val titleStyle = u1_2(titleColor, titleFontSize, bold, titleFont, 0L, 0, 0, titleLineHeight, 16646104)
                    md_2.Text_Nvy7gAk(
                        title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2,
                        0, null, titleStyle, composerImpl, 0, 24960, 110590
                    )
                    // Closes the title row with t(true); the markers that follow belong to the
                    // header box, not the row.
                    composerImpl.t(true)
                    val trending = challenge.isTrending
                    // isTrending has three cases: null emits only an empty group, false emits a
                    // group containing another empty group, and true adds the white-circle marker
                    // with the flash icon.
                    if (trending == null) {
                        composerImpl.a0(-1075576287)
                        composerImpl.t(false)
                    } else {
                        composerImpl.a0(-1075576286)
                        if (trending) {
                            composerImpl.a0(137689027)
                            // The marker is 16 square with 2 of padding, passed through e.a with
                            // -16 and 0, lifted by zIndex 1 and given a circular background.
                            val trendingModifier = z_2.background_bw27NRU(
                                l0_2.zIndex(
                                    androidx.compose.foundation.layout.e.a(
                                        androidx.compose.foundation.layout.f_2.padding_3ABfNKs(
                                            androidx.compose.foundation.layout.g_2.size_3ABfNKs(modifierCompanion, 16f), 2f
                                        ),
                                        -16f, 0.0f, 2
                                    ),
                                    1.0f
                                ),
                                g1_2.c(4294967295L), f0.i_2.getCircleShape()
                            )
                            val trendingPolicy = w_2.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false)
                            val trendingKeyHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                            val trendingLocals = composerImpl.getCurrentCompositionLocalMap()
                            val trendingMaterialized = s_2.materializeModifier(composerImpl, trendingModifier)
                            val trendingConstructor = nodeFactory.getConstructor()
                            if (composerImpl.getApplier() == null) {
                                o_2.a()
                                throw NullPointerException()
                            }
                            composerImpl.c0()
                            if (composerImpl.n) {
                                composerImpl.createNode(trendingConstructor)
                            } else {
                                composerImpl.h0()
                            }
                            val trendingUpdater = h7_2.constructor_impl(composerImpl)
                            val trendingKeyUpdate = unnamed.ComposeNodeHelper.applyNodeProperties(
                                nodeFactory, trendingUpdater, trendingPolicy, trendingUpdater, trendingLocals
                            )
                            val trendingNodeComposer = trendingUpdater as x_2
                            if (trendingNodeComposer.n || trendingNodeComposer.rememberedValue() != trendingKeyHash) {
                                unnamed.ComposeNodeHelper.updateCompositeKeyHash(
                                    trendingKeyHash, trendingNodeComposer, trendingKeyHash, trendingKeyUpdate
                                )
                            }
                            h7_2.set_impl_2(trendingNodeComposer, trendingMaterialized, nodeFactory.getSetModifier())
                            val flashIcon = r1.f_2.painterResource(R.drawable.ic_fitness_flash, composerImpl, 6)
                            val flashColor = g1_2.c(4294216499L)
                            // Centers the flash icon in the 16-square marker box using the outer
                            // box scope's align, tinted with a fixed color and without a content
                            // description.
                            u5_2.Icon_ww6aTOc_3(
                                flashIcon, null, boxScope.align(modifierCompanion, alignment.getCenter()), flashColor,
                                composerImpl, 3120, 0
                            )
                            // t(true) closes the marker box, the first t(false) closes the group
                            // opened for isTrending being true or false, and the second closes the
                            // group opened for isTrending being non-null.
                            composerImpl.t(true)
                        } else {
                            composerImpl.a0(132367567)
                        }
                        composerImpl.t(false)
                        composerImpl.t(false)
                    }
                    val recurring = challenge.isRecurring
                    // isRecurring mirrors the trending check with its own keys: null opens one
                    // group, and non-null opens a second one that holds the icon only when the
                    // value is true.
                    if (recurring == null) {
                        composerImpl.a0(-1074538221)
                    } else {
                        composerImpl.a0(-1074538220)
                        if (recurring) {
                            composerImpl.a0(1615470398)
                            val recurringIcon = r1.f_2.painterResource(R.drawable.ic_recurring, composerImpl, 6)
                            val recurringColor = g1_2.c(4278388498L)
                            // The recurring icon is 16 square, passed through e.a with 88 and 0,
                            // raised by zIndex 1 and aligned to the header box's top end, so it is
                            // placed apart from the trending marker.
                            u5_2.Icon_ww6aTOc_3(
                                recurringIcon, null,
                                boxScope.align(
                                    l0_2.zIndex(
                                        androidx.compose.foundation.layout.e.a(
                                            androidx.compose.foundation.layout.g_2.size_3ABfNKs(modifierCompanion, 16f),
                                            88f, 0.0f, 2
                                        ),
                                        1.0f
                                    ),
                                    alignment.getTopEnd()
                                ),
                                recurringColor, composerImpl, 3120, 0
                            )
                        } else {
                            composerImpl.a0(1609079128)
                        }
                        composerImpl.t(false)
                    }
                    // t(false) closes the outer recurring group for all three cases, then t(true)
                    // closes the header box.
                    composerImpl.t(false)
                    composerImpl.t(true)
                    // Adds 4 of vertical space between the header and the date line, the same 4
                    // used below the start text.
                    m2_2.Spacer(androidx.compose.foundation.layout.g_2.height_3ABfNKs(modifierCompanion, smallSpacing), composerImpl, 6)
                    val startDate = challenge.startDate
                    // The date line appears only when both startDate and endDate are present; a
                    // missing one skips DateRangeView, but the keyed groups are still opened and
                    // closed.
                    if (startDate == null) {
                        composerImpl.a0(1274313265)
                    } else {
                        composerImpl.a0(1274313266)
                        val endDate = challenge.endDate
                        if (endDate == null) {
                            composerImpl.a0(889009919)
                        } else {
                            composerImpl.a0(889009920)
                            val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
                            // Both strings must be ISO offset date-times, or OffsetDateTime.parse
                            // throws DateTimeParseException during composition. toLocalDate keeps
                            // the calendar date in each string's own offset and does no zone
                            // conversion.
                            val startDay = OffsetDateTime.parse(startDate, formatter).toLocalDate()
                            val endDay = OffsetDateTime.parse(endDate, formatter).toLocalDate()
                            val dateFont = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_medium_file))
                            val dateFontSize = f2.e0_2.d(12)
                            val dateLineHeight = f2.e0_2.d(16)
                            val dateWeight = fontWeights.getMedium()
                            val dateColor = g1_2.c(4281811281L)
                            // DateRangeView gets the two local dates, a 12-size medium Manrope
                            // style with a fixed color and a plain modifier; any formatting of the
                            // range is left to that view.
                            DateRangeViewKt.DateRangeView(
                                startDay, endDay,
                                u1_2(dateColor, dateFontSize, dateWeight, dateFont, 0L, 0, 0, dateLineHeight, 16646104),
                                modifierCompanion, composerImpl, 3072, 0
                            )
                        }
                        composerImpl.t(false)
                    }
                    composerImpl.t(false)
                    // Spacer weighted 1 in the column fills the leftover height, so the
                    // participant footer is pushed to the bottom of the 104-high content area.
                    m2_2.Spacer(columnScope.weight(modifierCompanion, 1.0f, true), composerImpl, 0)
                    val centerVertically = alignment.getCenterVertically()
                    // The footer row puts its icon and count 2 apart, centered vertically, on a
                    // plain modifier that adds no size.
                    val footerPolicy = d2_2.rowMeasurePolicy(arrangement.spacedBy_0680j_4(2f), centerVertically, composerImpl, 54)
                    val footerKeyHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                    val footerLocals = composerImpl.getCurrentCompositionLocalMap()
                    val footerMaterialized = s_2.materializeModifier(composerImpl, modifierCompanion)
                    val footerConstructor = nodeFactory.getConstructor()
                    if (composerImpl.getApplier() == null) {
                        o_2.a()
                        throw NullPointerException()
                    }
                    composerImpl.c0()
                    if (composerImpl.n) {
                        composerImpl.createNode(footerConstructor)
                    } else {
                        composerImpl.h0()
                    }
                    val footerUpdater = h7_2.constructor_impl(composerImpl)
                    val footerKeyUpdate = unnamed.ComposeNodeHelper.applyNodeProperties(
                        nodeFactory, footerUpdater, footerPolicy, footerUpdater, footerLocals
                    )
                    val footerNodeComposer = footerUpdater as x_2
                    if (footerNodeComposer.n || footerNodeComposer.rememberedValue() != footerKeyHash) {
                        unnamed.ComposeNodeHelper.updateCompositeKeyHash(
                            footerKeyHash, footerNodeComposer, footerKeyHash, footerKeyUpdate
                        )
                    }
                    h7_2.set_impl_2(footerNodeComposer, footerMaterialized, nodeFactory.getSetModifier())
                    // The participants icon is 16 square with 1 of padding and carries the content
                    // description "Participants".
                    u5_2.Icon_ww6aTOc_3(
                        r1.f_2.painterResource(R.drawable.ic_fitness_participants, composerImpl, 6),
                        "Participants",
                        androidx.compose.foundation.layout.f_2.padding_3ABfNKs(
                            androidx.compose.foundation.layout.g_2.size_3ABfNKs(modifierCompanion, 16f), 1f
                        ),
                        g1_2.c(4278388498L), composerImpl, 3504, 0
                    )
                    val hasJoined = challenge.hasJoined
                    val participantsText: String
                    // Whichever way hasJoined goes, the text is participantCount in decimal, with
                    // 0 used when it is null; for example null gives "0" and 12 gives "12".
                    if (hasJoined == true) {
                        participantsText = (challenge.participantCount ?: 0).toString()
                    } else {
                        val participantCount = challenge.participantCount
                        participantsText = (participantCount ?: 0).toString()
                    }
                    val countFont = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_medium_file))
                    val countFontSize = f2.e0_2.d(12)
                    val countLineHeight = f2.e0_2.d(16)
                    val countWeight = fontWeights.getMedium()
                    val countColor = g1_2.c(4278388498L)
                    md_2.Text_Nvy7gAk(
                        participantsText, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, u1_2(countColor, countFontSize, countWeight, countFont, 0L, 0, 0, countLineHeight, 16646104),
                        composerImpl, 0, 24960, 110590
                    )
                    // The first t(true) closes the footer row and the second closes the text
                    // column, so the button below becomes the last child of the card row.
                    composerImpl.t(true)
                    composerImpl.t(true)
                    // With flag false the label is always "View". With flag true it is "View" only
                    // when hasJoined is true, and "Join" when it is false or null.
                    val buttonLabel = if (!flag || challenge.hasJoined == true) "View" else "Join"
                    // Style follows the same table: flag false gives Filled, flag true and joined
                    // gives Outlined, and flag true but not joined gives Filled.
                    val buttonStyle = if (!flag) ButtonStyle.Filled else if (challenge.hasJoined == true) ButtonStyle.Outlined else ButtonStyle.Filled
                    // The button is 80 wide and 26 high and aligns to the bottom of the card row,
                    // level with the footer rather than the title.
                    val buttonModifier = androidx.compose.foundation.layout.g_2.height_3ABfNKs(
                        androidx.compose.foundation.layout.g_2.width_3ABfNKs(
                            rowScope.align(modifierCompanion, alignment.getBottom()), 80f
                        ),
                        26f
                    )
                    val buttonFont = androidx.compose.ui.text.font.a0_2.FontFamily(h0_2.a(R.font.manrope_semibold_file))
                    val buttonFontSize = f2.e0_2.d(12)
                    val buttonLineHeight = f2.e0_2.d(16)
                    val semiBold = fontWeights.getSemiBold()
                    val buttonColor = g1_2.c(4282595530L)
                    // Both labels call the same onButtonClick from second, so telling Join from
                    // View is up to that handler; the button text uses 12-size semibold Manrope in
                    // a fixed color.
                    BaseButtonKt.BaseButton_mPpS6o4(
                        buttonLabel, onButtonClick, buttonModifier, buttonStyle, false, 0L, null,
                        u1_2(buttonColor, buttonFontSize, semiBold, buttonFont, 0L, 0, 0, buttonLineHeight, 16646104),
                        0.0f, null, composerImpl, 0, 880
                    )
                    composerImpl.t(true)
                    // A completed tick is shown once a joined challenge reaches 100% progress.
                    if (flag && challenge.hasJoined == true) {
                        // A null userProgress, like a null value inside it, leaves the tick
                        // hidden.
                        val userProgress = challenge.userProgress
                        if (userProgress != null) {
                            val value = userProgress.value
                            // Only exactly 100 shows the tick; 99 and 101 both fall through to the
                            // shared empty group.
                            if (value != null && value == 100) {
                                composerImpl.a0(1631241682)
                                // The tick box sits at the top end of the outer full-size box,
                                // padded by 8, so it overlays the card's corner instead of taking
                                // space in the row.
                                val tickModifier = androidx.compose.foundation.layout.f_2.padding_3ABfNKs(
                                    boxScope.align(modifierCompanion, alignment.getTopEnd()), spacing
                                )
                                val tickPolicy = w_2.maybeCachedBoxMeasurePolicy(alignment.getTopStart(), false)
                                val tickKeyHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                                val tickLocals = composerImpl.getCurrentCompositionLocalMap()
                                val tickMaterialized = s_2.materializeModifier(composerImpl, tickModifier)
                                val tickConstructor = nodeFactory.getConstructor()
                                if (composerImpl.getApplier() == null) {
                                    o_2.a()
                                    throw NullPointerException()
                                }
                                composerImpl.c0()
                                if (composerImpl.n) {
                                    composerImpl.createNode(tickConstructor)
                                } else {
                                    composerImpl.h0()
                                }
                                val tickUpdater = h7_2.constructor_impl(composerImpl)
                                val tickKeyUpdate = unnamed.ComposeNodeHelper.applyNodeProperties(
                                    nodeFactory, tickUpdater, tickPolicy, tickUpdater, tickLocals
                                )
                                val tickNodeComposer = tickUpdater as x_2
                                if (tickNodeComposer.n || tickNodeComposer.rememberedValue() != tickKeyHash) {
                                    unnamed.ComposeNodeHelper.updateCompositeKeyHash(
                                        tickKeyHash, tickNodeComposer, tickKeyHash, tickKeyUpdate
                                    )
                                }
                                h7_2.set_impl_2(tickNodeComposer, tickMaterialized, nodeFactory.getSetModifier())
                                // The tick icon is 18 square, uses a fixed tint and carries the
                                // content description "Completed".
                                u5_2.Icon_ww6aTOc_3(
                                    r1.f_2.painterResource(R.drawable.ic_fitness_tick, composerImpl, 6),
                                    "Completed", androidx.compose.foundation.layout.g_2.size_3ABfNKs(modifierCompanion, 18f),
                                    g1_2.c(4278629120L), composerImpl, 3504, 0
                                )
                                composerImpl.t(true)
                            } else {
                                // All three non-tick paths use the same a0 key, so they count as
                                // one shape and t(false) below closes whichever group was opened.
                                composerImpl.a0(1620464594)
                            }
                        } else {
                            composerImpl.a0(1620464594)
                        }
                    } else {
                        composerImpl.a0(1620464594)
                    }
                    composerImpl.t(false)
                    // The last t(true) closes the outer full-size box opened at the start of this
                    // branch.
                    composerImpl.t(true)
                } else {
                    // Reached when S returns false for the challenge card; nothing in the card is
                    // read or emitted in that pass.
                    composerImpl.U()
                }
                v0_2.INSTANCE
            }
        }
    }
}
