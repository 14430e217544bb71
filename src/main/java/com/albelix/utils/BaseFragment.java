package com.albelix.utils;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.host.ParcelHelper;

import com.albelix.module.Module;
import com.albelix.odysseyhealthclubs.R;

/**
 * Base of the app's fragments: the module the screen was opened with (argument
 * "Module_PARCEL_KEY"), the toolbar title, the options menu and the refresh spinner colours.
 */
public class BaseFragment extends Fragment {

    private Module module;

    public Module getModule() {
        // The module is unwrapped from the arguments on the first call only.
        if (module == null) {
            Bundle arguments = getArguments();
            Parcelable parcel = arguments != null ? arguments.getParcelable("Module_PARCEL_KEY") : null;
            if (parcel != null) {
                module = ParcelHelper.unwrap(parcel);
            }
        }
        return module;
    }

    /** An analytics event for this screen: the host screen's event, with this screen's module. */
    public EventBuilder createEventBuilder() {
        FragmentActivity activity = getActivity();
        EventBuilder builder = activity instanceof BaseActivity ? ((BaseActivity) activity).createEventBuilder() : new EventBuilder();
        builder.module = getModule();
        return builder;
    }

    /** Hides the host screen's loading indicator. */
    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    public void setToolbarTitle(String title) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        // Without an action bar, the title is left unchanged.
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    public void enableOptionsMenu() {
        setHasOptionsMenu(true);
    }

    /** Drops the items the host activity or an earlier screen put into the menu. */
    public void clearMenu(Menu menu) {
        menu.clear();
    }

    public void setupRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.android_violet_dark, R.color.android_red, R.color.android_green_dark);
    }
}
