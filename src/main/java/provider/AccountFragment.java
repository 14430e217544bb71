package provider;

import app.network.BaseRequest;
import events.ProfileEvent;
import com.albelix.utils.EventBuilder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;

/**
 * Account screen of a login provider. ActionRunnable 15 sets providerId from the account info and
 * 17 the provider's module, each followed by loadContent; 16/18 show a failure in flashMessage,
 * whose retry (MultiTypeAdapter 9) calls reload.
 */
public class AccountFragment extends BaseFragment {
    public Module module;
    public String providerId;
    public FlashMessage flashMessage;
    /** Set once the provider profile load has answered (ProfileLoader). */
    public Boolean profileLoaded;
    /** Spinner shown while the content loads. */
    public FlashMessage loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        flashMessage = view.findViewById(R.id.flash_message);
        loader = view.findViewById(R.id.loader);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (module == null) {
            module = getModule();
        }
        loadContent();
    }

    /** Opens the provider's module once it is known. */
    public void loadContent() {
        if (module == null || !(getActivity() instanceof BaseActivity)) {
            return;
        }
        hideProgress();
        flashMessage.hide();
        ((BaseActivity) getActivity()).openModule(module, null, null, false);
    }

    public void reload() {
        loader.setLoading(true);
        if (module == null) {
            module = getModule();
        }
        loadContent();
        if (module == null) {
            hideProgress();
        }
    }

    public void hideProgress() {
        loader.setVisible(false);
    }

    /** A new event of the hosting screen, or a plain one when the fragment is detached. */
    public EventBuilder newEvent() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).newEventBuilder();
        }
        return new EventBuilder();
    }

    /** The screen's event with the profile request's url and duration. */
    public EventBuilder createEvent(ProfileEvent request) {
        EventBuilder builder = newEvent();
        if (request instanceof BaseRequest) {
            builder.put(((BaseRequest) request).url, "url");
            builder.put(((BaseRequest) request).duration, "duration");
        }
        return builder;
    }
}
