package fa;

/**
 * Keeps the dialog a screen has open, so a button can cancel it; null once it is cancelled.
 */
public final class DialogHolder {
    public Object dialog;
}
