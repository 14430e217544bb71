package console;

import com.albelix.utils.BaseActivity;

/**
 * Holds the screen the developer console's login was started from, so the login's result can be
 * shown there.
 */
public final class FragmentHolder {
    public final BaseActivity activity;

    public FragmentHolder(BaseActivity activity) {
        this.activity = activity;
    }
}
