package app.route

/**
 * The fitness screen's nested graphs: the bottom bar's tabs, and a section's "See all" list,
 * reached as ChallengeRoute.SEE_ALL_CHALLENGE + "/title/widgetId".
 */
enum class FitnessGraphRoute(val key: String) {
    LANDING("fitness_landing"),
    SEE_ALL(ChallengeRoute.SEE_ALL_CHALLENGE.key + "/{title}/{widgetId}")
}
