/*
 * Navigates to a challenge's see-all screen when invoked as a no-argument function. invoke builds
 * a route string from the SEE_ALL_CHALLENGE key, the challenge name and its id, then hands it to
 * the captured NavController. Both switch branches build the same route, so kind never changes
 * where navigation goes.
 */
package com.albelix.v2.fitness.explore;

import kotlin.jvm.functions.Function0;

import android.net.Uri;

import androidx.navigation.NavController;

import kotlin.Unit;

import models.Challenge;

import xj.ChallengeRoute;

public final class ChallengeSeeAllAction implements Function0<Object> {
    /**
     * Selects the switch branch in invoke; 0 and every other value lead to identical navigation.
     */
    public final int kind;
    public final Challenge challenge;
    public final NavController navController;

    public ChallengeSeeAllAction(Challenge challenge, NavController navController, int kind) {
        this.kind = kind;
        this.challenge = challenge;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Challenge challenge = this.challenge;
                challenge.getId();
                System.out.getClass();
                challenge.getName();
                System.out.getClass();
                // The route is key, name and id joined by "/", e.g. name "Run" and id 7 give key +
                // "/Run/7"; the name is URI-encoded so it always stays one segment.
                StringBuilder routeBuilder = new StringBuilder();
                routeBuilder.append(ChallengeRoute.SEE_ALL_CHALLENGE.getKey());
                routeBuilder.append("/");
                // Uri.encode escapes characters such as spaces and slashes, so a name "Run/Walk"
                // is appended as "Run%2FWalk".
                routeBuilder.append(Uri.encode(challenge.getName()));
                routeBuilder.append("/");
                routeBuilder.append(challenge.getId());
                String route = routeBuilder.toString();

                // Null is passed for both the navigation options and the navigator extras, so none
                // are applied to this navigation.
                this.navController.navigate(route, null, null);
                // Unit.INSTANCE is returned as the Function0 result, since the interface requires
                // an Object.
                return Unit.INSTANCE;
            default:
                Challenge challenge2 = this.challenge;
                challenge2.getId();
                System.out.getClass();
                challenge2.getName();
                System.out.getClass();
                StringBuilder routeBuilder2 = new StringBuilder();
                routeBuilder2.append(ChallengeRoute.SEE_ALL_CHALLENGE.getKey());
                routeBuilder2.append("/");
                routeBuilder2.append(Uri.encode(challenge2.getName()));
                routeBuilder2.append("/");
                routeBuilder2.append(challenge2.getId());
                String route2 = routeBuilder2.toString();

                this.navController.navigate(route2, null, null);
                return Unit.INSTANCE;
        }
    }
}
