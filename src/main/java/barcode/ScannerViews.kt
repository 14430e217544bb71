package barcode

import com.journeyapps.barcodescanner.BarcodeView

object ScannerViews {

    /** Restarts the camera preview: pause() closes the camera and resume() opens it again. */
    @JvmStatic
    fun refresh(view: BarcodeView) {
        view.pause()
        view.resume()
    }
}
