/*
 * Routes a click on the cart screen by mode. Mode 0 dismisses the options dialog, mode 1 starts
 * checkout, and any other mode runs the credit action. The last two pass a null view.
 */
package app.clicks;

import android.view.View;

import com.albelix.legend.LegendCartListActivity;

public final class CartClickListener implements View.OnClickListener {
    public final int mode;
    public final LegendCartListActivity activity;

    public CartClickListener(LegendCartListActivity legendCartListActivity, int mode) {
        this.mode = mode;
        this.activity = legendCartListActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                // Assumes optionsDialog exists by the time this listener fires; a null dialog
                // throws.
                this.activity.optionsDialog.dismiss();
                return;
            case 1:
                this.activity.didClickCheckoutButton(null);
                return;
            default:
                this.activity.didClickCreditButton(null);
                return;
        }
    }
}
