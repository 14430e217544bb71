/*
 * Holds the scanner's NFC switch and help link from a QR_CODE_SCANNER config. read fills them
 * after Module.getModule sets the common fields.
 */
package com.albelix.module;

import org.parceler.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/** The code scanner; nfcEnabled offers NFC, moreInfoUrl explains it. */
@Parcel
public class QRCodeScanner extends Module {

    private static final long serialVersionUID = 1L;

    public Boolean nfcEnabled = false;
    public String moreInfoUrl;

    public QRCodeScanner() {
    }

    @Override
    protected void read(JSONObject data) throws JSONException {
        // A missing key gives false, the same as the field's initial value.
        nfcEnabled = data.optBoolean("nfcEnabled", false);
        moreInfoUrl = data.optString("moreInfoUrl", null);
    }

    public Boolean getNfcEnabled() {
        return nfcEnabled;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }
}
