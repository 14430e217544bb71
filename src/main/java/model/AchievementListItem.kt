package model

/**
 * One row of the achievements list: a header carrying an achievement's [title] ([isHeader] true),
 * or one of that achievement's badges ([badgeConfig]). The achievements callback builds them with
 * [state] 0.
 */
class AchievementListItem(
    @JvmField val title: String?,
    @JvmField val isHeader: Boolean,
    @JvmField val badgeConfig: Any?,
    @JvmField val state: Int
)
