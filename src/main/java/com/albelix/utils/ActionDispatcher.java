/*
 * Runs a licence check against the MFA1004 endpoint and then carries out the grant actions that
 * follow. start stores the listener, licence, request id and extra data on the shared instance. It
 * then sends a session request holding the member's identity, any ES provider identity, and a
 * context object merged from that data and session values. handleGrantAction acts on a
 * PermissionGrant by opening a URL, logging in to a provider for a token, fetching the location,
 * or opening the paywall, and the token and location handlers are given this instance.
 * continueExecution sends again, up to four sends between resets of the retry count.
 */
package com.albelix.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.media.session.q_2;
import android.webkit.CookieManager;

import app.core.ApiRequest;
import app.club.AppSession;
import auth.ProviderLoginRequest;
import background.ActionRunnable;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.albelix.info.CallbackDispatcher;
import com.albelix.mfClass.CallbackHandler;
import metrics.RequestTracker;
import users.UserRepository;
import profile.MemberProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shared grant and session-request dispatcher (mode 0).
 */
public final class ActionDispatcher {
    /**
     * Shared by every check, so fields persist between calls: start does not clear providerId or
     * token, and values from an earlier check are still sent.
     */
    public static ActionDispatcher instance;

    public final int mode;
    /**
     * Sends attempted since the last start or handleGrantFromActivity; sendSessionRequest stops
     * sending once it reaches 4.
     */
    public int retryCount;
    /**
     * Cast to LicenceCheckListener at every use, so it must implement that type and be set before
     * any send or grant action.
     */
    public Object listener;
    public Object providerId;
    /**
     * Its keys are copied into the request context before the fixed keys, which replace any with
     * the same name.
     */
    public Object data;
    public Object requestId;
    public Object licence;
    public Object context;
    public Object action;
    public Object analytics;
    /** The provider token an UPDATE_TOKEN grant fetched (MfActionRunnable 20); sent as the context's token. */
    public Object token;
    /** The licence type of the running check, as the callbacks name it (the licence start() was given). */
    public Object eventName;

