package com.albelix.home;

import android.os.Bundle;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;

/**
 * Opened by the splash instead of the app when the device is rooted: it only tells the user that
 * the app cannot be used here.
 */
public class RootedDeviceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        FlashMessage message = findViewById(R.id.flash_message);
        message.setTitleText(getString(R.string.rooted_device_title));
        message.setSubTitleText(getString(R.string.rooted_device_message));
        message.hideButton();
        message.show();
        enableEdgeToEdge(findViewById(R.id.view_container));
    }
}
