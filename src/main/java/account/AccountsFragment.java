package account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelix.odysseyhealthclubs.R;

/**
 * The accounts list of the main drawer: the GymActivityHolder screen. Token refreshes
 * (AccountsResultListener, AccountsCallbacks) store the token and call refresh; failures show in
 * flashMessage with a retry that calls refresh or reloadData. Logout and account deletion clear the
 * session and redraw items through adapter.
 */
public class AccountsFragment extends ActivityDelegate {
    /** Set once the account-deleted status was shown, so a repeated success shows it only once. */
    public boolean deleteHandled;
    public String deleteStatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        deleteStatus = getString(R.string.account_delete_message);
        return view;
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
}
