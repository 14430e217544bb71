package app.module

import app.club.AppSession

/**
 * Work posted to the UI thread once a request of a module screen has answered; [kind] says which.
 * Kind 29: the screen's user-id sync (the config request BookingBaseActivity sends while
 * SyncBLUserIdStatus is unset) succeeded, so the flag is set and the sync is not sent again.
 */
class ModuleTask(@JvmField val owner: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            29 -> {
                val editor = AppSession.getInstance().getPreferences().edit()
                editor.putBoolean("SyncBLUserIdStatus", true)
                editor.apply()
            }
        }
    }
}
