/*
 * Routes callbacks from several unrelated sources through one class, choosing each branch by the
 * kind integer fixed at construction and casting target to whatever type that branch expects.
 * Network results and errors, from handleEvent/handleResult and deliverResult/deliverState, are
 * not handled here directly: they are wrapped in ApiResultTask, ActionRunnable or ResultTask
 * together with this handler and posted to the UI thread of the screen in target.
 * onNavigationItemSelected serves MainActivity's drawer, swapping the fragment in
 * fragment_container or launching another activity. onMessage is called back with target set to
 * one of those task objects, and it reaches through the task's own target to reload or redirect
 * the screen. Callers must pair kind with a matching target, or the casts throw.
 */
package app.host

import account.AccountDialogListener
import account.AccountsCallbacks
import account.AccountsFragment
import account.ActionRunnable
import account.ResultListener
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.appcompat.view.menu.MenuBuilder
import androidx.profileinstaller.ProfileInstaller
import androidx.profileinstaller.ProfileInstallReceiver
import app.core.ApiRequest
import app.core.RequestCallbacks
import app.adapters.BookingsData
import app.dispatch.MyBookingsFragment
import app.dispatch.ResultTask
import app.dispatch.SingleDayHolder
import app.host.ParcelHelper as ParcelWrapper
import app.network.ApiException
import app.network.BaseRequest
import app.network.RequestContext
import app.sync.ApiResultTask
import clubhome.ClubFragment
import app.club2.ClubListFragment as MyClubsFragment
import com.google.android.material.navigation.NavigationView
import com.albelix.agreements.MFAgreementsListActivity
import com.albelix.gsActivity.GSLoginActivity
import com.albelix.gsActivity.SingleDaySlotPickerActivity
import com.albelix.gsActivity.entity.GSSite as Site
import com.albelix.home.MainActivity
import com.albelix.membership.MFMembershipActivity
import com.albelix.module.Module
import com.albelix.module.WebModule
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.ConversationListFragment as ConversationFragment
import com.albelix.qrcodescanner.QRCodeScannActivity
import com.albelix.trainer.TrainerLoginActivity
import com.albelix.utils.FlashMessage
import com.albelix.utils.FlashMessageListener
import provider.AccountFragment
import provider.AccountFragmentHolder
import app.club.AppSession as AppConfig
import devsettings.DeveloperSettingsFragment
import requests.MembershipCardRequest
import notifications.PushSettingsFragment as NotificationsFragment
import web.WebFragment

/**
 * kind selects the branch in every callback, and each branch casts target to a different type. A
 * handler built with a kind and an unrelated target fails with ClassCastException on its first
 * callback.
 */
