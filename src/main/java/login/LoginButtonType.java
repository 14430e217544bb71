package login;

/** How a custom login button opens its URL: OAUTH through the Azure login screen, else a web view. */
public enum LoginButtonType {
    OAUTH,
    WEB
}
