/*
 * Builds and handles one of several member-account API calls, chosen by the integer endpoint type
 * fixed at construction. The constructor sets a first HTTP method and request code, prepareRequest
 * adds headers and body parameters and may change the method, and getPath gives the path.
 * handleSuccessResponse and handleErrorResponse then receive the outcome. Success branches parse
 * the reply, update the shared session, saved profile and preferences, and report through the
 * callbacks. A reply a branch finds unusable gets an error code and goes down the error path,
 * where missing titles and descriptions can be filled from getErrorTitle and getErrorDescription.
 */
package com.albelix.utils;

import android.content.SharedPreferences;
import android.os.Build;

import com.albelix.myfitapplib.App;
import com.albelix.odysseyhealthclubs.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import app.core.ApiRequest;
import app.core.RequestCallbacks;
import app.dispatch2.DispatchAdapter;
import model.Club;
import users.UserRepository;
import app.network.ApiException;
import profile.MemberProfile;
import app.club.AppSession;
import app.club.ClubService;
import app.tasks.IapSubscriptionService;
import app.models.SubscriptionItem;
import app.bradalor.model.WidgetBlock;
import app.bradalor.model.WidgetItem;
import app.bradalor.model.WidgetType;

/**
 * Every method switches on endpointType, so a new endpoint needs matching cases in the
 * constructor, prepareRequest, getPath and both response handlers. Without them it falls into the
 * default clubs branch of each.
 */
public final class MfEndpointRequest extends ApiRequest {
    // Endpoint: 0 auth, 1 licence check, 2 logout, 3 profile, 4 licence code, 5 cancel agreement,
    // 6 installation update, 7 installation, 8 user library, 9 add favourite, 10 remove favourite,
    // 11 dynamic tile data, any other value the member's clubs.
    public final int endpointType;

    /**
     * Endpoint 6 gets PATCH with no request code set here, and 12 gets GET with MFA1005. Every
     * other value, including the clubs default, gets POST with MFA1003. prepareRequest later
     * replaces the method for endpoints 1, 5 and 7.
     */
    public MfEndpointRequest(RequestCallbacks callbacks, int endpointType) {
        super(callbacks);
        this.endpointType = endpointType;
        switch (endpointType) {
            case 6:
                this.httpMethod = "PATCH";
                break;
            case 12:
                this.httpMethod = "GET";
                this.requestCode = "MFA1005";
                break;
            default:
                this.httpMethod = "POST";
                this.requestCode = "MFA1003";
                break;
        }
    }

    /**
     * Sets only the endpoint type, so httpMethod and requestCode keep whatever the base class gave
     * them. prepareRequest still sets the method for endpoints 1, 5 and 7.
     */
    public MfEndpointRequest(RequestCallbacks callbacks, int endpointType, boolean flag) {
        super(callbacks);
        this.endpointType = endpointType;
    }

    private final void reservedHookA() {}

    private final void reservedHookB() {}

    private final void reservedHookC() {}

