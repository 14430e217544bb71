package com.albelix.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.List;

import app.club.AppSession;
import app.club.ClubService;
import app.host.DispatchHandler;
import clubhome.ClubFragment;
import model.Club;

import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;
import com.albelix.v2.preferences.ContextResourceProvider;

import console.ConsoleLoginCallbacks;
import console.ConsoleLoginRequest;

/**
 * The home screen the splash opens: a drawer (accounts, clubs, conversation, scanner, version;
 * developer settings once they are on)
 * beside the container that holds the club's home and module screens.
 */
public class MainActivity extends BaseActivity {

    /** Time of the last tap on the drawer's version item, for the four-tap developer gesture. */
    public static long lastVersionTapTime;
    /** Taps on the version item less than a second apart. */
    public static int versionTapCount;
    /** The drawer, closed once an item is chosen. */
    public DrawerLayout drawer;
    /** The drawer item shown as checked; unchecked when another item is chosen. */
    public MenuItem selectedMenuItem;

    /**
     * Makes the index-th stored club the active one. An index beyond the stored clubs throws;
     * callers ignore that and open the club screen anyway.
     */
    public static void switchClub(MainActivity activity, int index) {
        AppSession.getInstance().setActiveClub(ClubService.getAll().get(index).id);
        AppSession.setClubChanged(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer_layout);
        enableEdgeToEdge(drawer);
        setupDrawer();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new ClubFragment()).commit();
        }
    }

    /**
     * The toolbar's menu button opens the drawer, whose items DispatchHandler handles. The club
     * items name the stored clubs in order; those beyond them are hidden.
     */
    @Override
    public void setupDrawer() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new DispatchHandler(this, 0));
        Menu menu = navigationView.getMenu();
        List<Club> clubs = ClubService.getAll();
        int[] clubItems = {R.id.club_1, R.id.club_2, R.id.club_3, R.id.club_4};
        for (int i = 0; i < clubItems.length; i++) {
            MenuItem item = menu.findItem(clubItems[i]);
            item.setVisible(i < clubs.size());
            if (i < clubs.size()) {
                item.setTitle(clubs.get(i).getName());
            }
        }
        showDeveloperSettings();
    }

    /** The developer settings item shows only while the developer settings are on (the password). */
    public void showDeveloperSettings() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.getMenu().findItem(R.id.developer_settings)
                .setVisible(new ContextResourceProvider(this).isDeveloperSettingsEnabled());
    }

    /** Shows the home content again for the club now active, without restarting the app. */
    public void reloadContent() {
        startActivity(getIntent());
        finish();
    }

    public void showLoading() {
        showProgress();
    }

    /**
     * Asks for the developer console's password (four taps on the drawer's version item). The typed
     * password goes out as ConsoleLoginRequest; ConsoleLoginCallbacks turns the developer settings
     * on or shows the wrong-password toast. kind 0 is the only dialog the drawer opens.
     */
    public static class PasswordDialog extends DialogFragment {
        public final int kind;

        public PasswordDialog() {
            this(0);
        }

        public PasswordDialog(int kind) {
            this.kind = kind;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final EditText passwordView = new EditText(getActivity());
            passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.developer_settings)
                    .setView(passwordView)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BaseActivity activity = (BaseActivity) getActivity();
                            activity.showProgress();
                            new ConsoleLoginRequest(new ConsoleLoginCallbacks(activity),
                                    passwordView.getText().toString()).execute();
                        }
                    })
                    .setNegativeButton(R.string.alert_dialog_cancel, null)
                    .create();
        }
    }
}
