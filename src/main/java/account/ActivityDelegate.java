package account;

/**
 * The accounts screen as its rows and dialogs see it: the account rows report to it, a retry
 * clears selection and filterText and reloads, and the OK of the logged-out dialog closes the
 * screen.
 */
public abstract class ActivityDelegate extends GymActivityHolder {

    /** Closes the activity the screen is shown in. */
    public void closeActivity() {
        requireActivity().finish();
    }
}
