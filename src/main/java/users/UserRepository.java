/*
 * Keeps the device's stored member profiles as one JSON array string in the AppSession preferences
 * and rebuilds the whole list from it on each call. Every public method runs readAll first and
 * filters or edits that fresh list; save and removeUserByProvider then write the entire array back
 * through writeAll. The public methods are static synchronized, so they share one class lock, and
 * a read-modify-write done through this class cannot interleave with another. Filtering uses two
 * rules throughout: a providerType of "mf" in any case marks the club account's user, and
 * sameAccount treats a null and an empty account id as equal.
 */
package users;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.club.AppSession;
import profile.MemberProfile;

/**
 * The members stored on the device, one per provider id: the club account's own user
 * (providerType "mf") and the users of external providers. They are kept as a JSON array in
 * the session preferences under "member_profiles".
 */
public final class UserRepository {

    /**
     * The preference key that holds the JSON array; readAll and writeAll must use the same one.
     */
    private static final String KEY_USERS = "member_profiles";

    private UserRepository() {
    }

    /** Stores the profile, replacing the one with the same provider id. */
    public static synchronized void save(MemberProfile profile) {
        // Walks backwards so that removing an entry does not shift the indices still to be
        // checked. For example, stored providers [1, 2, 1] saved with 1 lose index 2 and then
        // index 0, leaving [2], and the new profile is appended to give [2, 1]. A re-saved profile
        // therefore moves to the end of the list.
        ArrayList<MemberProfile> users = readAll();
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).getProviderId().equals(profile.getProviderId())) {
                users.remove(i);
            }
        }
        users.add(profile);
        writeAll(users);
    }

    /**
     * Returns the first entry whose provider id matches, or null when the id is null or nothing
     * matches.
     */
    public static synchronized MemberProfile getUserByProviderId(String providerId) {
        if (providerId == null) {
            return null;
        }
        for (MemberProfile user : readAll()) {
            if (providerId.equals(user.getProviderId())) {
                return user;
            }
        }
        return null;
    }

    public static synchronized void removeUserByProvider(String providerId) {
        if (providerId == null) {
            return;
        }
        ArrayList<MemberProfile> users = readAll();
        boolean removed = false;
        for (int i = users.size() - 1; i >= 0; i--) {
            if (providerId.equals(users.get(i).getProviderId())) {
                users.remove(i);
                removed = true;
            }
        }
        // Skips the preference write when no entry matched.
        if (removed) {
            writeAll(users);
        }
    }

    /** The club account's own user ("mf") for the current account, or null. */
    public static synchronized MemberProfile getMFUserForCurrentAccount() {
        // Matches on the session's current account id; see sameAccount for how null and empty ids
        // compare.
        String accountId = AppSession.getAccountId();
        for (MemberProfile user : readAll()) {
            if (isMfUser(user) && sameAccount(user.getAccountId(), accountId)) {
                return user;
            }
        }
        return null;
    }

    /** Every stored user of an external provider, of any account. */
    public static synchronized ArrayList<MemberProfile> getAllExternalUsers() {
        // Builds a new list on each call, so changing it does not change what is stored.
        ArrayList<MemberProfile> result = new ArrayList<>();
        for (MemberProfile user : readAll()) {
            if (!isMfUser(user)) {
                result.add(user);
            }
        }
        return result;
    }

    /** The external-provider users stored for the given account. */
    public static synchronized ArrayList<MemberProfile> getAllExternalUsersAccounts(String accountId) {
        ArrayList<MemberProfile> result = new ArrayList<>();
        for (MemberProfile user : readAll()) {
            if (!isMfUser(user) && sameAccount(user.getAccountId(), accountId)) {
                result.add(user);
            }
        }
        return result;
    }

    /** The first external-provider user stored for the current account, or null. */
    public static synchronized MemberProfile getFirstExternalUserForCurrentAccount() {
        // Because save appends, this is the matching external user that was saved or re-saved
        // earliest.
        ArrayList<MemberProfile> users = getAllExternalUsersAccounts(AppSession.getAccountId());
        return users.isEmpty() ? null : users.get(0);
    }

    /**
     * A null providerType never matches "mf", so such a user counts as external.
     */
    private static boolean isMfUser(MemberProfile user) {
        return "mf".equalsIgnoreCase(user.getProviderType());
    }

    /**
     * A null or empty id matches only another null or empty id, and otherwise the ids must be
     * equal. For example, (null, "") gives true, ("a", "a") gives true and ("a", null) gives
     * false.
     */
    private static boolean sameAccount(String a, String b) {
        return a == null || a.isEmpty() ? b == null || b.isEmpty() : a.equals(b);
    }

    private static SharedPreferences preferences() {
        return AppSession.getInstance().getPreferences();
    }

    private static ArrayList<MemberProfile> readAll() {
        ArrayList<MemberProfile> users = new ArrayList<>();
        // A missing key gives an empty list.
        String stored = preferences().getString(KEY_USERS, null);
        if (stored == null) {
            return users;
        }
        // If the whole string is not a JSON array, the result is an empty list. A single bad
        // entry, such as one that is not an object or has no providerId, is skipped and the rest
        // are kept. The next save or removal writes the list without the skipped entries.
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                try {
                    users.add(fromJson(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return users;
    }

    /**
     * If any profile fails to convert, nothing is written and the stored array stays as it was.
     */
    private static void writeAll(ArrayList<MemberProfile> users) {
        JSONArray array = new JSONArray();
        try {
            for (MemberProfile user : users) {
                array.put(toJson(user));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences().edit().putString(KEY_USERS, array.toString()).apply();
    }

    /**
     * With org.json, putting a null value removes the key, so a null field is simply left out. The
     * text helper reads an absent key back as null.
     */
    private static JSONObject toJson(MemberProfile p) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("providerId", p.getProviderId());
        o.put("memberId", p.getMemberId());
        o.put("userName", p.getUserName());
        o.put("firstName", p.getFirstName());
        o.put("lastName", p.getLastName());
        o.put("email", p.getEmail());
        o.put("address", p.getAddress());
        o.put("token", p.getToken());
        o.put("accountId", p.getAccountId());
        o.put("providerType", p.getProviderType());
        o.put("password", p.getPassword());
        o.put("accessToken", p.getAccessToken());
        o.put("refreshToken", p.getRefreshToken());
        o.put("metaData", p.getMetaData());
        o.put("mfUserId", p.getMfUserId());
        o.put("cardId", p.getCardId());
        o.put("accessId", p.getAccessId());
        o.put("locationId", p.getLocationId());
        return o;
    }

    private static MemberProfile fromJson(JSONObject o) throws JSONException {
        // getString throws when providerId is absent, and readAll's inner catch then drops that
        // entry. The other fields are read leniently through text.
        return new MemberProfile(o.getString("providerId"), text(o, "memberId"), text(o, "userName"),
                text(o, "firstName"), text(o, "lastName"), text(o, "email"), text(o, "address"),
                text(o, "token"), text(o, "accountId"), text(o, "providerType"), text(o, "password"),
                text(o, "accessToken"), text(o, "refreshToken"), text(o, "metaData"), text(o, "mfUserId"),
                text(o, "cardId"), text(o, "accessId"), text(o, "locationId"));
    }

    /**
     * isNull is true for an absent key or a JSON null, and both give null. Any other value comes
     * back as a string, so a stored number 5 reads as "5".
     */
    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key, null);
    }
}
