package tasks;

/**
 * A delayed step bound to the object it acts on (a FlashMessage to dismiss, a DialogController
 * whose listener is told): utils.TaskRunnable kinds 2 and 6 read that object from it.
 */
public final class BoundTask {
    public final Object target;

    public BoundTask(Object target) {
        this.target = target;
    }
}
