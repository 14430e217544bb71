/*
 * Lays out an appointment card as a column padded by 24. The column holds a full-width header row,
 * an optional detail line, a spacer-divider-spacer block that is drawn every time, and an optional
 * footnote row. Each layout node (column, rows, box) is emitted by the same sequence: its measure
 * policy, composite key hash, locals and materialized modifier are computed, the node is created
 * or reused, then policy, locals, hash and modifier are written through an updater. Optional parts
 * are gated on null and blank checks of the constructor strings, so whitespace-only text counts as
 * absent.
 */
package com.albelix.v2.appointments.ui.subviews

import androidx.compose.material3.md_2
import androidx.compose.material3.u5_2
import androidx.compose.runtime.a0_2
import androidx.compose.runtime.h7_2
import androidx.compose.runtime.o_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.d0_2
import androidx.compose.ui.graphics.g1_2

import c0.d2_2
import c0.f0_2
import c0.g2_2
import c0.h2_2
import c0.m2_2
import c0.t_2
import c0.w_2

import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.sessions.ui.subviews.MFAStatusLabel

import app.appointment.AppointmentBookingStatus
import appointment.toDisplayLabel
import app.session.badge.BookedStatus
import app.session.badge.StatusLabelResolver
import components.MFADivider_rH6VFVk
import theme.AppTheme

/**
 * Card content for an appointment:
 *   - a header row with the title, an optional subtitle and, for booked
 *     appointments, the MFA status label;
 *   - an optional detail line (primary · secondary), hidden when both are blank;
 *   - a divider and an optional footnote with a profile icon.
 */
