package entity

/**
 * A row of the local club table (`club`): one club the member has found or picked. lastSelected
 * is the time in whole seconds the club was last made the default one, or null when it never was.
 */
data class ClubEntity(
    val id: Int,
    val name: String?,
    val zip: String?,
    val city: String?,
    val street: String?,
    val country: String?,
    val lastSelected: Long?,
    val accountId: String?,
)
