package scanner;

/** Hears each code the camera scanner reads (ControllerRef 22 hands it to the scan screen). */
public interface ScanListener {
    void onBarcodeResult(BarcodeEvent event);
}
