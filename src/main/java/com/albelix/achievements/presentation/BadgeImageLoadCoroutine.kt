package com.albelix.achievements.presentation

import com.albelix.achievements.setBadgeProgress
import model.BadgeConfig

//  Loads the badge progress image for a badge. If a bitmap is returned, it is set on imageView and
// the shimmer on the activity's shimmer layout is shown and started.
//  The operation runs on a coroutine scope (provided by the caller): it gets a bitmap for the given badgeInfo
// (using the context of the image view), sets the bitmap into the image view, and starts the shimmer;
// nothing is done if badgeInfo or the returned bitmap is null.

internal class BadgeImageLoadCoroutine(
    private val badgeInfo: BadgeConfig?,
    private val activity: AchievementDetailActivity
) {
    suspend fun execute() {
        // A null badgeInfo or a null bitmap leaves the image view and shimmer untouched.
        badgeInfo?.let {
            val badgeProgressBitmap =
                setBadgeProgress(
                    it,
                    activity.imageView.context
                )
            if (badgeProgressBitmap != null) {
                activity.imageView.setImageBitmap(badgeProgressBitmap)
                // When e is false it is set to true before b() runs, so b() is called twice in
                // that case and once otherwise.
                if (!activity.binding.shimmerLayout.isShimmerVisible) {
                    activity.binding.shimmerLayout.showShimmer(false)
                    activity.binding.shimmerLayout.startShimmer()
                }
                activity.binding.shimmerLayout.startShimmer()
            }
        }

    }

}
