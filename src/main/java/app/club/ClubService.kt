/*
 * Gives a blocking interface over ClubRepository's asynchronous calls. Each method gets a future,
 * waits up to 10000 ms for it, and turns InterruptedException, ExecutionException or
 * TimeoutException into a RuntimeException that keeps the cause. awaitResult does this waiting for
 * supplier objects, which start the repository call only when invoked. The list and id-string
 * methods repeat the same wait inline. Entity results are mapped to Club through Club.fromEntity
 * before they are returned.
 */
package app.club

import com.albelix.config.repository.ClubRepository
import entity.ClubEntity
import model.Club
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object ClubService {

    /**
     * The supplier's result must be a CompletableFuture. A ClassCastException from that cast is
     * not one of the caught types, so it propagates unwrapped.
     */
    private fun awaitResult(supplier: Function0<Any?>): Any? {
        return try {
            @Suppress("UNCHECKED_CAST")
            (supplier.invoke() as CompletableFuture<Any>)
                .get(10000, TimeUnit.MILLISECONDS)
        } catch (e: InterruptedException) { // 注意：这里是 Java 的受检异常
            throw RuntimeException("ClubService operation failed", e)
        } catch (e: ExecutionException) {
            throw RuntimeException("ClubService operation failed", e)
        } catch (e: TimeoutException) {
            throw RuntimeException("ClubService operation failed", e)
        }
    }


    @JvmStatic
    fun addClub(club: Club) {
        // The club is passed to ClubTaskSupplier with code 0, while setAsDefaultClub uses code 1.
        // The awaited result is discarded.
        awaitResult(ClubTaskSupplier(club, 0))
    }

    @JvmStatic
    fun getAll(): ArrayList<Club> {
        val entities = try {
            // A null list from the future is replaced by an empty list, so callers get an empty
            // ArrayList rather than null.
            ClubRepository.getInstance().getAllAsync().get(10000, java.util.concurrent.TimeUnit.MILLISECONDS) as List<ClubEntity>?
                ?: emptyList()
        } catch (e: java.lang.InterruptedException) {
            throw RuntimeException("ClubService operation failed", e)
        } catch (e: java.util.concurrent.ExecutionException) {
            throw RuntimeException("ClubService operation failed", e)
        } catch (e: java.util.concurrent.TimeoutException) {
            throw RuntimeException("ClubService operation failed", e)
        }
        // mapNotNull drops every entity for which Club.fromEntity returns null. For example, three
        // entities with one unmappable give a list of two.
        return ArrayList(entities.mapNotNull { Club.fromEntity(it) })
    }

    @JvmStatic
    fun getAllIdsAsString(): String? {
        return try {
            // A null result from the future is returned as null and is not replaced.
            ClubRepository.getInstance().getAllIdsAsStringAsync()
                .get(10000, java.util.concurrent.TimeUnit.MILLISECONDS) as String?
        } catch (e: java.lang.InterruptedException) {
            throw RuntimeException("ClubService operation failed", e)
        } catch (e: java.util.concurrent.ExecutionException) {
            throw RuntimeException("ClubService operation failed", e)
        } catch (e: java.util.concurrent.TimeoutException) {
            throw RuntimeException("ClubService operation failed", e)
        }
    }

    @JvmStatic
    fun getById(id: Int): Club? {
        // The id is looked up through IdLookupSupplier with code 0, and a null entity is passed to
        // Club.fromEntity as it is.
        val entity = awaitResult(IdLookupSupplier(id, 0)) as ClubEntity?
        return Club.fromEntity(entity)
    }

    @JvmStatic
    fun getRecentClubs(): ArrayList<Club> {
        val entities = try {
            ClubRepository.getInstance().getRecentClubsAsync()
                .get(10000, java.util.concurrent.TimeUnit.MILLISECONDS) as List<ClubEntity>?
                ?: emptyList()
        } catch (e: java.lang.InterruptedException) {
            throw RuntimeException("ClubService operation failed", e)
        } catch (e: java.util.concurrent.ExecutionException) {
            throw RuntimeException("ClubService operation failed", e)
        } catch (e: java.util.concurrent.TimeoutException) {
            throw RuntimeException("ClubService operation failed", e)
        }
        return ArrayList(entities.mapNotNull { Club.fromEntity(it) })
    }

    @JvmStatic
    fun setAsDefaultClub(club: Club) {
        awaitResult(ClubTaskSupplier(club, 1))
    }

    @JvmStatic
    fun updateClubName(club: Club, name: String) {

        // With code 0, ClubAction calls updateClubNameAsync with the club's entity and the new
        // name. awaitResult then blocks on the returned future.
        awaitResult(ClubAction(0, club, name))

    }
}
