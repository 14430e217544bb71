package com.albelix.v2.login.model;

/**
 * The texts of the e-mail/OTP login screens as the login settings give them: the e-mail page's
 * heading, the login text, the username field's placeholder and the e-mail submit button's text.
 * Any of them may be null; the screens then show their own.
 */
public class VerificationStrings {
    private final String emailValidationPageHeading;
    private final String loginText;
    private final String usernamePlaceholder;
    private final String emailSubmitButtonText;

    public VerificationStrings(String emailValidationPageHeading, String loginText,
            String usernamePlaceholder, String emailSubmitButtonText) {
        this.emailValidationPageHeading = emailValidationPageHeading;
        this.loginText = loginText;
        this.usernamePlaceholder = usernamePlaceholder;
        this.emailSubmitButtonText = emailSubmitButtonText;
    }

    public String getEmailValidationPageHeading() {
        return emailValidationPageHeading;
    }

    public String getLoginText() {
        return loginText;
    }

    public String getUsernamePlaceholder() {
        return usernamePlaceholder;
    }

    public String getEmailSubmitButtonText() {
        return emailSubmitButtonText;
    }
}
