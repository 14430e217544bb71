package com.albelix.home;

import android.os.Bundle;

import com.albelix.utils.BaseActivity;

/**
 * The NFC reader screen the scanner opens (QRCodeScannActivity.openNfcReader), titled with the
 * "moduleName" extra. How it reads a tag is not in the tree: it shows the title and a back button.
 */
public class NFCReader extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String moduleName = getIntent().getStringExtra("moduleName");
        if (getSupportActionBar() != null && moduleName != null) {
            getSupportActionBar().setTitle(moduleName);
        }
        enableBackButton();
    }
}
