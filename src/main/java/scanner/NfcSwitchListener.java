package scanner;

import android.widget.CompoundButton;

import app.club.AppSession;

/** The scan screen's "always use NFC" switch: stores the choice, read when the screen opens. */
public final class NfcSwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppSession.getInstance().getPreferencesEditor().putBoolean("isNfcChosenBydefault", isChecked).apply();
    }
}
