package com.albelix.myfitapplib.gs;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateUtils;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;

import java.util.Date;

import app.events.EventSource;
import app.gsbooking.GSPaymentTokenRequest;
import app.network.BaseRequest;
import app.ui.adapter.MultiTypeAdapter;

/**
 * Payment step of a GS booking. It first fetches a provider token (GSPaymentTokenRequest with
 * MultiTypeAdapter as context): on success ActionRunnable 22 clears loading, refreshes the view
 * and applies the chosen payment option again; on failure MultiTypeAdapter.onTokenFailure sets
 * tokenFailed and shows errorMessage. The pay button is enabled only with a token and an option.
 */
public class GSActivityPayment extends BaseActivity {
    public boolean tokenFailed;
    public Boolean isLoading = Boolean.FALSE;
    /** Spinner shown while the token loads. */
    public FlashMessage loader;
    public String errorMessage;
    public RadioGroup paymentOptions;
    public Button payButton;
    /** Id of the checked payment option, -1 for none. */
    public int selection = -1;
    /** Whether the token has loaded (ActionRunnable 22 sets it); the spinner shows until then. */
    public final LoadingState loadingState = new LoadingState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gs_payment);
        flashMessage = findViewById(R.id.flash_message);
        loader = findViewById(R.id.loader);
        paymentOptions = findViewById(R.id.payment_options);
        payButton = findViewById(R.id.pay_button);
        errorMessage = getString(R.string.default_unknown_error_message);
        paymentOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selection = checkedId;
                refreshViews();
            }
        });
        fetchToken();
    }

    public void fetchToken() {
        isLoading = Boolean.TRUE;
        tokenFailed = false;
        loadingState.update(false);
        refreshViews();
        Module module = getModule();
        new GSPaymentTokenRequest(new MultiTypeAdapter(this, 0),
                module != null ? module.getProviderIdAsString() : null).execute();
    }

    /** The pay button is usable only while nothing loads, the token came and an option is checked. */
    public void refreshViews() {
        payButton.setEnabled(!isLoading.booleanValue() && !tokenFailed && selection != -1);
    }

    public void refreshView() {
        refreshViews();
    }

    public void applySelection(int optionId) {
        selection = optionId;
        if (optionId != -1) {
            paymentOptions.check(optionId);
        }
        refreshViews();
    }

    public void showMessage(String message) {
        isLoading = Boolean.FALSE;
        flashMessage.setSubTitleText(message);
        flashMessage.show();
    }

    /** The screen's event with the request's url, duration and token details. */
    public EventBuilder createEvent(EventSource source) {
        EventBuilder builder = createEvent();
        if (source != null) {
            builder.put(source.url, "url");
            builder.put(source.duration, "duration");
            builder.add(source.authType, "authType");
            if (source.tokenExpiry != null) {
                builder.add(DateUtils.format(new Date(source.tokenExpiry.longValue() * 1000L)), "tokenExpiry");
            }
        }
        return builder;
    }

    public EventBuilder createTokenEvent(BaseRequest request) {
        if (request instanceof EventSource) {
            return createEvent((EventSource) request);
        }
        EventBuilder builder = createEvent();
        if (request != null) {
            builder.put(request.url, "url");
            builder.put(request.duration, "duration");
        }
        return builder;
    }

    /** The token's loading state: loaded hides the spinner, not loaded shows it. */
    public final class LoadingState {
        public boolean loaded;

        public void update(boolean loaded) {
            this.loaded = loaded;
            if (loaded) {
                loader.setVisibility(View.GONE);
            } else {
                loader.setVisibility(View.VISIBLE);
                loader.setLoading(true);
            }
        }
    }
}
