/*
 * Binds the shared view model's profile LiveData to the screen's views. onViewCreated looks the
 * views up before it starts observing, so showProfile, which runs on each emitted value, finds
 * them set. A null profile sets up and shows the flash message and stops there; a profile hides
 * the message and fills the two text fields.
 */
package com.albelix.v2.userProfile.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.albelix.eventTypeList.EventTypeListCallbackHandler
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.FlashMessage
import com.albelix.v2.userProfile.vm.UserProfileViewModel
import profile.MemberProfile

/**
 * Shows the member's name and e-mail. Without a stored profile it shows the flash message, whose
 * Retry hides it and loads the profile again.
 */
class UserProfileFragment : Fragment(R.layout.fragment_user_profile) {

    lateinit var flashMessage: FlashMessage
    private lateinit var nameView: TextView
    private lateinit var emailView: TextView

    /** Shared with the hosting activity, which starts the loads. */
    val viewModel: UserProfileViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        flashMessage = view.findViewById(R.id.flash_message)
        nameView = view.findViewById(R.id.profile_name)
        emailView = view.findViewById(R.id.profile_email)
        // viewLifecycleOwner ends updates when the view is destroyed, so a recreated view
        // registers again here.
        viewModel.profile.observe(viewLifecycleOwner) { showProfile(it) }
    }

    private fun showProfile(profile: MemberProfile?) {
        if (profile == null) {
            flashMessage.setTitleText(getString(R.string.profile_not_available))
            flashMessage.setReTryButtonText(getString(R.string.re_try))
            flashMessage.setOnButtonClickListener(EventTypeListCallbackHandler(this, 17))
            flashMessage.show()
            return
        }
        flashMessage.hide(true)
        // Null name parts are dropped before joining, e.g. first "Ana" and last null gives "Ana"
        // with no trailing space.
        nameView.text = listOfNotNull(profile.firstName, profile.lastName).joinToString(" ")
        emailView.text = profile.email
    }
}
