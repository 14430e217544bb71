package model

/**
 * One badge of an achievement ([Achievement.badgeConfigs]): its [name], the count it asks for
 * ([target]) and the member's count so far ([progress]); com.albelix.achievements.setBadgeProgress
 * draws it.
 */
class BadgeConfig(
    @JvmField val id: String?,
    @JvmField val name: String?,
    @JvmField val progress: Int,
    @JvmField val target: Int
)
