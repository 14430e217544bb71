package xj

/** Routes of the fitness challenge screens: [key] is the route pattern, [withArgs] fills it in. */
enum class ChallengeRoute(val key: String) {
    CHALLENGE_DETAIL("challenge_detail/{id}");

    /** The route with each `{placeholder}` replaced by the next argument, in order. */
    fun withArgs(vararg args: String): String =
        args.fold(key) { route, arg -> route.replaceFirst(Regex("\\{[^}]+\\}"), arg) }
}
