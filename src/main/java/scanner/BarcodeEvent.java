package scanner;

import com.google.zxing.Result;

/** One code read by the camera scanner (ControllerRef 22), handed to the scan screen's dispatcher. */
public final class BarcodeEvent {
    public final Result result;

    public BarcodeEvent(Result result) {
        this.result = result;
    }
}
