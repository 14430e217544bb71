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

import com.albelix.legend.modal.LegendCardItem;
import com.albelix.legend.modal.LegendCart;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.clicks.PaymentCallback;
import app.clicks.PaymentHolder;
import app.club.AppSession;
import app.compose.wrap.ControllerRef;
import app.host.ParcelHelper;
import app.network.ApiException;
import app.network.BaseRequest;
import app.network.RequestContext;
import app.requests.ScheduleUpdateRequest;
import app.tasks.UiTaskRunnable;

/**
 * Pays a Legend order with one of the member's saved cards. The order comes in the
 * "LegendCart.PARCEL_KEY" extra. The cards are read on opening and on a swipe (GET
 * contacts/current/cards, shown by UiTaskRunnable kind 6); "Pay" pays the order with the card tapped
 * (POST orders/ID/payments/card, PaymentCallback) and "Remove card" takes it off (DELETE
 * contacts/current/cards/ID, ControllerRef kind 14). A removed card is taken out of cards at selectedCardIndex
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
        findViewById(R.id.pay_button).setOnClickListener(this::didClickPayButton);
        findViewById(R.id.remove_card_button).setOnClickListener(this::didClickRemoveCardButton);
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
        loadCards();
    }

    /** Reads the member's saved cards into cards; UiTaskRunnable kind 6 shows them. */
    public void loadCards() {
        BaseRequest request = new BaseRequest(AppSession.getInstance().getBaseUrl() + "/contacts/current/cards", new RequestContext() {
            @Override
            public void onSuccess(BaseRequest request, Object result) {
                JSONArray data = ((JSONObject) result).optJSONArray("data");
                runOnUiThread(() -> {
                    cards.clear();
                    for (int i = 0; data != null && i < data.length(); i++) {
                        LegendCardItem card = new LegendCardItem();
                        card.id = data.optJSONObject(i).optString("id", null);
                        card.name = data.optJSONObject(i).optString("name", null);
                        cards.add(card);
                    }
                    selectedCardIndex = null;
                    // Posted behind the opening's UiTaskRunnable 7, so the refresh ends after it began.
                    refreshLayout.post(new UiTaskRunnable(new PaymentHolder(LegendPaymentActivity.this), 6));
                });
            }

            @Override
            public void onError(BaseRequest request, ApiException error) {
                runOnUiThread(() -> {
                    refreshLayout.setRefreshing(false);
                    showErrorDialog(error.getError(), error.getDescription(), null);
                });
            }
        });
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** Pays the order with the card tapped; PaymentCallback receives the booked session. */
    public void didClickPayButton(View view) {
        if (cart == null || selectedCardIndex == null) {
            return;
        }
        showProgress();
        BaseRequest request = new BaseRequest(AppSession.getInstance().getBaseUrl() + "/orders/" + cart.id + "/payments/card",
                new PaymentCallback(this)) {
            @Override
            public void handleSuccessResponse(JSONObject response) {
                requestContext.onSuccessResponse(this, ScheduleUpdateRequest.readItem(response.optJSONObject(responseKey)));
            }
        };
        request.method = BaseRequest.POST;
        request.addParam("cardId", ((LegendCardItem) cards.get(selectedCardIndex)).id);
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
    }

    /** Takes the card tapped off the member's saved cards; ControllerRef kind 14 removes it from the list. */
    public void didClickRemoveCardButton(View view) {
        if (selectedCardIndex == null) {
            return;
        }
        LegendCardItem card = (LegendCardItem) cards.get(selectedCardIndex);
        showProgress();
        BaseRequest request = new BaseRequest(AppSession.getInstance().getBaseUrl() + "/contacts/current/cards/" + card.id,
                new ControllerRef(14, this, card, false));
        request.method = BaseRequest.DELETE;
        request.providerId = getModule().getProviderIdAsString();
        request.execute();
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
        loadCards();
    }

    /** Lists the saved cards, the one selected checked; tapping one selects it. */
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
            ((android.widget.Checkable) holder.titleView).setChecked(Integer.valueOf(position).equals(activity.selectedCardIndex));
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
