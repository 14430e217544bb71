package com.albelix.v2.fitness.explore

import androidx.navigation.NavController
import app.route.ChallengeRoute
import models.CustomActions

/** Opens the detail of the challenge that a tapped explore entry's action names. */
fun openChallenge(navController: NavController, action: CustomActions) {
    action.id?.let { navController.navigate(ChallengeRoute.CHALLENGE_DETAIL.withArgs(it)) }
}
