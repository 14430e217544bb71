package com.albelix.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The app's bottom navigation bar. It shows the unread message count as a badge on
 * [badgeItemId]'s item.
 */
class CustomBottomNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BottomNavigationView(context, attrs) {

    /** The menu item that carries the unread-count badge; View.NO_ID shows none. */
    var badgeItemId: Int = View.NO_ID

    /** Shows count on the badge item; 0 or less removes the badge. */
    fun setBadgeCount(count: Int) {
        if (badgeItemId == View.NO_ID) return
        if (count > 0) {
            getOrCreateBadge(badgeItemId).number = count
        } else {
            removeBadge(badgeItemId)
        }
    }

    /** Selects the item at index in the menu; an index outside the menu is ignored. */
    fun selectItem(index: Int) {
        if (index in 0 until menu.size()) {
            selectedItemId = menu.getItem(index).itemId
        }
    }

    companion object {
        /** Marks the selected item's menu entry checked again, e.g. after the menu changed. */
        @JvmStatic
        fun updateSelection(bar: CustomBottomNavigationBar) {
            bar.menu.findItem(bar.selectedItemId)?.isChecked = true
        }
    }
}
