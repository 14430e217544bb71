package holders

import android.view.View

/** Holds the barcode scanner's view for work posted to it later. */
class ScannerHolder(val view: View)