    /**
     * Leaves every field null. getInstance() fills the ones mode 0 needs. (Mode 1, a 3D bounding
     * box of geometry.Vector3 corners that no app file builds, is left out.)
     */
    public ActionDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * Creates the mode 0 instance on the first call with a zero retry count, a new RequestTracker
     * and an empty data object; later calls return that same object.
     */
    public static ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher(0);
            instance.retryCount = 0;
            instance.analytics = new RequestTracker();
            instance.data=new JSONObject();
        }
        return instance;
    }


    /**
     * Every input is stored before the first send because sendSessionRequest reads them only from
     * fields and calls setLoading on the listener.
     */
    public void start(Context context, String licence, String requestId,JSONObject data, LicenceCheckListener listener) {
        this.retryCount = 0;
        this.listener = listener;
        this.requestId = requestId;
        this.licence = licence;
        this.eventName = licence;
        this.context = context;
        this.data = data;
        ((RequestTracker) analytics).reset();
        sendSessionRequest();
    }

    /** start with the listener given as a lambda (its granted result). */
    public void start(Context context, String licence, String requestId, JSONObject data, GrantActionListener listener) {
        start(context, licence, requestId, data, (LicenceCheckListener) listener);
    }

    /**
     * Each call counts one attempt, even when no member is found and nothing is sent. Example:
     * start's send is the first, three continueExecution calls make sends two to four, and a
     * fourth continueExecution returns at once until the count is reset.
     */
    public void sendSessionRequest() {
        if (this.retryCount < 4) {
            this.retryCount+=1;
            // Without a member profile for the current account, the attempt is used up silently:
            // no request is sent and the listener is not called.
            MemberProfile user = UserRepository.getMFUserForCurrentAccount();
            if (user != null) {
                ((LicenceCheckListener)this.listener).setLoading(true);
                String scanType = null;
                // Only gate.open reads the stored scan type; a missing preference yields an empty
                // string, which is still sent as scanType.
                if(((String) licence).equals("gate.open")){
                    scanType=AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_SCAN_TYPE", "");
                }

                ApiRequest sreq = new MfEndpointRequest(new SessionRequestListener(this, scanType),1,false);
                sreq.endpointCode = "MFA1004";
                sreq.addParam("licence", (String) licence);
                sreq.addParam("channel","Android");
                if(((String) licence).equals("gate.open")){
                    sreq.addParam("scanType",scanType);
                }

                JSONObject identity=new JSONObject();

                JSONObject context = new JSONObject();
                try {
                    // A JSONException here skips the addJsonParam below, so the request goes out
                    // without identity.
                    identity.put("userId",user.getMemberId());
                    if(AppSession.getAppInstallationId()!=null){
                        identity.put("appInstallationId",AppSession.getAppInstallationId());
                    }

                    sreq.addJsonParam("identity", identity);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try{
                    MemberProfile provider = UserRepository.getFirstExternalUserForCurrentAccount();

                    if(provider!=null){
                        // Only the first external user adds an externalIdentity, and only when its
                        // provider type is ES.
                        if(provider.getProviderType().equals("ES")) {
                            JSONObject externalIdentity=new JSONObject();

                            externalIdentity.put("token",provider.getToken());
                            externalIdentity.put("providerId",provider.getProviderId());
                            externalIdentity.put("externalId",provider.getMemberId());
                            identity.put("externalIdentity", externalIdentity);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try{
                    if(this.data!=null){
                        // A key whose value cannot be read is skipped silently. Example: data
                        // {zone: 3, id: x} keeps zone, but id is then replaced by the request id.
                        Iterator x = ((JSONObject) this.data).keys();
                        while(x.hasNext()){
                            String key = (String) x.next();
                            try{
                                context.put(key,((JSONObject) this.data).get(key));
                            }catch (JSONException e){}
                        }
                    }
                    // Both fields write the token key, so when both are set the token field's
                    // value is sent; when neither is set, a token key copied from data stays.
                    if(this.providerId!=null){
                        context.put("token",(String) this.providerId);
                    }
                    if (this.token != null) {
                        context.put("token", (String) this.token);
                    }
                    context.put("id",(String) this.requestId);
                    context.put("accountId", user.getAccountId());
                    context.put("clubId", String.valueOf(AppSession.getInstance().getClubId()));

                    ArrayList<MemberProfile> externalUsers = UserRepository.getAllExternalUsers();
                    JSONArray credProv = new JSONArray();
                    for(MemberProfile eUser:externalUsers){
                        credProv.put(eUser.getProviderId());
                    }

                    context.put("credentialsExistForProviders",credProv);

                    if(((String) licence).equals("gate.open")) {
                        Object linkedMembers = AppSession.getInstance().linkedMemberDetails;
                        if (linkedMembers != null) {
                            try {
                                // Linked member details go through Jackson to a JSON string and
                                // back into an org.json object; a Jackson failure drops only this
                                // key.
                                ObjectMapper objMapper = new ObjectMapper();
                                String mfLinkedStr = objMapper.writeValueAsString(linkedMembers);
                                JSONObject mfLinkedObj = new JSONObject(mfLinkedStr);
                                context.put("faLinkedMemberDetails", mfLinkedObj);
                            } catch (JsonProcessingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                   sreq.addJsonParam("context", context);

                }catch (Exception e){}
                sreq.execute();
            }
        }
    }

    /** handleGrantAction under the name the SSO web view's callers use (via PermissionManager). */
    public void request(PermissionGrant grant, boolean needsResult) {
        handleGrantAction(grant, needsResult);
    }

    /** Goes on with the licence check once its provider token is in place: the next send. */
    public void continueExecution() {
        sendSessionRequest();
    }

    /**
     * The listener must be set first, and context too for GET_LOCATION. A null actionType throws
     * from the switch, and UNKNOWN falls to the default branch and does nothing.
     */
    public void handleGrantAction(PermissionGrant grant,boolean needsResult){
        MemberProfile provider =null;
        switch (grant.actionType) {
            case WEB:
            case NATIVE:
                if((grant.actionType==ActionType.WEB || grant.actionType==ActionType.NATIVE) && grant.url!=null) {
                    // String.replace turns every [session_id] into one new UUID, which is also
                    // stored as AppSession.sessionId, so a marker that appears twice gets the same
                    // id both times.
                    if (grant.url.contains("[session_id]")) {
                        String session = UUID.randomUUID().toString();
                        AppSession.getInstance().sessionId = session;
                        grant.url = grant.url.replace("[session_id]", session);
                    }
                }
                // Cookies are cleared without waiting for completion; the ActionRunnable then runs
                // on AsyncTask's shared executor while the listener opens the URL on this thread.
                CookieManager.getInstance().removeAllCookies(null);
                AsyncTask.execute(new ActionRunnable(1, needsResult,this));
                ((LicenceCheckListener)this.listener).openUrl(grant.url);
                break;

            case UPDATE_TOKEN:
                // A null providerId, or no stored user for it, does nothing, not even the loading
                // state; otherwise the stored username and password are sent.
                if(grant.providerId!=null){
                    provider = UserRepository.getUserByProviderId(grant.providerId);
                }
                if(provider!=null){
                    ((LicenceCheckListener)this.listener).setLoading(true);
                    ApiRequest sreq = new ProviderLoginRequest(new CallbackHandler(19,this,provider));
                    sreq.addParam("providerId",provider.getProviderId());
                    sreq.addParam("username",provider.getUserName());
                    sreq.addParam("password",provider.getPassword());
                    sreq.execute();
                }
                break;

            case GET_LOCATION:
                ((LicenceCheckListener)this.listener).setLoading(true);
                // The shared q_2.q is created on first use and reused by later location grants.
                if (q_2.q == null) {
                    q_2.q = new q_2(17, (byte) 0);
                }
                q_2.q.C((Context) this.context,new CallbackDispatcher(this,16));
                break;

            case OPEN_PAYWALL:
                ((LicenceCheckListener)this.listener).openPaywall(grant.url);
                break;

            case NONE:
            default:
                break;
        }
    }

    /**
     * Runs a grant outside a licence check. It resets the retry count and sets listener, grant and
     * activity, but licence, data and request id keep their values from the previous start.
     */
    public void handleGrantFromActivity(Activity context,PermissionGrant grant,LicenceCheckListener listener) {
        this.retryCount = 0;
        this.listener = listener;
        this.action = grant;
        this.context = context;
        boolean showSpinner = false;
        this.handleGrantAction(grant,showSpinner);
    }

    /** handleGrantFromActivity with the listener given as a lambda (its granted result). */
    public void handleGrantFromActivity(Activity context, PermissionGrant grant, GrantActionListener listener) {
        handleGrantFromActivity(context, grant, (LicenceCheckListener) listener);
    }

    /**
     * Wraps the tag in brackets, adding _trackIndex when it is non-null and _track unless it is
     * null or exactly requestid. Example: (gate, 2, door) gives [gate_2_door], and (gate, null,
     * requestid) gives [gate].
     */
    public static String formatTag(String tag, Integer trackIndex, String track) {
        StringBuilder tagBuilder = new StringBuilder();
        tagBuilder.append('[');
        tagBuilder.append(tag);
        if (trackIndex!=null) {
            tagBuilder.append('_').append(trackIndex);
        }
        if(track!=null && !track.equals("requestid")) {
            tagBuilder.append('_').append(track);
        }
        tagBuilder.append(']');
        return tagBuilder.toString();
    }

}
