package account;

/**
 * Holds the account screen for the results of its account-dialog requests: user data (ActionRunnable
 * 7), its failure with a retry button (8) and the member profile's token (12).
 */
public final class AccountDialogListener {
  public final GymActivityHolder host;

  public AccountDialogListener(GymActivityHolder host) {
    this.host = host;
  }
}
