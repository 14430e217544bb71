/*
 * Applies the outcome of a background call or a user choice to an Android screen, picking the
 * handler by an integer action code fixed at construction. run() switches on that code and casts
 * source to the callback holder that case expects, then reaches the activity or view holder
 * through it. It then casts payload to the matching response, list, string, flag or ApiException.
 * Success cases fill adapters, views and flash messages, and failure cases show the error text,
 * several wiring a new listener built from this runnable to a retry button. The code, the source
 * type and the payload type must agree, or a cast throws ClassCastException.
 */
package com.albelix.mfClass;

import users.UserRepository;
import adapters.ItemAdapter;
import cart.CartResponse;
import cartmodel.Cart;
import app.clicks.ClickActionListener;
import messaging.MessageActionData;
import app.network.ApiException;
import app.network.BaseRequest;
import paging.MessagePage;
import profile.MemberProfile;
import recycler.ItemListAdapter;
import rewardsapi.RedeemResult;
import rewardsapi.RewardsSummary;
import rewardsrequests.RewardsListRequest;
import rewardsrequests.RewardsPageRequest;
import session.ToggleHolder;
import stream.MessageException;
import stream.ReactionException;
import unnamed.ComposeNodes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.courses.LogoutTask;
import com.albelix.eventTypeList.DetailUrlWebViewClient;
import com.albelix.eventTypeList.EventTypeListCallbackHandler;
import com.albelix.info.CallbackDispatcher;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.RewardsModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import com.albelix.news.NewsAdapter;
import com.albelix.news.NewsListViewActivity;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.personalComm.MessageListActivity;
import com.albelix.personalComm.MessageMatcher;
import com.albelix.personalComm.PCMessage;
import com.albelix.rewards.IncentivesActivity;
import com.albelix.rewards.RewardDetailActivity;
import com.albelix.rewards.RewardStatus;
import com.albelix.rewards.RewardsActivity;
import com.albelix.rewards.RewardsAdapter;
import com.albelix.rewards.RewardsCallbackHandler;
import com.albelix.rewards.RewardsTaskHolder;
import com.albelix.rewards.model.RewardDetailModel;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.ActionDispatcher;
import com.albelix.utils.ActionListener;
import com.albelix.utils.ActivityActionBarHost;
import com.albelix.utils.ActivityRequestCallbacks;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.UrlUtils;
import com.albelix.videoPlayer.ReactionEvent;
import com.albelix.videoPlayer.ReactionItem;
import com.albelix.videoPlayer.VideoReactionCallback;
import com.albelix.videoPlayer.VideoReactionHolder;
import com.albelix.views.DialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one of several UI callbacks, selected by {@code action}, with the given source and payload.
 */
public final class DispatchRunnable implements Runnable
{
    /**
     * Selects the branch in run(). Codes 0 to 28 have their own cases. Any other value falls to
     * the default, which expects a ReactionEvent source and a MessageException payload.
     */
    public final int action;
    /**
     * The callback holder that started the work. Each case casts it to its own type, such as
     * LogoutTask, CallbackDispatcher, CallbackHandler, RewardsCallbackHandler or ReactionEvent,
     * and reads the target screen or holder from it.
     */
    public final Object source;
    /**
     * The value handed back for the action: a response, list, query string, boolean, model or
     * ApiException, depending on the case. Cases that call methods on it need it non-null.
     */
    public final Object payload;

    /**
     * Stores the three values as given. No work happens until run() is called, so the instance can
     * be built on one thread and run later wherever a Runnable is accepted.
     */
    public DispatchRunnable(int action, Object source, Object payload) {
        this.action = action;
        this.source = source;
        this.payload = payload;
    }

