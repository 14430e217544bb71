package com.albelix.mfClass;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.albelix.eventTypeList.EventTypeListCallbackHandler;
import com.albelix.module.MFBookingModule;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.utils.BaseActivity;

import app.host.ParcelHelper;
import requests.CartCountRequest;

/**
 * Base of the booking screens that show the member's cart in the toolbar: the cart item carries
 * the item count, which is requested again whenever the screen comes back, and opens the cart.
 * The count answer (EventTypeListCallbackHandler kind 4) stores cartCount and rebuilds the menu.
 */
public class CartMenuActivity extends BaseActivity {
    /** Request code of the cart screen; the count is requested again when the screen comes back. */
    public static final int REQUEST_CODE = 1002;

    public int cartCount;

    @Override
    protected void onResume() {
        super.onResume();
        loadCartCount();
    }

    /** Asks the server how many items the cart holds. */
    public void loadCartCount() {
        new CartCountRequest(new EventTypeListCallbackHandler(this, 4), getModule()).send();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem cartItem = menu.add(Menu.NONE, R.id.action_cart, Menu.NONE,
                getString(R.string.mf_cart_menu_title, cartCount));
        cartItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cart) {
            openCart();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Opens the cart with the module and the count shown, so the cart can tell whether it changed. */
    public void openCart() {
        Intent intent = new Intent(this, MFCartListActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(MFBookingModule.class, (MFBookingModule) getModule()));
        intent.putExtra("cartCount", cartCount);
        startActivityForResult(intent, REQUEST_CODE);
    }

}
