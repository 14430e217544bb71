/*
 * Checks the favourite migration under Robolectric. realmFavourite writes type-4 rows into the
 * default Realm, migrate runs RealmToRoomMigrator and waits for its callback, and stored reads the
 * type-4 ids back from Room through FavouriteRepository. A Room delete between two runs shows that
 * the second run copies nothing.
 */
package com.albelix.mfFavourite

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.albelix.mfFavourite.repository.FavouriteRepository
import com.albelix.utils.FavouriteRealmEntity
import com.albelix.utils.MigrationCallback
import com.albelix.utils.RealmToRoomMigrator
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.until

/** The splash's Realm-to-Room migration copies the Realm favourites into Room, once. */
@RunWith(RobolectricTestRunner::class)
class FavouriteMigrationTest {

    private fun realmFavourite(id: String) {
        // Each insert opens and closes its own default Realm instance around one transaction.
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.insert(FavouriteRealmEntity().apply { entityId = id; entityType = 4; title = "Class $id" })
        }
        realm.close()
    }

    private fun migrate() {
        var done = false
        RealmToRoomMigrator.migrate(ApplicationProvider.getApplicationContext<Application>(), object : MigrationCallback {
            override fun onComplete() { done = true }
            // An error reported by the migrator fails the test with its message.
            override fun onError(message: String) = throw AssertionError(message)
        })
        // migrate returns only after onComplete has set done.
        until { done }
    }

    private fun stored() = FavouriteRepository.getInstance().getByTypeAsync(4).get().map { it.entityId }

    @Test
    fun realmFavouritesAreMovedToRoomOnce() {
        realmFavourite("c-1")
        realmFavourite("c-2")
        migrate()
        // The ids are sorted because the test does not rely on the order Room returns.
        assertEquals(listOf("c-1", "c-2"), stored().sorted())
        assertEquals("Class c-1", FavouriteRepository.getInstance().getByTypeAsync(4).get().first { it.entityId == "c-1" }.title)

        // A later start copies nothing again: a favourite deleted from Room stays deleted.
        storage.FavouriteStore.deleteByIdAndTypeAsync("c-1", 4).get()
        migrate()
        assertEquals(listOf("c-2"), stored())
    }
}
