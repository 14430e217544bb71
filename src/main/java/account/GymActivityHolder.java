package account;

import info.ProfileInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.AccountsAdapter;

import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The member's gym account screen in the main drawer. Its listeners (ResultListener,
 * ModuleResultListener, HomeCallbacks, AccountDialogListener) store the token, module, user data
 * and activity info they receive here and then call refreshModule / updateUi / refreshView;
 * failures go to flashMessage, whose retry calls reload / reloadData. The list rows are items,
 * shown through adapter.
 */
public class GymActivityHolder extends BaseFragment {
    public FlashMessage flashMessage;
    /** Spinner shown while loading; progressView is the same view. */
    public FlashMessage loader;
    public FlashMessage progressView;
    public AccountsAdapter adapter;
    public ArrayList<Object> items = new ArrayList<>();
    public String token = "";
    public Module module;
    public UserData userData;
    public ProfileInfo profileInfo;
    public Object activityInfo;
    public Object currentSession;
    public String sessionId = "";
    public boolean isLoading;
    public Object selection;
    public String filterText = "";
    /** Set once the sign-out after an account deletion has started, so it starts only once. */
    public boolean deleting;
    /** The text the spinner shows while that sign-out runs. */
    public String progressMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gym_activity, container, false);
        flashMessage = view.findViewById(R.id.flash_message);
        loader = view.findViewById(R.id.loader);
        progressView = loader;
        progressMessage = getString(R.string.account_delete_progress);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AccountsAdapter();
        adapter.items = items;
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (module == null) {
            module = getModule();
        }
        if (module != null) {
            setToolbarTitle(module.getName());
        }
        updateUi();
    }

    /** Retry: shows the spinner and loads the screen again. */
    public void reload() {
        isLoading = true;
        flashMessage.hide();
        loader.setLoading(true);
        refreshModule();
    }

    public void reloadData() {
        reload();
    }

    public void refresh() {
        reload();
    }

    /** A new token or module arrived: the loading ends and the screen is drawn again. */
    public void refreshModule() {
        dismissLoading();
        updateUi();
    }

    public void updateUi() {
        if (adapter == null) {
            return;
        }
        adapter.items = items;
        adapter.g();
    }

    public void refreshView() {
        updateUi();
    }

    public void dismissLoading() {
        isLoading = false;
        if (loader != null) {
            loader.setVisible(false);
        }
    }

    /** Shows the spinner with a message while a long step runs. */
    public void showProgress(String message) {
        isLoading = true;
        loader.setTitleText(message);
        loader.setLoading(true);
    }

    public void dismissProgress() {
        dismissLoading();
    }

    public String m(int resId) {
        return getString(resId);
    }

    public FragmentActivity f() {
        return getActivity();
    }
}
