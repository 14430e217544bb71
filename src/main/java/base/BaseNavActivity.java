package base;

import com.albelix.utils.BaseActivity;

/**
 * Base of the screens whose menu depends on whether a member is logged in and that reload
 * their data after a login.
 */
public abstract class BaseNavActivity extends BaseActivity {

    public abstract boolean isLoggedIn();

    public abstract void reloadData();
}
