/*
 * Lets the member pick which of the login view model's profiles to continue with, under a top bar
 * whose back action is onBackClick. When the login state is a Failure, its message is shown in the
 * theme's alert colour above the rows; it shows empty if the message is null. Each row shows a
 * profile's name and passes that profile to onNavigation when tapped.
 */
package hk

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.albelix.odysseyhealthclubs.R
import com.albelix.v2.appointments.ui.AppTopBar
import com.albelix.v2.login.viewmodel.LoginViewModel2
import com.albelix.v2.utility.Failure
import gk.ProfileJsonCodec
import theme.AppThemeProvider

/** The members of one e-mail to sign in as; a tap hands the profile to [onNavigation]. */
@Composable
fun ProfileSelectionScreen(onBackClick: () -> Unit, onNavigation: (ProfileJsonCodec) -> Unit, viewModel: LoginViewModel2) {
    val theme = AppThemeProvider.theme
    // Collecting both flows as state makes the screen recompose whenever the profile list or the
    // login state emits.
    val profiles by viewModel.profiles.collectAsState()
    val state by viewModel.loginUiState.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        AppTopBar(title = stringResource(R.string.mfa_choose_profile), onNavClick = onBackClick)
        (state as? Failure)?.let { Text(it.error.message.orEmpty(), color = Color(theme.status.alert.base), modifier = Modifier.padding(16.dp)) }
        // listOfNotNull drops a null name part, so first name Ann with a null last name shows Ann
        // with no trailing space. Because clickable comes before padding, the padded area is
        // tappable too.
        profiles.forEach { profile ->
            Text(
                listOfNotNull(profile.firstName, profile.lastName).joinToString(" "),
                color = Color(theme.primaryTextColor),
                modifier = Modifier.fillMaxWidth().clickable { onNavigation(profile) }.padding(16.dp),
            )
        }
    }
}
