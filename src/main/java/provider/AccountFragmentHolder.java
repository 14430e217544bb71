package provider;

/**
 * Holds the provider account screen for the results of its account-info request (ActionRunnable
 * 15/16), and for their retry button.
 */
public final class AccountFragmentHolder {
    public final AccountFragment fragment;

    public AccountFragmentHolder(AccountFragment fragment) {
        this.fragment = fragment;
    }
}
