package app.util;

/** Receives one value; TaskRunnable kind 23 hands it its target. */
public interface ValueConsumer {
    void accept(Object value);
}
