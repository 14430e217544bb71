/*
 * Tells a GridLayoutManager how many spans each position in the activity's adapter occupies: two
 * for view types 0 and 2, one otherwise.
 */
package com.albelix.achievements.presentation

import androidx.recyclerview.widget.GridLayoutManager

class AchievementSpanSizeLookup(private val activity: AchievementsActivity) :
    GridLayoutManager.SpanSizeLookup() {
    /**
     * The span is read from the activity's adapter at the moment of each layout call.
     */
    override fun getSpanSize(position: Int): Int {
        var spanSize = 1
        if (activity.adapter.getItemViewType(position) == 0 || activity.adapter.getItemViewType(
                position
            ) == 2
        ) {
            spanSize = 2 // item view types 0 and 2 take two spans
        }
        return spanSize
    }
}
