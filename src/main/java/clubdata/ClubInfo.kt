package clubdata

import io.realm.Realm
import io.realm.RealmObject

/**
 * A club as the older app versions kept it in Realm. App.onCreate reads them once (all) and
 * moves them into the club table through ClubService.
 */
open class ClubInfo : RealmObject() {
    var id: Int = 0
    var klubName: String? = null
    var zip: String? = null
    var city: String? = null

    companion object {
        /** Every stored club, copied out of Realm so the list stays usable after the Realm closes. */
        @JvmStatic
        fun all(): List<ClubInfo> {
            val realm = Realm.getDefaultInstance()
            try {
                return realm.copyFromRealm(realm.where(ClubInfo::class.java).findAll())
            } finally {
                realm.close()
            }
        }
    }
}
