package com.albelix.gsClass.modal;

/**
 * The member's GS credits profile, read before the top-ups (ResultTask 23): its account holds the
 * cashless balance shown at the top of the top-up screen.
 */
public class CreditsProfile {
    public Account account;

    /** The member's cashless account. */
    public static class Account {
        /** The balance as the provider formats it for display. */
        public String totalCashLessToDisplay;

        public String getTotalCashLessToDisplay() {
            return totalCashLessToDisplay;
        }
    }
}
