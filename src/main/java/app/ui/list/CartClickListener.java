/*
 * Click listener for a cart row, where ordinal picks the action. Ordinal 0 opens the schedule
 * detail screen for the item's article, and only when the item's detail is available. Any other
 * value records the item as the activity's selected item and passes it to onCartItemSelected. Both
 * paths reach the screen through the adapter's activity field cast to MFCartListActivity.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import adapters.CartAdapter;

import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.model.CartItem;

public final class CartClickListener implements View.OnClickListener {
    public final CartAdapter host;
    /**
     * 0 selects the detail action; every other value selects the item.
     */
    public final int ordinal;
    public final CartItem cartItem;


    public CartClickListener(CartAdapter host, CartItem cartItem, int i) {
        ordinal = i;
        this.host = host;
        this.cartItem = cartItem;
    }

    @Override
    public final void onClick(View view) {
        switch (ordinal) {
            case 0x0: {
                Context mfCartListActivity = (MFCartListActivity) host.activity;
                if (mfCartListActivity != null) {
                    if ((Boolean) this.cartItem.scheduleInfo.detailAvailable) {
                        Intent intent = new Intent(mfCartListActivity, MFActivityScheduleDetail.class);
                        intent.putExtra("from", MFActivityScheduleDetail.LaunchSource.MF_CART_LIST);
                        intent.putExtra("detail_view_article_id", (String) this.cartItem.scheduleInfo.articleId);
                        mfCartListActivity.startActivity(intent);
                    }
                }
                break;
            }
            default: {
                MFCartListActivity listActivity = (MFCartListActivity) host.activity;
                if (listActivity != null) {
                    // The assignment runs first, so selectedItem already holds the item when
                    // onCartItemSelected runs.
                    listActivity.onCartItemSelected(listActivity.selectedItem = this.cartItem.item);
                }
                break;
            }
        }
    }
}
