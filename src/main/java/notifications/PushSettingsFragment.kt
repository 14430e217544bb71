/*
 * Shows the push settings screen through Compose instead of an inflated layout. The fragment's
 * context backs both the view and the settings repository. Outside NotificationsActivity, the
 * fragment also sets the toolbar title itself.
 */
package notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.albelix.mfmodules.presentation.ui.PushSettingsScreen
import com.albelix.mfmodules.presentation.viewmodel.NotificationSettingsViewModel
import com.albelix.notifications.NotificationsActivity
import com.albelix.notifications.data.repository.PushSettingsRepository
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseFragment

class PushSettingsFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The viewModel factory lambda runs only when no instance exists yet for the current
        // owner. Because of that, the repository and view model are created once rather than on
        // every recomposition.
        setContent { PushSettingsScreen(viewModel = viewModel { NotificationSettingsViewModel(PushSettingsRepository(requireContext())) }) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set the toolbar title only when not hosted by NotificationsActivity.
        if (activity !is NotificationsActivity) {
            setToolbarTitle(getString(R.string.DRAWER_PUSH_SETTING_TITLE))
        }
    }
}