class AppointmentCard(
    val primaryDetail: String,
    val secondaryDetail: String?,
    val brand: AppTheme,
    val footnote: String?,
    val status: AppointmentBookingStatus,
    val statusLabel: String?,
    val mfaInfo: StatusLabelResolver,
    val title: String,
    val titleColor: Long,
    val subtitle: String?,
    val detailColor: Long
) : an.f_2 {

    override fun b(scope: Any?, composer: Any?, changed: Any?): Any? {
        // The second argument to S is true unless changed masked with 0x11 equals exactly 16:
        // changed = 16 gives false, while 0, 1 or 17 give true; the low bit (changed and 1) is
        // passed separately.
        val changedFlags = changed as Int
        val composerImpl = composer as x_2
        // Skip the body when nothing changed since the last composition.
        if (composerImpl.S(changedFlags and 1, (changedFlags and 0x11) != 16)) {
            a0_2.a
            val modifier = d0_2.Companion
            val cardPadding = 24f
            // padding_VpY3zN4 takes horizontal then vertical, so all four sides get 24.
            val columnModifier = androidx.compose.foundation.layout.f_2.padding_VpY3zN4(modifier, cardPadding, cardPadding)
            val arrangement = t_2.INSTANCE
            val top = arrangement.top
            val alignment = androidx.compose.ui.g_2.Companion
            // Children stack from the top and are aligned to the start edge.
            val columnPolicy = f0_2.columnMeasurePolicy(top, alignment.start, composerImpl, 0)
            // This key hash is compared with the remembered value below to decide whether y must
            // store it again.
            val columnHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
            val columnLocals = composerImpl.currentCompositionLocalMap
            val columnMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, columnModifier)
            val nodeFactory = androidx.compose.ui.node.v_2.Companion
            val columnConstructor = nodeFactory.constructor
            // Emit the column node and apply its measure policy, locals and modifier.
            if (composerImpl.applier == null) {
                o_2.a()
            }
            // Each c0 in this method is matched by a later t(true) after that node's children, and
            // this column's c0 by the final t(true) before the else; keep that pairing when adding
            // or moving nodes.
            composerImpl.c0()
            if (composerImpl.n) {
                composerImpl.createNode(columnConstructor)
            } else {
                composerImpl.h0()
            }
            val columnUpdater = h7_2.constructor_impl(composerImpl)
            val columnSetHash = unnamed.g_2.f(nodeFactory, columnUpdater, columnPolicy, columnUpdater, columnLocals)
            // The hash is only written when n is set or the remembered value differs from
            // columnHash, so an unchanged position leaves it untouched.
            if ((columnUpdater as x_2).n || columnUpdater.rememberedValue() != columnHash) {
                unnamed.g_2.y(columnHash, columnUpdater, columnHash, columnSetHash)
            }
            // The materialized modifier is applied last, after policy, locals and hash.
            h7_2.set_impl_2(columnUpdater, columnMaterialized, nodeFactory.setModifier)

            // ── Header row: text row (leading) + status pill (trailing) ───────
            val headerRowModifier = androidx.compose.foundation.layout.g_2.fillMaxWidth(modifier, 1.0f)
            val headerCenterVertically = alignment.centerVertically
            // A full-width row holds the leading text row and, for BOOKED, the status label, both
            // centred vertically; the same node sequence as the column follows.
            val headerRowPolicy = d2_2.rowMeasurePolicy(arrangement.start, headerCenterVertically, composerImpl, 48)
            val headerRowHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
            val headerRowLocals = composerImpl.currentCompositionLocalMap
            val headerRowMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, headerRowModifier)
            val headerRowConstructor = nodeFactory.constructor
            if (composerImpl.applier == null) {
                o_2.a()
            }
            composerImpl.c0()
            if (composerImpl.n) {
                composerImpl.createNode(headerRowConstructor)
            } else {
                composerImpl.h0()
            }
            val headerRowUpdater = h7_2.constructor_impl(composerImpl)
            val headerRowSetHash = unnamed.g_2.f(nodeFactory, headerRowUpdater, headerRowPolicy, headerRowUpdater, headerRowLocals)
            if ((headerRowUpdater as x_2).n || headerRowUpdater.rememberedValue() != headerRowHash) {
                unnamed.g_2.y(headerRowHash, headerRowUpdater, headerRowHash, headerRowSetHash)
            }
            h7_2.set_impl_2(headerRowUpdater, headerRowMaterialized, nodeFactory.setModifier)

            // Leading text row
            val headerTextModifier = g2_2.a(h2_2.INSTANCE, modifier)
            // The nested text row lays out title, dot and subtitle left to right, centred
            // vertically.
            val headerTextCenterVertically = alignment.centerVertically
            val headerTextPolicy = d2_2.rowMeasurePolicy(arrangement.start, headerTextCenterVertically, composerImpl, 48)
            val headerTextHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
            val headerTextLocals = composerImpl.currentCompositionLocalMap
            val headerTextMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, headerTextModifier)
            val headerTextConstructor = nodeFactory.constructor
            if (composerImpl.applier == null) {
                o_2.a()
            }
            composerImpl.c0()
            if (composerImpl.n) {
                composerImpl.createNode(headerTextConstructor)
            } else {
                composerImpl.h0()
            }
            val headerTextUpdater = h7_2.constructor_impl(composerImpl)
            val headerTextSetHash = unnamed.g_2.f(nodeFactory, headerTextUpdater, headerTextPolicy, headerTextUpdater, headerTextLocals)
            if ((headerTextUpdater as x_2).n || headerTextUpdater.rememberedValue() != headerTextHash) {
                unnamed.g_2.y(headerTextHash, headerTextUpdater, headerTextHash, headerTextSetHash)
            }
            h7_2.set_impl_2(headerTextUpdater, headerTextMaterialized, nodeFactory.setModifier)

            // isBlank treats empty and whitespace-only titles alike, e.g. "  " emits no title
            // Text.
            val titleBlank = title.isBlank()
            if (!titleBlank) {
                // Each a0(key) in this method, in either arm of a branch, is matched by one
                // t(false); the blank arms here and at the subtitle reuse key 1840036564.
                composerImpl.a0(1844431682)
                // The title is 16sp Manrope semibold in titleColor.
                val titleSize = f2.e0_2.d(16)
                // The font comes from the resource R.font.manrope_semibold_file, wrapped in a
                // single-font FontFamily.
                md_2.Text_Nvy7gAk(title, null, titleColor, null, titleSize, null, null,
                    androidx.compose.ui.text.font.a0_2.FontFamily(androidx.compose.ui.text.font.h0_2.a(R.font.manrope_semibold_file)),
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24576, 0, 261994)
            } else {
                composerImpl.a0(1840036564)
            }
            composerImpl.t(false)

            val subtitleText = subtitle
            // The subtitle must be non-null and non-blank; when shown, a 6-wide spacer, the
            // brand-tinted dot and another 6-wide spacer come first whether or not a title was
            // drawn, e.g. title "" and subtitle "Pool" gives spacer, dot, spacer, "Pool".
            if (subtitleText != null && !subtitleText.isBlank()) {
                composerImpl.a0(1844802256)
                val separatorWidth = 6f
                m2_2.Spacer(androidx.compose.foundation.layout.g_2.width_3ABfNKs(modifier, separatorWidth), composerImpl, 6)
                DotSeparator(g1_2.a(brand.tintAndShade.d()), composerImpl, 0)
                m2_2.Spacer(androidx.compose.foundation.layout.g_2.width_3ABfNKs(modifier, separatorWidth), composerImpl, 6)
                // The subtitle is 14sp, in the same colour and font as the title.
                val subtitleSize = f2.e0_2.d(14)
                md_2.Text_Nvy7gAk(subtitleText, null, titleColor, null, subtitleSize, null, null,
                    androidx.compose.ui.text.font.a0_2.FontFamily(androidx.compose.ui.text.font.h0_2.a(R.font.manrope_semibold_file)),
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24576, 0, 261994)
                composerImpl.t(false)
            } else {
                composerImpl.a0(1840036564)
                composerImpl.t(false)
            }
            // Matches the header text row's c0.
            composerImpl.t(true)

            // Trailing MFA status pill, only rendered for BOOKED status.
            if (status == AppointmentBookingStatus.BOOKED) {
                composerImpl.a0(763759062)
                // A non-blank statusLabel wins; null, "" or "  " fall back to
                // status.toDisplayLabel().
                val label = statusLabel?.takeIf { it.isNotBlank() } ?: status.toDisplayLabel()
                // The label is wrapped in BookedStatus and rendered with mfaInfo and brand; other
                // statuses leave the trailing slot empty.
                MFAStatusLabel(BookedStatus(label), null, mfaInfo, null, brand, composerImpl, 432, 8)
            } else {
                composerImpl.a0(758386328)
            }
            // Matches the a0 of the status branch; the t(true) after it matches the header row's
            // c0.
            composerImpl.t(false)
            composerImpl.t(true)

            // ── Structured detail line (primary · secondary) ──────────────────
            // Hidden when both details are blank.
            val primaryBlank = primaryDetail.isBlank()
            val secondaryText = secondaryDetail
            // Worked cases: primary "" with secondary null hides the block; primary "" with
            // secondary "Coach" shows it with only "Coach".
            if (primaryBlank && (secondaryText == null || secondaryText.isBlank())) {
                composerImpl.a0(143925980)
                composerImpl.t(false)
            } else {
                composerImpl.a0(149911832)
                // One brand-derived tint, computed once, colours the dot between primary and
                // secondary.
                val dotColor = g1_2.a(brand.tintAndShade.d())
                val detailBoxModifier = androidx.compose.foundation.layout.f_2.d(
                    androidx.compose.foundation.layout.e.a(modifier, 0.0f, -6f, 1), 0.0f, 4f, 0.0f, 0.0f, 13)
                // The box aligns its single child, the detail row, to the top start and does not
                // propagate minimum constraints.
                val detailBoxPolicy = w_2.maybeCachedBoxMeasurePolicy(alignment.topStart, false)
                val detailBoxHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                val detailBoxLocals = composerImpl.currentCompositionLocalMap
                val detailBoxMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, detailBoxModifier)
                val detailBoxConstructor = nodeFactory.constructor
                if (composerImpl.applier == null) {
                    o_2.a()
                }
                composerImpl.c0()
                if (composerImpl.n) {
                    composerImpl.createNode(detailBoxConstructor)
                } else {
                    composerImpl.h0()
                }
                val detailBoxUpdater = h7_2.constructor_impl(composerImpl)
                val detailBoxSetHash = unnamed.g_2.f(nodeFactory, detailBoxUpdater, detailBoxPolicy, detailBoxUpdater, detailBoxLocals)
                if ((detailBoxUpdater as x_2).n || detailBoxUpdater.rememberedValue() != detailBoxHash) {
                    unnamed.g_2.y(detailBoxHash, detailBoxUpdater, detailBoxHash, detailBoxSetHash)
                }
                h7_2.set_impl_2(detailBoxUpdater, detailBoxMaterialized, nodeFactory.setModifier)

                val detailCenterVertically = alignment.centerVertically
                // The inner row places primary, separator and secondary in sequence, centred
                // vertically, using the bare modifier.
                val detailRowPolicy = d2_2.rowMeasurePolicy(arrangement.start, detailCenterVertically, composerImpl, 48)
                val detailRowHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                val detailRowLocals = composerImpl.currentCompositionLocalMap
                val detailRowMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, modifier)
                val detailRowConstructor = nodeFactory.constructor
                if (composerImpl.applier == null) {
                    o_2.a()
                }
                composerImpl.c0()
                if (composerImpl.n) {
                    composerImpl.createNode(detailRowConstructor)
                } else {
                    composerImpl.h0()
                }
                val detailRowUpdater = h7_2.constructor_impl(composerImpl)
                val detailRowSetHash = unnamed.g_2.f(nodeFactory, detailRowUpdater, detailRowPolicy, detailRowUpdater, detailRowLocals)
                if ((detailRowUpdater as x_2).n || detailRowUpdater.rememberedValue() != detailRowHash) {
                    unnamed.g_2.y(detailRowHash, detailRowUpdater, detailRowHash, detailRowSetHash)
                }
                h7_2.set_impl_2(detailRowUpdater, detailRowMaterialized, nodeFactory.setModifier)

                // Primary text, 14sp Manrope medium in detailColor, is skipped when blank.
                if (!primaryDetail.isBlank()) {
                    composerImpl.a0(-1290491955)
                    val primarySize = f2.e0_2.d(14)
                    md_2.Text_Nvy7gAk(primaryDetail, null, detailColor, null, primarySize, null, null,
                        androidx.compose.ui.text.font.a0_2.FontFamily(androidx.compose.ui.text.font.h0_2.a(R.font.manrope_medium_file)),
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24576, 0, 261994)
                } else {
                    composerImpl.a0(-1296871817)
                }
                composerImpl.t(false)

                // A 6-wide spacer always follows a non-blank primary; the dot and a second spacer
                // are added only when secondary is also present, e.g. ("Studio 2", null) gives
                // text and spacer, while ("Studio 2", "Coach") gives text, spacer, dot, spacer,
                // text.
                if (!primaryDetail.isBlank()) {
                    composerImpl.a0(-1290110531)
                    val separatorWidth = 6f
                    m2_2.Spacer(androidx.compose.foundation.layout.g_2.width_3ABfNKs(modifier, separatorWidth), composerImpl, 6)
                    if (secondaryText != null && !secondaryText.isBlank()) {
                        composerImpl.a0(-1289982687)
                        DotSeparator(dotColor, composerImpl, 0)
                        m2_2.Spacer(androidx.compose.foundation.layout.g_2.width_3ABfNKs(modifier, separatorWidth), composerImpl, 6)
                    } else {
                        // Several empty arms in this block share key -1296871817.
                        composerImpl.a0(-1296871817)
                    }
                    composerImpl.t(false)
                } else {
                    composerImpl.a0(-1296871817)
                }
                // Matches the outer a0 of the separator branch; the inner one is matched at the
                // t(false) just above.
                composerImpl.t(false)

                // Secondary text uses the same 14sp medium style as primary.
                if (secondaryText != null && !secondaryText.isBlank()) {
                    composerImpl.a0(-1289698262)
                    val secondarySize = f2.e0_2.d(14)
                    md_2.Text_Nvy7gAk(secondaryText, null, detailColor, null, secondarySize, null, null,
                        androidx.compose.ui.text.font.a0_2.FontFamily(androidx.compose.ui.text.font.h0_2.a(R.font.manrope_medium_file)),
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24576, 0, 261994)
                } else {
                    composerImpl.a0(-1296871817)
                }
                composerImpl.t(false)
                // These three calls match, in order, the detail row's c0, the box's c0 and the a0
                // of the shown detail branch.
                composerImpl.t(true)
                composerImpl.t(true)
                composerImpl.t(false)
            }

            // ── Divider + optional footnote ─────────────────────────────────────
            val dividerSpacing = 14f
            // Spacer, divider and spacer are emitted on every pass, so a card with no details or
            // footnote still shows the divider with 14 above and below it.
            m2_2.Spacer(androidx.compose.foundation.layout.g_2.height_3ABfNKs(modifier, dividerSpacing), composerImpl, 6)
            MFADivider_rH6VFVk(null, 0L, 6.0f, 8.0f, 0.0f, 0.0f, composerImpl, 3456, 51)
            m2_2.Spacer(androidx.compose.foundation.layout.g_2.height_3ABfNKs(modifier, dividerSpacing), composerImpl, 6)

            // Null and blank both map to null, e.g. " " hides the footnote row exactly like null.
            val footnoteText = if (footnote.isNullOrBlank()) null else footnote
            if (footnoteText == null) {
                // The hidden and shown arms use keys 151783828 and 151783829.
                composerImpl.a0(151783828)
                composerImpl.t(false)
            } else {
                composerImpl.a0(151783829)
                val footnoteCenterVertically = alignment.centerVertically
                // The footnote row is full width, with icon, 4-wide spacer and text centred
                // vertically.
                val footnoteRowModifier = androidx.compose.foundation.layout.g_2.fillMaxWidth(modifier, 1.0f)
                val footnoteRowPolicy = d2_2.rowMeasurePolicy(arrangement.start, footnoteCenterVertically, composerImpl, 48)
                val footnoteRowHash = o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                val footnoteRowLocals = composerImpl.currentCompositionLocalMap
                val footnoteRowMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, footnoteRowModifier)
                // As with the column, policy, hash, locals and modifier are gathered before the
                // node is created or reused.
                val footnoteRowConstructor = nodeFactory.constructor
                if (composerImpl.applier == null) {
                    o_2.a()
                }
                composerImpl.c0()
                if (composerImpl.n) {
                    composerImpl.createNode(footnoteRowConstructor)
                } else {
                    composerImpl.h0()
                }
                val footnoteRowUpdater = h7_2.constructor_impl(composerImpl)
                val footnoteRowSetHash = unnamed.g_2.f(nodeFactory, footnoteRowUpdater, footnoteRowPolicy, footnoteRowUpdater, footnoteRowLocals)
                if ((footnoteRowUpdater as x_2).n || footnoteRowUpdater.rememberedValue() != footnoteRowHash) {
                    unnamed.g_2.y(footnoteRowHash, footnoteRowUpdater, footnoteRowHash, footnoteRowSetHash)
                }
                h7_2.set_impl_2(footnoteRowUpdater, footnoteRowMaterialized, nodeFactory.setModifier)
                // The profile-circle icon has no content description, reuses dividerSpacing as its
                // size of 14 and is tinted detailColor.
                u5_2.Icon_ww6aTOc_3(r1.f_2.painterResource(R.drawable.ic_v2_profile_circle, composerImpl, 6), null,
                    androidx.compose.foundation.layout.g_2.size_3ABfNKs(modifier, dividerSpacing), detailColor, composerImpl, 432, 0)
                m2_2.Spacer(androidx.compose.foundation.layout.g_2.width_3ABfNKs(modifier, 4f), composerImpl, 6)
                val footnoteSize = f2.e0_2.d(12)
                // Footnote text is 12sp Manrope medium in titleColor, not in detailColor like the
                // icon.
                md_2.Text_Nvy7gAk(footnoteText, null, titleColor, null, footnoteSize, null, null,
                    androidx.compose.ui.text.font.a0_2.FontFamily(androidx.compose.ui.text.font.h0_2.a(R.font.manrope_medium_file)),
                    0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 24576, 0, 261994)
                // Matches the footnote row's c0, then the a0 of the shown arm.
                composerImpl.t(true)
                composerImpl.t(false)
            }
            // Matches the outer column's c0.
            composerImpl.t(true)
        } else {
            // U is called here in place of emitting any of the layout above.
            composerImpl.U()
        }
        return Unit
    }
}
