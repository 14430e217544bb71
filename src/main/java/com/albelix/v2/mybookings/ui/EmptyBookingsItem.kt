/*
 * Draws the empty state of a bookings list as a composable body. A full-width box of the given
 * height centers its content. Unless hideEmptyMessage is set, the box holds a horizontally
 * centered column with a bold 18 sp title, an 8 spacer and a medium 14 sp message. When
 * showRetryButton is also set, a 4 spacer and a retry button wired to onRetry follow the message.
 * The box and the column are each emitted the same way: the measure policy, composite key hash,
 * locals and materialized modifier are gathered first, then the node is created or h0 is called,
 * and then the updater receives policy, locals, key hash and modifier in that order.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.material3.md_2
import androidx.compose.runtime.h7_2
import androidx.compose.runtime.m0_2
import androidx.compose.ui.layout.e2_2
import androidx.compose.ui.text.font.b1_2
import androidx.compose.ui.text.font.c1_2
import c0.m2_2
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.sessions.ui.subviews.MFARetryButtonKt
import mm.v0_2
import t1.u1_2
import theme.AppTheme
import unnamed.ComposeNodes

/**
 * height is the fixed height of the outer box. With hideEmptyMessage true, the whole column and
 * the retry button with it are dropped, leaving an empty box that still takes that height. theme
 * supplies the text colours and is passed to the retry button, and onRetry is handed to
 * MFARetryButton unchanged.
 */
