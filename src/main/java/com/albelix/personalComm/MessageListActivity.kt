package com.albelix.personalComm

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.club.AppSession
import app.network.ApiException
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.repository.ConversationRepository
import com.albelix.personalComm.repository.MessagesRepository
import com.albelix.utils.AnalyticsEvent
import com.albelix.utils.BaseActivity
import com.albelix.utils.ConversationManager
import com.albelix.utils.FlashMessage
import java.util.Date
import org.json.JSONObject
import recycler.ItemListAdapter

/**
 * One conversation of personal communication: its name in the toolbar, its messages oldest first
 * in a list that starts scrolled to the end, and the composer bar while the conversation is open.
 * Messages shown here are marked read and the conversation's unread count goes to 0. The
 * conversation is chosen by the [EXTRA_CONVERSATION_ID] extra.
 */
class MessageListActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE = 1002
        const val EXTRA_CONVERSATION_ID = "conversationId"
    }

    @JvmField var conversationId: String? = null

    /** The member's stored conversation; null until loaded or when it is not stored. */
    @JvmField var conversation: PCConversation? = null

    @JvmField val messages: MutableList<PCMessage> = ArrayList()

    val messagesRepository: MessagesRepository = MessagesRepository.getInstance()
    val conversationRepository: ConversationRepository = ConversationRepository.getInstance()
    val conversationManager: ConversationManager = ConversationManager.getInstance()

    lateinit var adapter: ItemListAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var composer: View

    /** Set while a page of messages is being loaded. */
    @JvmField var isLoading: Boolean = false

    /** Whether the next load scrolls the list to its last message; cleared after it does. */
    var scrollToBottom: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_list)
        setupToolbar()
        conversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID)
        flashMessage = findViewById<FlashMessage>(R.id.flash_message)
        composer = findViewById(R.id.pc_composer)
        recyclerView = findViewById(R.id.message_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = ItemListAdapter(messages)
        recyclerView.adapter = adapter
        isLoading = true
        flashMessage.setLoading(true)
        conversationManager.fetchConversations(this)
    }

    /** Takes the loaded conversation and shows it; with none only the empty state is shown. */
    fun showConversation(conversation: PCConversation?) {
        this.conversation = conversation
        if (conversation != null) {
            refreshMessages()
            refreshHeader()
            refreshComposer()
        } else {
            onMessagesLoaded()
        }
    }

    /** Loads the conversation's stored messages and lists those not listed yet. */
    fun refreshMessages() {
        val id = conversationId ?: return
        isLoading = true
        messagesRepository.getMessagesByConversationIdAsync(id).thenAccept { stored ->
            runOnUiThread {
                for (message in stored) {
                    if (messages.stream().noneMatch(MessageMatcher(message, 0))) {
                        messages.add(message)
                    }
                }
                messages.sortBy { it.createdTime ?: Date(0) }
                adapter.messages = messages
                adapter.notifyDataSetChanged()
                if (scrollToBottom && messages.isNotEmpty()) {
                    recyclerView.scrollToPosition(messages.size - 1)
                    scrollToBottom = false
                }
                onMessagesUpdated()
                onMessagesLoaded()
                refreshReadState()
            }
        }
    }

    /** The conversation's name and description in the toolbar. */
    fun refreshHeader() {
        val conversation = conversation ?: return
        val actionBar = supportActionBar ?: return
        actionBar.title = conversation.name
        actionBar.subtitle = conversation.description
    }

    /** The composer bar shows only while the conversation is not deleted. */
    fun refreshComposer() {
        val deleted = conversation?.isDeleted == true
        composer.visibility = if (deleted) View.GONE else View.VISIBLE
    }

    /**
     * Marks the listed messages received and read, reports the times not reported yet to the
     * server, and sets the conversation's unread count to 0.
     */
    fun refreshReadState() {
        for (message in messages) {
            refreshMessage(message, false)
            updateReadTime(message, false)
            if (!message.syncReceivedTime || !message.syncReadTime) {
                syncMessage(message)
            }
        }
        val userId = AppSession.getInstance().getProfile()?.memberId ?: return
        conversation?.unreadCount = 0
        conversationRepository.updateUnreadCountAsync(userId, conversationId, 0)
    }

    /**
     * Records that the message was shown: its read time is set once, stored, and a viewed event is
     * sent; [instantTrack] sends the event at once.
     */
    fun updateReadTime(message: PCMessage, instantTrack: Boolean) {
        if (message.readTime != null) return
        message.readTime = Date()
        message.syncReadTime = false
        sendMessageEvent(AnalyticsEvent.PC_MESSAGE_VIEWED, message, instantTrack)
        messagesRepository.saveMessageAsync(message)
    }

    /**
     * Stores the message with its received and read times, still marked unreported where not
     * synced, and reports them to the server (marked reported once it took them).
     */
    fun syncMessage(message: PCMessage) {
        messagesRepository.saveMessageAsync(message).thenRun { conversationManager.syncMessage(message) }
    }

    /**
     * Records that the message reached this device: its received time is set once, stored, and a
     * received event is sent; [instantTrack] sends the event at once.
     */
    fun refreshMessage(message: PCMessage, instantTrack: Boolean) {
        if (message.receivedTime != null) return
        message.receivedTime = Date()
        message.syncReceivedTime = false
        sendMessageEvent(AnalyticsEvent.PC_MESSAGE_RECEIVED, message, instantTrack)
        messagesRepository.saveMessageAsync(message)
    }

    /** A message that arrived while the screen is open is shown, so it is read at once. */
    fun handleNewMessage(message: PCMessage) {
        updateReadTime(message, true)
        syncMessage(message)
    }

    /**
     * Reports the outcome of a message's action as [event]; a "text" in [data] is shown to the
     * member.
     */
    fun handleAction(event: AnalyticsEvent, message: PCMessage?, data: JSONObject?, error: ApiException?) {
        val eventBuilder = createEventBuilder()
        eventBuilder.setField(event.value, "eventType")
        eventBuilder.addProperty("messageId", message?.id)
        eventBuilder.addProperty("conversationId", message?.conversationId)
        eventBuilder.addProperty("campaignId", message?.campaignIdString)
        eventBuilder.addProperty("extCampaignId", message?.extCampaignIdString)
        eventBuilder.addProperty("extMessageId", message?.extMessageIdString)
        if (error != null) {
            eventBuilder.setError(error)
        }
        eventBuilder.send()
        val text = data?.optString("text", "") ?: ""
        if (text.isNotEmpty()) {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show()
        }
    }

    fun onMessagesUpdated() {
        updateEmptyState()
    }

    fun onMessagesLoaded() {
        isLoading = false
        flashMessage.setLoading(false)
        hideLoading()
        updateEmptyState()
    }

    /** With no message listed the flash message says so; otherwise it is hidden. */
    fun updateEmptyState() {
        if (messages.isEmpty()) {
            flashMessage.setTitleText("")
            flashMessage.setSubTitleText(getString(R.string.pc_message_list_no_data))
            flashMessage.hideButton()
            flashMessage.show()
        } else {
            flashMessage.hide(false)
        }
    }

    private fun sendMessageEvent(event: AnalyticsEvent, message: PCMessage, instantTrack: Boolean) {
        val eventBuilder = createEventBuilder()
        eventBuilder.setField(event.value, "eventType")
        eventBuilder.addProperty("messageId", message.id)
        eventBuilder.addProperty("conversationId", message.conversationId)
        eventBuilder.addProperty("campaignId", message.campaignIdString)
        eventBuilder.addProperty("extCampaignId", message.extCampaignIdString)
        eventBuilder.addProperty("extMessageId", message.extMessageIdString)
        eventBuilder.send()
        if (instantTrack) {
            eventBuilder.flush()
        }
    }
}
