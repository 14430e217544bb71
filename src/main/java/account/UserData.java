/*
 * Builds a user record from a JSON object, reading most fields in their own try, so a missing or
 * mistyped key leaves only that field null. It parses the optional display and master identity
 * objects and stores the master identity for the current club's account. It also turns the
 * accounts array into Account objects.
 */
package account;

import java.util.ArrayList;

import app.club.AppSession;
import model.Club;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserData {
    public String id;
    public ArrayList accounts;
    public Boolean isGuestUser;
    public String userName;
    public String initials;
    public String email;
    public UserDisplay display;
    public MasterIdentity masterIdentity;

    public UserData(JSONObject json) {
        // accounts is set to an empty list first, so it is never null, even when "accounts" is
        // absent or malformed.
        ArrayList list = new ArrayList();
        this.accounts = list;
        try {
            // id and isGuestUser share one try: if "id" is missing, isGuestUser is never read and
            // stays null.
            this.id = json.getString("id");
            this.isGuestUser = json.getBoolean("isGuestUser");
        } catch (JSONException ignored) {
        }
        try {
            JSONObject profile = json.getJSONObject("profile");
            try {
                profile.getString("firstName");
            } catch (JSONException ignored) {
            }
            try {
                String name = profile.getString("userName");
                this.userName = name;
            } catch (JSONException ignored) {
            }
            try {
                profile.getString("middleName");
            } catch (JSONException ignored) {
            }
            try {
                String userInitials = profile.getString("initials");
                this.initials = userInitials;
            } catch (JSONException ignored) {
            }
            try {
                String userEmail = profile.getString("email");
                this.email = userEmail;
            } catch (JSONException ignored) {
            }
            try {
                profile.getString("mobileNumber");
            } catch (JSONException ignored) {
            }
            // display is optional; optJSONObject returns null when it is missing, and display then
            // stays null.
            JSONObject displayJson = profile.optJSONObject("display");
            if (displayJson != null) {
                this.display = new UserDisplay(displayJson);
            }
        } catch (JSONException ignored) {
        }
        JSONObject masterIdentityJson = json.optJSONObject("masterIdentity");
        if (masterIdentityJson != null) {
            this.masterIdentity = new MasterIdentity(masterIdentityJson);
            Club club = AppSession.getInstance().getCurrentClub();
            if (club != null && club.getAccountId() != null) {
                AppSession session = AppSession.getInstance();
                String accountId = club.getAccountId();
                String masterIdentityString = masterIdentityJson.toString();
                // The key ends with the club's account id, so each account keeps its own copy,
                // e.g. id "42" gives a key ending "_ACCOUNT_ID_42"; commit writes it
                // synchronously.
                session.getEditor().putString("SHARED_PREFERENCE_MASTER_IDENTITY_OBJECT_ACCOUNT_ID_" + accountId, masterIdentityString);
                session.getEditor().commit();
            }
        }
        try {
            JSONArray accountsJson = json.getJSONArray("accounts");
            // An entry that is not a JSON object throws and ends the loop, keeping the accounts
            // before it; e.g. a bad third entry leaves two accounts.
            for (int i = 0; i < accountsJson.length(); i++) {
                Account account = new Account(accountsJson.getJSONObject(i));
                this.accounts.add(account);
            }
        } catch (JSONException ignored) {
        }
    }

    public UserData() {
    }
}
