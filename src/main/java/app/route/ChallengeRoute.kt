package app.route

/** The fitness challenge routes under the package the fitness screens import them from. */
typealias ChallengeRoute = xj.ChallengeRoute
