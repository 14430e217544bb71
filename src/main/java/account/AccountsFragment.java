package account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accounts.AccountsAdapter;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The accounts list of the main drawer. Token refreshes (AccountsResultListener, AccountsCallbacks)
 * store the token and call refresh; failures show in flashMessage with a retry that calls refresh
 * or reloadData. Logout and account deletion clear the session and redraw items through adapter.
 */
public class AccountsFragment extends ActivityDelegate {
    public FlashMessage flashMessage;
    /** Spinner shown while loading; progressView is the same view. */
    public FlashMessage loader;
    public FlashMessage progressView;
    public AccountsAdapter adapter;
    public ArrayList<Object> items = new ArrayList<>();
    public String token = "";
    public Object currentSession;
    public String sessionId = "";
    public boolean isLoading;
    /** Set once the account-deleted status was shown, so a repeated success shows it only once. */
    public boolean deleteHandled;
    public String deleteStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gym_activity, container, false);
        flashMessage = view.findViewById(R.id.flash_message);
        loader = view.findViewById(R.id.loader);
        progressView = loader;
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AccountsAdapter();
        adapter.items = items;
        recyclerView.setAdapter(adapter);
        deleteStatus = getString(R.string.account_delete_message);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getModule() != null ? getModule().getName() : null);
        refresh();
    }

    /** Loads the list again: hides a shown failure and redraws the rows. */
    public void refresh() {
        flashMessage.hide();
        adapter.items = items;
        adapter.g();
        dismissLoading();
    }

    /** Retry of a failed token refresh. */
    public void reloadData() {
        loader.setLoading(true);
        refresh();
    }

    /** Retry from the accounts rows: shows the spinner and loads the list again. */
    @Override
    public void reload() {
        reloadData();
    }

    public void dismissLoading() {
        isLoading = false;
        loader.setVisible(false);
    }

    public void hideLoader() {
        dismissLoading();
    }

    /** Shows a status line (e.g. account deleted) in flashMessage. */
    public void showStatus(String status) {
        flashMessage.setTitleText(status);
        flashMessage.setSubTitleText("");
        flashMessage.hideButton();
        flashMessage.show();
    }

    public String m(int resId) {
        return getString(resId);
    }
}
