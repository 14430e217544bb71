/*
 * Builds the cart screen body as a composable lambda that receives padding values and reads all
 * screen data from the holders it was constructed with. An outer Box fills the padded area and
 * shows exactly one main view, chosen in order: a loading spinner, an error view with a view-model
 * action, an empty-cart message, or a LazyColumn of cart rows. Bottom-aligned siblings then add
 * either a footer with a second view-model action when rows exist or a browse button when the cart
 * is empty. A sync spinner and a full-screen Android view overlay follow, each gated by its own
 * flag.
 */
package com.albelix.v2.cart.ui

import androidx.compose.foundation.z_2
import androidx.compose.material3.la_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.d7_2
import androidx.compose.runtime.h7_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.o_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.d1_2
import androidx.compose.ui.graphics.g1_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.s_2

import c0.w_2

import com.albelix.odysseyhealthclubs.R

import com.albelix.v2.appointments.ui.NavigationAction
import com.albelix.v2.cart.viewmodel.CartViewModel2
import com.albelix.v2.sessions.ui.subviews.ErrorView_cd68TDI

import components.MFAPrimaryButton

import app.compose.wrap.CartRowLambda

import theme.AppTheme

import unnamed.ComposeNodes

/**
 * Each d7_2 and l2_2 field is read through getValue_3 and cast on use, so the holders must yield
 * Boolean, List, String? or mm.r_2? as the casts below expect.
 */
