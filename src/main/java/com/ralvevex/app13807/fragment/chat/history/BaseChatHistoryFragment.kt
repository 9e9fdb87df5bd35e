/*
 * Shows the user's chat conversations in a swipe-to-refresh list and moves conversations with new
 * messages to the top as EventBus events arrive. onAttach takes the MenuController and its
 * NavigationController from the host activity. onViewCreated then builds the presenter and the
 * list, and either loads history or opens login when no token exists. While the fragment is
 * resumed, the presenter is asked to unregister every listed chat, and on pause each one is
 * registered again. Subclasses supply the layout and how the title is shown.
 */
package com.ralvevex.app13807.fragment.chat.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.activity.menu.NavigationController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app13807.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app13807.model.settings.NavigationItem
import com.ralvevex.app13807.recycler.adapter.chat.ChatHistoryAdapter
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app13807.view.chatplaceholder.BaseChatPlaceholderView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseChatHistoryFragment : BaseFragment(), ChatHistoryContract.View, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The layout from layoutRes must contain views with the ids swipe_refresh, recycler,
     * empty_placeholder and start_chat, since these delegates look them up by id.
     */
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    protected val placeholder: BaseChatPlaceholderView by view(R.id.empty_placeholder)
    private val startChatBtn: Button by view(R.id.start_chat)

    /**
     * Set in onAttach by casting the activity, so the host activity must implement MenuController
     * or attaching throws ClassCastException.
     */
    protected lateinit var menuController: MenuController
    private lateinit var navigationController: NavigationController
    private lateinit var presenter: ChatHistoryContract.Presenter

    private lateinit var adapter: ChatHistoryAdapter

    /**
     * True only between onResume and onPause; it decides whether chats added while resumed are
     * unregistered with the presenter at once.
     */
    private var isAppVisible: Boolean = false
    /**
     * Set by the first scroll callback and never reset here, so from then on every incoming
     * message also scrolls the list back to position 0.
     */
    private var shouldAnchorFirstMessage: Boolean = false

    /**
     * Fallback title, used when the menu configuration has no non-empty title for the chat item.
     */
    val title: String by lazy {
        getString(R.string.CHAT)
    }

    @get:LayoutRes
    abstract val layoutRes: Int

    companion object {
        val TAG = BaseChatHistoryFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = activity as MenuController
        navigationController = menuController.navigationController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter exists only from here on, so any path that calls presenter, including
        // onResume and the event handler, relies on onViewCreated having run first.
        presenter = ChatHistoryPresenter(this, menuController)
        startChatBtn.setOnClickListener { startChatWithAdmin() }
        initRecycler()
        // Without a stored token, history is not requested and the user is sent to the login
        // screen instead.
        if (menuController.accountManager.isTokenExist) {
            requestChatHistory()
        } else {
            navigationController.goLoginSignIn()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from onStart to onStop, so messages arriving while the fragment is
        // stopped are not applied to the list.
        EventBus.getDefault().register(this)
    }

    private fun initRecycler() {
        Timber.d("initRecycler")
        adapter = ChatHistoryAdapter(menuController)
        recycler.apply {
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    shouldAnchorFirstMessage = true
                }
            })
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@BaseChatHistoryFragment.adapter
        }
        refreshLayout.apply {
            setColorSchemeColors(menuController.brandColor)
            setOnRefreshListener(this@BaseChatHistoryFragment)
        }
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    private fun requestChatHistory() {
        Timber.d("requestChatHistory")
        // Clears the swipe spinner as soon as the request starts, so it is hidden before any
        // result comes back.
        refreshLayout.isRefreshing = false
        presenter.requestChatHistory()
    }

    override fun onConversationsReceived(conversations: List<ChatConversationModel>) {
        Timber.d("onConversationsReceived")
        // With an empty result, only the support container is shown and the adapter is left
        // unchanged.
        if (conversations.isEmpty()) {
            placeholder.showSupportContainer()
        } else {
            adapter.addAll(conversations)
            // onResume may unregister chats before the history arrives, so chats loaded while
            // visible are unregistered here as well.
            if (isAppVisible) {
                unsubscribeFromAllChatNotifications()
            }
        }
    }

    override fun onConversationsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onConversationsError")
        refreshLayout.isRefreshing = false
        placeholder.showSupportContainer()
        // The !! throws if the fragment is no longer attached when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
    }

    private fun scrollToFirstMessageIfNeeded() {
        if (shouldAnchorFirstMessage) {
            recycler.smoothScrollToPosition(0)
        }
    }

    private fun unsubscribeFromAllChatNotifications() {
        Timber.d("unsubscribeFromAllChatNotifications")
        presenter.apply {
            adapter.conversations.forEach {
                unregisterChat(it.id)
            }
        }
    }

    private fun subscribeToAllChatNotifications() {
        Timber.d("subscribeToAllChatNotifications")
        presenter.apply {
            adapter.conversations.forEach {
                registerChat(it.id)
            }
        }
    }

    // Moves the conversation of the incoming message to the top, or inserts a new one there
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: ChatMessageReceivedEvent) = with(adapter.conversations) {
        val chatId = event.chatMessage.conversationId
        // Example: a message for the chat at index 3 updates that model's lastMessage and notifies
        // a change at 3 with the event as payload. The model is then moved in the list from index
        // 3 to 0, and the adapter is notified of the move 3→0.
        val messageIndexedValue = withIndex().firstOrNull { chatId == it.value.id }
        if (messageIndexedValue != null) {
            val index = messageIndexedValue.index
            val messageModel = messageIndexedValue.value
            messageModel.lastMessage = event.chatMessage
            // The change is notified before the move, while the item is still at its old index.
            adapter.notifyItemChanged(index, event)
            removeAt(index)
            add(0, messageModel)
            adapter.notifyItemMoved(index, 0)
            scrollToFirstMessageIfNeeded()
        } else {
            // Read before the insertion: if the list was empty, the whole data set is refreshed,
            // otherwise only an insertion at 0 is notified.
            val listIsNotEmpty = isNotEmpty()
            val newMessageConversation = fromMessage(event.chatMessage)
            add(0, newMessageConversation)
            // A chat created while the fragment is visible is unregistered at once, matching what
            // onResume did for the other chats.
            if (isAppVisible) {
                presenter.unregisterChat(newMessageConversation.id)
            }
            if (listIsNotEmpty) {
                adapter.notifyItemInserted(0)
            } else {
                adapter.notifyDataSetChanged()
            }
            scrollToFirstMessageIfNeeded()
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isAppVisible = true

        // Each listed chat is unregistered while this screen is shown, and onPause registers them
        // all again.
        unsubscribeFromAllChatNotifications()

        val itemTitle = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.CHAT)
        // Uses the configured chat menu title when it is neither null nor empty, otherwise the
        // string-resource title.
        setTitle(itemTitle.takeIfNotNullNorEmpty() ?: title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isAppVisible = false

        // Registers every conversation currently in the adapter, so the presenter tracks these
        // chats while the fragment is paused.
        subscribeToAllChatNotifications()

        // Stops any running refresh animation so the spinner is not left showing when the fragment
        // resumes.
        refreshLayout.apply {
            isRefreshing = false
            destroyDrawingCache()
            clearAnimation()
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        requestChatHistory()
    }

    /**
     * Keeps the navigation drawer available on this screen.
     */
    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_fragment_chat_history, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_item_chat_with_admin -> {
                startChatWithAdmin()
                true
            }
            R.id.menu_item_search_user -> {
                navigationController.goChatSearch()
                true
            }
            else -> false
        }
    }

    private fun startChatWithAdmin() {
        // Opens the first CLIENT_TO_ADMIN conversation already in the list, if there is one, and
        // otherwise opens a new admin chat room.
        val adminConversation = adapter.conversations.firstOrNull { it.type == ChatConversationModel.Type.CLIENT_TO_ADMIN }
        if (adminConversation != null) {
            navigationController.goExistedChatRoom(adminConversation)
        } else {
            navigationController.goAdminChatRoom()
        }
    }

    /**
     * Called from onResume with the resolved title, which is the configured menu title or the
     * fallback string.
     */
    abstract fun setTitle(title: String?)
}
