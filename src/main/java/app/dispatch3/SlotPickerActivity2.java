/*
 * A slot-picking screen that holds a schedule item and manages login. After a login attempt
 * started with request code 111 (by CallbackDispatcher.onMessage), result 4 reloads the data and
 * any other result shows a login prompt whose button starts that login again. The options menu
 * shows the login item only while logged out and is rebuilt each time it is prepared.
 */
package app.dispatch3;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.FlashMessage;

import base.BaseNavActivity;

public abstract class SlotPickerActivity2 extends BaseNavActivity {
    /**
     * Read by CallbackDispatcher.onMessage for the site passed to the login screen, so it must be
     * set before the login prompt's button is pressed.
     */
    public GSScheduleItem scheduleItem;

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 111 matches the request code CallbackDispatcher.onMessage uses for the login screen.
        if (i == 111) {
            if (i2 == 4) {
                reloadData();
                return;
            }
            FlashMessage flashMessage = new FlashMessage(this, null);
            flashMessage.setTitleText(getString(R.string.gs_activity_booking_list_not_logged_in_error_description));
            flashMessage.setButtonText(getResources().getString(R.string.gs_activity_login_title));
            // Kind 0 routes the button click to CallbackDispatcher.onMessage, which casts this
            // activity as its target.
            flashMessage.setOnButtonClickListener(new CallbackDispatcher(this, 0));
            ((ViewGroup) findViewById(R.id.wrapper)).addView(flashMessage);
            flashMessage.show();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        if (!isLoggedIn()) {
            menuInflater.inflate(R.menu.slot_picker, menu);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // 16908332 is the platform's home/up item id; it finishes the screen and still passes the
        // item to super.
        if (itemId != 16908332) {
            if (itemId != R.id.login) {
                return super.onOptionsItemSelected(menuItem);
            }
            // Result 7 tells the caller that login was chosen from this screen before it closes.
            setResult(7);
            finish();
            return true;
        }
        finish();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops the login item from being added twice and drops it once the user is
        // logged in.
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        if (!isLoggedIn()) {
            menuInflater.inflate(R.menu.slot_picker, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
