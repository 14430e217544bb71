package com.albelix.personalComm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapters.ConversationListAdapter
import api.ApiConversation
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.ConversationManager
import com.albelix.utils.EventBuilder
import com.albelix.utils.FlashMessage

/**
 * The member's personal-communication conversations, newest first. Pulling down reloads them;
 * scrolling to the end loads more. An empty or failed load shows [errorView].
 */
class ConversationListFragment : Fragment() {

    val conversationManager: ConversationManager = ConversationManager.getInstance()

    @JvmField var conversations: MutableList<PCConversation> = ArrayList()

    /** The conversations as the API gave them, in the order of [conversations]. */
    @JvmField val userConversations: MutableList<ApiConversation> = ArrayList()

    /** Set while a page of conversations is being requested. */
    @JvmField var isLoading: Boolean = false
    @JvmField val adapter: ConversationListAdapter = ConversationListAdapter()

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var errorView: FlashMessage

    /** Whether the next load scrolls the list to its top; cleared after it does. */
    var scrollToTop: Boolean = true

    /** Set once the list cannot scroll further down. */
    @JvmField var isScrolledToEnd: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_conversation_list, container, false)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh)
        recyclerView = view.findViewById(R.id.conversation_list)
        errorView = view.findViewById(R.id.flash_message)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter.conversations = conversations
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(list: RecyclerView, dx: Int, dy: Int) {
                if (!isScrolledToEnd && dy > 0 && !list.canScrollVertically(1)) {
                    isScrolledToEnd = true
                    loadMoreConversations()
                }
            }
        })
        swipeRefreshLayout.setOnRefreshListener {
            scrollToTop = true
            conversationManager.fetchConversations(this)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProgress()
        conversationManager.fetchConversations(this)
    }

    fun showProgress() {
        errorView.setLoading(true)
    }

    fun hideProgress() {
        errorView.setLoading(false)
    }

    /**
     * Whether the store holds conversations beyond those listed. The manager hands over all of the
     * member's stored conversations in one load, so there is no further page to ask for.
     */
    @JvmField var hasMoreConversations: Boolean = false

    /** Asks for the conversations after those already listed, when there are any. */
    fun loadMoreConversations() {
        if (hasMoreConversations) {
            conversationManager.fetchConversations(this)
        }
    }

    /** A new analytics event for this screen. */
    fun newAnalyticsEvent(): EventBuilder = EventBuilder()
}
