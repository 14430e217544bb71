package com.albelix.v2.memberShip.ui

import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelLazy
import com.albelix.courses.LogoutTask
import com.albelix.utils.AppUtils
import com.albelix.utils.BaseActivity
import com.albelix.v2.memberShip.viewmodel.MembershipViewModel
import com.albelix.v2.memberShip.viewmodel.MembershipViewModelImpl
import com.albelix.v2.utility.Success

/**
 * The membership card screen (Compose). The card shows once the licence check (LogoutTask kind 16)
 * has granted access; a denied check closes the screen.
 */
class MFAMembershipActivity : BaseActivity() {

    companion object Holder {
        @JvmField
        val Companion = MembershipActivityCompanion()
    }

    /** Set by the licence check's grant; until then loadMemberships is not called. */
    var licenceChecked = false

    private val membershipViewModel: MembershipViewModelImpl by ViewModelLazy(
        MembershipViewModelImpl::class,
        { viewModelStore },
        {
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    MembershipViewModelImpl(module) as T
            }
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!licenceChecked) {
            showProgressWheel()
            AppUtils.checkLicence(LogoutTask(this, 16))
        }
    }

    fun getMembershipViewModel(): MembershipViewModel = membershipViewModel

    /** Shows the membership screen, which loads the member's card, at full screen brightness. */
    fun loadMemberships() {
        setContent { MembershipScreen(membershipViewModel) }
        window.decorView.post(DelayedUiTask(255, 0, this))
    }

    /** True once a membership card has loaded. */
    fun hasMemberships(): Boolean = membershipViewModel.getState().value is Success

    /** Sets the alpha (0..255) of the header (status bar) colour. */
    fun setHeaderAlpha(alpha: Int) {
        window.statusBarColor = ColorUtils.setAlphaComponent(window.statusBarColor, alpha)
    }

    /** Whether the app may change the screen brightness (WRITE_SETTINGS). */
    fun canWriteSystemSettings(): Boolean = Settings.System.canWrite(this)
}
