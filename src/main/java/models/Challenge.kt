package models

/**
 * One entry of the fitness pages: a challenge (its goal and the member's progress towards it) or,
 * on the explore page, a section of challenges (its [type] and [items]). [customActions] is set on
 * a challenge that opens its detail and on a section that has a "See all" list.
 */
class Challenge(
    val id: String? = null,
    val name: String? = null,
    val type: String? = null,
    val description: String? = null,
    val goal: Int = 0,
    val progress: Int = 0,
    val unit: String? = null,
    val customActions: CustomActions? = null,
    val items: List<Challenge>? = null,
)
