/*
 * Routes one View click to one of many screen-specific behaviours, chosen by an integer action id
 * fixed at construction. Two untyped references, target and data, travel with the id, and their
 * runtime types depend on it; each branch casts them before use. The two-argument constructor
 * always selects the start-activity case, while the three-argument one takes any id, and an id
 * that no case matches falls to the default club-switch branch. Branches toggle model flags and
 * refresh adapters, build HTTP or GraphQL requests, send analytics events, and launch activities,
 * dialogs or sheets. A mismatch between id and argument types shows up only as a
 * ClassCastException when the view is clicked.
 */
package app.clicks;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.amazonaws.amplify.generated.graphql.UpdateReactionCountMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.devspark.robototextview.widget.RobotoButton;
import com.albelix.blClass.BLActivityScheduleList;
import com.albelix.blClass.BLFavouriteList;
import com.albelix.clubs.ClubListActivity;
import com.albelix.gsClass.GSActivityScheduleDetails;
import com.albelix.gsClass.GSActivityScheduleList;
import com.albelix.gsClass.modal.GSPreferences;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.home.HomeTile;
import com.albelix.home.MainActivity;
import com.albelix.legend.LegendActivityScheduleList;
import com.albelix.legend.LegendAzureLoginActivity;
import com.albelix.legend.LegendCartListActivity;
import com.albelix.legend.LegendFavouritesListActivity;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.legend.modal.LegendActivity;
import com.albelix.legend.modal.LegendBooking;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.LegendVoucherItem;
import com.albelix.legend.modal.Site;
import com.albelix.locationFinder.Location;
import com.albelix.locationFinder.LocationDetailView;
import com.albelix.login.LoginViewButton;
import com.albelix.mfClass.DialogButtonListener;
import com.albelix.mfClass.MFActivityScheduleDetail;
import com.albelix.mfClass.MFActivityScheduleFavouriteList;
import com.albelix.mfClass.MFActivityScheduleList;
import com.albelix.mfClass.MFCartListActivity;
import com.albelix.mfClass.MFScheduleFragment;
import com.albelix.mfClass.model.MFEventScheduleButtons;
import com.albelix.mfClass.model.MFScheduleGroup;
import com.albelix.mfClass.model.MFScheduleSection;
import com.albelix.module.BLModule;
import com.albelix.module.GSActivityModule;
import com.albelix.module.LegendModule;
import com.albelix.module.MFBookingModule;
import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;
import com.albelix.bradaLor.FilterSearchResultsActivity;
import com.albelix.bradaLor.TagListActivity;
import com.albelix.bradaLor.modal.TagGroupListItem;
import com.albelix.bradaLor.modal.TagGroupSection;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.AppSyncClientProvider;
import com.albelix.utils.EventBuilder;
import com.albelix.utils.EventSourceType;
import com.albelix.utils.UrlUtils;
import com.albelix.videoPlayer.Reaction;
import com.albelix.videoPlayer.VideoReactionCallback;
import com.albelix.videoPlayer.VideoReactionHolder;
import com.albelix.views.ActionDialog;
import identity.AppSyncConfig;
import app.club.AppSession;
import app.club.ClubService;
import model.Club;
import app.club2.ClubListAdapter;
import app.core.ApiRequest;
import app.events2.EventDispatcher;
import app.favourite.MFFavouriteModel;
import graphql.GraphQLInputType;
import graphql.ReactionInput;
import gsfavourites.GSNavigationContext;
import app.home.HomeMenuHandler;
import app.home.HomeTileHandler;
import app.lists.LocationCellHolder;
import adapters.NavigationContext;
import app.lists.PresenterBase;
import host.TicketSelectorHolder;
import locations.CellAction;
import locations.LocationCell;
import app.locations.LocationHolder;
import login.LoginButtonType;
import login.LoginHost;
import profile.MemberProfile;
import network.HttpRequest;
import app.host.ParcelHelper;
import app.ui.list.ChipSectionViewHolder;
import app.bradalor.ui.FilterBottomSheetFragment;
import app.bradalor.ui.BradaLorFilterFragment;
import shoprequest.FormRequestFactory;
import shoptags.TagGroupFragment;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click listener shared by several screens and list rows.
 * Dispatches on an action id; target and data depend on the action.
 */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Action ids matched in onClick. They are private, so code building a listener with the
     * three-argument constructor passes the matching raw integer. Each id fixes the types expected
     * in target and data; for example 19 expects a HomeTileHandler target and HomeTile data, and
     * 21 expects a ClubListAdapter and a Club.
     */
    private static final int LEGEND_VOUCHER_ITEM_CLICK = 0;
    private static final int TICKET_DECREASE_CLICK = 1;
    private static final int FAVOURITE_ITEM_CLICK = 2;
    private static final int MF_SCHEDULE_BUTTON_CLICK_ACTIVITY = 3;
    private static final int MF_SCHEDULE_BUTTON_CLICK_CART = 4;
    private static final int VIDEO_REACTION_CLICK = 5;
    private static final int LOCATION_CELL_DETAIL_CLICK = 6;
    private static final int LOCATION_DETAIL_CLICK = 7;
    private static final int LOGIN_VIEW_BUTTON_CLICK = 8;
    private static final int MF_FAVOURITE_ITEM_CLICK = 9;
    private static final int CHIP_SECTION_EXPAND_CLICK = 10;
    private static final int CHIP_SECTION_SUB_EXPAND_CLICK = 11;
    private static final int GS_FAVOURITE_ITEM_CLICK = 12;
    private static final int FILTER_GO_BUTTON_CLICK = 13;
    private static final int TAG_ITEM_CLICK = 14;
    private static final int BL_FAVOURITE_ITEM_CLICK = 15;
    private static final int TAG_GROUP_SECTION_EXPAND_CLICK = 16;
    private static final int TAG_ITEM_SELECT_CLICK = 17;
    private static final int START_ACTIVITY_CLICK = 18;
    private static final int HOME_TILE_CLICK = 19;
    private static final int HOME_MENU_ITEM_CLICK = 20;
    private static final int CLUB_LIST_ADAPTER_CLICK = 21;

    /**
     * Final and set only in the constructors, so one listener instance runs the same branch on
     * every click; a row that needs a different behaviour needs a new listener.
     */
    public final int action;
    /**
     * Typed as Object so one class can serve every screen; the casts in onClick are the only type
     * check, so a wrong pairing fails on click, not at construction.
     */
    public final Object target;
    public final Object data;

    /**
     * Shortcut for the start-activity case: the intent is stored as target and the context as
     * data, which is the order that branch casts them back in.
     */
    public ClickActionListener(Context context, Intent intent) {
        this.action = START_ACTIVITY_CLICK;
        this.target = intent;
        this.data = context;
    }

    /**
     * The action should be one of the ids above; any other value reaches the default branch, which
     * expects a LocationHolder target and a Club data.
     */
    public ClickActionListener(int action, Object target, Object data) {
        this.action = action;
        this.target = target;
        this.data = data;
    }

    /**
     * Runs on the clicked view's thread. Most branches end with break, and a few return early:
     * already-selected club, finishing detail activity, zero tickets. Because the switch is the
     * whole body, both exits behave the same.
     */
    @Override
    public void onClick(final View v) {
        switch (action) {
            case START_ACTIVITY_CLICK:
                // An ActivityNotFoundException from a missing handler is caught and dropped, so
                // the click does nothing instead of crashing; any other exception still
                // propagates.
                try {
                    ((Context) data).startActivity((Intent) target);
                } catch (ActivityNotFoundException e) {
                    // No activity found to handle intent
                }
                break;
            case HOME_TILE_CLICK:
                ((HomeTileHandler) target).openTile((HomeTile) data);
                break;
            case HOME_MENU_ITEM_CLICK:
                ((HomeMenuHandler) target).handleMenuItem((MenuItem) data);
                break;
            // Flips the group's open flag on the model and redraws the whole host list, so the
            // next bind reads the new flag; state lives on the model, not on the view holder.
            case CHIP_SECTION_EXPAND_CLICK: {
                MFScheduleGroup scheduleGroup = (MFScheduleGroup) data;
                scheduleGroup.isOpen = !scheduleGroup.isOpen;
                ((ChipSectionViewHolder) target).host.notifyDataSetChanged();
                break;
            }
            case CHIP_SECTION_SUB_EXPAND_CLICK: {
                // Toggling a sub-section redraws the list and then notifies the fragment. The
                // host's owner is cast to MFScheduleFragment, so this id works only for chip
                // sections whose presenter is owned by that fragment.
                MFScheduleSection section = (MFScheduleSection) data;
                section.setSelected(!section.isSelected());
                PresenterBase presenterBase = ((ChipSectionViewHolder) target).host;
                presenterBase.notifyDataSetChanged();
                ((MFScheduleFragment) presenterBase.owner).onSelectionChanged();
                ((MFScheduleFragment) presenterBase.owner).updateFilterState();
                break;
            }
            case TAG_GROUP_SECTION_EXPAND_CLICK: {
                // Same toggle-and-redraw pattern as the chip group, applied to a tag group section
                // inside TagGroupFragment.
                TagGroupSection section = (TagGroupSection) data;
                section.isOpen = !section.isOpen;
                ((TagGroupFragment) target).host.notifyDataSetChanged();
                break;
            }
            case TAG_ITEM_SELECT_CLICK: {
                // Toggling a tag starts a filter request at once instead of waiting for the Go
                // button. The tag flag flips, the list redraws and the Go button updates, then a
                // POST is built from the selected tags of every section.
                TagGroupListItem tagItem = (TagGroupListItem) data;
                tagItem.isSelected = !tagItem.isSelected;
                PresenterBase presenterBase = ((TagGroupFragment) target).host;
                presenterBase.notifyDataSetChanged();
                ((BradaLorFilterFragment) presenterBase.fragment).updateGoButton();

                BradaLorFilterFragment filterFragment = (BradaLorFilterFragment) presenterBase.fragment;
                if (filterFragment.filterHelper != null) {
                    // Placeholder shown in the helper's info view while the request runs; it is
                    // set only when a helper exists.
                    filterFragment.filterHelper.infoView.setText("...");
                }

                // The response is delivered to the filter fragment through this dispatcher, tagged
                // with code 12.
                EventDispatcher dispatcher = new EventDispatcher(filterFragment, 12);
                HttpRequest httpRequest = new FormRequestFactory(dispatcher);
                httpRequest.method = "POST";
                if (filterFragment.homeScreenKey != null) {
                    httpRequest.addParam("bradalorId", filterFragment.homeScreenKey);
                }
                // Adds one parameter per section. Its key is the section id and its value is a
                // JSON array of the selected tag ids, each followed by that tag's related ids.
                // Sections with no selected tag are left out. Example: section g1 with tag a
                // selected (related r1) and tag b unselected adds g1 = ["a","r1"].
                ArrayList sections = filterFragment.filterAdapter.sections;
                for (Object entry : sections) {
                    TagGroupSection section = (TagGroupSection) entry;
                    ArrayList<String> tagIds = new ArrayList<>();
                    ArrayList<TagGroupListItem> tags = section.items;
                    for (TagGroupListItem item : tags) {
                        if (item.isSelected) {
                            tagIds.add(item.id);
                            for (String relativeTag : item.relativeTagIds) {
                                tagIds.add(relativeTag);
                            }
                        }
                    }
                    if (!tagIds.isEmpty()) {
                        httpRequest.addParam(section.id, new JSONArray(tagIds));
                    }
                }
                // The search key goes to the server as filterConfigId and the home screen key as
                // bradalorId; each is sent only when it is not null.
                if (filterFragment.searchKey != null) {
                    httpRequest.addParam("filterConfigId", filterFragment.searchKey);
                }
                // A loader pair adds one more parameter: the key is the loader's group id and the
                // value is a one-element array holding its tag id. It is sent only when both
                // strings are non-null and non-empty.
                if (filterFragment.loader != null) {
                    if (filterFragment.loader.groupId != null && filterFragment.loader.tagId != null) {
                        if (filterFragment.loader.groupId.length() > 0 && filterFragment.loader.tagId.length() > 0) {
                            ArrayList<String> loaderIds = new ArrayList<>();
                            loaderIds.add(filterFragment.loader.tagId);
                            httpRequest.addParam(filterFragment.loader.groupId, new JSONArray(loaderIds));
                        }
                    }
                }
                String accountId = AppSession.getAccountId();
                if (accountId != null) {
                    httpRequest.addParam("accountId", accountId);
                }
                // Forwards every intent extra whose key starts with client_ under its original
                // key, skipping null values.
                BaseBundle extras = filterFragment.getActivity().getIntent().getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        if (key.startsWith("client_")) {
                            if (extras.get(key) != null)
                                httpRequest.addParam(key, extras.get(key));
                        }
                    }
                }
                // The Go button label is cleared and its loading state switched on before execute,
                // so the button shows a pending request from the moment it is sent.
                filterFragment.goButtonText.setText("");

                filterFragment.setGoLoading(true);
                httpRequest.execute();

                // After the request starts, the helper's tagGroups is set to the adapter's own
                // section list (the same reference, not a copy), so later toggles are visible to
                // the helper.
                BradaLorFilterFragment filterFragment2 = (BradaLorFilterFragment) presenterBase.fragment;
                if (filterFragment2.filterHelper != null) {
                    filterFragment2.filterHelper.tagGroups = filterFragment2.filterAdapter.sections;
                }
                break;
            }
            // Go button: sends the search-success analytics event, built from the same selection
            // walk the tag toggle uses, then opens the results screen.
            case FILTER_GO_BUTTON_CLICK: {
                View goButton = (View) data;
                BradaLorFilterFragment filterFragment = (BradaLorFilterFragment) target;
                EventBuilder eventBuilder2 = filterFragment.getEventBuilder();
                eventBuilder2.set(AnalyticsEvent.MF_BRADALOR_FILTER_SEARCH_SUCCESS.getValue(), "eventType");
                // tagSelections becomes an array of objects holding tagGroupId and tags, one per
                // section with at least one selected tag. A JSONException for a section drops only
                // that section, and the loop goes on.
                JSONArray eventTagGroups = new JSONArray();
                ArrayList analyticsSections = filterFragment.filterAdapter.sections;
                for (Object entry : analyticsSections) {
                    TagGroupSection section = (TagGroupSection) entry;
                    ArrayList<String> tagIds = new ArrayList<>();
                    ArrayList<TagGroupListItem> tags = section.items;
                    for (TagGroupListItem item : tags) {
                        if (item.isSelected) {
                            tagIds.add(item.id);
                            for (String relativeTag : item.relativeTagIds) {
                                tagIds.add(relativeTag);
                            }
                        }
                    }
                    if (!tagIds.isEmpty()) {
                        try {
                            JSONObject tagGroup = new JSONObject();
                            tagGroup.put("tagGroupId", section.id);
                            tagGroup.put("tags", new JSONArray(tagIds));
                            eventTagGroups.put(tagGroup);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // EventBuilder calls here take the value first and the key second, e.g. set(value,
                // "eventType").
                eventBuilder2.addProperty("tagSelections", eventTagGroups);
                eventBuilder2.addProperty("filterConfigId", filterFragment.searchKey);
                eventBuilder2.addProperty("bradalorId", filterFragment.homeScreenKey);
                eventBuilder2.addCommonFields();
                eventBuilder2.send();

                // The sections are wrapped for parceling and sent whole; the config key and home
                // screen key go as plain string extras.
                Intent intent = new Intent(goButton.getContext(), FilterSearchResultsActivity.class);
                intent.putExtra("TagGroupSection_PARCEL_KEY", ParcelHelper.wrap(ArrayList.class, filterFragment.filterAdapter.sections));
                intent.putExtra("TagGroupConfig_PARCEL_KEY", filterFragment.searchKey);
                intent.putExtra("detail_view_article_id", filterFragment.homeScreenKey);
                goButton.getContext().startActivity(intent);
                break;
            }
            case TAG_ITEM_CLICK: {
                // Opens the filter bottom sheet for the activity's current play item; when
                // playItem is null, the click does nothing at all.
                TagListActivity tagListActivity = (TagListActivity) target;
                if (tagListActivity.playItem != null) {
                    FilterBottomSheetFragment fragment = new FilterBottomSheetFragment();
                    fragment.filterModel = tagListActivity.playItem;
                    // A null bradaLorId becomes an empty string here and in the analytics fields
                    // below, so neither the sheet nor the event gets null for it.
                    fragment.searchQuery = tagListActivity.bradaLorId != null ? tagListActivity.bradaLorId : "";
                    fragment.bradaLorModule = (BradaLorModule) data;
                    fragment.tagGroups = tagListActivity.sections;
                    // Not cancelable, so back presses and outside touches do not close the sheet.
                    fragment.setCancelable(false);
                    if (FragmentManager.isLoggingEnabled(2)) {
                        fragment.toString();
                    }
                    fragment.setStyle(1, R.style.Dialog_NoTitle);
                    EventBuilder eventBuilder = tagListActivity.getEventBuilder();
                    eventBuilder.set(AnalyticsEvent.MF_OPEN_TAG_FILTER_PAGE.getValue(), "eventType");
                    // Client-prefixed launch extras with non-null values are copied into the event
                    // under their own keys, using the value-first put order.
                    BaseBundle extras = tagListActivity.getIntent().getExtras();
                    if (extras != null) {
                        for (String key : extras.keySet()) {
                            if (key.startsWith("client_") && extras.get(key) != null) {
                                eventBuilder.put(extras.get(key), key);
                            }
                        }
                    }
                    eventBuilder.set(tagListActivity.bradaLorId != null ? tagListActivity.bradaLorId : "", "sourceId");
                    eventBuilder.addProperty("bradalorId", tagListActivity.bradaLorId != null ? tagListActivity.bradaLorId : "");
                    eventBuilder.addProperty("tagId", tagListActivity.playItem != null ? tagListActivity.playItem.tagId : "");
                    eventBuilder.addProperty("tagGroupId", tagListActivity.playItem != null ? tagListActivity.playItem.groupId : "");
                    eventBuilder.addCommonFields();
                    eventBuilder.send();
                    // The analytics event is sent before the sheet is shown, and it is sent even
                    // if showing later fails.
                    fragment.show(tagListActivity.getSupportFragmentManager(), fragment.getTag());
                }
                break;
            }
            case GS_FAVOURITE_ITEM_CLICK: {
                // GS favourite: acts only when the context module is a GSActivityModule. An item
                // with a reservation id opens the schedule list in favourite mode. Any other item
                // opens the details screen by item id with detail type 333. Both start for result
                // with code 15 through the context's launcher.
                GSScheduleItem scheduleItem = (GSScheduleItem) data;
                GSNavigationContext context = (GSNavigationContext) target;
                androidx.fragment.app.FragmentActivity hostActivity = context.activity;
                Module contextModule = context.module;
                if (contextModule instanceof GSActivityModule) {
                    GSActivityModule module = (GSActivityModule) contextModule;
                    Intent intent;
                    if (scheduleItem.getReservationId() != null) {
                        intent = new Intent(hostActivity, GSActivityScheduleList.class);
                        // The module is renamed in place before it is wrapped, so the list screen
                        // receives the item title as its name, and the shared module keeps that
                        // name afterwards.
                        contextModule.setName(scheduleItem.getTitle());
                        intent.putExtra("isFromFavourite", true);
                        intent.putExtra("GS_LIST_RESERVATION_ITEM_PARCEL_KEY", scheduleItem.getReservationId());
                    } else {
                        intent = new Intent(hostActivity, GSActivityScheduleDetails.class);
                        intent.putExtra("detail_view_article_id", scheduleItem.getId());
                        intent.putExtra("GS_DETAIL_TYPE_PARCEL_KEY", 333);
                    }

                    intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrapObject(module));
                    context.launcher.startForResult(15, intent);
                }
                break;
            }
            case BL_FAVOURITE_ITEM_CLICK: {
                // BL favourite: copies the favourite's name into the navigation module, and its
                // meta2 string into both the current and the favourite filters. It then opens the
                // schedule list for result with code 15. The module is changed in place, so the
                // favourites screen's module keeps these values when it returns.
                NavigationContext navigationContext = (NavigationContext) target;
                BLFavouriteList activity = ((BLFavouriteList) navigationContext.activity);
                Intent intent = new Intent(activity, BLActivityScheduleList.class);
                BLModule module = (BLModule) navigationContext.module;
                MFFavouriteModel favouriteModel = (MFFavouriteModel) data;
                module.setName(favouriteModel.getName());
                module.setFilters(favouriteModel.getMeta2());
                module.setFavouriteFilters(favouriteModel.getMeta2());
                intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(BLModule.class, module));
                activity.startActivityForResult(intent, 15);
                break;
            }
            case MF_FAVOURITE_ITEM_CLICK: {
                // MF favourite: same copy-and-launch as the BL case, for MFBookingModule. It also
                // adds a fav extra so the list screen can tell it was opened from favourites.
                NavigationContext navigationContext = (NavigationContext) target;
                MFActivityScheduleFavouriteList activity = ((MFActivityScheduleFavouriteList) navigationContext.activity);
                Intent intent = new Intent(activity, MFActivityScheduleList.class);

                MFBookingModule module = (MFBookingModule) navigationContext.module;
                MFFavouriteModel favouriteModel = (MFFavouriteModel) data;
                module.setName(favouriteModel.getName());
                module.setFilters(favouriteModel.getMeta2());
                module.setFavouriteFilters(favouriteModel.getMeta2());
                intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(MFBookingModule.class, module));
                intent.putExtra("fav", "fav");
                activity.startActivityForResult(intent, 15);
                break;
            }
            case LOGIN_VIEW_BUTTON_CLICK: {
                // Three routes chosen by the button's URL and type. A URL containing #openexternal
                // opens through a view intent. An OAUTH button opens the login web activity for
                // result with code 2 and the module's provider id. Anything else opens the in-app
                // web view. The custom-button analytics event is sent after any of the three.
                LoginHost host = (LoginHost) target;
                LoginViewButton loginViewButton = (LoginViewButton) data;
                // The marker is checked before the type, so an OAUTH button whose URL carries
                // #openexternal still opens externally.
                if (loginViewButton.getUrl().contains("#openexternal")) {
                    Uri webPageUri = Uri.parse(loginViewButton.getUrl());
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, webPageUri);
                    v.getContext().startActivity(browserIntent);
                } else if (loginViewButton.getType() == LoginButtonType.OAUTH) {

                    Intent webViewActivity = new Intent(v.getContext(), LegendAzureLoginActivity.class);
                    webViewActivity.putExtra("providerId", host.getModule().getProviderIdAsString());
                    WebModule module = new WebModule();
                    module.setName(loginViewButton.getLabel());
                    module.setWebViewUrl(loginViewButton.getUrl());
                    webViewActivity.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, module));
                    host.startActivityForResult(webViewActivity, 2);
                } else {
                    Intent webViewActivity = new Intent(v.getContext(), ActivityWebView.class);
                    WebModule module = new WebModule();
                    module.setName(loginViewButton.getLabel());
                    module.setWebViewUrl(loginViewButton.getUrl());
                    webViewActivity.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(WebModule.class, module));
                    v.getContext().startActivity(webViewActivity);
                }
                EventBuilder eventBuilder = host.getEventBuilder();
                eventBuilder.set(AnalyticsEvent.BL_LOGIN_CUSTOM_BUTTON_PRESSED.getValue(), "eventType");
                eventBuilder.addProperty("buttonName", loginViewButton.getLabel());
                eventBuilder.addCommonFields();
                eventBuilder.send();
                break;
            }
            case LOCATION_DETAIL_CLICK: {
                LocationHolder locationHolder = (LocationHolder) target;
                // Opens the location detail view with the holder's context for the clicked
                // location.
                LocationDetailView.open(locationHolder.context, (Location) data);
                break;
            }
            case LOCATION_CELL_DETAIL_CLICK: {
                // The location comes from the holder's bound item, while the action comes from the
                // cell passed as data. An action other than the four handled ones does nothing.
                LocationCellHolder locationCellHolder = (LocationCellHolder) target;
                Location location = (Location) locationCellHolder.item;
                Context context = v.getContext();
                CellAction postAction = ((LocationCell) data).row.action;
                // Navigation builds a navigation URI from the location's address and limits the
                // intent to one package with setPackage. If that package cannot handle it, the
                // exception is caught and no activity starts.
                if (postAction == CellAction.CELL_NAVIGATION) {
                    try {
                        String location2 = "google.navigation:q=" + location.getAddress();
                        Uri uri = Uri.parse(location2);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.google.android.apps.maps");
                        context.startActivity(intent);
                    } catch (
                            ActivityNotFoundException ex) {
                        float latitude = 12;
                        float longitude = 2;
                        String label = "Where the party is at";
                        String uriString = String.format(Locale.ENGLISH, "http://maps.google.com/maps?&daddr=%f,%f (%s)", latitude, longitude, label);
                    }
                } else if (postAction == CellAction.CELL_CALL) {
                    // Calling is handed to the holder's static helper along with the clicked
                    // view's context.
                    LocationCellHolder.callLocation(locationCellHolder, v.getContext());
                } else if (postAction == CellAction.CELL_EMAIL) {
                    // Email uses ACTION_SEND with the location's address as the only recipient,
                    // shown through a chooser with no title.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("vnd.android.cursor.item/email");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{location.getEmail()});
                    context.startActivity(Intent.createChooser(emailIntent, null));
                } else if (postAction == CellAction.CELL_WEBSITE) {
                    Context context1 = v.getContext();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The website string is parsed into the intent data as it is, with no scheme
                    // added.
                    intent.setData(Uri.parse(location.getWebsiteUrl()));
                    context1.startActivity(intent);
                }
                break;
            }
            case VIDEO_REACTION_CLICK: {
                // Haptic feedback and the local reaction are applied first, so the UI changes even
                // when there is no member profile or AppSync client and nothing is sent.
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                VideoReactionHolder reactionHolder = (VideoReactionHolder) this.target;
                Reaction reaction = (Reaction) this.data;
                MemberProfile profile = AppSession.getInstance().getMemberProfile();
                reactionHolder.applyReaction(reaction);
                if (profile != null) {
                    AppInstallationManager.getInstance();
                    AWSAppSyncClient client = AppSyncClientProvider.getClient(App.instance);
                    if (client != null) {
                        new AppSyncConfig(App.instance);
                        // The mutation is built only for reactions with a value. The Apollo
                        // checkNotNull calls throw NullPointerException when the item id, reaction
                        // key or member id is null, so no request is sent without them.
                        if (reaction.value != null) {
                            GraphQLInputType type = GraphQLInputType.fromName(AppSyncConfig.uuid.toString());
                            String itemId = reactionHolder.itemId;
                            String reactionKey = reaction.value;
                            String memberId = profile.getMemberId();
                            com.apollographql.apollo.api.internal.Utils.checkNotNull(itemId, "itemId == null");
                            com.apollographql.apollo.api.internal.Utils.checkNotNull(reactionKey, "key == null");
                            com.apollographql.apollo.api.internal.Utils.checkNotNull(memberId, "userId == null");
                            ReactionInput input = new ReactionInput(type, itemId, reactionKey, memberId);
                            UpdateReactionCountMutation.Builder builder = new UpdateReactionCountMutation.Builder();
                            builder.input(input);
                            // The result arrives asynchronously in a VideoReactionCallback, which
                            // receives the same holder and reaction that were applied locally.
                            client.mutate(builder.build())
                                    .enqueue(new VideoReactionCallback(reactionHolder, reaction));
                        }
                    }
                }
                break;
            }
            case MF_SCHEDULE_BUTTON_CLICK_CART: {
                // Cart button: looks up the button model by the clicked view's id in the
                // activity's buttonMap, stores it as selectedButton and passes it to
                // onButtonAction.
                MFCartListActivity cartActivity = (MFCartListActivity) target;
                cartActivity.selectedButton = (MFEventScheduleButtons) cartActivity.buttonMap.get(((RobotoButton) data).getId());
                cartActivity.onButtonAction(cartActivity.selectedButton);
                break;
            }
            case MF_SCHEDULE_BUTTON_CLICK_ACTIVITY: {
                // Detail button: looks up the button model by view id; a missing entry does
                // nothing. With no alert title and no alert message, the actions are created and
                // run at once. If either is set, a confirmation dialog appears instead, unless the
                // activity is finishing.
                RobotoButton button = (RobotoButton) data;
                MFActivityScheduleDetail detail = (MFActivityScheduleDetail) target;
                detail.selectedButton = detail.scheduleItem.scheduleButtons.get(button.getId());
                if (detail.selectedButton != null) {
                    if (detail.selectedButton.alertTitle == null && detail.selectedButton.alertMessage == null) {
                        detail.selectedButton.createActions();
                        detail.onButtonAction();
                        // This break keeps the direct-action path from falling through to the
                        // dialog.
                        break;
                    }
                    if (detail.isFinishing()) {
                        return;
                    }
                    final ActionDialog alertDialog = new ActionDialog(detail);
                    alertDialog.setTitleText(detail.selectedButton.alertTitle);
                    alertDialog.setMessageText(detail.selectedButton.alertMessage);
                    alertDialog.setIconResource(R.drawable.ic_touch_app_black_18dp);
                    alertDialog.setIconTint(R.color.subtext_grey);
                    // Only the confirm button's listener gets the detail screen and the selected
                    // button, so confirming carries the action on; cancel gets only the dialog.
                    alertDialog.addButton(detail.getString(R.string.mf_cancel_button_areyousure_yes), R.color.android_book_yes_color,
                            new android.support.v4.media.session.q_2(detail, detail.selectedButton, alertDialog, 15, false));
                    alertDialog.addButton(detail.getString(R.string.mf_cancel_button_areyousure_cancel), R.color.pdlg_color_gray,
                            new DialogButtonListener(alertDialog, 0));
                    alertDialog.show();
                }
                break;
            }
            case TICKET_DECREASE_CLICK: {
                // Removes one ticket. The current count is read back from the count view's text.
                // In space-based mode each ticket frees getSpace() spaces, otherwise one. Example:
                // space-based, getSpace() 2, text "3", selectedSpaces 6 gives count 2,
                // selectedSpaces 4, text "2".
                LegendBooking legendBooking = (LegendBooking) data;
                TicketSelectorHolder selectorHolder = ((TicketSelectorHolder) target);
                int increment = 1;
                if (selectorHolder.state.spaceBased) {
                    increment = selectorHolder.state.ticketType.getSpace();
                }
                // Null text or a locked selector leaves all state unchanged.
                if (selectorHolder.countView.getText() == null) {
                    break;
                }
                if (selectorHolder.state.locked) {
                    break;
                }
                int ticketCount = Integer.parseInt((String) selectorHolder.countView.getText());
                // At zero the method returns without touching anything, so this path never takes
                // the count or spaces below their values at zero.
                if (ticketCount == 0) {
                    return;
                } else {
                    ticketCount--;
                    selectorHolder.state.selectedSpaces -= increment;
                }
                selectorHolder.state.count = ticketCount;

                // Only space-based selections remove a ticket from the booking, but every
                // successful decrement sets isGuest to TRUE.
                if (selectorHolder.state.spaceBased) {
                    legendBooking.removeTicket(selectorHolder.state.ticketType.getTicketTypeId());
                }
                legendBooking.isGuest = Boolean.TRUE;
                selectorHolder.countView.setText(Integer.toString(ticketCount));
                break;
            }
            case LEGEND_VOUCHER_ITEM_CLICK: {
                LegendCartListActivity activity = (LegendCartListActivity) target;
                activity.voucherDialog.dismiss();
                LegendVoucherItem item = (LegendVoucherItem) data;
                if (item.getVoucher() != null) {
                    activity.showProgress();
                    String baseUrl = AppSession.getInstance().getBaseUrl();
                    String orderId = activity.cart.id;
                    String id = item.id;
                    VoucherCallback callback = new VoucherCallback(activity, item, 0);
                    ApiRequest request = new ApiRequest(null, callback);
                    request.url = baseUrl + "/orders/" + orderId + "/orderitems/" + id + "/payments/vouchers";
                    request.body = null;
                    request.method = 1;
                    request.addParam("identifier", item.getVoucher().identifier);
                    // The provider id comes from the cart activity's module and goes with the
                    // request.
                    request.providerId = activity.getModule().getProviderIdAsString();
                    request.execute();
                }
                break;
            }
            case FAVOURITE_ITEM_CLICK: {
                // Legend favourites branch on meta4. An Activity favourite (case ignored) opens
                // the slot picker directly; any other favourite, including one with null meta4,
                // opens the schedule list.
                NavigationContext navigationContext = (NavigationContext) target;
                LegendFavouritesListActivity activity = ((LegendFavouritesListActivity) navigationContext.activity);
                LegendModule module = (LegendModule) navigationContext.module;
                MFFavouriteModel favouriteModel = (MFFavouriteModel) data;
                if (favouriteModel.getMeta4() != null && favouriteModel.getMeta4().equalsIgnoreCase("Activity")) {
                    // The favourite id is read as activity id and location id joined by an
                    // underscore, e.g. A12_S3 gives activity A12 and site S3.
                    String[] activityInfo = favouriteModel.getId().split("_");
                    String filters = favouriteModel.getMeta2();
                    // A non-empty meta2 replaces the module filters; an empty one keeps the
                    // module's current filters.
                    if (!filters.isEmpty() && filters.length() > 0) {
                        module.setFilters(filters);
                    }
                    Context context = v.getContext();
                    Intent intent = new Intent(context, LegendSlotPickerActivity.class);
                    intent.putExtra("detail_view_article_id", activityInfo[0]);
                    intent.putExtra("locationId", activityInfo[1]);
                    intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(LegendModule.class, module));
                    // A minimal schedule item is parceled for the picker: activity identifier and
                    // name, and site id and name, with the site name taken from meta1. The picker
                    // starts for result with code 24.
                    LegendScheduleItem item = new LegendScheduleItem();
                    LegendActivity legendActivity = new LegendActivity();
                    legendActivity.setIdentifier(activityInfo[0]);
                    legendActivity.setName(favouriteModel.getName());
                    Site site = new Site();
                    site.setId(activityInfo[1]);
                    site.setName(favouriteModel.getMeta1());
                    item.setActivity(legendActivity);
                    item.setSite(site);

                    intent.putExtra("LegendScheduleItem.PARCEL_KEY", ParcelHelper.wrap(LegendScheduleItem.class, item));
                    activity.startActivityForResult(intent, 24);
                } else {
                    Intent intent = new Intent(activity, LegendActivityScheduleList.class);
                    module.setName(favouriteModel.getName());
                    // The favourite's meta2 JSON becomes the filters, but untilMidnightInDays is
                    // copied from the module's favourite filters and replaces any value in meta2.
                    // Example: favourite filters with untilMidnightInDays 7 and meta2 with site a
                    // give an object with site a and untilMidnightInDays 7. If either string is
                    // not valid JSON, or the key is missing, the raw meta2 is used instead.
                    try {
                        String filters = module.getFavouriteFilters();
                        JSONObject jsonObject = new JSONObject(filters);
                        String filterMeta2 = favouriteModel.getMeta2();
                        JSONObject jsonObject1 = new JSONObject(filterMeta2);
                        jsonObject1.put("untilMidnightInDays", jsonObject.getInt("untilMidnightInDays"));
                        module.setFilters(jsonObject1.toString());
                    } catch (JSONException e) {
                        module.setFilters(favouriteModel.getMeta2());
                        e.printStackTrace();
                    }

                    intent.putExtra("Module_PARCEL_KEY", ParcelHelper.wrap(LegendModule.class, module));
                    activity.startActivityForResult(intent, 15);
                }
                break;
            }
            case CLUB_LIST_ADAPTER_CLICK: {
                // Club chosen from the club list. It does not check whether the club is already
                // selected. It stores the club as default, clears pending app work, flags the
                // change, updates the installation if needed and sends CLUB_SELECTED, then reloads
                // or restarts.
                AppSession.getAccountId();
                ClubListAdapter clubListAdapter = (ClubListAdapter) target;
                Context context = clubListAdapter.context;
                clubListAdapter.notifyDataSetChanged();
                Club club = (Club) data;
                ClubService.setAsDefaultClub(club);
                App.instance.clearPending();
                AppSession.setClubChanged(true);
                AppInstallationManager.updateAppInstallationIfNeeded();
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.set(AnalyticsEvent.CLUB_SELECTED.getValue(), "eventType");
                // sourceTypeId is the NATURAL source type and sourceId is set to null explicitly,
                // in the same form the default branch uses.
                eventBuilder.set(new Integer(EventSourceType.NATURAL.getValue()), "sourceTypeId");
                eventBuilder.set(null, "sourceId");
                eventBuilder.addProperty("clubName", club.getName());
                eventBuilder.addProperty("clubId", String.valueOf(club.id));
                eventBuilder.addProperty("clubSelectedFrom", "ClubList");
                eventBuilder.addCommonFields();
                eventBuilder.send();
                // Without a restart, the adapter's context is cast to MainActivity and its content
                // reloaded, so this id needs an adapter created by that activity. With a restart,
                // the splash screen starts from that context.
                if (!UrlUtils.shouldRestartApp()) {
                    MainActivity mainActivity = (MainActivity) context;
                    mainActivity.reloadContent();
                } else {
                    Intent intent = new Intent(context, SplashActivity.class);
                    context.startActivity(intent);
                }
                break;
            }
            default: {
                // Reached by any action id outside the listed constants: a club chosen from a
                // location holder. Picking the club already saved returns at once, with no refresh
                // and no event. Otherwise the club becomes the default and its cached data key is
                // removed. The stored theme colour is cleared and the per-club theme-loaded flag
                // reset, then analytics and navigation follow.
                LocationHolder locationHolder = (LocationHolder) target;
                Context context = locationHolder.context;
                Club club = (Club) data;
                int clubId = club.id;
                int savedClubId = AppSession.getInstance().getClubId();
                if (clubId == savedClubId) {
                    return;
                }
                AppSession.getAccountId();
                locationHolder.notifyDataSetChanged();
                ClubService.setAsDefaultClub(club);
                App app = App.instance;
                app.clearPending();
                AppSession appSession = AppSession.getInstance();
                SharedPreferences.Editor editor = appSession.getEditor();
                editor.remove(appSession.clubDataKey);
                editor.apply();
                AppSession.setClubChanged(true);
                GSPreferences gsPreferences = GSPreferences.getInstance();
                // A failure while clearing the stored theme colour is ignored, so the club switch
                // goes on.
                try {
                    gsPreferences.getPreferences().edit().putString("themeColor", "").apply();
                } catch (Exception e) {
                    // ignored
                }
                appSession = AppSession.getInstance();
                // The club id is read from the session again after the switch, giving a key such
                // as isThemeColorLoaded42, which is set to false.
                String key = String.valueOf(AppSession.getInstance().getClubId());
                editor = appSession.getEditor();
                editor.putBoolean("isThemeColorLoaded" + key, false);
                editor.apply();
                AppInstallationManager.updateAppInstallationIfNeeded();
                EventBuilder eventBuilder = new EventBuilder();
                eventBuilder.set(AnalyticsEvent.CLUB_SELECTED.getValue(), "eventType");
                eventBuilder.set(new Integer(EventSourceType.NATURAL.getValue()), "sourceTypeId");
                eventBuilder.set(null, "sourceId");
                eventBuilder.addProperty("clubName", club.getName());
                eventBuilder.addProperty("clubId", String.valueOf(clubId));
                eventBuilder.addProperty("clubSelectedFrom", "ClubList");
                eventBuilder.addCommonFields();
                eventBuilder.send();
                // Without a restart, only a ClubListActivity context is finished, and any other
                // context is left as it is. With a restart, the splash screen starts from the
                // holder's context.
                if (!UrlUtils.shouldRestartApp()) {
                    if (context instanceof ClubListActivity) {
                        ((ClubListActivity) context).finish();
                    }
                } else {
                    Intent intent = new Intent(context, SplashActivity.class);
                    context.startActivity(intent);
                }
            }
        }
    }
}