class CartContent(
    val backgroundColor: Long,
    val viewModel: CartViewModel2,
    val colors: AppTheme,
    val items: d7_2,
    val isLoading: d7_2,
    val errorState: d7_2,
    val emptyMessage: d7_2,
    val footerText: d7_2,
    val navigator: h4.m1_2,
    val isSyncing: d7_2,
    val showWebView: l2_2
) : an.f_2 {
    /**
     * Emits the whole tree for one pass; the padding is the only argument whose change is tracked
     * here, through the low bits of rawChanged.
     */
    override fun b(rawPadding: Any?, rawComposer: Any?, rawChanged: Any?): Any? {
        val paddingValues = rawPadding as c0.t1_2
        var dirty = rawChanged as Int
        // When bits 1 and 2 are both clear, the padding is compared now: for example, rawChanged 0
        // with new padding gives dirty 4, and with equal padding gives dirty 2.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if ((rawComposer as Composer).changed(paddingValues)) 4 else 2)
        }
        val composer = rawComposer as ComposerImpl
        // The second argument is false only when dirty masked with 0x13 equals 18, that is bit 16
        // set, bit 2 set (padding unchanged) and bit 1 clear; a changed padding sets bit 4 and
        // makes it true.
        if (composer.S(dirty and 1, (dirty and 0x13) != 18)) {
            // The modifier is built in this order: fill the size, inset by the padding, then apply
            // backgroundColor through z_2.a.
            val fillModifier = androidx.compose.foundation.layout.g_2.fillMaxSize(Modifier, 1.0f)
            val paddingModifier = androidx.compose.foundation.layout.f_2.padding(fillModifier, paddingValues)
            val backgroundModifier = z_2.a(paddingModifier, backgroundColor)
            val contentAlignment = Alignment.TopStart
            // The outer Box places children at TopStart unless they set their own alignment
            // through boxScope.align, as the bottom footer and button boxes do.
            val measurePolicy = w_2.maybeCachedBoxMeasurePolicy(contentAlignment, false)
            val keyHash = o_2.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = s_2.materializeModifier(composer, backgroundModifier)
            val nodeFactory = ComposeUiNode.Constructor
            if (composer.applier == null) {
                o_2.a()
            }
            composer.c0()
            // composer.n picks between building a new ComposeUiNode from the factory and calling
            // h0(); the same check repeats before each nested Box below.
            if (composer.n) {
                composer.createNode(nodeFactory)
            } else {
                composer.h0()
            }
            val updater = h7_2.constructor_impl(composer)
            val setKeyHash = ComposeNodes.applyPolicyAndLocals(ComposeUiNode.Companion, updater, measurePolicy, updater, localMap)
            // The composite key hash is written only when composer.n is set or the remembered
            // value differs from keyHash, so an unchanged hash is not reapplied.
            if ((updater as ComposerImpl).n || updater.rememberedValue() != keyHash) {
                ComposeNodes.applyCompositeKeyHash(keyHash, updater, keyHash, setKeyHash)
            }
            h7_2.set_impl_2(updater, materialized, ComposeUiNode.SetModifier)
            val boxScope = androidx.compose.foundation.layout.b_2.INSTANCE
            // The main branches are exclusive and checked in this order, so an error is hidden
            // while loading and the empty message shows only with neither loading nor an error;
            // each branch opens its own a0 key and ends with t(false).
            if (isLoading.getValue_3() as Boolean) {
                composer.a0(132342713)
                val loadingModifier = androidx.compose.foundation.layout.g_2.fillMaxSize(Modifier, 1.0f)
                val measurePolicy2 = w_2.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val keyHash2 = o_2.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val localMap2 = composer.currentCompositionLocalMap
                val materialized2 = s_2.materializeModifier(composer, loadingModifier)
                val nodeFactory2 = ComposeUiNode.Constructor
                if (composer.applier == null) {
                    o_2.a()
                }
                composer.c0()
                if (composer.n) {
                    composer.createNode(nodeFactory2)
                } else {
                    composer.h0()
                }
                val updater2 = h7_2.constructor_impl(composer)
                val setKeyHash2 = ComposeNodes.applyPolicyAndLocals(ComposeUiNode.Companion, updater2, measurePolicy2, updater2, localMap2)
                if ((updater2 as ComposerImpl).n || updater2.rememberedValue() != keyHash2) {
                    ComposeNodes.applyCompositeKeyHash(keyHash2, updater2, keyHash2, setKeyHash2)
                }
                h7_2.set_impl_2(updater2, materialized2, ComposeUiNode.SetModifier)
                // The spinner tint comes from the theme's primary color, and this inner Box
                // centers it over the whole area.
                la_2.CircularProgressIndicator_4lLiAd8(null, g1_2.a(colors.primary.colorValue()), 0f, 0L, 0, 0f, composer, 0, 61)
                composer.t(true)
                composer.t(false)
            } else if ((errorState.getValue_3() as mm.r_2?) != null) {
                composer.a0(132659254)
                // errorState is read again rather than reusing the checked value; e() supplies the
                // title and f() the message, both passed on as nullable strings.
                val error = errorState.getValue_3() as mm.r_2?
                val errorTitle = error!!.e() as String?
                val errorAgain = errorState.getValue_3() as mm.r_2?
                val errorMessage = errorAgain!!.f() as String?
                val viewModelChanged = composer.changedInstance(viewModel)
                // The action is cached in the composition slot and rebuilt only when the viewModel
                // instance changes or nothing was stored yet, so ErrorView receives the same
                // object across recompositions.
                var retryAction: Any? = composer.rememberedValue()
                if (viewModelChanged || retryAction == Composer.Empty) {
                    // Tag 0 sets this action apart from the footer's CartViewModelAction, which is
                    // built with tag 1.
                    retryAction = CartViewModelAction(viewModel, 0)
                    composer.updateRememberedValue(retryAction)
                }
                ErrorView_cd68TDI(errorTitle, errorMessage, null, true, retryAction as an.a_2, backgroundColor, colors, composer, 3072, 4)
                composer.t(false)
            } else if ((items.getValue_3() as List<*>).isEmpty()) {
                composer.a0(133063091)
                // If emptyMessage holds null, the safe calls pass both title and message to
                // emptyCartMessage as null.
                emptyCartMessage((emptyMessage.getValue_3() as mm.r_2?)?.e() as String?, (emptyMessage.getValue_3() as mm.r_2?)?.f() as String?, composer, 0)
                composer.t(false)
            } else {
                composer.a0(133316020)
                // The list passes 46 + 24 = 70 as the fourth float to f_2.d, while the bottom
                // boxes below pass 24 in the same position, so the list's value exceeds theirs by
                // 46.
                val systemModifier2 = androidx.compose.foundation.layout.f_2.d(androidx.compose.foundation.layout.g_2.fillMaxSize(Modifier, 1.0f), 0.0f, 0.0f, 0.0f, 46f + 24, 7)
                // Content padding is 16 start, 12 top, 16 end and 16 bottom, and spacedBy adds 12
                // between rows.
                val contentPadding = androidx.compose.foundation.layout.f_2.PaddingValues_a9UjIt4(16f, 12f, 16f, 16f)
                val verticalArrangement = c0.t_2.INSTANCE.spacedBy_0680j_4(12f)
                // Boolean or does not short-circuit, so all three changed checks run on every pass
                // and keep the slot reads in a fixed order; any one of them being true rebuilds
                // the row lambda.
                val rowInputsChanged = composer.changed(items) or composer.changedInstance(viewModel) or composer.changedInstance(colors)
                var rowContent: Any? = composer.rememberedValue()
                if (rowInputsChanged || rowContent == Composer.Empty) {
                    // The row lambda receives the items holder itself rather than the list, along
                    // with viewModel, colors and 27.
                    rowContent = CartRowLambda(items, viewModel, colors, 27)
                    composer.updateRememberedValue(rowContent)
                }
                // LazyColumn gets the inset modifier, the content padding, the spacing and the row
                // lambda; 24966 and 490 are passed through unchanged as its trailing int
                // arguments.
                androidx.compose.foundation.lazy.k.LazyColumn(
                    systemModifier2,
                    null,
                    contentPadding,
                    false,
                    verticalArrangement,
                    null,
                    null,
                    false,
                    null,
                    rowContent as an.c_2,
                    composer,
                    24966,
                    490
                )

                composer.t(false)
            }
            // Footer shown at the bottom while the cart has items
            if (!(isLoading.getValue_3() as Boolean) && (errorState.getValue_3() as mm.r_2?) == null && !(items.getValue_3() as List<*>).isEmpty()) {
                composer.a0(134889952)
                // The footer box spans the width and is pinned to BottomCenter of the outer Box
                // through boxScope.align, then gets 16 from f_2.c and 24 from f_2.d.
                val paddingModifierWithFixedHeight = androidx.compose.foundation.layout.f_2.d(
                    androidx.compose.foundation.layout.f_2.c(
                        boxScope.align(
                            androidx.compose.foundation.layout.g_2.fillMaxWidth(Modifier, 1.0f),
                            Alignment.BottomCenter
                        ), 16f, 0f, 2
                    ), 0f, 0f, 0f, 24f, 7
                )
                val contentAlignment3 = Alignment.TopStart
                val measurePolicy3 = w_2.maybeCachedBoxMeasurePolicy(contentAlignment3, false)
                val keyHash3 = o_2.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val localMap3 = composer.currentCompositionLocalMap
                val materialized3 = s_2.materializeModifier(composer, paddingModifierWithFixedHeight)
                val nodeFactory3 = ComposeUiNode.Constructor
                if (composer.applier == null) {
                    o_2.a()
                }
                composer.c0()
                if (composer.n) {
                    composer.createNode(nodeFactory3)
                } else {
                    composer.h0()
                }
                val updater3 = h7_2.constructor_impl(composer)
                val setKeyHash3 = ComposeNodes.applyPolicyAndLocals(
                    ComposeUiNode.Companion,
                    updater3,
                    measurePolicy3,
                    updater3,
                    localMap3
                )
                if ((updater3 as ComposerImpl).n || updater3.rememberedValue() != keyHash3) {
                    ComposeNodes.applyCompositeKeyHash(
                        keyHash3,
                        updater3,
                        keyHash3,
                        setKeyHash3
                    )
                }
                h7_2.set_impl_2(
                    updater3,
                    materialized3,
                    ComposeUiNode.SetModifier
                )
                // footerText may be null and goes to cartFooter as it is, together with the cached
                // tag-1 action, which is rebuilt only when viewModel changes.
                val value = footerText.getValue_3() as String?
                val viewModelChanged = composer.changedInstance(viewModel)
                var footerAction: Any? = composer.rememberedValue()
                if (viewModelChanged || footerAction == Composer.Empty) {
                    footerAction = CartViewModelAction(viewModel, 1)
                    composer.updateRememberedValue(footerAction)
                }
                cartFooter(value, footerAction as an.a_2, composer, 0)
                composer.t(true)
            } else {
                // Every hidden overlay opens the same a0 key 118670287, and the shared t(false)
                // after the if/else closes whichever group was opened, so both paths stay
                // balanced.
                composer.a0(118670287)
            }
            composer.t(false)

            // Browse button shown at the bottom when the cart is empty
            if (!(isLoading.getValue_3() as Boolean) && (errorState.getValue_3() as mm.r_2?) == null && (items.getValue_3() as List<*>).isEmpty()) {
                composer.a0(135484625)
                val paddingModifierWithFixedHeight = androidx.compose.foundation.layout.f_2.d(
                    androidx.compose.foundation.layout.f_2.c(
                        boxScope.align(
                            androidx.compose.foundation.layout.g_2.fillMaxWidth(
                                Modifier,
                                1.0f
                            ), Alignment.BottomCenter
                        ), 16f, 0f, 2
                    ), 0f, 0f, 0f, 24f, 7
                )
                val contentAlignment4 = Alignment.TopStart
                val measurePolicy4 = w_2.maybeCachedBoxMeasurePolicy(contentAlignment4, false)
                val keyHash4 = o_2.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val localMap4 = composer.currentCompositionLocalMap
                val materialized4 = s_2.materializeModifier(composer, paddingModifierWithFixedHeight)
                val nodeFactory4 = ComposeUiNode.Constructor
                if (composer.applier == null) {
                    o_2.a()
                }
                composer.c0()
                if (composer.n) {
                    composer.createNode(nodeFactory4)
                } else {
                    composer.h0()
                }
                val updater4 = h7_2.constructor_impl(composer)
                val setKeyHash4 = ComposeNodes.applyPolicyAndLocals(ComposeUiNode.Companion, updater4, measurePolicy4, updater4, localMap4)
                if ((updater4 as ComposerImpl).n || updater4.rememberedValue() != keyHash4) {
                    ComposeNodes.applyCompositeKeyHash(keyHash4, updater4, keyHash4, setKeyHash4)
                }
                h7_2.set_impl_2(updater4, materialized4, ComposeUiNode.SetModifier)
                // The label comes from the v2_cart_browse string resource, and the navigation
                // action is cached per navigator instance with tag 1.
                val text = r1.i_2.stringResource(R.string.v2_cart_browse, composer, 6)
                val navigatorChanged = composer.changedInstance(navigator)
                var browseAction: Any? = composer.rememberedValue()
                if (navigatorChanged || browseAction == Composer.Empty) {
                    browseAction = NavigationAction(navigator, 1)
                    composer.updateRememberedValue(browseAction)
                }
                val systemModifier3 = androidx.compose.foundation.layout.g_2.fillMaxWidth(
                    Modifier,
                    1.0f
                )
                // The button fills the width of its bottom-aligned box.
                MFAPrimaryButton(text, browseAction as an.a_2, systemModifier3, false, null, null, composer, 384, 56)
                composer.t(true)
            } else {
                composer.a0(118670287)
            }
            composer.t(false)

            // Progress overlay while syncing
            if (isSyncing.getValue_3() as Boolean) {
                composer.a0(136147436)
                val syncingModifier = androidx.compose.foundation.layout.g_2.fillMaxSize(Modifier, 1.0f)
                val contentAlignment5 = Alignment.Center
                val measurePolicy5 = w_2.maybeCachedBoxMeasurePolicy(contentAlignment5, false)
                val keyHash5 = o_2.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val localMap5 = composer.currentCompositionLocalMap
                val materialized5 = s_2.materializeModifier(composer, syncingModifier)
                val nodeFactory5 = ComposeUiNode.Constructor
                if (composer.applier == null) {
                    o_2.a()
                }
                composer.c0()
                if (composer.n) {
                    composer.createNode(nodeFactory5)
                } else {
                    composer.h0()
                }
                val updater5 = h7_2.constructor_impl(composer)
                val setKeyHash5 = ComposeNodes.applyPolicyAndLocals(ComposeUiNode.Companion, updater5, measurePolicy5, updater5, localMap5)
                if ((updater5 as ComposerImpl).n || updater5.rememberedValue() != keyHash5) {
                    ComposeNodes.applyCompositeKeyHash(keyHash5, updater5, keyHash5, setKeyHash5)
                }
                h7_2.set_impl_2(updater5, materialized5, ComposeUiNode.SetModifier)
                la_2.CircularProgressIndicator_4lLiAd8(null, g1_2.a(colors.primary.colorValue()), 0f, 0L, 0, 0f, composer, 0, 61)
                composer.t(true)
            } else {
                composer.a0(118670287)
            }
            composer.t(false)

            // Full-screen overlay hosting an Android view
            if (showWebView.getValue_3() as Boolean) {
                composer.a0(136525760)
                val overlayFill = androidx.compose.foundation.layout.g_2.fillMaxSize(Modifier, 1.0f)
                val overlayModifier = z_2.a(overlayFill, d1_2.e)
                val contentAlignment6 = Alignment.Center
                val measurePolicy6 = w_2.maybeCachedBoxMeasurePolicy(contentAlignment6, false)
                val keyHash6 = o_2.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val localMap6 = composer.currentCompositionLocalMap
                val materialized6 = s_2.materializeModifier(composer, overlayModifier)
                val nodeFactory6 = ComposeUiNode.Constructor
                if (composer.applier == null) {
                    o_2.a()
                }
                composer.c0()
                if (composer.n) {
                    composer.createNode(nodeFactory6)
                } else {
                    composer.h0()
                }
                val updater6 = h7_2.constructor_impl(composer)
                val setKeyHash6 = ComposeNodes.applyPolicyAndLocals(ComposeUiNode.Companion, updater6, measurePolicy6, updater6, localMap6)
                if ((updater6 as ComposerImpl).n || updater6.rememberedValue() != keyHash6) {
                    ComposeNodes.applyCompositeKeyHash(keyHash6, updater6, keyHash6, setKeyHash6)
                }
                h7_2.set_impl_2(updater6, materialized6, ComposeUiNode.SetModifier)
                val systemModifier4 = androidx.compose.foundation.layout.g_2.fillMaxSize(Modifier, 1.0f)
                // The view factory is remembered with no inputs, so it is built once for this slot
                // and reused on every later pass.
                var viewFactory: Any? = composer.rememberedValue()
                if (viewFactory == Composer.Empty) {
                    viewFactory = coil3.compose.f_2(8)
                    composer.updateRememberedValue(viewFactory)
                }
                androidx.compose.ui.viewinterop.m0_2.AndroidView(viewFactory as an.c_2, systemModifier4, null, composer, 54, 4)
                composer.t(true)
            } else {
                composer.a0(118670287)
            }
            // t(false) closes the overlay group opened by a0, and t(true) matches the outer Box's
            // c0 call.
            composer.t(false)
            composer.t(true)

        } else {
            // This runs when composer.S returns false; no children are emitted on this path.
            composer.U()
        }
        return mm.v0_2.INSTANCE
    }
}
