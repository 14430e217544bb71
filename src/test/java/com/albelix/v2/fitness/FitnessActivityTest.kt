/*
 * Opens FitnessActivity as member 5001 with fitness module 1009 and achievements module 1010, and
 * checks the explore tab, the see-all list, the challenges tab and the error shown for an unknown
 * member. @Before calls useStandIn(server) and saves a MemberProfile for provider 9001. @After
 * destroys the activities, drains the main looper, stops the server and removes that profile. Each
 * test opens a fresh activity and reads its texts through until with layOut.
 */
package com.albelix.v2.fitness

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import profile.MemberProfile
import run.click
import run.until
import run.useStandIn
import users.UserRepository

/** The fitness screen of the stand-in's member u-5001 on its fitness module 1009 (video library 701). */
@RunWith(RobolectricTestRunner::class)
class FitnessActivityTest {
    /**
     * JUnit gives every test method a new instance, so each test gets a new server and a new list
     * of controllers.
     */
    private val server = ClubStubServer()
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @Before
    fun signIn() {
        useStandIn(server)
        // 5001 is the default member, and the unknown-member test replaces it.
        signInAs("5001")
    }

    private fun signInAs(memberId: String) {
        // Only the member id changes between calls, and withMfUserId sets the MF user id to that
        // same value.
        UserRepository.save(MemberProfile("9001", memberId, "alex.member@example.org", "Alex", "Member", "alex.member@example.org",
            null, "tok-1", AppSession.getClientId(), "Magicline", null, null, null, null, null, null, null, null).withMfUserId(memberId))
    }

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        // Removing the profile keeps this member out of later test classes that read
        // UserRepository.
        UserRepository.removeUserByProvider("9001")
    }

    /**
     * The stored module is parsed from a string copy and then wrapped so it can go into an Intent
     * extra.
     */
    private fun module(id: Int) = ParcelHelper.wrap(Module.getModule(JSONObject(server.state().modules.getValue(id).toString())))

    private fun open(): FitnessActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), FitnessActivity::class.java)
            .putExtra("Module_PARCEL_KEY", module(1009)).putExtra("AchievementsModule_PARCEL_KEY", module(1010))
        // setup() drives the activity through create, start and resume, and the controller is
        // recorded for teardown.
        return Robolectric.buildActivity(FitnessActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun exploreShowsTheSectionsAndABannerOpensItsChallenge() {
        val activity = open()
        // until returns every text on the screen once the section title shows.
        val explore = until(activity, layOut = true) { "Strength and mobility" in it }
        assertTrue(explore.toString(), explore.containsAll(listOf("Featured challenges", "Ten workouts in ten days", "Strength starter")))
        // The grid shows its first three; the fifth waits for "See all".
        assertFalse(explore.toString(), "Spin club" in explore)

        // The banner title is tapped to open that challenge.
        click(activity, "Ten workouts in ten days")
        // "4 / 10 workouts" is the challenge's progress, and it is expected only on the detail
        // screen.
        val detail = until(activity, layOut = true) { "4 / 10 workouts" in it }
        assertTrue(detail.toString(), "Finish ten video workouts of any kind within ten days." in detail)
        // The absence of "Explore" shows that the detail screen replaced the explore screen.
        assertFalse(detail.toString(), "Explore" in detail)
    }

    @Test
    fun seeAllListsTheWholeSectionAndBackReturns() {
        val activity = open()
        until(activity, layOut = true) { "See all" in it }
        click(activity, "See all")
        // "Spin club" appears only once the whole section is listed.
        val list = until(activity, layOut = true) { "Spin club" in it }
        assertTrue(list.toString(), list.containsAll(listOf("Strength and mobility", "25 / 60 minutes", "0 / 4 rides")))

        click(activity, "Back")
        // The test waits until the list has gone and the explore screen is back.
        until(activity, layOut = true) { "Featured challenges" in it && "Spin club" !in it }
    }

    @Test
    fun theChallengesTabListsTheMembersChallenges() {
        val activity = open()
        // The tab label must be laid out before it can be clicked.
        until(activity, layOut = true) { "Challenges" in it }
        click(activity, "Challenges")
        val list = until(activity, layOut = true) { "25 / 60 minutes" in it }
        assertTrue(list.toString(), list.containsAll(listOf("Ten workouts in ten days", "4 / 10 workouts", "Mobility minutes")))
        // Only the challenges the member has done something for.
        assertFalse(list.toString(), "Core week" in list)
    }

    @Test
    fun aMemberTheServerDoesNotKnowGetsItsMessageAndRetry() {
        // Member 5001 is removed first so that only the unknown member 7777 is saved for provider
        // 9001.
        UserRepository.removeUserByProvider("9001")
        signInAs("7777")
        val activity = open()
        val texts = until(activity, layOut = true) { "Retry" in it }
        // The error message must name the member id, for example "7777".
        assertTrue(texts.toString(), texts.any { "7777" in it })
    }
}
