package sync

import app.club.AppSession

/**
 * The member's sync state in the session preferences. A new login clears it, so the next start
 * syncs the new member's profile in full and fetches a new identity token.
 */
object Synchronizer {
    private const val KEY_LAST_SYNC = "SHARED_PREFERENCE_LAST_SYNC_PROFILE_AT"

    /** Forgets when the profile was last synced. */
    @JvmStatic
    fun clearState() {
        AppSession.getInstance().getEditor().remove(KEY_LAST_SYNC).commit()
    }

    /** Stores the identity token the next requests send ("" until a new one is fetched). */
    @JvmStatic
    fun setToken(token: String?) {
        AppSession.getInstance().setIdentityToken(token)
    }
}
