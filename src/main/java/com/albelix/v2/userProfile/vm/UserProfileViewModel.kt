package com.albelix.v2.userProfile.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import profile.MemberProfile
import users.UserRepository

/** Holds the signed-in member's profile for the profile screen. */
class UserProfileViewModel : ViewModel() {

    private val _profile = MutableLiveData<MemberProfile?>()

    /** The current account's member profile; null when none is stored. */
    val profile: LiveData<MemberProfile?> = _profile

    /** Reads the current account's profile from the user store. */
    fun loadProfile() {
        _profile.value = UserRepository.getMFUserForCurrentAccount()
    }
}
