package details;

import androidx.fragment.app.Fragment;

/**
 * A details screen. Its request results are posted to its activity's UI thread, and are dropped
 * once the fragment is no longer attached (getActivity() returns null).
 */
public class DetailsFragment extends Fragment {
}
