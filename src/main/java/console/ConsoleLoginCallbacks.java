package console;

import android.content.Context;

import com.albelix.utils.BaseActivity;

import app.bradalor.ui.CallbackTask;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;

/**
 * Outcome of the developer console's login on the screen it was started from. An accepted
 * password turns the developer settings on (the "settings_developer" flag in MYFITAPP_PREFS that
 * DeveloperSettingsFragment and ContextResourceProvider read) and shows them in the home drawer;
 * a refused one goes to CallbackTask 3, which shows the wrong-password toast and logs the failure.
 */
public final class ConsoleLoginCallbacks implements RequestContext {
    public final BaseActivity activity;

    public ConsoleLoginCallbacks(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaymentUpdate(BaseRequest request, Object result) {
        activity.getSharedPreferences("MYFITAPP_PREFS", Context.MODE_PRIVATE).edit()
                .putInt("settings_developer", 1)
                .apply();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (activity instanceof com.albelix.home.MainActivity) {
                    ((com.albelix.home.MainActivity) activity).showDeveloperSettings();
                }
            }
        });
    }

    @Override
    public void onTokenFailure(BaseRequest request, ApiException error) {
        activity.runOnUiThread(new CallbackTask(new FragmentHolder(activity), error, request, 3));
    }
}
