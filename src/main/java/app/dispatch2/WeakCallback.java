/*
 * When released, this task makes a ConnectionManager handle a timeout. It holds the manager only
 * weakly, so once the manager is collected, release does nothing.
 */
package app.dispatch2;

import java.lang.ref.WeakReference;

import base.ReleasableTask;

public final class WeakCallback extends ReleasableTask {
    public final WeakReference owner;

    public WeakCallback(ConnectionManager connectionManager) {
        this.owner = new WeakReference<>(connectionManager);
    }

    @Override
    public final void release() {
        ConnectionManager manager = (ConnectionManager) this.owner.get();
        if (manager == null) {
            return;
        }
        ConnectionManager.handleTimeout(manager);
    }
}
