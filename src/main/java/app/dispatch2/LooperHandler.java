/*
 * Handles messages on the given looper for one of two owners, chosen by the what field. A value of
 * 0 drives a ConnectionManager, and any other value drives a ConnectionController. Message code 1
 * runs work while holding the owner's lock, and unknown codes are ignored. Code 2 makes a manager
 * handle a timeout; for a controller it rethrows the RuntimeException carried in the message on
 * the looper's thread.
 */
package app.dispatch2;

import android.os.Looper;
import android.os.Message;

import java.util.concurrent.locks.ReentrantLock;

import platform.BaseHandler;

public final class LooperHandler extends BaseHandler {
    public final Object owner;
    public final int what;

    public LooperHandler(Object obj, Looper looper, int i) {
        super(looper, 0);
        this.what = i;
        this.owner = obj;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.what) {
            case 0:
                ConnectionManager manager = (ConnectionManager) this.owner;
                int i = message.what;
                if (i != 1) {
                    if (i != 2) {
                        return;
                    }
                    ConnectionManager.handleTimeout(manager);
                    return;
                } else {
                    ReentrantLock reentrantLock = manager.lock;
                    reentrantLock.lock();
                    try {
                        // Checking for pending work and resuming both happen while the manager's
                        // lock is held.
                        if (manager.isPending()) {
                            manager.resume();
                        }
                        return;
                    } finally {
                        reentrantLock.unlock();
                    }
                }
            default:
                int i2 = message.what;
                if (i2 != 1) {
                    if (i2 != 2) {
                        return;
                    }
                    throw ((RuntimeException) message.obj);
                }
                StateTask stateTask = (StateTask) message.obj;
                ConnectionController controller = (ConnectionController) this.owner;
                // Throws NullPointerException before locking if the message carries no task.
                stateTask.getClass();
                controller.lock.lock();
                try {
                    // The task runs only if the controller is still in the state the task expects;
                    // otherwise it is dropped.
                    if (controller.currentState == stateTask.expectedState) {
                        stateTask.execute();
                        return;
                    }
                    return;
                } finally {
                    controller.lock.unlock();
                }
        }
    }
}
