package com.albelix.legend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.albelix.legend.modal.LegendCart;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;
import java.util.List;

import app.host.ParcelHelper;
import app.tasks.UiTaskRunnable;

/**
 * Pays a Legend order with one of the member's saved cards. The order comes in the
 * "LegendCart.PARCEL_KEY" extra. A removed card is taken out of cards at selectedCardIndex
 * (TaskRunnable kind 14); a placed payment stores the booking in scheduleItem and shows the
 * success dialog (TaskRunnable kind 13), which closes the screen with RESULT_OK.
 */
public class LegendPaymentActivity extends LegendBaseActivity {

    public LegendCart cart;
    public final List<Object> cards = new ArrayList<>();
    public CardAdapter cardAdapter;
    public Integer selectedCardIndex;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView totalView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legend_payment);
        setupToolbar();
        flashMessage = findViewById(R.id.flash_message);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        totalView = findViewById(R.id.total_view);
        Parcelable cartParcel = getIntent().getParcelableExtra("LegendCart.PARCEL_KEY");
        if (cartParcel != null) {
            cart = ParcelHelper.unwrap(cartParcel);
        }
        cardAdapter = new CardAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(cardAdapter);
        setSwipeColors(refreshLayout);
        refreshLayout.setOnRefreshListener(this::refreshContent);
        refreshLayout.post(new UiTaskRunnable(this, 7));
        refreshPayment();
    }

    /** Shows the order's total and the cards held again, and ends the refresh. */
    public void refreshPayment() {
        if (cart != null) {
            totalView.setText(String.valueOf(cart.getTotal()));
        }
        cardAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    /** Shows the payment's success message; OK closes the screen with RESULT_OK. */
    public void showSuccessDialog(int titleRes, int messageRes) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                })
                .show();
    }

    @Override
    public void refreshContent() {
        refreshLayout.setRefreshing(true);
        refreshPayment();
    }

    /** Lists the saved cards; tapping one selects it. */
    public static final class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {
        private final LegendPaymentActivity activity;

        public CardAdapter(LegendPaymentActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.titleView.setText(String.valueOf(activity.cards.get(position)));
            holder.itemView.setOnClickListener(v -> {
                activity.selectedCardIndex = holder.getBindingAdapterPosition();
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return activity.cards.size();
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
