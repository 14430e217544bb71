package ui.mfa

import androidx.activity.ComponentActivity
import android.os.Looper
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import run.click
import run.until

/** The alert leaves out blank texts and buttons; a button dismisses the alert, then runs its action. */
@RunWith(RobolectricTestRunner::class)
class MFAAlertTest {
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @After
    fun stop() {
        // Compose's UI dispatcher outlives the test: its last frames run before the next test.
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    @Test
    fun blankPartsAreLeftOutAndAButtonDismissesBeforeItsAction() {
        val calls = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened += it }.get()
        activity.setContent {
            MFAAlert(
                MFAAlertType.Error, title = " ", description = "Your code has expired.",
                primaryButtonText = "Send a new code", onPrimaryButtonClick = { calls += "primary" },
                secondaryButtonText = "", onSecondaryButtonClick = { calls += "secondary" }, onDismiss = { calls += "dismiss" },
            )
        }
        // Compose starts its snapshot observer on the main looper's next run; without this run,
        // screens of later tests in this JVM would never recompose.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("✕", "Your code has expired.", "Send a new code"), until(activity, layOut = true) { "Send a new code" in it })
        click(activity, "Send a new code")
        assertEquals(listOf("dismiss", "primary"), calls)
    }
}
