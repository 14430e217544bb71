package xj

/**
 * Routes of the fitness challenge screens: [key] is the route pattern, [withArgs] fills it in. A
 * section's "See all" list is SEE_ALL_CHALLENGE followed by the section's name and id
 * (FitnessGraphRoute.SEE_ALL).
 */
enum class ChallengeRoute(val key: String) {
    CHALLENGE_DETAIL("challenge_detail/{id}"),
    SEE_ALL_CHALLENGE("see_all");

    /** The route with each `{placeholder}` replaced by the next argument, in order. */
    fun withArgs(vararg args: String): String =
        args.fold(key) { route, arg -> route.replaceFirst(Regex("\\{[^}]+\\}"), arg) }
}
