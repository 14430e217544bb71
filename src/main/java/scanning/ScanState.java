package scanning;

/** Whether a scan screen with its ScanController is open. */
public final class ScanState {

    public static boolean isActive = false;

    private ScanState() {
    }
}
