package com.albelix.achievements.presentation

import model.Achievement
import model.AchievementListItem
import model.AchievementsState
import com.google.android.material.snackbar.Snackbar
import account.UserData

// Handles values observed by AchievementsActivity; switch selects which value is expected:
//  0 - list of achievements: rebuilds the list items and refreshes the adapter,
//  1 - achievements state,
//  2 - error message: ends the refresh and shows the message,
//  3 - user data, unless the activity skips it,
//  anything else - loading flag.

internal class AchievementsActivityCallback(private val achievementsActivity: AchievementsActivity, private val switch: Int) : Function1<Any?, Unit> {
    /**
     * Each branch casts manage unchecked, so a value of the wrong type for switch throws.
     */
    override fun invoke(manage: Any?) {

        when (switch) {
            0 -> {
                val achievements = manage as List<Achievement>
                // The list is rebuilt from scratch, so items from an earlier emission are dropped,
                // not appended to.
                achievementsActivity.achievementsList = ArrayList()
                for (achievement in achievements) {
                    // One header item per achievement, then one item per badge config; two
                    // achievements with 3 and 0 configs give 5 items.
                    achievementsActivity.achievementsList.add(AchievementListItem(achievement.title, true, null, 0))
                    achievement.badgeConfigs?.forEach { badgeConfig ->
                        achievementsActivity.achievementsList.add(AchievementListItem(null, false, badgeConfig, 0))
                    }
                }
                achievementsActivity.hideProgress()
                achievementsActivity.swipeRefreshLayout.isRefreshing = false
                achievementsActivity.adapter.setCategories(achievementsActivity.categories())
                achievementsActivity.recyclerView.scheduleLayoutAnimation()
            }

            1 -> {
                achievementsActivity.handleUpdate(manage as AchievementsState)
            }

            2 -> {
                val message = manage as String
                achievementsActivity.hideProgress()
                achievementsActivity.swipeRefreshLayout.isRefreshing = false
                Snackbar.make(achievementsActivity.findViewById(android.R.id.content), message, 0).show()
            }

            3 -> {
                // Null user data is still passed on; only skipUserData stops it.
                val userData = manage as UserData?
                if (!achievementsActivity.skipUserData) {
                    achievementsActivity.onUserData(userData)
                }
            }

            else -> {
                // Any switch value outside 0 to 3 must carry a Boolean.
                achievementsActivity.updateLoading(manage as Boolean)
            }
        }
    }
}
