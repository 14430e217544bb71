package app.tasks;

/**
 * Where an in-app purchase error came from: no network, the app's server API, or the store's
 * billing client.
 */
public enum ErrorType {
    NETWORK,
    SLAPIERROR,
    IAPERROR
}