    /**
     * Copies the fields to locals and executes exactly one case. Each case ends in its own return,
     * so no case falls through into the next.
     */
    @Override public final void run() {
        int action = this.action;
        Object payload = this.payload;
        Object source = this.source;
        switch (action) {
            case 0:
                {
                    // The LogoutTask's target is the cart screen. Loading and the pull-to-refresh
                    // spinner are cleared first, so they stop even when the response carries no
                    // cart.
                    MFCartListActivity activity = (MFCartListActivity) ((LogoutTask) source).target;
                    activity.hideLoading();
                    activity.swipeRefresh.setRefreshing(false);
                    CartResponse response = (CartResponse) payload;
                    Cart cart = response.cart;
                    // A null cart leaves the stored cart data and the views untouched apart from
                    // the cleared spinners.
                    if (cart != null) {
                        activity.cartData = cart;
                        ArrayList list = activity.cartItems = (ArrayList) cart.items;
                        // The new item count is compared with initialCount. When they differ,
                        // result code 29 is set with an empty Intent for the calling screen to
                        // receive. For example, an initialCount of 3 and a response holding 2
                        // items sets the result, while 3 and 3 does not.
                        if (activity.initialCount != list.size()) {
                            activity.setResult(29, new Intent());
                        }
                        // Reads the buttons through response.cart, which is the same object held
                        // in cart above.
                        activity.scheduleButtons = (ArrayList) response.cart.buttons;
                        View emptyView = activity.findViewById(R.id.empty_cart_container);
                        ImageView cartImage = (ImageView) activity.findViewById(R.id.cart_image);
                        // cartData was just set to the non-null cart, so this check passes. The
                        // branch taken then depends only on whether cartItems holds anything.
                        if (activity.cartData != null) {
                            ArrayList cartItems = activity.cartItems;
                            // With at least one item, the empty-cart views are hidden (8 is
                            // View.GONE) and the recycler is shown (0 is View.VISIBLE).
                            if (cartItems != null && cartItems.size() > 0) {
                                emptyView.setVisibility(8);
                                cartImage.setVisibility(8);
                                RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.mf_cart_recycler_view);
                                recyclerView.setVisibility(0);
                                // The adapter starts with an empty list and gets the cart items
                                // once the layout manager is set. The field assignment makes the
                                // adapter share the activity's cartItems list rather than hold its
                                // own.
                                ItemAdapter adapter = new ItemAdapter(7);
                                adapter.items = new ArrayList<>();
                                adapter.activity = activity;
                                recyclerView.setAdapter(adapter);
                                new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                                adapter.items = activity.cartItems;
                                // The button row is rebuilt on every response that has items. Old
                                // views and the index-to-button map are cleared first, so buttons
                                // from an earlier response do not linger beside the new ones.
                                ViewGroup group = (ViewGroup) activity.findViewById(R.id.linear);
                                group.removeAllViews();
                                activity.buttonMap.clear();
                                group.invalidate();
                                // With no schedule buttons, the row is hidden and run() returns.
                                // Otherwise the loop below makes the row visible and fills it.
                                if (activity.scheduleButtons.size() <= 0) {
                                    group.setVisibility(8);
                                    return;
                                }
                                // Each button's view id is set to its index i, the same key it
                                // gets in buttonMap. The view id and the map entry therefore agree
                                // for the click listener built with code 4.
                                for (int i = 0; i < activity.scheduleButtons.size(); i++) {
                                    group.setVisibility(0);
                                    MFEventScheduleButtons buttons = (MFEventScheduleButtons) activity.scheduleButtons.get(i);
                                    activity.buttonMap.put(i, buttons);
                                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each button
                                    // spans the full width of the row and is as tall as its
                                    // content.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                                    RobotoButton button = new RobotoButton(activity, null);
                                    button.setId(i);
                                    button.setOnClickListener(new ClickActionListener(4, activity, button));
                                    button.setMinHeight(48);
                                    button.setTextSize(20.0F);
                                    button.setText("");
                                    GradientDrawable drawable = new GradientDrawable();
                                    // Colours from the button model are prefixed with "#" before
                                    // parsing. For example, "FF0000" becomes "#FF0000".
                                    // Color.parseColor throws IllegalArgumentException for text it
                                    // cannot read.
                                    drawable.setColor(Color.parseColor("#" + buttons.getButtonBgColor()));
                                    drawable.setStroke(2, Color.parseColor("#" + buttons.getButtonBorderColor()));
                                    drawable.setCornerRadius(6.0F);
                                    button.setBackgroundDrawable(drawable);
                                    button.setTextColor(Color.parseColor("#" + buttons.getButtonTextColor()));
                                    button.setText(buttons.getButtonName());
                                    // setMargins overwrites the bottomMargin set on the line
                                    // before, leaving a margin of 10 on every side.
                                    params.bottomMargin = 10;
                                    params.setMargins(10, 10, 10, 10);
                                    group.setPadding(10, 10, 10, 10);
                                    // Style 1 is Typeface.BOLD.
                                    button.setTypeface(Typeface.defaultFromStyle(1));
                                    group.addView(button, params);
                                    // Invalidates the group after each added button, so the row
                                    // redraws as it grows.
                                    group.invalidate();
                                }
                                return;
                            }
                        }
                        // Reached when cartItems is null or empty. Only an empty, non-null list
                        // shows the empty-cart message; a null list shows nothing.
                        if (activity.cartData != null) {
                            ArrayList cartItems = activity.cartItems;
                            if (cartItems != null && cartItems.size() == 0) {
                                String title = activity.getString(R.string.your_cart_is_empty);
                                String message = activity.getString(R.string.mf_cart_empty_message);
                                activity.showMessage(Boolean.FALSE, title, message);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Search callback for a list screen. The payload is the query text, and the
                    // screen's loading flag and loader are set before any filtering begins.
                    EventTypeListCallbackHandler handler = (EventTypeListCallbackHandler) source;
                    ListScreen screen = ((ListScreenCallback) handler.target).screen;
                    screen.loading = Boolean.TRUE;
                    screen.showLoading();
                    String query = (String) payload;
                    // A non-null query is stored as searchText; null clears it. A null or empty
                    // searchText makes the filter below keep every item.
                    if (query != null && query != "") {
                        ((ListScreenCallback) handler.target).screen.searchText = query;
                    } else {
                        ((ListScreenCallback) handler.target).screen.searchText = null;
                    }
                    // Before the first load, the screen fetches its items instead of filtering.
                    // After that, filtering runs locally over allItems and sends no request.
                    if (!((ListScreenCallback) handler.target).screen.hasLoaded) {
                        ((ListScreenCallback) handler.target).screen.loadItems();
                    } else {
                        ListScreen current = ((ListScreenCallback) handler.target).screen;
                        // When no items were loaded, filteredItems and the flash message are left
                        // as they were.
                        if (current.allItems.size() != 0) {
                            current.filteredItems.clear();
                            ArrayList list = current.allItems;
                            int size = list.size();
                            int i = 0;
                            // Walks allItems by index, up to the size read before the loop. Each
                            // item is kept when searchText is empty or when the item's search
                            // index contains the query.
                            while (i < size) {
                                Object element = list.get(i);
                                i++;
                                MFScheduleItem item = (MFScheduleItem) element;
                                String searchText = current.searchText;
                                if (searchText != null && searchText.length() > 0) {
                                    // case-insensitive "contains" match on the item's search index
                                    String pattern = ComposeNodes.concat("(?i:.*", Pattern.quote(current.searchText), ".*)");
                                    if (!item.getSearchIndex().matches(pattern)) {
                                        continue;
                                    }
                                }
                                current.filteredItems.add(item);
                            }
                            // When nothing matches, the flash message shows the empty title and a
                            // subtitle chosen by view mode: mode 1 uses the calendar text, and any
                            // other mode uses the list text.
                            if (current.filteredItems.size() == 0) {
                                current.flashMessage.setTitleText(current.getStringRes(R.string.mf_list_msg_title_empty));
                                current.flashMessage.setSubTitleText(current.getStringRes(current.viewMode == 1 ? R.string.mf_list_calendar_msg_empty
                                        : R.string.mf_list_msg_empty_list));
                                current.flashMessage.setEmpty();
                                current.flashMessage.show();
                            } else {
                                current.flashMessage.setLoading(true);
                            }
                        }
                    }
                    ((ListScreenCallback) handler.target).screen.hideLoading();
                    return;
                }
            case 2:
                {
                    // News list result. The payload list replaces the adapter's items directly,
                    // and a null list is accepted and treated as empty in the checks below.
                    ArrayList list = (ArrayList) payload;
                    NewsListViewActivity activity = (NewsListViewActivity) ((CallbackDispatcher) source).delegate;
                    try {
                        // Stops the pull-to-refresh spinner before the adapter is refreshed.
                        activity.swipeRefreshLayout.setRefreshing(false);
                        NewsAdapter adapter = activity.adapter;
                        adapter.items = list;
                        adapter.notifyDataChanged();
                        NewsListViewActivity.setLoadingVisible(activity, false);
                        activity.flashMessage.setLoading(false);
                        // Hides the first menu item when there is no news, but only once the menu
                        // has been created.
                        if (activity.menu != null && (list == null || list.size() == 0)) {
                            activity.menu.getItem(0).setVisible(false);
                        }
                        // A null or empty list puts the no-news subtitle in the flash message and
                        // shows it.
                        if (list == null || list.size() == 0) {
                            activity.flashMessage.setSubTitleText(activity.getString(R.string.No_News_found_));
                            activity.flashMessage.show();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Sits after the try block, so loading is still hidden when the block above
                    // throws a NullPointerException.
                    activity.hideLoading();
                    return;
                }
            case 3:
                {
                    // News failure. The adapter is emptied, and the error's title and description
                    // go into the flash message.
                    ApiException error = (ApiException) payload;
                    NewsListViewActivity activity = (NewsListViewActivity) ((CallbackDispatcher) source).delegate;
                    try {
                        NewsAdapter adapter = activity.adapter;
                        adapter.items = new ArrayList<>();
                        adapter.notifyDataChanged();
                        activity.swipeRefreshLayout.setRefreshing(false);
                        activity.flashMessage.setTitleText(error.getError());
                        activity.flashMessage.setSubTitleText(error.getDescription());
                        activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                        // The retry button's listener is a LogoutTask built from this runnable
                        // with code 7.
                        activity.flashMessage.setOnButtonClickListener(new LogoutTask(this, 7));
                        activity.flashMessage.show();
                    } catch (NullPointerException e) {}
                    activity.hideLoading();
                    return;
                }
            case 4:
                {
                    // Failure of an action on a conversation message. The message and the activity
                    // come from the MessageActionData source.
                    ApiException error = (ApiException) payload;
                    MessageActionData data = (MessageActionData) source;
                    PCMessage message = (PCMessage) data.message;
                    MessageListActivity activity = (MessageListActivity) data.activity;
                    // Loading is hidden before the failure is reported, so the loader is gone even
                    // if reporting throws.
                    activity.hideLoading();
                    String text = activity.getString(R.string.mf_common_error_description);
                    // The generic error description is wrapped in a JSON object under "text". If
                    // building it throws JSONException, the failure is still reported, with null
                    // data and the same error.
                    try {
                        JSONObject object = new JSONObject();
                        object.put("text", text);
                        activity.handleAction(AnalyticsEvent.PC_MESSAGE_ACTION_FAILED, message, object, error);
                    } catch (JSONException e) {
                        activity.handleAction(AnalyticsEvent.PC_MESSAGE_ACTION_FAILED, message, null, error);
                    }
                    return;
                }
            case 5:
                {
                    // Older-page result. The adapter is told that the page's items sit at
                    // positions 0 to size minus 1, so they must already be at the front of the
                    // adapter's data; a page of 20 notifies positions 0 to 19.
                    CallbackHandler handler = (CallbackHandler) source;
                    ((MessageListActivity) handler.getTarget()).adapter.notifyItemRangeInserted(0, ((MessagePage) payload).getData().size());
                    ((MessageListActivity) handler.getTarget()).isLoading = false;
                    return;
                }
            case 6:
                {
                    // Incoming message. The handler's payload is the id of the open conversation,
                    // and only messages for that conversation touch the list.
                    PCMessage message = (PCMessage) payload;
                    CallbackHandler handler = (CallbackHandler) source;
                    MessageListActivity activity = (MessageListActivity) handler.getTarget();
                    String conversationId = (String) handler.getPayload();
                    if (message.conversationId.equals(conversationId)) {
                        // Clears the flash message's loading state as soon as a message for this
                        // conversation arrives.
                        activity.flashMessage.setLoading(false);
                        // A message is added only when it is not already present by equals and no
                        // existing message passes the MessageMatcher built with mode 1. A repeated
                        // delivery is therefore not shown twice.
                        if (!activity.messages.contains(message) && ((List) activity.messages.stream()
                                .filter(new MessageMatcher(message, 1)).collect(Collectors.toList()))
                                .isEmpty()) {
                            activity.messages.add(message);
                            ItemListAdapter adapter = activity.adapter;
                            // The new item's position is the last index, size minus 1. For
                            // example, with 5 messages after the add, position 4 is notified.
                            int position = activity.messages.toArray().length - 1;
                            adapter.notifyItemRangeInserted(position, 1);
                        }
                        // Scrolling, refreshing and handleNewMessage run for any message in this
                        // conversation, including a duplicate that was not added.
                        activity.recyclerView.scrollToPosition(activity.messages.toArray().length - 1);
                        activity.refreshMessage(message, Boolean.TRUE);
                        activity.handleNewMessage(message);
                    }
                    int requestCode = MessageListActivity.REQUEST_CODE;
                    // The empty state is updated for every incoming message, including messages
                    // for other conversations.
                    activity.updateEmptyState();
                    return;
                }
            case 7:
                {
                    // Incentives list result. It follows the same path as the news list and reuses
                    // the no-news subtitle for a null or empty list.
                    ArrayList list = (ArrayList) payload;
                    IncentivesActivity activity = (IncentivesActivity) ((CallbackDispatcher) source).delegate;
                    activity.swipeRefresh.setRefreshing(false);
                    ItemAdapter adapter = activity.adapter;
                    adapter.items = list;
                    adapter.notifyDataChanged();
                    activity.flashMessage.setLoading(false);
                    if (list == null || list.size() == 0) {
                        activity.flashMessage.setSubTitleText(activity.getString(R.string.No_News_found_));
                        activity.flashMessage.show();
                    }
                    activity.hideLoading();
                    return;
                }
            case 8:
                {
                    // Incentives failure. The error's title and description are shown with a retry
                    // listener, a LogoutTask built from this runnable with code 10. Unlike the
                    // news failure, the adapter's items are kept.
                    IncentivesActivity activity = (IncentivesActivity) ((CallbackDispatcher) source).delegate;
                    activity.swipeRefresh.setRefreshing(false);
                    FlashMessage message = activity.flashMessage;
                    ApiException error = (ApiException) payload;
                    message.setTitleText(error.getError());
                    activity.flashMessage.setSubTitleText(error.getDescription());
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    activity.flashMessage.setOnButtonClickListener(new LogoutTask(this, 10));
                    activity.flashMessage.show();
                    activity.hideLoading();
                    return;
                }
            case 9:
                {
                    // Reward detail result. The model is stored on the activity before any view is
                    // filled. A null model shows the empty message, hides loading and returns.
                    RewardDetailActivity activity = (RewardDetailActivity) ((EventTypeListCallbackHandler) source).target;
                    activity.rewardDetail = (RewardDetailModel) payload;
                    activity.swipe.setRefreshing(false);
                    if (activity.rewardDetail == null) {
                        activity.flashMessage.setLoading(false);
                        activity.flashMessage.setSubTitleText(activity.getString(R.string.No_News_found_));
                        activity.flashMessage.show();
                        activity.hideLoading();
                        return;
                    }
                    // Once a model is present, the redeem button is made visible and filled with
                    // its title, and the description and points views are filled as well.
                    activity.redeemButton.setVisibility(0);
                    activity.redeemButton.setText(activity.rewardDetail.redeemButtonTitle());
                    activity.descriptionView.setText(activity.rewardDetail.getDescription());
                    activity.pointsView.setText(activity.rewardDetail.getEligibilePoints());
                    // Colours from this model are parsed as given, with no "#" added, unlike the
                    // cart buttons.
                    activity.pointsView.setTextColor(Color.parseColor(activity.rewardDetail.eligibiltyTextColor()));
                    activity.redeemButton.setBackgroundColor(Color.parseColor(activity.rewardDetail.redeemButtonBgColor()));
                    // The plain colour is replaced at once by the rounded drawable, which is then
                    // cast to GradientDrawable and tinted. button_rounded_corners must therefore
                    // inflate to a GradientDrawable.
                    activity.redeemButton.setBackgroundResource(R.drawable.button_rounded_corners);
                    ((GradientDrawable) activity.redeemButton.getBackground()).setColor(Color.parseColor(activity.rewardDetail.redeemButtonBgColor()));
                    try {
                        // Glide loads the image only while the activity is neither finishing nor
                        // destroyed, because Glide.with rejects a destroyed activity.
                        Uri uri = Uri.parse(activity.rewardDetail.getImageUrl());
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            Glide.with(activity).load(uri).into(activity.imageView);
                        }
                        (activity.webView = (WebView) activity.findViewById(R.id.content)).getSettings().setJavaScriptEnabled(true);
                        activity.webView.setWebViewClient(new DetailUrlWebViewClient(activity, 3));
                        // The raw news_detal template has two placeholders. [CSS_FILE] is replaced
                        // by the model's CSS path and [BODY] by its long description, and each
                        // becomes an empty string when its value is null.
                        String template = UrlUtils.readStream(activity.getResources().openRawResource(R.raw.news_detal));
                        String cssPath = activity.rewardDetail.getCssPath();
                        String withCss;
                        if (cssPath != null) {
                            withCss = template.replace("[CSS_FILE]", cssPath);
                        } else {
                            withCss = template.replace("[CSS_FILE]", "");
                        }
                        String html = activity.rewardDetail.getLongDesc() != null ? withCss.replace("[BODY]", activity.rewardDetail.getLongDesc())
                                : withCss.replace("[BODY]", "");
                        // The HTML loads against the app's base URL, so relative paths in it
                        // resolve there. An IOException or NullPointerException inside the block
                        // skips the remaining steps, and the loading state is still cleared below.
                        activity.webView.loadDataWithBaseURL(Preferences.getBaseUrl(App.instance), html, "text/html", "utf8", null);
                    } catch (NullPointerException | java.io.IOException e) {}
                    // The flash message leaves its loading state and the loader is hidden on both
                    // the success and the exception path.
                    activity.flashMessage.setLoading(false);
                    if (activity.rewardDetail == null) {
                        activity.flashMessage.setSubTitleText(activity.getString(R.string.No_News_found_));
                        activity.flashMessage.show();
                    }
                    activity.hideLoading();
                    return;
                }
            case 10:
                {
                    // Reward detail failure. The error is shown with a retry listener, a
                    // CallbackDispatcher built from this runnable with code 11.
                    RewardDetailActivity activity = (RewardDetailActivity) ((EventTypeListCallbackHandler) source).target;
                    activity.swipe.setRefreshing(false);
                    FlashMessage flashMessage = activity.flashMessage;
                    ApiException error = (ApiException) payload;
                    flashMessage.setTitleText(error.getError());
                    activity.flashMessage.setSubTitleText(error.getDescription());
                    activity.flashMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    activity.flashMessage.setOnButtonClickListener(new CallbackDispatcher(this, 11));
                    activity.flashMessage.show();
                    activity.hideLoading();
                    return;
                }
            case 11:
                {
                    // Redeem result. The status panel is shown when a detail model is loaded.
                    // Otherwise its title and description are blanked and it is hidden.
                    RedeemResult result = (RedeemResult) payload;
                    RewardDetailActivity activity = ((RewardsTaskHolder) source).activity;
                    if (activity.rewardDetail != null) {
                        activity.status.setVisible(Boolean.TRUE);
                    } else {
                        RewardStatus status = activity.status;
                        status.title = "";
                        status.description = "";
                        status.setVisible(Boolean.FALSE);
                    }
                    return;
                }
            case 12:
                {
                    // Redeem failure. The error's title and description are stored on the status,
                    // which is then set not visible.
                    RewardsTaskHolder holder = (RewardsTaskHolder) source;
                    RewardStatus status = holder.activity.status;
                    ApiException error = (ApiException) payload;
                    status.title = error.getError();
                    holder.activity.status.description = error.getDescription();
                    holder.activity.status.setVisible(Boolean.FALSE);
                    return;
                }
            case 13:
                {
                    // Reward history result. The list becomes the adapter's history items, and
                    // both the history and the rewards messages leave their loading state.
                    ArrayList list = (ArrayList) payload;
                    RewardsActivity activity = ((RewardsCallbackHandler) source).target;
                    activity.swipeRefresh.setRefreshing(false);
                    RewardsAdapter adapter = activity.adapter;
                    adapter.historyItems = list;
                    adapter.notifyDataChanged();
                    activity.setLoadingVisible(false);
                    activity.historyMessage.setLoading(false);
                    activity.rewardsMessage.setLoading(false);
                    // A null or empty history shows the history-not-found text in the rewards
                    // message, not in the history message.
                    if (list == null || list.size() == 0) {
                        activity.rewardsMessage.setSubTitleText(activity.getString(R.string.mf_reward_history_404_error_title));
                        activity.rewardsMessage.show();
                    }
                    activity.hideLoading();
                    return;
                }
            case 14:
                {
                    // History failure. History items are cleared, and the error appears in the
                    // rewards message with a retry listener, a CallbackDispatcher built from this
                    // runnable with code 12.
                    RewardsActivity activity = ((RewardsCallbackHandler) source).target;
                    RewardsAdapter adapter = activity.adapter;
                    adapter.historyItems = new ArrayList<>();
                    adapter.notifyDataChanged();
                    activity.swipeRefresh.setRefreshing(false);
                    FlashMessage rewardsMessage = activity.rewardsMessage;
                    ApiException error = (ApiException) payload;
                    rewardsMessage.setTitleText(error.getError());
                    activity.rewardsMessage.setSubTitleText(error.getDescription());
                    activity.rewardsMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    activity.rewardsMessage.setOnButtonClickListener(new CallbackDispatcher(this, 12));
                    activity.rewardsMessage.show();
                    activity.hideLoading();
                    return;
                }
            case 15:
                {
                    // Rewards summary. The count fills two text views and picks the label. Counts
                    // of 0 and 1 use the singular, and larger counts use the plural; a count of 3
                    // shows "3" with the plural label.
                    RewardsSummary summary = (RewardsSummary) payload;
                    RewardsActivity activity = ((RewardsCallbackHandler) source).target;
                    int count = summary.count;
                    String singular = summary.singular;
                    String plural = summary.plural;
                    // pageNumber is set to the summary count, and the grid branch below sends that
                    // value as the request's page number.
                    activity.pageNumber = count;
                    int currentCount = summary.count;
                    String countText = "" + currentCount;
                    activity.totalView.setText(countText);
                    activity.countView.setText(countText);
                    activity.pointsView.setText(currentCount > 1 ? plural : singular);
                    activity.labelView.setText(currentCount > 1 ? plural : singular);
                    Uri uri = Uri.parse(summary.imageUrl);
                    // The avatar is loaded only while the activity is neither finishing nor
                    // destroyed, as in the reward detail case.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        Glide.with(activity).load(uri).into(activity.avatarView);
                    }
                    activity.historyMessage.setLoading(false);
                    // Loading is shown, and the follow-up request depends on the view mode. Grid
                    // mode sends a RewardsPageRequest answered through a CallbackDispatcher with
                    // code 14. List mode sends a RewardsListRequest answered through a
                    // RewardsCallbackHandler with code 0. Any other mode sends nothing.
                    activity.setLoadingVisible(true);
                    switch (activity.viewMode) {
                        case GRID_VIEW:
                            {
                                // No request is sent when there is no user for the current
                                // account. The refresh spinner is started only when one exists.
                                MemberProfile mfUserForCurrentAccount = UserRepository.getMFUserForCurrentAccount();
                                if (mfUserForCurrentAccount != null) {
                                    activity.swipeRefresh.setRefreshing(true);
                                    // getModule() must return a RewardsModule here, or the cast
                                    // throws.
                                    String programId = ((RewardsModule) activity.getModule()).getProgramId();
                                    String accountId = mfUserForCurrentAccount.getAccountId();
                                    int pageNumber = activity.pageNumber;
                                    CallbackDispatcher dispatcher = new CallbackDispatcher(activity, 14);
                                    RewardsPageRequest request = new RewardsPageRequest(dispatcher);
                                    request.programId = programId;
                                    request.accountId = accountId;
                                    request.pageNumber = pageNumber;
                                    request.execute();
                                }
                                break;
                            }
                        case LIST_VIEW:
                            {
                                MemberProfile mfUserForCurrentAccount = UserRepository.getMFUserForCurrentAccount();
                                if (mfUserForCurrentAccount != null) {
                                    activity.swipeRefresh.setRefreshing(true);
                                    String memberId = mfUserForCurrentAccount.getMemberId();
                                    String programId = ((RewardsModule) activity.getModule()).getProgramId();
                                    String accountId = mfUserForCurrentAccount.getAccountId();
                                    RewardsCallbackHandler handler = new RewardsCallbackHandler(activity, 0);
                                    RewardsListRequest request = new RewardsListRequest(handler, 1);
                                    request.memberId = memberId;
                                    request.programId = programId;
                                    request.accountId = accountId;
                                    request.execute();
                                }
                                break;
                            }
                        default:
                            break;
                    }
                    // hideLoading runs as soon as execute() returns, not when the request's answer
                    // arrives.
                    activity.hideLoading();
                    return;
                }
            case 16:
                {
                    // Summary failure. The error goes into the history message with a retry
                    // listener, a CallbackDispatcher built from this runnable with code 13.
                    RewardsActivity activity = ((RewardsCallbackHandler) source).target;
                    activity.swipeRefresh.setRefreshing(false);
                    FlashMessage historyMessage = activity.historyMessage;
                    ApiException error = (ApiException) payload;
                    historyMessage.setTitleText(error.getError());
                    activity.historyMessage.setSubTitleText(error.getDescription());
                    activity.historyMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    activity.historyMessage.setOnButtonClickListener(new CallbackDispatcher(this, 13));
                    activity.historyMessage.show();
                    activity.hideLoading();
                    return;
                }
            case 17:
                {
                    // Rewards list result. It works like the history case but fills rewardItems
                    // and shows the rewards-not-found text for a null or empty list.
                    ArrayList list = (ArrayList) payload;
                    RewardsActivity activity = (RewardsActivity) ((CallbackDispatcher) source).delegate;
                    activity.swipeRefresh.setRefreshing(false);
                    RewardsAdapter adapter = activity.adapter;
                    adapter.rewardItems = list;
                    adapter.notifyDataChanged();
                    activity.setLoadingVisible(false);
                    activity.historyMessage.setLoading(false);
                    activity.rewardsMessage.setLoading(false);
                    if (list == null || list.size() == 0) {
                        activity.rewardsMessage.setSubTitleText(activity.getString(R.string.mf_rewards_404_error_title));
                        activity.rewardsMessage.show();
                    }
                    activity.hideLoading();
                    return;
                }
            case 18:
                {
                    // Rewards list failure. rewardItems are cleared, and the error is shown with a
                    // retry listener, a LogoutTask built from this runnable with code 12.
                    RewardsActivity activity = (RewardsActivity) ((CallbackDispatcher) source).delegate;
                    RewardsAdapter adapter = activity.adapter;
                    adapter.rewardItems = new ArrayList<>();
                    adapter.notifyDataChanged();
                    activity.swipeRefresh.setRefreshing(false);
                    FlashMessage rewardsMessage = activity.rewardsMessage;
                    ApiException error = (ApiException) payload;
                    rewardsMessage.setTitleText(error.getError());
                    activity.rewardsMessage.setSubTitleText(error.getDescription());
                    activity.rewardsMessage.setReTryButtonText(activity.getString(R.string.re_try));
                    activity.rewardsMessage.setOnButtonClickListener(new LogoutTask(this, 12));
                    activity.rewardsMessage.show();
                    activity.hideLoading();
                    return;
                }
            case 19:
                ((ActivityRequestCallbacks) source).activity.didFailedToOpenAppLink((ApiException) payload);
                return;
            case 20:
                ((BaseActivity) ((CallbackHandler) source).getTarget()).didFailedToOpenAppLink((ApiException) payload);
                return;
            case 21:
                {
                    BaseActivity activity = ((ActivityRequestCallbacks) source).activity;
                    // An error code of 1005 starts ClubSearchActivity. Any other code only hides
                    // loading.
                    if (((ApiException) payload).getCode() == 1005) {
                        int requestCode = BaseActivity.REQUEST_SEARCH;
                        activity.startActivity(new Intent(activity, ClubSearchActivity.class));
                    } else {
                        activity.hideLoading();
                    }
                    return;
                }
            case 22:
                {
                    // Deep-link success. The handler's payload is the requested URL. It is set on
                    // the info after openDeepLink has run and before onDeepLinkInfo is called.
                    CallbackHandler handler = (CallbackHandler) source;
                    BaseActivity activity = (BaseActivity) handler.getTarget();
                    String url = (String) handler.getPayload();
                    DeepLinkInfo info = (DeepLinkInfo) payload;
                    activity.openDeepLink(url, info, null);
                    info.setReferenceUrl(url);
                    activity.onDeepLinkInfo(info);
                    return;
                }
            case 23:
                {
                    // Deep-link failure. Loading is hidden first, then openDeepLink receives a
                    // null info together with the error, and the app-link failure handler runs
                    // last.
                    CallbackHandler handler = (CallbackHandler) source;
                    BaseActivity activity = (BaseActivity) handler.getTarget();
                    activity.hideLoading();
                    String url = (String) handler.getPayload();
                    ApiException error = (ApiException) payload;
                    activity.openDeepLink(url, null, error);
                    activity.didFailedToOpenAppLink(error);
                    return;
                }
            case 24:
                {
                    // Dialog outcome for a toggle. When the payload is true and the toggle is
                    // selected, the dispatcher sends its session request. When it is true but not
                    // selected, the listener gets onResult(null). When it is false, the listener's
                    // onDismiss runs.
                    ToggleHolder holder = (ToggleHolder) ((EventTypeListCallbackHandler) source).target;
                    if ((Boolean) payload) {
                        ActionDispatcher dispatcher = (ActionDispatcher) holder.source;
                        if (holder.selected) {
                            dispatcher.sendSessionRequest();
                        } else {
                            ((ActionListener) dispatcher.listener).onResult(null);
                        }
                    } else {
                        ((ActionListener) ((ActionDispatcher) holder.source).listener).onDismiss();
                    }
                    return;
                }
            case 25:
                {
                    ApiException error = (ApiException) payload;
                    // The dialog uses the error's title and description when it carries both,
                    // else the default forced-logout strings.
                    Activity activity = ((ActivityActionBarHost) source).activity;
                    String title = activity.getString(R.string.mf_force_logged_out_title);
                    String message = activity.getString(R.string.mf_force_logged_out_message);
                    if (error != null && error.getError() != null && error.getDescription() != null) {
                        title = error.getError();
                        message = error.getDescription();
                    }
                    // The dialog is built only for an activity that is neither finishing nor
                    // destroyed.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        DialogBuilder dialog = new DialogBuilder(activity);
                        dialog.setTitle(title);
                        dialog.setMessage(message);
                        dialog.setIcon(R.drawable.ic_error_black_18dp);
                        dialog.setIconColor(R.color.android_full_badge_red_color);
                        // The single Ok button's listener is a CallbackHandler with code 21 that
                        // holds the activity and the dialog.
                        dialog.addButton("Ok", R.color.android_book_yes_color, new CallbackHandler(21, activity, dialog, false));
                        dialog.show();
                    }
                    // The forced-logout flag is reset whether or not the dialog was shown.
                    UrlUtils.forceLoggedOut = Boolean.FALSE;
                    return;
                }
            case 26:
                {
                    // Reaction send failure. One analytics event is sent with type "reaction", the
                    // reaction's value and the exception's localized message. putAttribute
                    // receives the event-type value first and then the string "eventType".
                    VideoReactionCallback callback = (VideoReactionCallback) source;
                    VideoReactionHolder holder = callback.holder;
                    EventBuilder builder = holder.analytics.createEvent();
                    builder.putAttribute(AnalyticsEvent.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                    builder.putAttribute(holder.sourceId, "sourceId");
                    builder.addProperty("type", "reaction");
                    builder.addProperty("value", callback.reaction.value);
                    builder.addProperty("errorDesc", ((ReactionException) payload).getLocalizedMessage());
                    // prepare() is called before send() in each of the four analytics cases.
                    builder.prepare();
                    builder.send();
                    return;
                }
            case 27:
                {
                    // Sends the same event as code 26 but reads the payload as a MessageException.
                    VideoReactionCallback callback = (VideoReactionCallback) source;
                    VideoReactionHolder holder = callback.holder;
                    EventBuilder builder = holder.analytics.createEvent();
                    builder.putAttribute(AnalyticsEvent.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                    builder.putAttribute(holder.sourceId, "sourceId");
                    builder.addProperty("type", "reaction");
                    builder.addProperty("value", callback.reaction.value);
                    builder.addProperty("errorDesc", ((MessageException) payload).getLocalizedMessage());
                    builder.prepare();
                    builder.send();
                    return;
                }
            case 28:
                {
                    // Reaction removal failure. The first selected item whose commentId equals the
                    // event's, ignoring case, is unselected and the adapter is refreshed; items
                    // with a null commentId are skipped.
                    ReactionEvent event = (ReactionEvent) source;
                    VideoReactionHolder holder = event.holder;
                    ArrayList items = holder.reactionItems;
                    int size = items.size();
                    int i = 0;
                    while (i < size) {
                        Object element = items.get(i);
                        i++;
                        ReactionItem item = (ReactionItem) element;
                        String commentId = item.commentId;
                        if (commentId != null && commentId.equalsIgnoreCase(event.commentId) && item.selected) {
                            item.selected = false;
                            // The loop stops after the first match, so at most one item is
                            // unselected per event.
                            holder.adapter.notifyDataChanged();
                            break;
                        }
                    }
                    // The failure is reported with type "message" whether or not a matching item
                    // was found.
                    EventBuilder builder = holder.analytics.createEvent();
                    builder.putAttribute(AnalyticsEvent.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                    builder.putAttribute(holder.sourceId, "sourceId");
                    builder.addProperty("type", "message");
                    builder.addProperty("value", event.reaction.value);
                    builder.addProperty("errorDesc", ((ReactionException) payload).getLocalizedMessage());
                    builder.prepare();
                    builder.send();
                    return;
                }
            default:
                {
                    // Any code not listed above ends here. A message failure is reported as in
                    // code 28, but with a MessageException payload and without touching the
                    // reaction items.
                    ReactionEvent event = (ReactionEvent) source;
                    VideoReactionHolder holder = event.holder;
                    EventBuilder builder = holder.analytics.createEvent();
                    builder.putAttribute(AnalyticsEvent.MF_COMMENT_STREAM_FAILURE.getValue(), "eventType");
                    builder.putAttribute(holder.sourceId, "sourceId");
                    builder.addProperty("type", "message");
                    builder.addProperty("value", event.reaction.value);
                    builder.addProperty("errorDesc", ((MessageException) payload).getLocalizedMessage());
                    builder.prepare();
                    builder.send();
                    return;
                }
        }
    }

    /**
     * Form used with a handler and a request. The handler becomes source and value becomes
     * payload, so run() reads them the same way as with the three-argument constructor.
     */
    public DispatchRunnable(CallbackHandler handler, BaseRequest request, Object value, int action) {
        this.action = action;
        this.source = handler;
        this.payload = value;
    }
}
