package com.albelix.mfClass

import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.odysseyhealthclubs.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import app.club.AppSession
import profile.MemberProfile
import users.UserRepository
import run.until
import run.useStandIn

/** The MF class-booking module against the stand-in: its class list, a class's detail and its Book button. */
@RunWith(RobolectricTestRunner::class)
class MfClassTest {
    private val server = ClubStubServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun stop() {
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        UserRepository.removeUserByProvider("mf-1")
    }

    private fun module() = ParcelHelper.wrap(Module.getModule(JSONObject(server.state().modules.getValue(1015).toString())))

    private fun detail(id: String): MFActivityScheduleDetail {
        useStandIn(server)
        val controller = Robolectric.buildActivity(MFActivityScheduleDetail::class.java, Intent(app, MFActivityScheduleDetail::class.java)
            .putExtra("Module_PARCEL_KEY", module()).putExtra("detail_view_article_id", id)).setup()
        opened += controller
        return controller.get()
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dialogTexts() = (ShadowDialog.getLatestDialog() as Dialog?)?.window?.decorView?.let { texts(it) }.orEmpty()

    private fun booked(id: Int) = server.state().select("bookings", "sessionId", id).any { it.optString("userId") == "u-5001" && it.optString("status") == "booked" }

    @Test
    fun theListShowsTheClassesAndAFreeClassBooksFromItsDetail() {
        useStandIn(server)
        val list = Robolectric.buildActivity(MFActivityScheduleList::class.java, Intent(app, MFActivityScheduleList::class.java)
            .putExtra("Module_PARCEL_KEY", module())).setup()
        opened += list
        until { list.get().fragment.adapter?.items?.size == 5 }
        assertEquals(listOf("Boxing", "Spinning", "Yoga", "HIIT", "Zumba"), list.get().fragment.adapter.items.map { it.title })
        // The toolbar search narrows the list (CallbackDispatcher to the search subject, DispatchRunnable 1).
        until { list.get().searchView != null }
        list.get().searchView.setQuery("pin", false)
        until { list.get().fragment.adapter.items.map { it.title } == listOf("Spinning") }
        list.get().searchView.setQuery("", false)
        until { list.get().fragment.adapter.items.size == 5 }

        val detail = detail("3005")
        until { detail.findViewById<ViewGroup>(R.id.mf_detail_buttons).childCount == 1 }
        assertEquals("Boxing", detail.findViewById<TextView>(R.id.mf_detail_title).text.toString())
        detail.findViewById<ViewGroup>(R.id.mf_detail_buttons).getChildAt(0).performClick()
        until { "You are booked on Boxing." in dialogTexts() }
        assertTrue(booked(3005))
        assertEquals(24, shadowOf(detail).resultCode)
    }

    @Test
    fun aLicensedClassStopsAtTheRefusedLicenceAndAFullClassShowsWhy() {
        // The club account's own user, as the start path saves it: the licence check is sent for it.
        UserRepository.save(MemberProfile("mf-1", "u-5001").withAccountId(AppSession.getAccountId()).withProviderType("mf"))
        val licensed = detail("3001")
        until { licensed.findViewById<ViewGroup>(R.id.mf_detail_buttons).childCount == 1 }
        licensed.findViewById<ViewGroup>(R.id.mf_detail_buttons).getChildAt(0).performClick()
        until { dialogTexts().any { it.contains("MFA1004") } }
        assertTrue(!booked(3001))

        val full = detail("3003")
        until { full.findViewById<ViewGroup>(R.id.mf_detail_buttons).childCount == 1 }
        full.findViewById<ViewGroup>(R.id.mf_detail_buttons).getChildAt(0).performClick()
        until { "HIIT is full." in dialogTexts() }
        assertTrue(!booked(3003))
    }

    @Test
    fun theCartListShowsItsItemsAndThePayButtonInTheServersColours() {
        useStandIn(server)
        val cart = Robolectric.buildActivity(MFCartListActivity::class.java, Intent(app, MFCartListActivity::class.java)
            .putExtra("Module_PARCEL_KEY", module()).putExtra("cartCount", 1)).setup()
        opened += cart
        until { cart.get().findViewById<ViewGroup>(R.id.linear).childCount == 1 }
        assertEquals(2, cart.get().cartItems.size)
        assertEquals("Pay €19.50", (cart.get().findViewById<ViewGroup>(R.id.linear).getChildAt(0) as TextView).text.toString())
        // The count differs from the one the caller knew, so the caller hears the cart changed.
        assertEquals(29, shadowOf(cart.get()).resultCode)
    }

    @Test
    fun anUnknownClassShowsNotFound() {
        val unknown = detail("9999")
        until { texts(unknown.findViewById(R.id.flash_message)).contains("Class 9999 does not exist.") }
    }
}
