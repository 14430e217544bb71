package preferencesdata

import app.club.AppSession
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.preferences.ContextResourceProvider
import com.albelix.v2.preferences.ResourceProvider
import profileitems.ProfileItem
import profileitems.ProfileItemType

/**
 * The preferences entries, in the order of the drawer they replace: language, scanner, push
 * notifications, staff login, the legal information and privacy policy pages (their URLs as stored
 * with the app config, null when none is) and, once turned on, the developer settings.
 */
class PreferencesRepositoryImpl(private val resourceProvider: ResourceProvider) : PreferencesRepository {

    override fun getPreferences(): List<ProfileItem> {
        val items = mutableListOf(
            ProfileItem(ProfileItemType.LANGUAGE, resourceProvider.getString(R.string.language)),
            ProfileItem(ProfileItemType.SCANNER, resourceProvider.getString(R.string.scanner)),
            ProfileItem(ProfileItemType.NOTIFICATION, resourceProvider.getString(R.string.DRAWER_PUSH_SETTING_TITLE)),
            ProfileItem(ProfileItemType.STAFF_LOGIN, resourceProvider.getString(R.string.mf_trainer_login_title)),
            ProfileItem(
                ProfileItemType.WEB_VIEW,
                resourceProvider.getString(R.string.SET_LEGAL_INFO_TITLE),
                AppSession.getLegalInformationUrl(),
            ),
            ProfileItem(
                ProfileItemType.WEB_VIEW,
                resourceProvider.getString(R.string.SET_PRIVACY_POLICY_TITLE),
                AppSession.getPrivacyPolicyUrl(),
            ),
        )
        if ((resourceProvider as? ContextResourceProvider)?.isDeveloperSettingsEnabled() == true) {
            items.add(
                ProfileItem(ProfileItemType.DEVELOPER_SETTINGS, resourceProvider.getString(R.string.developer_settings))
            )
        }
        return items
    }
}
