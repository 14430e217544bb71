/*
 * Starts the next screen after the splash screen, choosing the branch at construction. The
 * main-screen branch starts MainActivity with combined intent flags and a fade transition, then
 * finishes the splash activity. The other branch hides the progress indicator and starts the
 * rooted-device screen while the splash activity stays open.
 */
package app.splash;

import android.content.Intent;

import com.albelix.home.MainActivity;
import com.albelix.home.RootedDeviceActivity;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.splash.SplashActivity;

public final class SplashNavigationTask implements Runnable {

    // 0 opens the main screen, any other value opens the rooted device screen
    public final int type;
    public final SplashActivity activity;

    public SplashNavigationTask(SplashActivity splashActivity, int type) {
        this.type = type;
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                SplashActivity splashActivity = this.activity;
                Intent intent = new Intent(splashActivity, MainActivity.class);
                intent.addFlags(268468224);
                splashActivity.startActivity(intent);
                // The transition is set right after startActivity so it applies to this switch,
                // and finish follows so the splash screen is not left behind MainActivity.
                splashActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                splashActivity.finish();
                return;
            default:
                SplashActivity splashActivity2 = this.activity;
                // Progress is hidden first because the splash activity stays alive under the new
                // screen.
                splashActivity2.hideProgress();
                splashActivity2.startActivity(new Intent(splashActivity2, RootedDeviceActivity.class));
                return;
        }
    }
}
