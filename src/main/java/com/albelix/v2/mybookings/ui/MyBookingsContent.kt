/*
 * Composable body of the bookings screen: it receives an inner padding value and draws one of two
 * layouts, either a centered progress spinner or a column with tabs above a horizontal pager. The
 * choice depends on isLoading, initialRemoteLoadSettled and whether the BookingsState holds any
 * upcoming, past or waiting bookings. In the column layout, a remembered LaunchedEffect keeps the
 * view model in step with the pager, and the tab callback is remembered per scope and pager. All
 * remaining state holders are handed to MyBookingsPagerContent, which renders each page.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.y0_2
import androidx.compose.material3.la_2
import androidx.compose.material3.z0_2
import androidx.compose.runtime.d7_2
import androidx.compose.runtime.h7_2
import androidx.compose.runtime.j1_2
import androidx.compose.runtime.l2_2
import androidx.compose.runtime.m0_2
import androidx.compose.ui.layout.e2_2
import bookings.BookingsState
import c0.i0_2
import c0.t1_2
import com.albelix.v2.mybookings.viewmodel.BookingsViewModel
import kotlinx.coroutines.q0_2
import mm.v0_2
import theme.AppTheme
import unnamed.ComposeNodes

/**
 * Most fields are state holders that are read during composition or passed on. horizontalPadding
 * is a Long that both layouts pass, together with the padding, to the z_2.a modifier call. pages
 * goes only to ItemTabs.
 */
