package app.dispatch2;

/**
 * One call to a remote service: given the connected client and the task to complete, it sends
 * the call and completes the task.
 */
public interface RemoteTask {
    void accept(Object client, Object task);
}
