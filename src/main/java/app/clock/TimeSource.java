/*
 * Supplies the current time in milliseconds through currentMillis.
 */
package app.clock;

public interface TimeSource {
    long currentMillis();
}
