package scanner;

import android.view.View;

import com.albelix.qrcodescanner.QRCodeScannActivity;

/** The scan screen's buttons: kind 0 the NFC scan button (opens the NFC reader), kind 1 "more info" (opens the module's more info link). */
public final class ScanButtonListener implements View.OnClickListener {

    public final QRCodeScannActivity activity;
    public final int kind;

    public ScanButtonListener(QRCodeScannActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            activity.openAppLink(activity.moreInfoUrl);
        } else {
            activity.openNfcReader();
        }
    }
}
