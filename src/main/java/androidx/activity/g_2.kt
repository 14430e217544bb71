package androidx.activity

import com.albelix.courses.LogoutTask
import com.albelix.personalComm.ConversationListFragment

/**
 * UI-thread step posted by a callback ([e]) once its data has changed. Kind 4: a page of
 * conversations was appended after index [index]; the conversation list shows the new rows.
 */
class g_2(@JvmField val e: Any?, @JvmField val index: Int, @JvmField val value: Any?, @JvmField val kind: Int) : Runnable {

    override fun run() {
        val fragment = (e as LogoutTask).target as ConversationListFragment
        val added = fragment.conversations.size - 1 - index
        if (added > 0) {
            fragment.adapter.notifyItemRangeInserted(index + 1, added)
        }
        fragment.swipeRefreshLayout.isRefreshing = false
    }
}
