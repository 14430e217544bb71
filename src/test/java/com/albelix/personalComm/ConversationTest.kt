/*
 * Fetches conversations through ConversationRepository against the ClubStubServer, as member
 * u-5001 saved before each test. It checks each conversation's name and unread count in the order
 * returned.
 */
package com.albelix.personalComm

import android.os.Looper
import app.club.AppSession
import clubstub.ClubStubServer
import com.albelix.personalComm.repository.ConversationRepository
import java.time.Duration
import java.util.concurrent.CompletableFuture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.MemberProfile
import run.until
import run.useStandIn
import users.UserRepository

/** The conversations of the stand-in's member u-5001 (app member id 5001). */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {
    private val server = ClubStubServer()

    @Before
    fun signIn() {
        useStandIn(server)
        UserRepository.save(MemberProfile("mf-1", "u-5001").withAccountId(AppSession.getAccountId()).withProviderType("mf"))
    }

    @After
    fun stop() {
        // Runs pending main-looper work before the server stops and the member profile is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        UserRepository.removeUserByProvider("mf-1")
    }

    @Test
    fun theSyncStoresTheMembersConversations() {
        // supplyAsync runs the fetch off the test thread, while until polls the future.
        val result = CompletableFuture.supplyAsync { ConversationRepository.getInstance().fetchConversations(null) }
        until { result.isDone }
        val list = result.get()
        assertEquals(listOf("Coach Sam" to 1, "Front desk" to 2), list.map { it.name to it.unreadCount })
    }
}
