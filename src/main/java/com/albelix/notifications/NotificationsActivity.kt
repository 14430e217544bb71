package com.albelix.notifications

import android.os.Bundle
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity
import notifications.PushSettingsFragment

/**
 * The push-notification settings screen opened from the preferences: a toolbar titled with the
 * push settings title over PushSettingsFragment (which leaves the title to this screen).
 */
class NotificationsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        setupToolbar()
        title = getString(R.string.DRAWER_PUSH_SETTING_TITLE)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PushSettingsFragment())
                .commit()
        }
    }
}
