package com.albelix.login;

import login.LoginButtonType;

/** A custom button on the login screen: its label, the URL it opens and how it opens it. */
public class LoginViewButton {

    private String label;
    private String url;
    private LoginButtonType type;

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public LoginButtonType getType() {
        return type;
    }
}
