package bookings;

import app.club.AppSession;

import org.json.JSONArray;

/**
 * Keeps the linked members a licence grant returns ("faUserList") for booking on their behalf.
 */
public final class LinkedMembersStore {

    public static final String KEY = "SHARED_PREFERENCE_LINKED_MEMBERS_BOOKINGS";

    private LinkedMembersStore() {
    }

    public static void saveLinkedMembersBookings(JSONArray members) {
        AppSession.getInstance().getPreferences().edit().putString(KEY, members.toString()).apply();
    }
}