    @Override
    public final void prepareRequest() {
        switch (endpointType) {
            case 1: {
                addHeader("Content-Type", "application/json");
                this.httpMethod = "POST";
                break;
            }
            case 4:
                addHeader("Content-Type", "application/json");
                break;
            case 5:
                this.httpMethod = "PATCH";
                break;
            case 2: {
                // The account id is sent only when non-empty. The installation details below are
                // sent either way, and a JSON failure just leaves out appInstallations.
                String accountId = AppSession.getAccountId();
                if (accountId.length() > 0) {
                    addParam("accountId", accountId);
                }
                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObjectAppInstallationData = new JSONObject();
                    jsonObjectAppInstallationData.put("activePushARN", AppSession.getInstance().getPushEndpointArn());
                    jsonObjectAppInstallationData.put("deviceName", Build.MODEL);
                    jsonObjectAppInstallationData.put("appInstallationId", AppSession.getAppInstallationId());
                    jsonArray.put(jsonObjectAppInstallationData);
                    addParam("appInstallations", jsonArray);
                } catch (JSONException e) {
                    e.getMessage();
                }
                break;
            }
            case 3: {
                // Builds the same body as the logout case: the account id only when non-empty,
                // plus a one-element appInstallations array describing this device.
                String accountId = AppSession.getAccountId();
                if (!accountId.isEmpty()) {
                    addParam("accountId", accountId);
                }
                try {
                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObjectAppInstallationData = new JSONObject();
                    jsonObjectAppInstallationData.put("deviceName", Build.MODEL);
                    jsonObjectAppInstallationData.put("activePushARN", AppSession.getInstance().getPushEndpointArn());
                    jsonObjectAppInstallationData.put("appInstallationId", AppSession.getAppInstallationId());
                    jsonArray.put(jsonObjectAppInstallationData);
                    addParam("appInstallations", jsonArray);
                } catch (JSONException e) {
                    // ignore
                }
                break;
            }
            case 7: {
                String deviceModel = Build.MODEL;
                addParam("deviceName", deviceModel);
                addParam("deviceModel", deviceModel);
                addParam("os", "Android");
                addParam("osVersion", Build.VERSION.RELEASE);
                addParam("locale", Locale.getDefault().toString());
                // Integer.parseInt throws NumberFormatException if the stored app id is not a
                // plain integer, and nothing here catches it.
                addParam("appId", Integer.parseInt(AppSession.getAppId()));
                addParam("build", App.instance.getVersionCode());
                try {
                    JSONObject version = new JSONObject();
                    version.put("version", App.instance.getVersionName());
                    version.put("build", App.instance.getVersionCode());
                    addParam("appVersion", version);
                } catch (JSONException e) {
                    // ignore
                }

                // An installation id stored by an earlier successful reply to this endpoint
                // switches the call to a PATCH carrying that id. With none stored, the call is a
                // POST that adds an installed timestamp instead.
                String appInstallationId = AppSession.getAppInstallationId();
                if (appInstallationId != null && appInstallationId.length() > 0) {
                    addParam("id", appInstallationId);
                    this.httpMethod = "PATCH";
                } else {
                    addParam("installed", DateUtils.format(new Date()));
                    this.httpMethod = "POST";
                }
                addParam("pushEnabled", false);
                if (PushSettings.isPushEnabled()) {
                    addParam("pushEnabled", true);
                } else {
                    addParam("pushEnabled", false);
                }
                // Each saved club becomes an object holding its id as a string. For example, clubs
                // 3 and 7 give [{"id":"3"},{"id":"7"}]. A JSON failure leaves clubs out.
                try {
                    JSONArray clubList = new JSONArray();
                    ArrayList<Club> clubs;
                    clubs = ClubService.getAll();
                    for (Club club : clubs) {
                        JSONObject clubItem = new JSONObject();
                        clubItem.put("id", String.valueOf(club.id));
                        clubList.put(clubItem);
                    }
                    addParam("clubs", clubList);
                } catch (JSONException e) {
                    // ignore
                }

                // -1 marks that there is no current club, and then currentClub is omitted rather
                // than sent.
                int currentClubId = AppSession.getInstance().getCurrentClubId();
                if (currentClubId != -1) {
                    try {
                        JSONObject currentClubObj = new JSONObject();
                        currentClubObj.put("id", String.valueOf(currentClubId));
                        addParam("currentClub", currentClubObj);
                    } catch (JSONException e) {
                        // ignore
                    }
                }
                // The push endpoint ARN goes out here under endPointArn. The logout and profile
                // bodies send the same value as activePushARN.
                addParam("endPointArn", AppSession.getInstance().getPushEndpointArn());
                break;
            }
            case 8:
            case 9:
            case 10:
            case 11:
                addHeader("Content-Type", "application/json");
                break;
            default:
                break;
        }
    }

    @Override
    public final void handleErrorResponse(ApiException e) {
        switch (endpointType) {
            case 0: {
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    if (!e.hasError()) {
                        e.setError(getErrorTitle(e.getCode()));
                    }
                    if (!e.hasDescription()) {
                        e.setDescription(getErrorDescription(e.getCode()));
                    }
                    callbacks.handleResult(this, e);
                }
                break;
            }
            case 2:
            // Logout and installation errors reach the caller unchanged, with no default title or
            // description added.
            case 7: {
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) callbacks.handleResult(this, e);
                return;
            }
            case 3:
            case 5:
            case 6: {
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    if (!e.hasError()) {
                        e.setError(getErrorTitle(e.getCode()));
                    }
                    if (!e.hasDescription()) {
                        e.setDescription(getErrorDescription(e.getCode()));
                    }
                    // For the installation update, the generic unknown title and message replace
                    // whatever was there. That includes text the server sent and text filled in
                    // just above.
                    if (this.endpointType == 6) {
                        e.setError(App.instance.getString(R.string.default_unknown_error_title));
                        e.setDescription(App.instance.getString(R.string.default_unknown_error_message));
                    }
                    callbacks.handleResult(this, e);
                }
                break;
            }
            // The title stays as the exception carries it, and only a missing description is
            // filled. For this endpoint getErrorDescription always returns the token error
            // description.
            case 4: {
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    if (!e.hasError()) {
                        e.setError(e.getError());
                    }
                    if (!e.hasDescription()) {
                        e.setDescription(getErrorDescription(e.getCode()));
                    }
                    callbacks.handleResult(this, e);
                }
                break;
            }
            // Licence check errors go out with title and description as received, since both
            // setters write back the values just read.
            case 1: {
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    if (!e.hasError()) {
                        e.setError(e.getError());
                    }
                    if (!e.hasDescription()) {
                        e.setDescription(e.getDescription());
                    }
                    callbacks.handleResult(this, e);
                }
                break;
            }
            // User library errors are passed on unchanged, because the getter calls do not alter
            // the exception.
            case 8: {
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    if (!e.hasError()) e.getError();
                    if (!e.hasDescription()) e.getDescription();
                    callbacks.handleResult(this, e);
                }
                break;
            }
            // Favourite add and remove errors below are passed on unchanged, like the user library
            // case.
            case 9: {
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    if (!e.hasError()) e.getError();
                    if (!e.hasDescription()) e.getDescription();
                    callbacks.handleResult(this, e);
                }
                break;
            }
            case 10: {
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    if (!e.hasError()) e.getError();
                    if (!e.hasDescription()) e.getDescription();
                    callbacks.handleResult(this, e);
                }
                break;
            }
            case 11: {
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    // When the request holds cached data, the failure is reported as an event
                    // carrying an empty JSON object instead of as an error.
                    if (this.cachedData != null) {
                        callbacks.handleEvent(this, new JSONObject());
                    } else {
                        if (!e.hasError()) e.getError();
                        if (!e.hasDescription()) e.getDescription();
                        callbacks.handleResult(this, e);
                    }
                }
                break;
            }
            // Reached by the clubs endpoint and by any other unlisted type. For example, a 1007
            // code with no title gets the unauthorised request title.
            default: {
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    if (!e.hasError()) {
                        e.setError(getErrorTitle(e.getCode()));
                    }
                    if (!e.hasDescription()) {
                        e.setDescription(getErrorDescription(e.getCode()));
                    }
                    callbacks.handleResult(this, e);
                }
                break;
            }
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {
        switch (endpointType) {
            case 0: {
                RequestCallbacks callbacks = this.callbacks;
                super.handleSuccessResponse(response);
                boolean flag = false;
                String url = null;
                try {
                    // A reply with no url string becomes error 1004. If the exception lacks a
                    // title and description, the case 0 error path then labels it with the generic
                    // unknown title and message.
                    url = response.getString("url");
                    flag = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (flag && callbacks != null) {
                    callbacks.handleEvent(this, url);
                } else if (callbacks != null) {
                    getApiException().setCode(1004);
                    handleErrorResponse(getApiException());
                }
                break;
            }
            case 1: {
                super.handleSuccessResponse(response);
                // The whole reply is wrapped as a PermissionGrant and handed to the callbacks with
                // no further checks.
                PermissionGrant permissionGrant = new PermissionGrant(response);
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    callbacks.handleEvent(this, permissionGrant);
                } else if (callbacks != null) {
                    getApiException().setCode(1004);
                    handleErrorResponse(getApiException());
                }
                break;
            }
            case 2: {
                RequestCallbacks callbacks = this.callbacks;
                super.handleSuccessResponse(response);
                boolean flag = false;
                try {
                    // The reply id is read first, so when it is missing nothing below runs: no
                    // preferences are cleared, and error 1004 is reported instead.
                    String userId = response.getString("id");
                    String accountId = AppSession.getAccountId();
                    String playerId = "";
                    // With a non-empty account id, for example 42, the profile gets player id
                    // mf-42. The stored identity and web user info for that account are blanked
                    // with synchronous commits, the account is marked logged out, and the session
                    // key is removed asynchronously with apply.
                    if (accountId != null && accountId.length() > 0) {
                        playerId = "mf-" + accountId;
                        AppSession.getInstance().getEditor()
                                .putString("SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_" + accountId, "")
                                .commit();
                        AppSession.getInstance().getEditor()
                                .putString("SHARED_PREFERENCE_WEB_USER_INFO_" + accountId, "")
                                .commit();
                        AppSession.getInstance().setAccountLoggedOut(accountId, Boolean.TRUE);
                        AppSession appSession = AppSession.getInstance();
                        SharedPreferences.Editor editor = appSession.getEditor();
                        editor.remove(appSession.sessionKey);
                        editor.apply();
                    } else {
                        // An empty account id is saved on the profile as null, together with an
                        // empty player id.
                        accountId = null;
                    }
                    UserRepository.save(new MemberProfile(playerId, userId).withAccountId(accountId).withProviderType("mf"));
                    flag = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (flag) {
                    callbacks.handleEvent(this, this);
                } else if (callbacks != null) {
                    getApiException().setCode(1004);
                    handleErrorResponse(getApiException());
                }
                return;
            }
            case 3: {
                RequestCallbacks callbacks = this.callbacks;
                super.handleSuccessResponse(response);
                boolean flag = false;
                try {
                    String userId = response.getString("id");
                    String accountId = AppSession.getAccountId();
                    String playerId = (accountId != null && accountId.length() > 0) ? "mf-" + accountId : "";
                    MemberProfile profile = new MemberProfile(playerId, userId);
                    profile = profile.withAccountId(accountId != null && accountId.length() > 0 ? accountId : null);
                    profile = profile.withProviderType("mf");
                    UserRepository.save(profile);
                    // After the profile is saved, the dispatch adapter's credentials provider is
                    // released, the API client is reset and the session's cached user is cleared.
                    // All of this runs only when the reply carried an id.
                    DispatchAdapter.getInstance().releaseProvider();
                    ApiClient.getInstance();
                    ApiClient.reset();
                    AppSession.getInstance().cachedUser = null;
                    flag = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (flag && callbacks != null) {
                    callbacks.handleEvent(this, this);
                } else if (callbacks != null) {
                    getApiException().setCode(1004);
                    handleErrorResponse(getApiException());
                }
                break;
            }
            case 4: {
                super.handleSuccessResponse(response);
                RequestCallbacks callbacks = this.callbacks;
                // With no callbacks the error path also does nothing, since handleErrorResponse
                // checks for callbacks too.
                if (callbacks != null) {
                    callbacks.handleEvent(this, this);
                } else {
                    getApiException().setCode(1004);
                    handleErrorResponse(getApiException());
                }
                break;
            }
            case 5: {
                super.handleSuccessResponse(response);
                boolean flag = false;
                try {
                    // Success needs a true status field. False, a missing field, or a value
                    // getBoolean cannot read all give error 1010. Its filled description is the
                    // general agreement cancellation message, because only code 406 selects the
                    // special one.
                    flag = response.getBoolean("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (flag) {
                    RequestCallbacks callbacks = this.callbacks;
                    if (callbacks != null) {
                        callbacks.handleEvent(this, true);
                    }
                } else {
                    getApiException().setCode(1010);
                    handleErrorResponse(getApiException());
                }
                break;
            }
            case 6: {
                super.handleSuccessResponse(response);
                response.toString();
                // A null subscription item gives error 1005 with resource ids set. The case 6
                // error path then overwrites the title and description with the generic unknown
                // strings anyway.
                SubscriptionItem mfss = IapSubscriptionService.fromJson(response);
                if (mfss != null) {
                    this.callbacks.handleEvent(this, this);
                } else {
                    getApiException().setCode(1005);
                    getApiException().setErrorRes(R.string.default_unknown_error_title);
                    getApiException().setDescriptionRes(R.string.default_unknown_error_message);
                    handleErrorResponse(getApiException());
                }
                break;
            }
            case 7: {
                super.handleSuccessResponse(response);
                boolean flag = false;
                try {
                    // The returned id is stored as the app installation id. getPath uses it for
                    // endpoint 6, and prepareRequest uses it to make the next installation call a
                    // PATCH.
                    String appInstallationId = response.getString("id");
                    AppSession.setAppInstallationId(appInstallationId);
                    flag = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (flag) {
                    RequestCallbacks callbacks = this.callbacks;
                    if (callbacks != null) {
                        callbacks.handleEvent(this, this);
                    }
                } else {
                    getApiException().setCode(1004);
                    handleErrorResponse(getApiException());
                }
                break;
            }
            case 8: {
                super.handleSuccessResponse(response);
                // Flattens the widgets array into display rows, dropping blocks with no type or no
                // items. A block with a visible header, other than tag_strip_list_text, is
                // preceded by a header-only row sharing its id and style. tag_strip_grid and
                // video_grid_large blocks are split into one row per item: for example, three
                // items give three rows, and only the third is marked isLast. Other blocks are
                // added whole.
                ArrayList<WidgetBlock> widgets = new ArrayList<>();
                try {
                    JSONArray widgetData = response.getJSONArray("widgets");
                    for (int c = 0; c < widgetData.length(); c++) {
                        JSONObject widgetItem = widgetData.getJSONObject(c);
                        // A null pointer while building one block skips just that block. A
                        // JSONException anywhere stops the loop but keeps the rows already
                        // collected.
                        try {
                            WidgetBlock widgetBlock = new WidgetBlock(widgetItem, true, false);
                            if (widgetBlock.type != null) {
                                if (widgetBlock.header != null && widgetBlock.type != WidgetType.tag_strip_list_text && widgetBlock.items.size() > 0) {
                                    if (!widgetBlock.header.hidden) {
                                        WidgetBlock heading = new WidgetBlock();
                                        heading.header = widgetBlock.header;
                                        heading.id = widgetBlock.id;
                                        heading.style = widgetBlock.style;
                                        heading.isHeader = true;
                                        widgets.add(heading);
                                    }
                                }
                                if (widgetBlock.items.size() > 0 && (widgetBlock.type == WidgetType.tag_strip_grid
                                        || widgetBlock.type == WidgetType.video_grid_large)) {
                                    WidgetItem lastWidgetItem = widgetBlock.items.size() > 0 ? widgetBlock.items.get(widgetBlock.items.size() - 1) : null;
                                    for (WidgetItem gridWidgetItem : widgetBlock.items) {
                                        // Each row is rebuilt from the same widget JSON with the
                                        // first flag false, and then that one grid item is
                                        // appended to it.
                                        WidgetBlock b = new WidgetBlock(widgetItem, false, false);
                                        b.items.add(gridWidgetItem);
                                        b.isLast = lastWidgetItem == gridWidgetItem;
                                        widgets.add(b);
                                    }
                                } else if (widgetBlock.items.size() > 0) {
                                    widgets.add(widgetBlock);
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // An empty result, whether from no widgets or an unreadable array, becomes error
                // 1005, which this endpoint's error path passes on unchanged.
                if (widgets.size() > 0 && this.callbacks != null) {
                    this.callbacks.handleEvent(this, widgets);
                } else if (this.callbacks != null) {
                    getApiException().setCode(1005);
                    handleErrorResponse(getApiException());
                }
                break;
            }
            case 9: {
                super.handleSuccessResponse(response);
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    // The add endpoint reports true and the remove endpoint below reports false,
                    // so the callback receives the resulting favourite state as a boolean.
                    callbacks.handleEvent(this, true);
                }
                break;
            }
            case 10: {
                super.handleSuccessResponse(response);
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    callbacks.handleEvent(this, false);
                }
                break;
            }
            case 11: {
                super.handleSuccessResponse(response);
                RequestCallbacks callbacks = this.callbacks;
                if (callbacks != null) {
                    // The raw dynamic tile reply goes to the callbacks unparsed.
                    callbacks.handleEvent(this, response);
                } else if (callbacks != null) {
                    getApiException().setCode(1005);
                    handleErrorResponse(getApiException());
                }
                break;
            }
            default: {
                super.handleSuccessResponse(response);
                response.toString();
                // Each entry of the data array becomes a Club. If data is missing, the caller
                // still gets an empty list as a success. A bad entry stops parsing but keeps the
                // clubs read before it.
                JSONObject clubResponse = response;
                ArrayList<Club> clubs = new ArrayList<>();
                try {
                    JSONArray obj = clubResponse.getJSONArray("data");
                    for (int i = 0; i < obj.length(); i++) {
                        JSONObject clubObj = obj.getJSONObject(i);
                        clubs.add(Club.fromJson(clubObj));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.callbacks.handleEvent(this, clubs);
                break;
            }
        }
    }

    /**
     * Picks a description by endpoint first. For endpoint 6 and the default branch it then picks
     * by error code: 1002 gives no network, 1007 gives unauthorised, and anything else, 1004
     * included, gives unknown. Endpoint 5 has its own 406 message, so code 406 gives the 406
     * cancellation text and 1010 gives the general one.
     */
    public String getErrorDescription(int i) {
        switch (endpointType) {
            case 0:
                return App.getAppContext().getString(R.string.default_unknown_error_message);
            case 3:
                return App.instance.getString(R.string.default_unknown_error_message);
            case 6: {
                switch (i) {
                    case 1002: return App.instance.getString(R.string.default_error_description_no_networks);
                    case 1004: return App.instance.getString(R.string.default_error_description_unknown);
                    case 1007: return App.instance.getString(R.string.bl_unauthorised_request_description);
                    default: return App.instance.getString(R.string.default_error_description_unknown);
                }
            }
            case 5:
                return i == 406 ? App.instance.getString(R.string.mf_agreement_cancellation_error_406_message) :
                        App.instance.getString(R.string.mf_agreement_cancellation_error_message);
            case 4:
                return App.instance.getString(R.string.mf_get_token_unknown_error_description);
            default:
                switch (i) {
                    case 1002: return App.getAppContext().getString(R.string.default_no_networks_error_message);
                    case 1004: return App.getAppContext().getString(R.string.bl_api_unknown_error_description);
                    case 1007: return App.getAppContext().getString(R.string.bl_unauthorised_request_description);
                    default: return App.getAppContext().getString(R.string.bl_api_unknown_error_description);
                }
        }
    }

    /**
     * Mirrors getErrorDescription for titles, with two differences. Endpoint 4 has no case and
     * falls to the code-based default, and endpoint 5 returns the same cancellation title for
     * every code.
     */
    public String getErrorTitle(int i) {
        switch (endpointType) {
            case 0:
                return App.getAppContext().getString(R.string.default_unknown_error_title);
            case 3:
                return App.instance.getString(R.string.default_unknown_error_title);
            case 6: {
                switch (i) {
                    case 1002: return App.instance.getString(R.string.default_error_title_no_networks);
                    case 1004: return App.instance.getString(R.string.default_error_title_unknown);
                    case 1007: return App.instance.getString(R.string.bl_unauthorised_request_title);
                    default: return App.instance.getString(R.string.default_error_title_unknown);
                }
            }
            case 5:
                return i == 406 ? App.instance.getString(R.string.mf_agreement_cancellation_error_title) :
                        App.instance.getString(R.string.mf_agreement_cancellation_error_title);
            default:
                switch (i) {
                    case 1002: return App.getAppContext().getString(R.string.default_no_networks_error_title);
                    case 1004: return App.getAppContext().getString(R.string.bl_api_unknown_error_title);
                    case 1007: return App.getAppContext().getString(R.string.bl_unauthorised_request_title);
                    default: return App.getAppContext().getString(R.string.bl_api_unknown_error_title);
                }
        }
    }

    @Override
    public final String getPath() {
        switch (endpointType) {
            case 1: return "licence/check";
            case 0: return "user/auth";
            case 2: return "user/logout";
            case 4: return "licence/code";
            case 5: {
                return AppSession.getInstance().getAgreement() != null ? "cancel/user/agreement" : "";
            }
            case 6: return "appInstallation/" + AppSession.getAppInstallationId();
            case 7: return "appInstallation";
            case 3: return "user";
            case 8: return "user/userLibrary";
            case 9: return "favorite-videos";
            case 10: return "favorite-videos";
            case 11: return "dynamicTileData";
            default: return "user/" + String.valueOf(UserRepository.getMFUserForCurrentAccount().getMemberId()) + "/clubs";
        }
    }
}
