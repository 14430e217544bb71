/*
 * Calls the account repository's suspending methods against a ClubStubServer and checks the loaded
 * user record. It then checks that deleting the account succeeds once and fails on a repeat.
 */
package app.account

import account.UserData
import clubstub.ClubStubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import run.until
import run.useStandIn

/** The account repository's suspending calls on the member's user record (the stand-in's member u-5001). */
@RunWith(RobolectricTestRunner::class)
class UserRepositoryImplTest {
    private val server = ClubStubServer()

    @After
    fun stop() = server.stop()

    /**
     * Runs the block on Dispatchers.IO and polls until it has finished, so runBlocking's await
     * returns at once. runCatching turns a thrown exception into a failed Result.
     */
    private fun <T> await(block: suspend () -> T): Result<T> {
        val result = CoroutineScope(Dispatchers.IO).async { runCatching { block() } }
        until { result.isCompleted }
        return runBlocking { result.await() }
    }

    @Test
    fun theUserRecordLoadsAndTheAccountIsDeletedOnceAnUnknownOneFails() {
        useStandIn(server)
        val repository: UserRepository = UserRepositoryImpl()

        val user = await { repository.getUserProfile("5001", "tok-1", "Magicline") }.getOrThrow() as UserData
        assertEquals("u-5001", user.id)
        assertEquals("alex.member@example.org", user.email)

        assertTrue(await { repository.deleteAccount("5001", "tok-1") }.isSuccess)
        assertFalse(server.state().users.containsKey("u-5001"))
        // The second delete targets a user the server no longer has, so it fails with
        // ApiErrorException.
        assertTrue(await { repository.deleteAccount("5001", "tok-1") }.exceptionOrNull() is ApiErrorException)
    }
}
