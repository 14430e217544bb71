package app.scan;

/** Controls of the code scanner: the flashlight on or off. */
public interface ScanListener {
    void setFlashlight(boolean turnOn);
}
