package settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The settings screen: its dark-theme switch re-initialises the app theme on the hosting activity,
 * and a preference copies the user id to the clipboard.
 */
public class SettingsFragment extends Fragment {

    /** The activity this screen is attached to. */
    public FragmentActivity getHostActivity() {
        return requireActivity();
    }
}
