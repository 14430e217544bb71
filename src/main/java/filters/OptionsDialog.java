package filters;

import androidx.fragment.app.DialogFragment;

/**
 * Options dialog whose close control dismisses it (ClickHandler mode 9).
 */
public class OptionsDialog extends DialogFragment {
}
