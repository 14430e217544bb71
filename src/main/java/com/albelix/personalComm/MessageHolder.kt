package com.albelix.personalComm

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.repository.MessagesRepository

/**
 * A row that shows how many unread messages the member's stored conversations hold. UiTaskRunnable
 * 25 reads the conversations (DispatchingConsumer 4 sets them) and updates the count.
 */
class MessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val messagesRepository: MessagesRepository = MessagesRepository.getInstance()
    @JvmField var conversations: List<PCConversation> = emptyList()
    private val unreadView: TextView = itemView.findViewById(R.id.message_unread_count)

    /** Shows the unread total, or hides the count when there is none. */
    fun updateView() {
        val unread = conversations.sumOf { it.unreadCount ?: 0 }
        unreadView.text = unread.toString()
        unreadView.visibility = if (unread > 0) View.VISIBLE else View.GONE
    }
}
