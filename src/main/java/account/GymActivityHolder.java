package account;

import info.ProfileInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.media.session.q_2;

import app.accounts.AccountRow;
import app.accounts.AccountsAdapter;
import app.accounts.AccountsState;
import app.accounts.DeleteConfirmation;
import app.accounts.MasterIdentityRow;
import app.accounts.Row;
import app.club.AppSession;
import app.host.ParcelHelper;
import app.sync.SyncManager;

import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.utils.BaseActivity;
import content.LocalizedContent;
import org.json.JSONObject;
import profile.MemberProfile;
import users.UserRepository;

import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseFragment;
import com.albelix.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The member's accounts screen in the main drawer (AccountsFragment). It loads the signed-in
 * member's user record (HomeCallbacks kind 0, answered through CallbackRunnable 27/28) and shows it
 * as an AccountsState: the member, the master identity and the linked accounts, with log out
 * (ClickHandler 1), delete account (q_2 kind 28) or, when no one is signed in, the unified login
 * (ClickHandler 3, behind its licence check). Its other listeners (ResultListener,
 * ModuleResultListener, AccountDialogListener) store the token, module and content they receive
 * here and then call refreshModule / updateUi / refreshView; failures go to flashMessage, whose
 * retry calls reload / reloadData.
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
    /** Content the screen can open (ClickHandler kind 0). */
    public LocalizedContent content;
    /** The member signed in on this screen; a logout or deletion (ApiResultTask 4) ends it. */
    public Object currentSession;
    public String sessionId = "";
    public boolean isLoading;
    public Object selection;
    public String filterText = "";
    /** Set once the sign-out after an account deletion has started, so it starts only once. */
    public boolean deleting;
    /** The text the spinner shows while that sign-out runs. */
    public String progressMessage;
    /** What the screen shows; updateState draws it. */
    public AccountsState state;
    /** Set while a logout runs, so repeated taps start only one. */
    public boolean requestInProgress;
    public View signInButton;
    public View logoutButton;
    public View deleteButton;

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
        signInButton = view.findViewById(R.id.sign_in_button);
        signInButton.setOnClickListener(new ClickHandler(this, 3));
        logoutButton = view.findViewById(R.id.logout_button);
        logoutButton.setOnClickListener(new ClickHandler(this, 1));
        deleteButton = view.findViewById(R.id.delete_account_button);
        deleteButton.setOnClickListener(v -> confirmDelete(new DeleteConfirmation(getString(R.string.accounts_delete_confirm_message),
                getString(R.string.accounts_delete_confirm_ack), getString(R.string.accounts_delete_confirm_button))));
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
        load();
    }

    /** The member signed in for the current club account (not the app's anonymous user), or null. */
    public static MemberProfile signedInMember() {
        for (MemberProfile user : UserRepository.getAllExternalUsersAccounts(AppSession.getAccountId())) {
            if (user.getMfUserId() != null) {
                return user;
            }
        }
        return null;
    }

    /** Loads the signed-in member's user record; with no one signed in it offers the sign-in. */
    public void load() {
        MemberProfile member = signedInMember();
        currentSession = member;
        if (member == null) {
            userData = null;
            updateState(new AccountsState(false, new ArrayList<>(), null, false, true, false,
                    getString(R.string.accounts_signed_out_title), getString(R.string.accounts_signed_out_text), false));
            return;
        }
        flashMessage.hide();
        ((BaseActivity) requireActivity()).showProgress();
        String userId = member.getMfUserId();
        new SyncManager(userId, 1, new HomeCallbacks(this, 0)).execute();
    }

    /** Asks before the account is deleted; the request's answer goes to q_2 kind 28. */
    public void confirmDelete(DeleteConfirmation confirmation) {
        new AlertDialog.Builder(requireActivity())
                .setMessage(confirmation.getMessage() + "\n\n" + confirmation.getAcknowledgement())
                .setPositiveButton(confirmation.getButtonTitle(), (dialog, which) -> {
                    MemberProfile member = (MemberProfile) currentSession;
                    String userId = member.getMfUserId();
                    showProgress(progressMessage);
                    new SyncManager(userId, member.getToken(), new q_2(this, member.getProviderId(), userId, 28, false)).execute();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Draws state: the rows, the buttons it allows and its error, if any. */
    public void updateState(AccountsState state) {
        this.state = state;
        items.clear();
        if (state.getProfile() != null) {
            items.add(state.getProfile());
        }
        items.addAll(state.getRows());
        updateUi();
        signInButton.setVisibility(state.getShowUnifiedLoginButton() ? View.VISIBLE : View.GONE);
        logoutButton.setVisibility(state.getShowLogoutButton() ? View.VISIBLE : View.GONE);
        logoutButton.setEnabled(!requestInProgress);
        deleteButton.setVisibility(state.getShowDeleteButton() ? View.VISIBLE : View.GONE);
        if (state.getErrorTitle() != null) {
            flashMessage.setTitleText(state.getErrorTitle());
            flashMessage.setSubTitleText(state.getErrorDescription());
            flashMessage.hideButton();
            flashMessage.show();
        }
    }

    /** Opens value, the content's page, in the app's web screen. */
    public void open(String value, String extra, String mode) {
        WebModule page = new WebModule();
        page.setName(module != null ? module.getName() : null);
        page.setWebViewUrl(value);
        startActivity(new Intent(getActivity(), ActivityWebView.class).putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, page)));
    }

    /** Retry: shows the spinner and loads the screen again. */
    public void reload() {
        isLoading = true;
        flashMessage.hide();
        loader.setLoading(true);
        refresh();
    }

    public void reloadData() {
        reload();
    }

    /**
     * Loads the screen again. After a logout or deletion ended the session, the member is signed
     * out of the app first.
     */
    public void refresh() {
        if (currentSession == null && signedInMember() != null) {
            for (MemberProfile user : UserRepository.getAllExternalUsersAccounts(AppSession.getAccountId())) {
                UserRepository.removeUserByProvider(user.getProviderId());
            }
            AppSession.getInstance().loginSubject.onNext(false);
        }
        requestInProgress = false;
        dismissLoading();
        load();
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

    /** The user record arrived: its master identity and linked accounts become the rows. */
    public void refreshView() {
        ArrayList<Row> rows = new ArrayList<>();
        if (userData.masterIdentity != null) {
            JSONObject identity = userData.masterIdentity.json;
            rows.add(new MasterIdentityRow(new UserProfile(identity.optJSONObject("profile") != null ? identity.optJSONObject("profile") : identity)));
        }
        for (Object account : userData.accounts) {
            rows.add(new AccountRow((Account) account));
        }
        updateState(new AccountsState(false, rows, userData, true, false, true, null, null, false));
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