class DispatchHandler(@JvmField val kind: Int) : FlashMessageListener, RequestContext,
    RequestCallbacks, NavigationView.OnNavigationItemSelectedListener,
    ProfileInstaller.DiagnosticsCallback {
    /**
     * The object the current kind acts on. Depending on kind, this is a MainActivity, a screen
     * activity, a fragment, a ProfileInstallReceiver, a ComponentName or a task object. It is
     * mutable, so it can be assigned after construction.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) : this(kind) {
        this.target = target
    }

    /**
     * Uses kind 15 and leaves target null. Kind 15 takes the else branch of every when, and each
     * of those casts target, so target must be assigned before any callback arrives.
     */
    constructor() : this(15) {
        this.target = null
    }

    private fun onMenuClosed(menu: MenuBuilder) {}

    /**
     * Success path for API requests. Kind 16 expects a MembershipCardRequest for an
     * MFMembershipActivity, and every other kind expects a list for an MFAgreementsListActivity.
     * Both post an ApiResultTask that holds this handler, so the task can reach target again on
     * the UI thread.
     */
    override fun handleEvent(request: ApiRequest?, result: Any?) {
        when (kind) {
            16 ->
                {
                    // The !! after the nullable cast throws a NullPointerException if target is
                    // null.
                    val res: MembershipCardRequest = result as MembershipCardRequest
                    (target as MFMembershipActivity?)!!.runOnUiThread(
                        ApiResultTask(
                            this,
                            request,
                            res,
                            11
                        )
                    )
                }

            else ->
                {
                    // The list's element type is not checked here. Note the argument order:
                    // ApiResultTask gets the list before the request, the reverse of the kind 16
                    // call, and its code is 18.
                    val currentTrainers: ArrayList<*> = result as ArrayList<*>
                    val activity: MFAgreementsListActivity = target as MFAgreementsListActivity
                    // isLoading is cleared on the calling thread, before the UI task is even
                    // queued.
                    activity.isLoading = false
                    (target as MFAgreementsListActivity).runOnUiThread(
                        ApiResultTask(
                            this,
                            currentTrainers,
                            request,
                            18
                        )
                    )
                }
        }
    }

    /**
     * Returns true when the item should stay shown as selected. Scanner and version taps return
     * false, and so does kind 17. The target is the MainActivity whose drawer was tapped.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        // Kind 17 ignores every tap: no fragment change and no selection change.
        if (17 == kind)
            return false
        // Every other kind requires target to be the MainActivity that owns the drawer.
        val mainAct: MainActivity = target as MainActivity
        mainAct.let {
            val frag: Fragment
            // Stays empty unless a web branch fills it. It becomes the arguments of whichever
            // fragment reaches the shared transaction below.
            val bundle: Bundle = Bundle()
            when (menuItem.itemId) {
                R.id.accounts -> frag = AccountsFragment()
                // Each club entry maps to a club index: club_1 to 0, club_2 to 1, club_3 to 2 and
                // club_4 to 3. An exception from switchClub is discarded, so ClubFragment is still
                // shown after a failed switch.
                R.id.club_1 ->
                    {
                        try
                            {
                                MainActivity.switchClub(it, 0)
                            }
                        catch (ignore: Exception) {
                        }
                        frag = ClubFragment()
                    }

                R.id.club_2 ->
                    {
                        try {
                            MainActivity.switchClub(it, 1)
                        } catch (ignore: Exception) {
                        }
                        frag = ClubFragment()
                    }

                R.id.club_3 ->
                    {
                        try
                            {
                                MainActivity.switchClub(it, 2)
                            }
                        catch (ignore: Exception) {
                        }
                        frag = ClubFragment()
                    }

                R.id.club_4 ->
                    {
                        try
                            {
                                MainActivity.switchClub(it, 3)
                            }
                        catch (ignore: Exception) {
                        }
                        frag = ClubFragment()
                    }

                R.id.conversation -> run { frag = ConversationFragment() }

                R.id.developer_settings ->
                    {
                        frag = DeveloperSettingsFragment()
                    }

                // The URL is the MFLanguageSwitcherUrl preference. When the session has a
                // language, a language query parameter is appended: a stored value with no query
                // and a language of de becomes that URL plus ?language=de.
                R.id.language ->
                    {
                        frag = WebFragment()
                        val module: WebModule = WebModule()
                        val syncUrl = AppConfig.getInstance().getPreferences().getString("MFLanguageSwitcherUrl", null)
                        module.setWebViewUrl(
                            if (AppConfig.getInstance().getLanguage() != null) {
                                Uri.parse(syncUrl).buildUpon()
                                    .appendQueryParameter("language", AppConfig.getInstance().getLanguage())
                                    .build().toString()
                            } else {
                                syncUrl
                            }
                        )
                        module.setName(it.getString(R.string.language))
                        // The module travels to WebFragment under Module_PARCEL_KEY, the same key
                        // the legal, privacy and staff-login branches use.
                        bundle.putParcelable(
                            "Module_PARCEL_KEY",
                            ParcelWrapper.wrap(WebModule::class.java, module)
                        )
                    }

                // Same pattern as the language entry, but the URL and title come from fixed
                // session values, with no preference lookup.
                R.id.legal_information ->
                    {
                        frag = WebFragment()
                        var legalModule: WebModule = WebModule()
                        legalModule.setWebViewUrl(AppConfig.getLegalInformationUrl())
                        legalModule.setName(it.getString(R.string.SET_LEGAL_INFO_TITLE))
                        bundle.putParcelable(
                            "Module_PARCEL_KEY",
                            ParcelWrapper.wrap(WebModule::class.java, legalModule)
                        )
                    }

                R.id.my_clubs -> frag = MyClubsFragment()
                R.id.notifications -> frag = NotificationsFragment()
                R.id.privacy_policy ->
                    {
                        frag = WebFragment()
                        var privacyPolicyModule: WebModule = WebModule()
                        privacyPolicyModule.setWebViewUrl(AppConfig.getPrivacyPolicyUrl())
                        privacyPolicyModule.setName(it.getString(R.string.SET_PRIVACY_POLICY_TITLE))
                        bundle.putParcelable(
                            "Module_PARCEL_KEY",
                            ParcelWrapper.wrap(WebModule::class.java, privacyPolicyModule)
                        )
                    }

                // Launches the scanner as a separate activity. It returns false before the shared
                // transaction, so the current fragment stays and the entry is not marked selected.
                R.id.scanner ->
                    {
                        it.drawer.close()
                        val scanQrCodeIntent: Intent = Intent(it, QRCodeScannActivity::class.java)
                        scanQrCodeIntent.putExtra("isFromDrawer", true)
                        it.startActivity(scanQrCodeIntent)
                        return false
                    }

                // Returns early, so it repeats the check/uncheck bookkeeping from the end of the
                // method itself. Instead of replacing the fragment, it starts TrainerLoginActivity
                // with an empty Module.
                R.id.staff_login ->
                    {
                        run {
                            menuItem.isChecked = true
                            if (it.selectedMenuItem != null && it.selectedMenuItem.itemId != menuItem.itemId) {
                                it.selectedMenuItem.isChecked = false
                            }
                            it.selectedMenuItem = menuItem
                            it.drawer.close()

                            val intentPData: Intent =
                                Intent(it, TrainerLoginActivity::class.java)
                            intentPData.putExtra(
                                "Module_PARCEL_KEY",
                                ParcelWrapper.wrap(
                                    Module::class.java,
                                    Module()
                                )
                            )
                            it.startActivity(intentPData)
                            return true
                        }
                    }

                R.id.version ->
                    {
                        // Four taps less than a second apart open the password dialog
                        val curTime: Long = System.currentTimeMillis()

                        // Gaps are measured from the previous tap, not the first one. Taps at 0,
                        // 400, 900 and 1500 ms count to 4 and open the dialog. A gap over 1000 ms
                        // resets the count to 0 before this tap adds 1.
                        if (curTime - MainActivity.lastVersionTapTime > 1000) {
                            MainActivity.versionTapCount = 0
                        }
                        MainActivity.versionTapCount = MainActivity.versionTapCount + 1
                        MainActivity.lastVersionTapTime = curTime
                        if (MainActivity.versionTapCount == 4) {
                            // Zeroing lastVersionTapTime makes the next tap's gap exceed 1000 ms,
                            // so a fifth quick tap starts a fresh count at 1.
                            MainActivity.lastVersionTapTime = 0L
                            MainActivity.versionTapCount = 0
                            val passwordFragment = MainActivity.PasswordDialog(0)
                            // Shown on the activity's framework fragmentManager, not the
                            // supportFragmentManager that hosts fragment_container.
                            passwordFragment.show(it.fragmentManager, "password")
                        }

                        // The version entry never stays checked and never changes the fragment.
                        return false
                    }

                else -> frag = ClubFragment()
            }
            // Unknown item ids fall back to ClubFragment before reaching this point, so frag is
            // always assigned.
            frag.arguments = bundle
            val backStackEntryMain: Int = it.fragmentManager.backStackEntryCount
            val fm: FragmentManager = it.supportFragmentManager
            val ft = fm.beginTransaction()
            // Fade in and out for the entering and leaving fragment. The zero pop animations mean
            // back navigation runs unanimated.
            ft.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out, 0, 0)
            ft.replace(R.id.fragment_container, frag, null)
            // Club screens are committed without a back-stack entry. Every other screen adds one,
            // so back undoes that replace and restores what it covered.
            if (frag !is ClubFragment)
                ft.addToBackStack(null)
            ft.commit()
            // The previous item is unchecked only when it differs, so re-tapping the current entry
            // leaves it checked. selectedMenuItem then records this item for comparison on the
            // next tap.
            menuItem.isChecked = true
            if (it.selectedMenuItem != null && it.selectedMenuItem.itemId != menuItem.itemId) {
                it.selectedMenuItem.isChecked = false
            }
            it.selectedMenuItem = menuItem
            it.drawer.close()
        }
        return true
    }

    /**
     * Error path mirroring handleEvent. Kind 16 posts the exception to the membership screen with
     * code 12. Other kinds clear isLoading on the agreements screen and post with code 19.
     */
    override fun handleResult(request: ApiRequest?, e: ApiException?) {
        when (kind) {
            16 ->
                {
                    (target as MFMembershipActivity).runOnUiThread(
                        ApiResultTask(
                            this,
                            e,
                            request,
                            12
                        )
                    )
                }

            else ->
                {
                    (target as MFAgreementsListActivity).isLoading = false
                    (target as MFAgreementsListActivity).runOnUiThread(
                        ApiResultTask(
                            this,
                            e,
                            request,
                            19
                        )
                    )
                }
        }
    }

    /**
     * Kind 6 hands a Module to the AccountFragment's activity through ActionRunnable code 17.
     * requireActivity throws IllegalStateException if the fragment is no longer attached. Other
     * kinds treat the result as BookingsData for MyBookingsFragment.
     */
    override fun deliverResult(request: BaseRequest?, result: Any?) {
        when (kind) {
            6 ->
                run {
                    val booking = result as Module
                    (target as AccountFragment).requireActivity().runOnUiThread(ActionRunnable(17, this, booking))
                }

            else ->
                {
                    val res = result as BookingsData

                    (target as MyBookingsFragment).let {
                        // If it.activity returns null, the result is dropped.
                        if (null != it.activity) {
                            // The ResultTask gets code 1 for data. deliverState uses code 2 for
                            // errors.
                            it.activity?.runOnUiThread(ResultTask(this, res, request, 1))
                        }
                    }
                }
        }
    }

    /**
     * Error counterpart of deliverResult. Kind 6 uses ActionRunnable code 18, and other kinds use
     * ResultTask code 2 with the same null-activity check, so an error arriving after the fragment
     * is detached is dropped.
     */
    override fun deliverState(request: BaseRequest?, e: ApiException?) {
        when (kind) {
            6 ->
                run {
                    (target as AccountFragment).requireActivity().runOnUiThread(
                        ActionRunnable(
                            18,
                            this,
                            e
                        )
                    )
                }

            else ->
                {
                    (target as MyBookingsFragment).let {
                        if (null != it.activity) {
                            it.activity?.runOnUiThread(ResultTask(this, e, request, 2))
                        }
                    }
                }
        }
    }

    /**
     * Here target is not a screen but the ApiResultTask, ActionRunnable or ResultTask that raised
     * the flash message. Each branch walks through that object's target to a screen. Kinds 4, 3
     * and 2 show a progress view and reload. Kind 22 restarts the agreements refresh. Kind 5
     * reloads the provider fragment. Any other kind opens GSLoginActivity.
     */
    override fun onMessage(msg: FlashMessage?) {
        when (kind) {
            4 ->
                (target as ApiResultTask).let { a: ApiResultTask ->
                    run {
                        (a.target as AccountsCallbacks).let { frag: AccountsCallbacks ->
                            run {
                                val isVisible = true
                                frag.fragment.progressView.setVisible(isVisible)
                                frag.fragment.reloadData()
                            }
                        }
                    }
                }

            // Three levels deep: the ApiResultTask's target is another DispatchHandler, the kind
            // handleEvent passes in, whose own target is the MFAgreementsListActivity.
            22 ->
                (target as ApiResultTask).let { a: ApiResultTask ->
                    run {
                        (a.target as DispatchHandler).let { frag: DispatchHandler ->
                            (frag.target as MFAgreementsListActivity).refreshLayout.isRefreshing = true
                            (frag.target as MFAgreementsListActivity).loadAgreements(false)
                            (frag.target as MFAgreementsListActivity).let {
                                it.loader.setLoading(true)
                            }
                        }
                    }
                }

            3 ->
                (target as ActionRunnable).let { a: ActionRunnable ->
                    run {
                        (a.target as AccountDialogListener).let { frag: AccountDialogListener ->
                            run {
                                val isVisible = true
                                frag.host.progressView.setVisible(isVisible)
                                frag.host.reloadData()
                            }
                        }
                    }
                }

            2 ->
                (target as ActionRunnable).let { a: ActionRunnable ->
                    run {
                        (a.target as ResultListener).let { listener: ResultListener ->
                            run {
                                val isVisible = true
                                listener.host.progressView.setVisible(isVisible)
                                listener.host.reloadData()
                            }
                        }
                    }
                }

            // Two levels: the ActionRunnable's target must be an AccountFragmentHolder, and only
            // its fragment is reloaded, with no progress view shown.
            5 ->
                ((target as ActionRunnable).target as AccountFragmentHolder).fragment.reload()

            else ->
                {
                    // The ResultTask's owner must be a SingleDayHolder. Its activity supplies the
                    // module and the site currently held in its slot state for the login screen.
                    val ylFrag: SingleDayHolder =
                        (target as ResultTask).owner as SingleDayHolder
                    val ylFrag2: SingleDaySlotPickerActivity = ylFrag.activity
                    val mModule: Module? = ylFrag2.module
                    val mSite: Site? = ylFrag2.slotState.site
                    val loginIntent: Intent =
                        Intent(ylFrag2, GSLoginActivity::class.java)
                    // module and site may be null. They are passed on without a check, under the
                    // same keys other screens use.
                    loginIntent.putExtra(
                        "Module_PARCEL_KEY",
                        ParcelWrapper.wrap(Module::class.java, mModule)
                    )
                    loginIntent.putExtra("SITE_PARCEL_KEY", mSite)
                    // The picker gets the login outcome back in onActivityResult under request
                    // code 111.
                    ylFrag2.startActivityForResult(loginIntent, 111)
                }
        }
    }

    /**
     * Profile-installer diagnostics are ignored. Only result codes are forwarded.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {}

    /**
     * Every result code is forwarded to the ProfileInstallReceiver held in target. For codes 6, 7
     * and 8, additionalCode must be null or a Throwable, or the cast throws before the code is
     * forwarded.
     */
    override fun onResultReceived(resultCode: Int, additionalCode: Any?) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val error: Throwable? = additionalCode as Throwable?
        }

        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Kind 8 holds a ComponentName and prints its short flattened form, for example
     * ProviderMetadata{ componentName=pkg/.Cls }. Other kinds use the default Object text.
     */
    override fun toString(): String {
        when (kind) {
            8 -> {
                return ("ProviderMetadata{ componentName="
                    + (target as ComponentName).flattenToShortString() + " }")
            }

            else -> return super.toString()
        }
    }
}
