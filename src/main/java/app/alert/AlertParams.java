package app.alert;

/**
 * Title and message of an alert being built by an {@link app.dialog.AlertDialogBuilder}; callers
 * fill them in before create().
 */
public final class AlertParams {
    public CharSequence title;
    public CharSequence message;
}
