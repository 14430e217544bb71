package listeners;

/**
 * Told by a list adapter about changes to its rows; owner is the screen the listener belongs to.
 */
public class AdapterListener {
    public Object owner;

    public AdapterListener(Object owner) {
        this.owner = owner;
    }
}