class EmptyBookingsItem(
    val height: Float,
    val hideEmptyMessage: Boolean,
    val theme: AppTheme,
    val showRetryButton: Boolean,
    val onRetry: an.a_2
) : an.f_2 {
    override fun b(p0: Any?, p1: Any?, p2: Any?): Any? {
        val composer = p1 as androidx.compose.runtime.v_2
        val changed = p2 as Int
        // Only the bits 0x01 and 0x10 of changed matter here. For changed = 16, 16 and 17 = 16, so
        // shouldCompose is false; 0, 1 or 17 give true. The result and the low bit go to S, whose
        // answer picks between building the box and calling U.
        val shouldCompose = (changed and 0x11) != 16
        val composerImpl = composer as androidx.compose.runtime.x_2
        if (composerImpl.S(changed and 1, shouldCompose)) {
            val modifier = androidx.compose.ui.d0_2.Companion
            val boxModifier = androidx.compose.foundation.layout.g_2.height_3ABfNKs(
                androidx.compose.foundation.layout.g_2.fillMaxWidth(modifier, 1.0f),
                height
            )
            val alignment = androidx.compose.ui.g_2.Companion
            val boxPolicy: e2_2 = c0.w_2.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false)
            val boxKeyHash = androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
            val boxLocals: m0_2 = composerImpl.getCurrentCompositionLocalMap()
            val boxMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, boxModifier)
            val nodeFactory = androidx.compose.ui.node.v_2.Companion
            val boxConstructor: an.a_2 = nodeFactory.getConstructor()
            // When there is no applier, o_2.a() runs and a NullPointerException is thrown, so no
            // node is created.
            if (composerImpl.getApplier() == null) {
                androidx.compose.runtime.o_2.a()
                throw NullPointerException()
            }
            composerImpl.c0()
            // When n is set, a node is built from the node factory's constructor; otherwise h0 is
            // called instead. Either way the updater below then works on the same composer.
            if (composerImpl.n) {
                composerImpl.createNode(boxConstructor)
            } else {
                composerImpl.h0()
            }
            val boxUpdater = h7_2.constructor_impl(composerImpl)
            val setBoxKeyHash: an.e =
                ComposeNodes.setMeasurePolicyAndLocals(nodeFactory, boxUpdater, boxPolicy, boxUpdater, boxLocals)
            // The composite key hash is only reapplied when inserting or when it changed
            if ((boxUpdater as androidx.compose.runtime.x_2).n || boxUpdater.rememberedValue() != boxKeyHash) {
                ComposeNodes.updateCompositeKeyHash(boxKeyHash, boxUpdater, boxKeyHash, setBoxKeyHash)
            }
            // The modifier is set last, after the measure policy, locals and key hash, through the
            // node factory's modifier setter.
            h7_2.set_impl_2(boxUpdater, boxMaterialized, nodeFactory.getSetModifier())
            // The column, both texts and the optional retry button exist only in this branch. With
            // hideEmptyMessage true, only the sized, empty box is emitted.
            if (!hideEmptyMessage) {
                composerImpl.a0(-285798024)
                val columnModifier = androidx.compose.foundation.layout.g_2.fillMaxWidth(modifier, 1.0f)
                val centerHorizontally = alignment.getCenterHorizontally()
                val columnPolicy: e2_2 =
                    c0.f0_2.columnMeasurePolicy(c0.t_2.INSTANCE.getTop(), centerHorizontally, composerImpl, 48)
                val columnKeyHash =
                    androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                val columnLocals: m0_2 = composerImpl.getCurrentCompositionLocalMap()
                val columnMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, columnModifier)
                val columnConstructor: an.a_2 = nodeFactory.getConstructor()
                if (composerImpl.getApplier() == null) {
                    androidx.compose.runtime.o_2.a()
                    throw NullPointerException()
                }
                composerImpl.c0()
                if (composerImpl.n) {
                    composerImpl.createNode(columnConstructor)
                } else {
                    composerImpl.h0()
                }
                val columnUpdater = h7_2.constructor_impl(composerImpl)
                val setColumnKeyHash: an.e = ComposeNodes.setMeasurePolicyAndLocals(
                    nodeFactory,
                    columnUpdater,
                    columnPolicy,
                    columnUpdater,
                    columnLocals
                )
                if ((columnUpdater as androidx.compose.runtime.x_2).n
                    || columnUpdater.rememberedValue() != columnKeyHash
                ) {
                    ComposeNodes.updateCompositeKeyHash(columnKeyHash, columnUpdater, columnKeyHash, setColumnKeyHash)
                }
                h7_2.set_impl_2(columnUpdater, columnMaterialized, nodeFactory.getSetModifier())
                // Title and message both come from string resources, so their wording follows the
                // device locale. Each Text fills the width and gets the same c2.y_2(3) argument;
                // they differ only in string and style.
                val title = r1.i_2.stringResource(R.string.v2_my_bookings_empty_title, composerImpl, 6)
                val h6Font = androidx.compose.ui.text.font.a0_2.FontFamily(
                    androidx.compose.ui.text.font.h0_2.a(R.font.manrope_bold_file)
                )
                val mmSp = f2.e0_2.d(18)
                val fontWeights: b1_2 = c1_2.Companion
                val bold: c1_2 = fontWeights.getBold()
                val titleColor = io.realm.i_2.C(theme)
                // The title style combines the C colour of theme, 18 sp from f2.e0_2.d, the bold
                // weight and a family built from the bold font file. The trailing mask is passed
                // as it stands.
                val h6 = u1_2(titleColor, mmSp, bold, h6Font, 0L, 0, 0, 0L, 16777176)
                md_2.Text_Nvy7gAk(
                    title,
                    androidx.compose.foundation.layout.g_2.fillMaxWidth(modifier, 1.0f),
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    c2.y_2(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    h6,
                    composerImpl,
                    48,
                    0,
                    130044
                )
                // A fixed 8 gap separates the title from the message.
                m2_2.Spacer(androidx.compose.foundation.layout.g_2.height_3ABfNKs(modifier, 8.0f), composerImpl, 6)
                val message = r1.i_2.stringResource(R.string.v2_my_bookings_empty, composerImpl, 6)
                val txtFont = androidx.compose.ui.text.font.a0_2.FontFamily(
                    androidx.compose.ui.text.font.h0_2.a(R.font.manrope_medium_file)
                )
                val txtSp = f2.e0_2.d(14)
                val medium: c1_2 = fontWeights.getMedium()
                val messageColor = io.realm.i_2.A(theme)
                // Built the same way as the title style, but with the A colour, 14 sp, medium
                // weight and the medium font file.
                val txtStyle = u1_2(messageColor, txtSp, medium, txtFont, 0L, 0, 0, 0L, 16777176)
                md_2.Text_Nvy7gAk(
                    message,
                    androidx.compose.foundation.layout.g_2.fillMaxWidth(modifier, 1.0f),
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    c2.y_2(3),
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    txtStyle,
                    composerImpl,
                    48,
                    0,
                    130044
                )
                // The retry button sits 4 below the message. It appears only when the message is
                // shown and showRetryButton is true, and it receives onRetry and theme directly.
                if (showRetryButton) {
                    composerImpl.a0(8005354)
                    m2_2.Spacer(
                        androidx.compose.foundation.layout.g_2.height_3ABfNKs(modifier, 4.0f),
                        composerImpl,
                        6
                    )
                    MFARetryButtonKt.MFARetryButton(onRetry, null, theme, composerImpl, 0, 2)
                } else {
                    composerImpl.a0(-12879222)
                }
                composerImpl.t(false)
                composerImpl.t(true)
            } else {
                composerImpl.a0(-304892071)
            }
            composerImpl.t(false)
            composerImpl.t(true)
        } else {
            composerImpl.U()
        }
        return v0_2.INSTANCE
    }
}
