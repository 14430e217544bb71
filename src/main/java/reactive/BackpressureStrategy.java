/*
 * Lists the strategies for handling items a consumer cannot keep up with.
 */
package reactive;

public enum BackpressureStrategy {
    MISSING,

    ERROR,

    BUFFER,

    DROP,

    LATEST
}
