package profilelist

import profileitems.ProfileItem

/** Told when a row of the preferences list is tapped. */
interface ProfileItemClickListener {
    fun onProfileItemClick(item: ProfileItem, position: Int)
}
