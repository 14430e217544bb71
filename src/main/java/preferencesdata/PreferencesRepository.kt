package preferencesdata

import profileitems.ProfileItem

/** The entries of the preferences screen. */
interface PreferencesRepository {
    fun getPreferences(): List<ProfileItem>
}
