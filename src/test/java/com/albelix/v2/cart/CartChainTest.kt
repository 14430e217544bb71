package com.albelix.v2.cart

import android.app.Application
import android.content.Intent
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.club.AppSession
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.Module
import com.albelix.v2.cart.repository.CartActionRepositoryImpl
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.sessions.ui.SessionsActivity
import effects.CartUiEffect
import effects.LaunchPayment
import effects.RequestLicenseCheck
import effects.ShowReloadBasketError
import effects.ShowSuccessAcknowledgment
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import run.click
import run.until

/** The cart's pay button chain, from the cart's view model to the stand-in server, and its rows. */
@RunWith(RobolectricTestRunner::class)
class CartChainTest {
    private val server = ClubStubServer()

    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stop() {
        // Compose's UI dispatcher outlives the test: its last frames run before the next test.
        opened.forEach { it.pause().stop().destroy() }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        server.stop()
    }

    private fun cartItems() = server.state().seed.getJSONArray("carts").getJSONObject(0).getJSONArray("items").length()

    private fun bookingStatus() = server.state().select("bookings", "sessionId", "3004").lastOrNull()?.optString("status")

    private fun startModule(): Module {
        val port = server.start(0)
        AppSession.getInstance().getEditor().putString("SHARED_PREFERENCE_BASE_URL", "http://127.0.0.1:$port").commit()
        return Module.getModule(JSONObject(server.state().modules.getValue(1001).toString()))
    }

    private fun openCart(onCount: (Int) -> Unit = {}) = CartViewModel(CartActionRepositoryImpl(), startModule(), null, onCount, {}, {})

    private fun effectsOf(vm: CartViewModel) = mutableListOf<CartUiEffect>().also { effects ->
        vm.viewModelScope.launch { vm.uiEffects.collect { effects += it } }
    }

    @Test
    fun payingBehindTheLicenceCheckOpensThePaymentPageAndItsResultEmptiesTheCart() {
        var counted = -1
        val vm = openCart { counted = it }
        val effects = effectsOf(vm)

        // Pay stops at the licence check; nothing is bought yet.
        until { vm.payButtonLabel.value == "Pay €19.50" }
        vm.onCheckoutClicked()
        until { effects.any { it is RequestLicenseCheck } }
        assertEquals(2, cartItems())

        // Behind the check: the pay request books the cart and answers its payment page, whose
        // result is reported; the status is shown and the emptied cart loaded again.
        vm.buttonActionProcessor.onLicenceGranted()
        until { effects.any { it is LaunchPayment } }
        assertEquals(0, cartItems())
        assertEquals("booked", bookingStatus())
        vm.onPaymentActivityResult(Intent().putExtra("type", "PAYMENT_DONE").putExtra("url", "/pay/done"))
        until { effects.any { it is ShowSuccessAcknowledgment } && vm.items.value.isEmpty() && counted >= 0 }
        assertEquals(ShowSuccessAcknowledgment("Done", "Your booking is confirmed."), effects.last { it is ShowSuccessAcknowledgment })
    }

    @Test
    fun aRefusedPayRequestShowsTheErrorAndEndsTheChain() {
        val vm = openCart()
        val effects = effectsOf(vm)
        until { vm.payButtonLabel.value == "Pay €19.50" }

        // The cart was emptied elsewhere, so the server refuses the pay request behind the check.
        server.state().seed.getJSONArray("carts").getJSONObject(0).put("items", JSONArray())
        vm.onCheckoutClicked()
        until { effects.any { it is RequestLicenseCheck } }
        vm.buttonActionProcessor.onLicenceGranted()
        until { effects.any { it is ShowReloadBasketError } }
        assertTrue(effects.none { it is LaunchPayment })
        assertEquals("Error", (effects.last() as ShowReloadBasketError).title)
        until { vm.items.value.isEmpty() }
    }

    @Test
    fun aSessionRowOpensThatSessionsDetailThoughItsDayIsNotLoaded() {
        val intent = Intent(ApplicationProvider.getApplicationContext<Application>(), SessionsActivity::class.java)
            .putExtra(SessionsActivity.K_MODULE_KEY, ParcelHelper.wrap(startModule()))
        val activity = Robolectric.buildActivity(SessionsActivity::class.java, intent).setup().also { opened += it }.get()
        until(activity) { "Classes" in it }
        click(activity, "Basket")
        until(activity) { "Pay €19.50" in it }

        // The timetable shows today; the cart's Pilates is three days on, so its detail is fetched.
        click(activity, "Pilates")
        val detail = until(activity) { "Book" in it }
        assertTrue(detail.toString(), detail.containsAll(listOf("Pilates with Lee", "Hall", "Lee", "Book")))
    }
}
