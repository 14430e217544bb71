package gsfavourites;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.albelix.module.Module;

/**
 * What a GS favourite row needs to open its schedule (ClickActionListener 12): the hosting
 * activity, the screen's module and the launcher that starts the list or detail screen for a
 * result.
 */
public class GSNavigationContext {
    public FragmentActivity activity;
    public Module module;
    public ResultLauncher launcher;

    /** Starts a screen for a result on behalf of the favourites list. */
    public interface ResultLauncher {
        void startForResult(int requestCode, Intent intent);
    }
}
