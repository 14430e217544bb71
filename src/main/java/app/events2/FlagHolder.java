/*
 * Plain holder for two mutable booleans, both false until set.
 */
package app.events2;

public final class FlagHolder {
    public boolean primaryFlag;
    public boolean secondaryFlag;
}
