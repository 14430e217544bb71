package model

/**
 * One achievement of the member: its [title] heads its group in the achievements list, followed
 * by one row per entry of [badgeConfigs] (AchievementsActivityCallback 0).
 */
class Achievement(
    @JvmField val title: String?,
    @JvmField val badgeConfigs: List<BadgeConfig>?
)
