/*
 * Reacts to a tab being chosen by updating the screen or pager the handler was built for, with the
 * behaviour picked by handlerKind. The target is stored untyped and cast inside each branch, so a
 * mismatched kind makes selection throw ClassCastException. List screens either switch a view mode
 * and redraw, or set a selected-tab field. In that second case they show cached data for the tab,
 * or start a load when nothing usable is cached. Pager kinds only move to the tab's position.
 */
package app.clicks

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.albelix.achievements.presentation.AchievementsActivity
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.blClass.BLMyBookingsViewActivity
import com.albelix.legend.LegendActivityListActivity
import com.albelix.legend.MyBookingsListViewActivity
import com.albelix.mfClass.MFBookingsListViewActivity
import pagers.PagerHost
import screens.ActivityListScreen
import screens.BookingsListScreen
import tabs.TabItem
import tabs.TabSelectionListener

/**
 * target is the object acted on, and the type it must have depends on handlerKind.
 */
class TabSelectionHandler(
    @JvmField val target: Any,
    @JvmField val handlerKind: Int
) : TabSelectionListener {
    override fun onTabSelected(tab: TabItem) {
        when (handlerKind) {
            0 -> {
                val activity = target as LegendActivityListActivity
                // Tab 0 maps to view mode 1 and every other tab to mode 0. The adapter gets the
                // same value before refreshList runs.
                activity.viewMode = if (tab.position == 0) 1 else 0
                activity.adapter.viewMode = activity.viewMode
                LegendActivityListActivity.refreshList(activity)
            }

            1 -> {
                val activity = target as MyBookingsListViewActivity
                // Any exception from raising the overlay or hiding the progress view is swallowed,
                // so the tab switch still goes on.
                try {
                    activity.overlayView.bringToFront()
                    activity.progressView.show(false)
                } catch (_: Exception) {
                }
                if (tab.position == 0) {
                    // selectedTab is assigned before showBookings or loadBookings is called.
                    // Cached bookings are shown only when the list is non-null and non-empty;
                    // otherwise loadBookings(true) starts a load.
                    activity.selectedTab = 0
                    if ((activity.firstTabBookings != null) && (activity.firstTabBookings.size != 0)) {
                        activity.showBookings()
                    } else {
                        activity.loadBookings(true)
                    }
                } else {
                    activity.selectedTab = 1
                    if (activity.secondTabBookings != null && activity.secondTabBookings.size != 0) {
                        activity.showBookings()
                    } else {
                        activity.loadBookings(true)
                    }
                }
            }

            2 -> {
                val activity = target as AchievementsActivity
                // The tab's tag updates the selected category first, and visibleCategories() is
                // read only after that update. The layout animation is then replayed.
                AchievementsActivity.updateSelectedCategory(activity, tab.tag)
                activity.adapter.setCategories(activity.visibleCategories())
                activity.recyclerView.scheduleLayoutAnimation()
            }

            3 -> {
                val activity = target as MFBookingsListViewActivity
                try {
                    activity.overlayView.bringToFront()
                    activity.loadingView.show(false)
                } catch (_: Exception) {
                }
                if (tab.position == 0) {
                    activity.selectedTab = 0
                    if ((activity.firstTabBookings != null) && activity.firstTabBookings.size != 0) {
                        // The cached list is put straight into the adapter and refreshed, rather
                        // than going through a show method as in kind 1.
                        activity.bookingsAdapter.items = activity.firstTabBookings
                        activity.bookingsAdapter.refresh()
                    } else {
                        activity.loadBookings(true)
                    }
                } else {
                    activity.selectedTab = 1
                    if (activity.secondTabBookings != null && activity.secondTabBookings.size != 0) {
                        activity.bookingsAdapter.items = activity.secondTabBookings
                        activity.bookingsAdapter.refresh()
                    } else {
                        activity.loadBookings(true)
                    }
                }
            }

            4 -> {
                val activity = target as MFAgreementsListActivity
                // Both lists are read once before anything changes. Tab 0 shows unsigned
                // agreements and tab 1 signed ones, and a load starts when the chosen list is null
                // or empty.
                val sortedSignedAgreements = activity.signedAgreements
                val sortedUnsignedAgreements = activity.unsignedAgreements
                try {
                    activity.overlayView.bringToFront()
                    activity.loadingView.show(false)
                } catch (_: Exception) {
                }
                if (tab.position == 0) {
                    activity.selectedTab = 0
                    if (sortedUnsignedAgreements != null && sortedUnsignedAgreements.size != 0) {
                        activity.agreementsAdapter.items = sortedUnsignedAgreements
                        activity.agreementsAdapter.refresh()
                    } else {
                        activity.loadAgreements(true)
                    }
                } else {
                    activity.selectedTab = 1
                    if (sortedSignedAgreements != null && sortedSignedAgreements.size != 0) {
                        activity.agreementsAdapter.items = sortedSignedAgreements
                        activity.agreementsAdapter.refresh()
                    } else {
                        activity.loadAgreements(true)
                    }
                }
            }

            5 -> {
                val activity = target as ActivityListScreen
                // This is the same view-mode switch as kind 0, applied to ActivityListScreen.
                activity.viewMode = if (tab.position == 0) 1 else 0
                activity.listAdapter.viewMode = activity.viewMode
                ActivityListScreen.refreshList(activity)
            }

            6 -> {
                val activity = target as BookingsListScreen
                try {
                    activity.overlayView.bringToFront()
                    activity.loadingView.show(false)
                } catch (_: Exception) {
                }
                // Here the tab index lives on the adapter, not the screen. The adapter is notified
                // before updateList, which runs for either tab.
                if (tab.position == 0) {
                    activity.bookingsAdapter.selectedTab = 0
                    activity.bookingsAdapter.notifyDataSetChanged()
                } else {
                    activity.bookingsAdapter.selectedTab = 1
                    activity.bookingsAdapter.notifyDataSetChanged()
                }
                activity.updateList()
            }

            7 -> {
                val pager = target as ViewPager
                // ViewPager's one-argument setCurrentItem is used here, while kind 8 and the
                // default branch ask for a smooth scroll explicitly.
                pager.setCurrentItem(tab.position)
            }

            8 -> {
                val pager = target as ViewPager2
                pager.setCurrentItem(tab.position, true)
            }

            9 -> {
                val activity = target as BLMyBookingsViewActivity
                val visibilityFlags = activity.visibilityFlags
                val visibleBookings = activity.visibleBookings
                try {
                    activity.overlayView.bringToFront()
                    activity.loadingView.show(false)
                } catch (_: Exception) {
                }
                if (tab.position == 0) {
                    activity.selectedTab = 0
                    // Unlike kinds 1 and 3, the choice to reuse cached bookings comes from
                    // visibilityFlags, not from list size. When the flag is set, visibleBookings
                    // is cleared and refilled in place from the tab's list before the adapter
                    // refreshes.
                    if (!visibilityFlags.primaryFlag) {
                        activity.loadBookings(true)
                    } else {
                        visibleBookings.clear()
                        visibleBookings.addAll(activity.firstTabBookings)
                        activity.bookingsAdapter.refresh()
                    }
                } else {
                    activity.selectedTab = 1
                    if (!visibilityFlags.secondaryFlag) {
                        activity.loadBookings(true)
                    } else {
                        visibleBookings.clear()
                        visibleBookings.addAll(activity.secondTabBookings)
                        activity.bookingsAdapter.refresh()
                    }
                }
            }

            else -> {
                // Any kind without its own branch treats target as a PagerHost and smooth-scrolls
                // its viewPager to the tab.
                val pager = (target as PagerHost).viewPager
                pager.setCurrentItem(tab.position, true)
            }
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab again neither reloads nor
     * redraws.
     */
    override fun onTabUnselected(tab: TabItem) {}
    override fun onTabReselected(tab: TabItem) {}
}
