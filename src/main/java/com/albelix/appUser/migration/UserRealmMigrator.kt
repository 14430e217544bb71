package com.albelix.appUser.migration

import android.content.Context
import com.albelix.appUser.repository.AppUserRepository
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.Realm
import profile.MemberProfile
import java.util.concurrent.CompletableFuture

/**
 * Copies the users kept in Realm into the app_user store (AppUserRepository). The Realm user class
 * is found by its key field, providerId, and read through the dynamic API; each of its rows becomes
 * a MemberProfile with the app_user columns of the same names. Saving replaces the user stored for
 * the same provider, so a second run stores the same users again.
 */
object UserRealmMigrator {

    private val COLUMNS = listOf(
        "memberId", "userName", "firstName", "lastName", "email", "address", "token", "accountId",
        "providerType", "password", "accessToken", "refreshToken", "metaData", "mfUserId", "cardId",
        "accessId", "locationId"
    )

    @JvmStatic
    fun migrateAsync(context: Context): CompletableFuture<Void> {
        return CompletableFuture.runAsync {
            val users = ArrayList<MemberProfile>()
            val realm = DynamicRealm.getInstance(Realm.getDefaultConfiguration()!!)
            try {
                for (schema in realm.schema.all) {
                    if (!schema.hasField("providerId")) continue
                    for (row in realm.where(schema.className).findAll()) {
                        if (row.isNull("providerId")) continue
                        val v = COLUMNS.map { text(row, schema.hasField(it), it) }
                        users.add(
                            MemberProfile(
                                row.get<Any>("providerId").toString(), v[0], v[1], v[2], v[3], v[4], v[5],
                                v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16]
                            )
                        )
                    }
                }
            } finally {
                // Every row is copied into a MemberProfile before the Realm is closed.
                realm.close()
            }
            val repository = AppUserRepository.getInstance()
            for (user in users) {
                repository.saveModelAsync(user).join()
            }
        }
    }

    private fun text(row: DynamicRealmObject, present: Boolean, field: String): String? =
        if (!present || row.isNull(field)) null else row.get<Any>(field).toString()
}
