/*
 * Hands a profile list to the view model once per distinct list.
 */
package com.albelix.v2.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.albelix.v2.login.viewmodel.LoginViewModel2
import profile.ProfileJsonCodec

@Composable
internal fun SetProfilesAction(
    viewModel: LoginViewModel2,
    profiles: List<ProfileJsonCodec>
) {
    // Keyed on the list, so recompositions with an equal list skip the call.
    LaunchedEffect(profiles) {
        viewModel.setProfiles(profiles)
    }
}
