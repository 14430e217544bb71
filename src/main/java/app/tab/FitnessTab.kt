package app.tab

/** The fitness screen's bottom bar tabs: the route each opens and its label. */
sealed class FitnessTab(val route: String, val label: String) {
    data object Home : FitnessTab("fitness_home", "Home")
    data object Explore : FitnessTab("fitness_explore", "Explore")
    data object Challenges : FitnessTab("fitness_challenges", "Challenges")
    data object Profile : FitnessTab("fitness_profile", "Profile")
}
