package app.events;

import app.events2.ResultTask;

/**
 * The UI result handler under the name CallbackDispatcher posts: app.events2.ResultTask, whose
 * branches 5/6 (BL login), 9-16 (BradaLor lists) and 17/18 (playlists) read this dispatcher as
 * owner. Arguments keep ResultTask's order (owner, payload, extra, type).
 */
public final class UiResultTask implements Runnable {
    private final ResultTask task;

    public UiResultTask(Object owner, Object payload, Object extra, int type) {
        this.task = new ResultTask(owner, payload, extra, type);
    }

    @Override
    public void run() {
        task.run();
    }
}
