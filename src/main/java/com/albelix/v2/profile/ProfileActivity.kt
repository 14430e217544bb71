package com.albelix.v2.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import achievements.ProfileViewModel
import com.albelix.accounts.AccountsActivity
import com.albelix.clubs.ClubListActivity
import com.albelix.courses.LogoutTask
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import com.albelix.v2.preferences.PreferencesActivity
import com.albelix.v2.userProfile.view.UserProfileFragment
import com.albelix.v2.userProfile.vm.UserProfileViewModel
import com.albelix.views.CustomBottomNavigationBar
import kotlinx.coroutines.launch
import settings.SettingsItemType

/**
 * The profile tab: the member's profile (UserProfileFragment), its sections (clubs, accounts,
 * preferences), the app version and the bottom navigation. The profile loads after the licence check (LogoutTask kind 17) has granted access.
 * Its page data (ProfileViewModel) renews the member's provider token, syncs the member and lists the
 * page's categories; the spinner shows until both are done.
 */
class ProfileActivity : BaseActivity() {

    lateinit var customBottomNavigationView: CustomBottomNavigationBar

    /** Set by the licence check's grant; until then loadProfile starts the check instead. */
    var licenceChecked = false

    val viewModel: UserProfileViewModel by ViewModelLazy(
        UserProfileViewModel::class,
        ProfileViewModelStoreProvider(this),
        { ViewModelProvider.NewInstanceFactory() },
        ProfileCreationExtrasProvider(this),
    )

    val pageViewModel: ProfileViewModel by ViewModelLazy(
        ProfileViewModel::class,
        ProfileViewModelStoreProvider(this),
        { ViewModelProvider.NewInstanceFactory() },
        ProfileCreationExtrasProvider(this),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        setupToolbar()
        customBottomNavigationView = findViewById(R.id.bottom_navigation)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, UserProfileFragment())
                .commit()
        }

        // The back arrow and the row around it close the screen alike.
        findViewById<View>(R.id.backButtonContainer).setOnClickListener(ProfileClickListener(this, 0))
        findViewById<View>(R.id.backButton).setOnClickListener(ProfileClickListener(this, 1))
        findViewById<TextView>(R.id.profile_version).text = AppInfoHelper(this).getAppVersionText()
        mapOf(R.id.section_locations to SettingsItemType.LOCATIONS, R.id.section_account to SettingsItemType.ACCOUNT,
            R.id.section_preferences to SettingsItemType.PREFERENCES)
            .forEach { (id, type) -> findViewById<View>(id).setOnClickListener { openSection(type) } }

        viewModel.profile.observe(this, FunctionObserverAdapter { hideProgressWheel() })
        pageViewModel.profileSectionLoading.observe(this, FunctionObserverAdapter { if (it == true && licenceChecked) showProgressWheel() else hideProgressWheel() })
        pageViewModel.showError.observe(this, FunctionObserverAdapter { (it as String?)?.let { message -> showErrorDialog(getString(R.string.mf_common_error_title), message, null) } })
        val categoriesView = findViewById<LinearLayout>(R.id.profile_categories)
        pageViewModel.categories.observe(this, FunctionObserverAdapter { categories ->
            categoriesView.removeAllViews()
            (categories as List<*>).forEach { categoriesView.addView(TextView(this).apply { text = (it as profiledata.Category).name }) }
        })
        loadProfile()
    }

    override fun onRestart() {
        super.onRestart()
        // Back from another screen: the profile may have changed there.
        lifecycleScope.launch(block = ProfileRefreshDelayCoroutine(this))
    }

    /** Loads the profile once the licence check has passed; before that it starts the check. */
    fun loadProfile() {
        if (!licenceChecked) {
            AppUtils.checkLicence(LogoutTask(this, 17))
            return
        }
        showProgressWheel()
        viewModel.loadProfile()
        pageViewModel.refresh(false)
    }

    /** The sections: the member's clubs, the accounts and the preferences; the version only shows. */
    fun openSection(type: SettingsItemType) {
        val screen = when (ProfileSectionSwitchMap.`$SwitchMap$settings$SettingsItemType`[type.ordinal]) {
            1 -> ClubListActivity::class.java
            2 -> AccountsActivity::class.java
            3 -> PreferencesActivity::class.java
            else -> return
        }
        startActivity(Intent(this, screen))
    }

    fun refreshProfile() {
        viewModel.loadProfile()
        pageViewModel.refresh(true)
    }

    /** The back button: closes the profile screen. */
    fun handleClick() {
        finish()
    }
}
