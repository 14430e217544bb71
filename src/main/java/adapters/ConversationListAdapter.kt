/*
 * Binds each PCConversation in conversations, in list order, to a pc_conversation_list_item row
 * and makes the row open MessageListActivity for that conversation. The adapter only reads the
 * list, so whoever changes it must also notify the adapter before the rows change.
 */
package adapters

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albelix.odysseyhealthclubs.R
import com.albelix.personalComm.MessageListActivity
import com.albelix.personalComm.PCConversation

/**
 * The conversation list: each conversation's name, last message and unread count. A tap opens
 * the conversation's messages.
 */
class ConversationListAdapter : RecyclerView.Adapter<ConversationListAdapter.Holder>() {

    @JvmField var conversations: MutableList<PCConversation> = ArrayList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.conversation_name)
        val lastMessage: TextView = view.findViewById(R.id.conversation_last_message)
        val unreadCount: TextView = view.findViewById(R.id.conversation_unread_count)
    }

    override fun getItemCount(): Int = conversations.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.pc_conversation_list_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val conversation = conversations[position]
        holder.name.text = conversation.name
        holder.lastMessage.text = conversation.lastMessage
        // A missing unread count counts as zero: null gives "0" with the badge hidden, and 3 gives
        // a visible "3".
        val unread = conversation.unreadCount ?: 0
        holder.unreadCount.text = unread.toString()
        // GONE rather than INVISIBLE, so a zero badge takes no space in the row.
        holder.unreadCount.visibility = if (unread > 0) View.VISIBLE else View.GONE
        // The listener is set again on every bind because holders are recycled; it captures this
        // position's conversation, so a reused row opens the conversation it now shows.
        holder.itemView.setOnClickListener { view ->
            val intent = Intent(view.context, MessageListActivity::class.java)
            // Only the conversation id is passed, under MessageListActivity's extra key.
            intent.putExtra(MessageListActivity.EXTRA_CONVERSATION_ID, conversation.conversationId)
            view.context.startActivity(intent)
        }
    }
}
