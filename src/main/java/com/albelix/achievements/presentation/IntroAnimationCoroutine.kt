package com.albelix.achievements.presentation

import com.albelix.odysseyhealthclubs.R
import kotlinx.coroutines.delay

// Runs the intro on the achievement detail screen:
//  1) waits 1400 ms,
//  2) moves the motion layout on and stops and hides the shimmer,
//  3) waits 400 ms; stops here if the flag of the upMotion transition is already set,
//  4) shows and starts the shimmer,
//  5) waits 1400 ms, then stops and hides the shimmer,
//  6) if upMotion is the scene's current transition, makes the first unflagged transition of the
//     current state the current one, and sets the flag on upMotion.

internal class IntroAnimationCoroutine(private val activity: AchievementDetailActivity) {
    suspend fun execute() {
        // Each delay suspends, so cancelling the caller's scope during a wait skips every later
        // step.
        delay(1400L)

        activity.binding.motionLayout.transitionToEnd()

        activity.binding.shimmerLayout.stopShimmer()

        if (activity.binding.shimmerLayout.isShimmerVisible) {
            activity.binding.shimmerLayout.stopShimmer()
            activity.binding.shimmerLayout.hideShimmer()
            activity.binding.shimmerLayout.invalidate()
        }

        delay(400L)

        // The flag is set at the end of this method, so a later run that finds it set stops here,
        // after the shimmer is stopped.
        if (activity.binding.motionLayout.getTransition(R.id.upMotion).isEnabled) {
            if (!activity.binding.shimmerLayout.isShimmerVisible) {
                activity.binding.shimmerLayout.showShimmer(false)
                activity.binding.shimmerLayout.startShimmer()
            }
            activity.binding.shimmerLayout.startShimmer()
        } else {
            return
        }

        delay(1400L)

        activity.binding.shimmerLayout.stopShimmer()

        if (activity.binding.shimmerLayout.isShimmerVisible) {
            activity.binding.shimmerLayout.stopShimmer()
            activity.binding.shimmerLayout.hideShimmer()
            activity.binding.shimmerLayout.invalidate()
        }

        if (activity.binding.motionLayout.getTransition(R.id.upMotion).let { it.startConstraintSetId == activity.binding.motionLayout.startState && it.endConstraintSetId == activity.binding.motionLayout.endState }) {
            val transitionList = activity.binding.motionLayout.scene.getTransitionsWithState(
                activity.binding.motionLayout.currentState)
            // upMotion's flag is still unset here, so it can be picked again if it comes first; if
            // no transition is unflagged, B.c stays as it is.
            for (item in transitionList) {
                if (item.isEnabled) { // first transition of the current state whose flag is not set
                    activity.binding.motionLayout.scene.setTransition(item)
                    break
                }
            }
        }

        // This runs even when upMotion was not B.c.
        activity.binding.motionLayout.getTransition(R.id.upMotion).isEnabled = false
    }
}
