package model

/**
 * One update of the achievements screen (AchievementsActivityCallback 1): whether it is loading,
 * the achievements loaded, if any, and the error message to show, if any.
 */
class AchievementsState(
    @JvmField val isLoading: Boolean,
    @JvmField val achievements: List<Achievement>?,
    @JvmField val errorMessage: String?
)
