package com.albelix.legend;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.legend.modal.LegendCart;
import com.albelix.legend.modal.LegendPayment;
import com.albelix.legend.modal.LegendVoucherItem;
import com.albelix.odysseyhealthclubs.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.cart.CartItemAdapter;
import app.clicks.CartClickListener;
import app.clicks.CartListCallback;
import app.clicks.CartModelCallback;
import app.clicks.CartPaymentCallback;
import app.clicks.ClickActionListener;
import app.clicks.CreditNoteDialogListener;
import app.club.AppSession;
import app.host.ParcelHelper;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.tasks.UiTaskRunnable;

/**
 * The member's Legend cart (an order). Its id comes in the "cartId" extra. The order is read
 * again from {base}/orders/{id} on opening, on a swipe and after each credit, voucher or payment
 * change (reloadCart); CartListCallback receives it. Checkout places an order with nothing left to
 * pay and opens LegendPaymentActivity with requestCode for one still owing; cartUpdated tells the
 * caller the cart changed.
 */
public class LegendCartListActivity extends LegendBaseActivity {

    public static final int requestCode = 21;

    public LegendCart cart;
    public String cartId;
    public Boolean cartUpdated = Boolean.FALSE;
    /** Set when a credit or voucher changed the cart, before it is read again. */
    public boolean cartChanged;
    /** Opened from the member's bookings: after the order, ClickDispatcher kind 3 goes back to that list. */
    public boolean fromBookings;
    public Dialog voucherDialog;
    public Dialog optionsDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    /** The swipe indicator, shown again when the flash message's retry reads the cart. */
    public RefreshHelper refreshHelper;
    public RecyclerView recyclerView;
    public TextView totalView;
    public ItemAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_cart_list);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshHelper = new RefreshHelper(swipeRefreshLayout);
        recyclerView = findViewById(R.id.recycler_view);
        totalView = findViewById(R.id.total_view);
        findViewById(R.id.checkout_button).setOnClickListener(this::didClickCheckoutButton);
        findViewById(R.id.voucher_button).setOnClickListener(this::didClickVoucherButton);
        findViewById(R.id.credit_button).setOnClickListener(new CartClickListener(this, 2));
        cartId = getIntent().getStringExtra("cartId");
        itemAdapter = new ItemAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(itemAdapter);
        setSwipeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this::reloadCart);
        reloadCart();
    }

    /** Reads the order again; the refresh indicator shows until CartListCallback has it. */
    public void reloadCart() {
        swipeRefreshLayout.post(new UiTaskRunnable(this, 5));
        String id = cart != null ? cart.id : cartId;
        OrderRequest request = new OrderRequest(AppSession.getInstance().getBaseUrl() + "/orders/" + id,
                new CartListCallback(this));
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** Shows the cart's items and total. */
    public void bindCart(LegendCart cart) {
        this.cart = cart;
        swipeRefreshLayout.setRefreshing(false);
        totalView.setText(cart != null ? String.valueOf(cart.getTotal()) : null);
        itemAdapter.setItems(cart != null ? cart.items : null);
    }

    /**
     * Checks the cart out: an order with nothing left to pay is placed (POST orders/ID/confirm;
     * CartPaymentCallback 1 shows "Order placed" or the error), one still owing goes to the payment
     * screen.
     */
    public void didClickCheckoutButton(View view) {
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
        if (cart == null) {
            return;
        }
        if (cart.getTotal() <= 0) {
            showProgress();
            BaseRequest request = new BaseRequest(AppSession.getInstance().getBaseUrl() + "/orders/" + cart.id + "/confirm",
                    new CartPaymentCallback(this, 1));
            request.method = BaseRequest.POST;
            request.providerId = getModule().getProviderIdAsString();
            request.execute();
            return;
        }
        Intent intent = new Intent(this, LegendPaymentActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(getModule()));
        intent.putExtra("LegendCart.PARCEL_KEY", ParcelHelper.wrap(LegendCart.class, cart));
        startActivityForResult(intent, requestCode);
    }

    /** The cart's items as vouchers take them, each with the vouchers the order's payments apply to it. */
    public List<LegendVoucherItem> voucherItems() {
        List<LegendVoucherItem> voucherItems = new ArrayList<>();
        for (int i = 0; cart != null && i < cart.items.size(); i++) {
            JSONObject json = (JSONObject) cart.items.get(i);
            LegendVoucherItem item = new LegendVoucherItem();
            item.id = json.optString("id", null);
            item.name = json.optString("title");
            for (Object payment : cart.payments) {
                if (item.id != null && item.id.equals(((LegendPayment) payment).orderItemId)) {
                    item.vouchers.add(payment);
                }
            }
            voucherItems.add(item);
        }
        return voucherItems;
    }

    /**
     * Asks for a voucher code and the item it goes to (ClickActionListener 0 applies it, an empty
     * code applies nothing), and offers to remove each item's applied voucher.
     */
    public void didClickVoucherButton(View view) {
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText code = new EditText(this);
        code.setHint(R.string.legend_voucher_code);
        content.addView(code);
        for (LegendVoucherItem item : voucherItems()) {
            ClickActionListener apply = new ClickActionListener(0, this, item);
            Button button = new Button(this);
            button.setText(getString(R.string.legend_voucher_apply, item.name));
            button.setOnClickListener(v -> {
                String identifier = code.getText().toString().trim();
                item.voucher = identifier.isEmpty() ? null : new LegendPayment();
                if (item.voucher != null) {
                    item.voucher.id = item.voucher.identifier = identifier;
                }
                apply.onClick(v);
            });
            content.addView(button);
            if (!item.vouchers.isEmpty()) {
                Button remove = new Button(this);
                remove.setText(getString(R.string.legend_voucher_remove, item.name));
                remove.setOnClickListener(v -> removeVoucher(item));
                content.addView(remove);
            }
        }
        voucherDialog = new AlertDialog.Builder(this).setTitle(R.string.legend_voucher_button).setView(content).show();
    }

    /** Takes the item's voucher off again; CartModelCallback 1 reads the cart again or shows the error. */
    public void removeVoucher(LegendVoucherItem item) {
        voucherDialog.dismiss();
        showProgress();
        BaseRequest request = new BaseRequest(AppSession.getInstance().getBaseUrl() + "/orders/" + cart.id
                + "/orderitems/" + item.id + "/payments/vouchers", new CartModelCallback(this, item, 1));
        request.method = BaseRequest.DELETE;
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /**
     * Offers the member's credit against the cart: the order's first payment is the credit, with
     * what of it can be used; CreditNoteDialogListener 0 applies it, 1 takes it off again.
     */
    public void didClickCreditButton(View view) {
        if (optionsDialog != null) {
            optionsDialog.dismiss();
        }
        if (cart == null) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.legend_credit_button)
                .setMessage(getString(R.string.legend_credit_message, String.valueOf(((LegendPayment) cart.payments.get(0)).getUseableValue())))
                .setPositiveButton(R.string.legend_credit_apply, new CreditNoteDialogListener(this, 0))
                .setNegativeButton(R.string.legend_credit_remove, new CreditNoteDialogListener(this, 1)).show();
    }

    /**
     * The member's Legend session ended (code 1013): the Legend sign-in opens for the module and
     * this screen closes.
     */
    public void onSessionExpired() {
        Intent intent = new Intent(this, LegendLoginActivity.class);
        intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(getModule()));
        startActivity(intent);
        finish();
    }

    @Override
    public void refreshContent() {
        reloadCart();
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        if (code == requestCode && resultCode == RESULT_OK) {
            cartUpdated = Boolean.TRUE;
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Reads the order under "data" into a LegendCart for CartListCallback: its item entries and its
     * payments (the credit first, then the vouchers applied to items).
     */
    public static class OrderRequest extends BaseRequest {
        public OrderRequest(String url, RequestContext callback) {
            super(url, callback);
        }

        @Override
        public void handleSuccessResponse(JSONObject response) {
            JSONObject data = response.optJSONObject(responseKey);
            if (data == null) {
                data = response;
            }
            LegendCart cart = new LegendCart();
            cart.id = data.optString("id", null);
            cart.total = data.optDouble("total", 0.0);
            JSONArray items = data.optJSONArray("items");
            for (int i = 0; items != null && i < items.length(); i++) {
                cart.items.add(items.opt(i));
            }
            JSONArray payments = data.optJSONArray("payments");
            for (int i = 0; payments != null && i < payments.length(); i++) {
                JSONObject json = payments.optJSONObject(i);
                LegendPayment payment = new LegendPayment();
                payment.id = json.optString("id", null);
                payment.identifier = json.optString("identifier", null);
                payment.name = json.optString("name", null);
                payment.useableValue = json.optDouble("useableValue", 0.0);
                payment.orderItemId = json.optString("orderItemId", null);
                cart.payments.add(payment);
            }
            requestContext.onSuccessResponse(this, cart);
        }
    }

    /** Lists the cart's items. */
    public static final class ItemAdapter extends CartItemAdapter<ItemAdapter.Holder> {
        private final LegendCartListActivity activity;

        public ItemAdapter(LegendCartListActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Object item = items.get(position);
            JSONObject json = item instanceof JSONObject ? (JSONObject) item : null;
            holder.titleView.setText(json == null ? String.valueOf(item)
                    : json.optString("title") + "  " + (json.optDouble("price") - json.optDouble("voucher", 0.0)));
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public final TextView titleView;

            public Holder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
