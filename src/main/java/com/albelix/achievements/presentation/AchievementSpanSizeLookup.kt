package com.albelix.achievements.presentation

import j.z_2

class AchievementSpanSizeLookup(private val activity: AchievementsActivity) :
    z_2() {
    override fun j(position: Int): Int {
        // Every view type other than 0 and 2 takes one span.
        var spanSize = 1
        if (activity.adapter.f(position) == 0 || activity.adapter.f(
                position
            ) == 2
        ) {
            spanSize = 2 // item view types 0 and 2 take two spans
        }
        return spanSize
    }
}