class MyBookingsContent(
    val horizontalPadding: Long,
    val bookingsState: d7_2,
    val isLoading: d7_2,
    val initialRemoteLoadSettled: l2_2,
    val pagerState: y0_2,
    val viewModel: BookingsViewModel,
    val pages: List<*>,
    val coroutineScope: q0_2,
    val theme: AppTheme,
    val selectedPage: d7_2,
    val onTabSelected: an.c_2,
    val reloadFlag: d7_2,
    val errorState: d7_2,
    val refreshTrigger: d7_2,
    val remoteLoadSettled: l2_2,
    val isRefreshing: d7_2,
    val shouldReload: d7_2
) : an.f_2 {
    override fun b(p0: Any?, p1: Any?, p2: Any?): Any? {
        val innerPadding = p0 as t1_2
        val composer = p1 as androidx.compose.runtime.v_2
        var dirty = p2 as Int
        // When the caller left the two low bits of dirty unset, the padding is compared with its
        // value in the last composition: a change adds 4, no change adds 2.
        if ((dirty and 6) == 0) {
            dirty = dirty or if (composer.changed(innerPadding)) 4 else 2
        }
        // 0x13 masks the values 1, 2 and 16, so only a combination with 16 and 2 set and 1 clear,
        // such as dirty = 18, yields false. dirty = 4 after a padding change gives 4 and 19 = 0,
        // so shouldCompose is true.
        val shouldCompose = (dirty and 0x13) != 18
        val composerImpl = composer as androidx.compose.runtime.x_2
        if (composerImpl.S(dirty and 1, shouldCompose)) {
            val bookings = bookingsState
            // True when any of the three lists is non-empty. For example, empty upcoming and past
            // lists with one waiting booking give true.
            val hasAnyBookingData: Boolean =
                !((bookings.getValue_3() as BookingsState).getUpcoming().isEmpty()
                        && (bookings.getValue_3() as BookingsState).getPast().isEmpty()
                        && (bookings.getValue_3() as BookingsState).getWaiting().isEmpty())
            val loading = isLoading
            val isLoadingNow = loading.getValue_3() as Boolean
            val background = horizontalPadding
            // A full-screen spinner is shown only before the first remote load while nothing is cached
            if (isLoadingNow && !(initialRemoteLoadSettled.getValue_3() as Boolean) && !hasAnyBookingData) {
                // Example: isLoading true, settled false and no bookings gives the spinner. The
                // same load with cached bookings, or any load once settled is true, goes to the
                // column layout instead.
                composerImpl.a0(-964722996)
                val boxModifier = androidx.compose.foundation.z_2.a(
                    androidx.compose.foundation.layout.f_2.padding(
                        androidx.compose.foundation.layout.g_2.fillMaxSize(androidx.compose.ui.d0_2.Companion, 1.0f),
                        innerPadding
                    ),
                    background
                )
                val boxPolicy: e2_2 =
                    c0.w_2.maybeCachedBoxMeasurePolicy(androidx.compose.ui.g_2.Companion.getCenter(), false)
                val boxKeyHash =
                    androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                val boxLocals: m0_2 = composerImpl.getCurrentCompositionLocalMap()
                val boxMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, boxModifier)
                val nodeFactory = androidx.compose.ui.node.v_2.Companion
                val boxConstructor: an.a_2 = nodeFactory.getConstructor()
                if (composerImpl.getApplier() == null) {
                    androidx.compose.runtime.o_2.a()
                    throw NullPointerException()
                }
                composerImpl.c0()
                if (composerImpl.n) {
                    composerImpl.createNode(boxConstructor)
                } else {
                    composerImpl.h0()
                }
                val boxUpdater = h7_2.constructor_impl(composerImpl)
                val setBoxKeyHash: an.e =
                    ComposeNodes.setMeasurePolicyAndLocals(nodeFactory, boxUpdater, boxPolicy, boxUpdater, boxLocals)
                if ((boxUpdater as androidx.compose.runtime.x_2).n || boxUpdater.rememberedValue() != boxKeyHash) {
                    ComposeNodes.updateCompositeKeyHash(boxKeyHash, boxUpdater, boxKeyHash, setBoxKeyHash)
                }
                h7_2.set_impl_2(boxUpdater, boxMaterialized, nodeFactory.getSetModifier())
                // The spinner uses default arguments throughout and is the only child of the
                // centered box.
                la_2.CircularProgressIndicator_4lLiAd8(null, 0L, 0.0f, 0L, 0, 0.0f, composerImpl, 0, 63)
                composerImpl.t(true)
                composerImpl.t(false)
            } else {
                composerImpl.a0(-964281866)
                val modifier = androidx.compose.ui.d0_2.Companion
                val columnModifier = androidx.compose.foundation.z_2.a(
                    androidx.compose.foundation.layout.f_2.padding(
                        androidx.compose.foundation.layout.g_2.fillMaxSize(modifier, 1.0f),
                        innerPadding
                    ),
                    background
                )
                // Children of the column stack from the top and align to the start edge: first the
                // tabs, then the pager.
                val columnPolicy: e2_2 = c0.f0_2.columnMeasurePolicy(
                    c0.t_2.INSTANCE.getTop(),
                    androidx.compose.ui.g_2.Companion.getStart(),
                    composerImpl,
                    0
                )
                val columnKeyHash =
                    androidx.compose.runtime.o_2.getCurrentCompositeKeyHashCode(composerImpl, 0).hashCode()
                val columnLocals: m0_2 = composerImpl.getCurrentCompositionLocalMap()
                val columnMaterialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, columnModifier)
                val nodeFactory = androidx.compose.ui.node.v_2.Companion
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
                val columnScope = i0_2.INSTANCE
                val pager = pagerState
                val vm = viewModel
                // The effect depends on the data. With bookings present, PagerPageEffect is keyed
                // on pager.m(), so it is relaunched each time that value changes and passes it to
                // the view model. With no bookings, PagerSyncEffect is keyed only on the pager
                // state, so it is relaunched only when that instance changes.
                if (hasAnyBookingData) {
                    composerImpl.a0(37533184)
                    val currentPage = pager.m()
                    // The effect object is remembered. It is rebuilt only when the view model
                    // instance or the pager state changes, or when the slot still holds the Empty
                    // marker.
                    val invalid = composerImpl.changedInstance(vm) or composerImpl.changed(pager)
                    var effect = composerImpl.rememberedValue()
                    if (invalid || effect === androidx.compose.runtime.v_2.Companion.getEmpty()) {
                        effect = PagerPageEffect(pager, vm, null)
                        composerImpl.updateRememberedValue(effect)
                    }
                    j1_2.LaunchedEffect(currentPage, effect as an.e, composerImpl, 0)
                    composerImpl.t(false)
                } else {
                    composerImpl.a0(37715154)
                    val invalid = composerImpl.changed(pager) or composerImpl.changedInstance(vm)
                    var effect = composerImpl.rememberedValue()
                    if (invalid || effect === androidx.compose.runtime.v_2.Companion.getEmpty()) {
                        effect = PagerSyncEffect(pager, vm, null)
                        composerImpl.updateRememberedValue(effect)
                    }
                    j1_2.LaunchedEffect(pager, effect as an.e, composerImpl, 0)
                    composerImpl.t(false)
                }
                // The highlighted tab follows the pager when bookings exist and the separate
                // selectedPage state otherwise, so while the lists are empty the tab need not
                // match pager.m().
                val selectedTab = if (hasAnyBookingData) {
                    pager.m()
                } else {
                    (selectedPage.getValue_3() as Number).toInt()
                }
                val scope = coroutineScope
                // The click handler z0_2(28, scope, pager) is remembered and rebuilt only when the
                // scope instance or the pager changes, so ItemTabs gets the same callback object
                // across recompositions.
                val tabInvalid = composerImpl.changedInstance(scope) or composerImpl.changed(pager)
                var onTabClick = composerImpl.rememberedValue()
                if (tabInvalid || onTabClick === androidx.compose.runtime.v_2.Companion.getEmpty()) {
                    onTabClick = z0_2(28, scope, pager)
                    composerImpl.updateRememberedValue(onTabClick)
                }
                ItemTabsKt.ItemTabs(pages, selectedTab, onTabClick as an.c_2, theme, composerImpl, 0)
                // A weight of 1 with fill true gives the pager all the height left under the tabs.
                val pagerModifier = columnScope.weight(
                    androidx.compose.foundation.layout.g_2.fillMaxWidth(modifier, 1.0f),
                    1.0f,
                    true
                )
                // Page content is a remembered composable lambda holding every remaining state
                // holder. isLoading reaches it through the local loading and bookingsState through
                // bookings. onTabSelected is not used here; it is only passed on.
                val pageContent = z0.o_2.rememberComposableLambda(
                    -1478376262,
                    true,
                    MyBookingsPagerContent(
                        pager,
                        theme,
                        scope,
                        vm,
                        onTabSelected,
                        bookings,
                        reloadFlag,
                        errorState,
                        refreshTrigger,
                        remoteLoadSettled,
                        loading,
                        isRefreshing,
                        shouldReload
                    ),
                    composerImpl,
                    54
                )
                // The pager receives the same pagerState that pager.m(), the effects and the tab
                // callback above use.
                androidx.compose.foundation.pager.z_2.HorizontalPager__8jOkeI(
                    pager,
                    pagerModifier,
                    null,
                    null,
                    1,
                    0.0f,
                    null,
                    null,
                    false,
                    false,
                    null,
                    null,
                    null,
                    null,
                    pageContent,
                    composerImpl,
                    24576,
                    24576,
                    16364
                )
                composerImpl.t(true)
                composerImpl.t(false)
            }
        } else {
            // When S returns false, only U is called and nothing is emitted.
            composerImpl.U()
        }
        return v0_2.INSTANCE
    }
}
