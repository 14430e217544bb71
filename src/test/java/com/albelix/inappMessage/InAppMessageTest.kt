/*
 * Robolectric tests for InAppMessageActivity, the card that opens a conversation message. It is
 * opened either by tapping a row in MessageListActivity or through ItemListAdapter.open with a
 * hand-written messageParts JSON. The tests check the parts shown in the content area, where
 * dividers go, the colours and effect, the blurred list snapshot, the intent each button starts by
 * link kind, and the event lines logged under EventBuilder. The qualifiers fix the screen at
 * 360x640 dp at xhdpi, which is 720x1280 px at a density of 2.
 */
package com.albelix.inappMessage

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.club.AppSession
import app.host.ParcelHelper
import clubstub.ClubStubServer
import com.albelix.module.WebModule
import com.albelix.myfitapplib.ActivityWebView
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.MessageListActivity
import com.albelix.personalComm.PCMessage
import com.albelix.personalComm.repository.ConversationRepository
import java.time.Duration
import java.util.concurrent.CompletableFuture
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import profile.MemberProfile
import recycler.ItemListAdapter
import run.until
import run.useStandIn
import users.UserRepository

/** In-app messages: a conversation's message opened on its card, its parts and what its buttons do. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class InAppMessageTest {
    /**
     * Each test that needs the server calls useStandIn on it itself.
     */
    private val server = ClubStubServer()

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        // Removes the "mf-1" member that the first test saves, so it cannot reach other tests.
        UserRepository.removeUserByProvider("mf-1")
    }

    @Test
    fun aConversationsMessageOpensOnItsCardOverTheBlurredList() {
        useStandIn(server)
        // The member is tied to the session's account and given provider type "mf" before
        // conversations are fetched.
        UserRepository.save(MemberProfile("mf-1", "u-5001").withAccountId(AppSession.getAccountId()).withProviderType("mf"))
        // The fetch runs off the main thread through supplyAsync, and until waits for it to
        // finish.
        val sync = CompletableFuture.supplyAsync { ConversationRepository.getInstance().fetchConversations(null) }
        until { sync.isDone }
        val list = Robolectric.buildActivity(MessageListActivity::class.java, Intent().putExtra("conversationId", "conv-2")).setup().get()
        until { list.messages.size == 2 }
        // measure(0, 0) uses UNSPECIFIED specs; the layout at 720x1280 then makes the RecyclerView
        // create the row views that are tapped next.
        list.recyclerView.measure(0, 0); list.recyclerView.layout(0, 0, 720, 1280)
        list.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Cleared after the tap, so the events checked below are those logged once the card opens.
        ShadowLog.clear()
        val card = open(shadowOf(list).nextStartedActivity)
        assertEquals(listOf("Your December plan is ready.", "Open my plan", "Call the club"), texts(card.findViewById(R.id.mf_message_list_item_contentArea)))
        // The snapshot of the list beneath, at 40 % of its size.
        val content = list.findViewById<View>(android.R.id.content)
        val snapshot = (card.findViewById<ImageView>(R.id.blurImage).drawable as BitmapDrawable).bitmap
        // The snapshot's width is 40 % of the list's content width, rounded; for example, 720 px
        // gives 288.
        assertEquals(Math.round(content.width * 0.4f), snapshot.width)
        // Opening the card logs a viewed event with both the message id and the conversation id.
        assertTrue(ShadowLog.getLogsForTag("EventBuilder").any { it.msg.contains("eventType=PC_MESSAGE_VIEWED") && it.msg.contains("messageId=msg-20") && it.msg.contains("conversationId=conv-2") })
    }

    @Test
    fun eachButtonActsByItsLinkKindAndClosesTheCard() {
        // One Text part and five Buttons, one for each link kind: app scheme, tel, mailto, https
        // and an action with no scheme.
        val parts = """[{"type":"Text","text":"Hi"},{"type":"Button","label":"Plan","action":"app://plans/7"},
            {"type":"Button","label":"Call","action":"tel:+4930123456"},
            {"type":"Button","label":"Mail","action":"mailto:desk@example.org?subject=Guest%20pass&body=Hello"},
            {"type":"Button","label":"Hours","action":"https://club.example.org/hours"},{"type":"Button","label":"Later","action":"calendar"}]"""
        // Opens a new card for each tap, clears the log, presses the button with the given label
        // and checks the card finishes; returns the card and the intent it started, or null if it
        // started none.
        fun tap(label: String): Pair<InAppMessageActivity, Intent?> {
            val card = card(parts)
            ShadowLog.clear()
            views(card.window.decorView).filterIsInstance<Button>().first { it.text == label }.performClick()
            assertTrue(card.isFinishing)
            return card to shadowOf(card).nextStartedActivity
        }
        val view = tap("Plan").second!!
        // An app: link starts ACTION_VIEW with the link as its data.
        assertEquals(Intent.ACTION_VIEW to "app://plans/7", view.action to view.dataString)
        assertTrue(ShadowLog.getLogsForTag("EventBuilder").any { it.msg.contains("eventType=PC_MESSAGE_ACTION_SUCCESS") && it.msg.contains("actionLabel=Plan") })
        val dial = tap("Call").second!!
        // A tel: link opens the dialer with the number; it does not place the call.
        assertEquals(Intent.ACTION_DIAL to "tel:+4930123456", dial.action to dial.dataString)
        val chooser = tap("Mail").second!!
        // A mailto: link starts a chooser titled with the button label, and the mail intent is
        // carried inside it as EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER to "Mail", chooser.action to chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        assertArrayEquals(arrayOf("desk@example.org"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        // The subject and body come from the mailto query and are percent-decoded, so Guest%20pass
        // becomes "Guest pass".
        assertEquals("Guest pass" to "Hello", mail.getStringExtra(Intent.EXTRA_SUBJECT) to mail.getStringExtra(Intent.EXTRA_TEXT))
        val web = tap("Hours").second!!
        assertEquals(ActivityWebView::class.java.name, web.component!!.className)
        // An https link opens ActivityWebView, with a WebModule that carries the URL and takes the
        // button label as its name.
        val module = ParcelHelper.unwrap<WebModule>(web.getParcelableExtra("Module_PARCEL_KEY"))
        assertEquals("https://club.example.org/hours" to "Hours", module.webViewUrl to module.name)
        // A link of no known kind: the error, and nothing started.
        assertEquals(null, tap("Later").second)
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Link not available" to "This link cannot be opened.", dialog.title to dialog.message)
        // The failure is logged with the button's label.
        assertTrue(ShadowLog.getLogsForTag("EventBuilder").any { it.msg.contains("eventType=PC_MESSAGE_ACTION_FAILED") && it.msg.contains("actionLabel=Later") })
    }

    @Test
    fun partsAreLaidOutWithDividersAndAnImageActsOnItsTap() {
        // One part of each kind: a Status, a Title, a Text, an Image with a link, a coloured
        // Button, and a General part that sets the card colour and effect.
        val card = card("""[{"type":"Status","value":"success"},{"type":"Title","title":"Booked"},{"type":"Text","text":"See you"},
            {"type":"Image","thumb":"http://127.0.0.1/a.png","width":1200,"height":800,"action":"https://club.example.org/plans/7"},
            {"type":"Button","label":"Hours","action":"tel:1","scale":"fit","bgColor":"#2E7D32","textColor":"#FFFFFF"},
            {"type":"General","bgColor":"#FFF8E1","effect":"check-circle"}]""")
        val area = card.findViewById<LinearLayout>(R.id.mf_message_list_item_contentArea)
        // The order of these checks matters: Button must come before TextView because Button
        // extends it; a FIT_CENTER image is the status icon; a 1-pixel-high view is a divider.
        val kinds = (0 until area.childCount).map { area.getChildAt(it) }.map { v ->
            when {
                v is Button -> "button"
                v is TextView -> v.text.toString()
                v is ImageView && v.scaleType == ImageView.ScaleType.FIT_CENTER -> "status"
                v is ImageView -> "image"
                v.layoutParams.height == 1 -> "divider"
                else -> "?"
            }
        }
        // A divider follows each Status, Text, Image and Button that another part (other than a Text) follows.
        assertEquals(listOf("status", "divider", "Booked", "See you", "divider", "image", "divider", "button", "divider"), kinds)
        // Index 7 in the list above is the button.
        val button = area.getChildAt(7) as Button
        // The #RRGGBB colour is read as opaque, so 2E7D32 becomes 0xFF2E7D32.
        assertEquals(0xFF2E7D32.toInt(), (button.background as GradientDrawable).color!!.defaultColor)
        // The General part's bgColor colours the card itself, not a child view.
        assertEquals(0xFFFFF8E1.toInt(), card.findViewById<androidx.cardview.widget.CardView>(R.id.mf_message_list_item_cardView).cardBackgroundColor.defaultColor)
        // The General part's effect makes the animation view visible.
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.animation_view).visibility)
        // Index 5 is the image; tapping it opens its https link in ActivityWebView.
        area.getChildAt(5).performClick()
        assertEquals(ActivityWebView::class.java.name, shadowOf(card).nextStartedActivity.component!!.className)
    }

    @Test
    fun aMessageWithAnUnknownPartShowsOnlyTheNotice() {
        // The Video kind is unknown, so the card shows only the notice and leaves out the Text
        // part too.
        val card = card("""[{"type":"Text","text":"Watch"},{"type":"Video","url":"http://127.0.0.1/v.mp4"}]""")
        assertEquals(listOf(card.getString(R.string.un_supported_mesage_parts_text)), texts(card.findViewById(R.id.mf_message_list_item_contentArea)))
    }

    /** The card of a message with these parts, opened as the message list opens it, over the (empty) list. */
    private fun card(parts: String): InAppMessageActivity {
        // The list is opened with no conversation id, so it serves only to start the card.
        val list = Robolectric.buildActivity(MessageListActivity::class.java, Intent()).setup().get()
        // ItemListAdapter.open starts the card from the list, just as a tapped row does.
        ItemListAdapter.open(list, PCMessage("m-1").apply { conversationId = "c-1"; messageParts = parts })
        return open(shadowOf(list).nextStartedActivity)
    }

    private fun open(intent: Intent): InAppMessageActivity {
        // Fails the test if the intent does not target InAppMessageActivity.
        assertEquals(InAppMessageActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(InAppMessageActivity::class.java, intent).setup().get()
    }

    /**
     * Unlike the visibility-pruned walk in the list tests, this lists every view, hidden ones
     * included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Empty texts are dropped, so text views with nothing in them do not appear in the expected
     * lists.
     */
    private fun texts(view: View) = views(view).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }
}
