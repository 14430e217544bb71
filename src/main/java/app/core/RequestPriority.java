package app.core;

/**
 * How urgent a request is; kept on the request for whoever schedules or logs it.
 */
public enum RequestPriority {
    FITNESS
}
