/*
 * Base screen for one chat conversation. It loads message history page by page from a presenter
 * into a bottom-anchored list, and it sends new messages, edits, attachments and locations. It
 * also reacts to live EventBus chat events. onViewCreated builds the presenter, adapter and views,
 * then either requests messages right away or first asks the presenter for the conversation with
 * the admin. Presenter callbacks such as onMessagesReceived and onMessageSentSuccess then update
 * the adapter and input state. Shared state lives in conversationData, whose conversationId is
 * filled in once a conversation exists, and in messageToSend, which carries the outgoing message
 * across asynchronous upload and error callbacks.
 */
package com.ralvevex.app13807.fragment.chat.room

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuActivity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.BasePaginationListFragment
import com.ralvevex.app13807.model.Location
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.account.acountmodel.Account
import com.ralvevex.app13807.model.chat.ChatInitialMessage
import com.ralvevex.app13807.model.chat.ChatIsTypingModel
import com.ralvevex.app13807.model.chat.MessageStatus
import com.ralvevex.app13807.model.chat.MessageType
import com.ralvevex.app13807.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13807.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app13807.model.chat.chatconversationdata.hasPendingUserId
import com.ralvevex.app13807.model.chat.chatconversationdata.isPendingUserAdmin
import com.ralvevex.app13807.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13807.model.chat.chatcreatemessage.conversationMessage
import com.ralvevex.app13807.model.chat.chatcreatemessage.createMessageToRetry
import com.ralvevex.app13807.model.chat.chatcreatemessage.fromChatMessage
import com.ralvevex.app13807.model.chat.chatcreatemessage.initialWithAdmin
import com.ralvevex.app13807.model.chat.chatcreatemessage.initialWithClients
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app13807.model.eventbus.chat.ChatIsTypingEvent
import com.ralvevex.app13807.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app13807.model.eventbus.chat.ChatMessageSeenEvent
import com.ralvevex.app13807.model.eventbus.chat.ChatOpenedEvent
import com.ralvevex.app13807.model.eventbus.chat.ChatRetryMessageEvent
import com.ralvevex.app13807.model.eventbus.chat.OpenMapEvent
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.UploadedFileModel
import com.ralvevex.app13807.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13807.model.serverattachment.ServerAttachment
import com.ralvevex.app13807.recycler.RecyclerTopScrolledListener
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app13807.service.ChatService
import com.ralvevex.app13807.util.AdjustKeyboardUtil
import com.ralvevex.app13807.util.consolidateMessages
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.setInputAdjustResize
import com.ralvevex.app13807.util.extension.android.setInputHiddenAdjustPan
import com.ralvevex.app13807.util.extension.android.showKeyboard
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.getLastMessage
import com.ralvevex.app13807.util.getMessageForPreview
import com.ralvevex.app13807.util.isExistMoreThenOneMessage
import com.ralvevex.app13807.util.listener.SimpleTextWatcher
import com.ralvevex.app13807.util.openMapApplication
import com.ralvevex.app13807.util.PendingUIExecutor
import com.ralvevex.app13807.util.toast.ToastType
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.util.toast.showToast
import com.ralvevex.app13807.view.ChatBottomPicker
import com.ralvevex.app13807.view.PlaceholderView
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder

import java.util.ArrayList
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Subclasses provide the toolbar through initToolbar and setToolbarTitle, and build their
 * arguments with getChatConversationArgBundle. The host activity must be a MenuActivity, because
 * onCreate casts it to one.
 */
abstract class BaseChatRoomFragment : BasePaginationListFragment(), ChatRoomContract.View {

    /**
     * Read from the arguments in onCreate. Its conversationId is changed in place when a first
     * message creates a conversation or when the admin conversation is found. hasConversationId
     * then decides the branch taken in loading, sending, typing and lifecycle code.
     */
    private lateinit var conversationData: ChatConversationData
    /**
     * The most recent page response. It stays null until the first load, so isNeedToLoadMore
     * returns false before any page arrives.
     */
    private var chatMessagePaginationResponse: PaginationResponse<ChatMessage>? = null

    /**
     * Holds only the latest page's data, not the whole adapter list. It and lastItemIndex are
     * refreshed by isNeedToLoadMore, which always runs before loadMoreItems reads them as the
     * paging cursor.
     */
    private var messageList: List<ChatMessage>? = null
    /**
     * Set true in loadMoreItems and cleared on page success, page error and pull-to-refresh. This
     * keeps a second page request from starting while one is in flight.
     */
    private var isLoading = false
    private var lastItemIndex = 0
    private var chatAdapter: ChatRoomAdapter? = null

    /**
     * Time of the last typing notification, in milliseconds. Starting at 0 makes the first
     * keystroke always pass the 3000 ms gate.
     */
    private var sentIsTypingTime = 0L
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * True only between onResume and onPause. It decides whether a newly created conversation is
     * registered or unregistered with the presenter.
     */
    private var isFragmentVisible = false
    /**
     * Assigned by onSendMessageClicked, onUriReceived, onLocationReceived and sendInitialMessage.
     * onMessageSentError and attachUploadedFilesToModel read it later, so one of those assignments
     * must have happened first.
     */
    private lateinit var messageToSend: ChatCreateMessage
    private var account: Account? = null

    /**
     * When non-null, the send button edits this message instead of creating a new one. It is reset
     * by clearMessage and by both upload callbacks.
     */
    private var editMessage: ChatMessage? = null
    /**
     * Adapter row of editMessage, used by onMessageEditSuccess to replace that row.
     */
    private var editMessagePosition: Int = 0

    protected lateinit var menuController: MenuController
    private lateinit var presenter: ChatRoomContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onPrepareOptionsMenu is called, which hides the activity's menu group on this
        // screen.
        setHasOptionsMenu(true)

        // Both lateinit fields are set only when the CHAT_CONVERSATION_DATA argument is present,
        // so callers must always supply it.
        arguments?.getParcelable<ChatConversationData>(CHAT_CONVERSATION_DATA)?.let {
            conversationData = it
            menuController = activity as MenuActivity
        } ?: return
    }

    /**
     * Returns the presenter that is created in onViewCreated, so it must not be called before the
     * view exists.
     */
    override fun getPresenter(): BasePresenter = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!! as Activity, view)
        // Posts the id held at this moment. For a conversation not yet created, the id is whatever
        // conversationData starts with.
        EventBus.getDefault().post(ChatOpenedEvent(conversationData.conversationId))

        // Created per view rather than in onCreate. Every presenter call therefore comes after
        // this line.
        presenter = ChatRoomPresenter(this, menuController)
        account = menuController.accountManager.restoreAccount()

        // Returning false leaves the touch unconsumed so views beneath still get it. Each touch
        // also gives the chance to send a seen receipt.
        overlay.setOnTouchListener { _, _ ->
            onUserInteraction()
            false
        }

        placeholder.setColor(menuController.brandColor)

        initRecycler()
        initToolbar()
        initRefreshLayout()
        initBottomPicker()
        messageEdit.requestFocus()
        messageEdit.addTextChangedListener(simpleTextWatcher)
        // Focus, the typing watcher and the shown keyboard let the user type at once, and the
        // typing watcher sends typing notifications.
        messageEdit.showKeyboard()

        context?.let {
            ChatService.tryConnect(it)
        }

        // With an id, history loads right away. A pending admin chat first looks up the
        // conversation and loads in onConversationWithAdminReceived. Any other case calls
        // requestMessagesList, which, lacking an id, only shows the placeholder text.
        if (conversationData.hasConversationId) {
            requestMessagesList(null, false)
        } else if (conversationData.isPendingUserAdmin) {
            presenter.requestConversationWithAdmin()
        } else {
            requestMessagesList(null, false)
        }
    }

    private fun initRecycler() {
        // The list is in reverse layout, so position 0 sits at the bottom and holds the newest
        // message. Scrolling up reaches higher positions, which hold older messages.
        linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, true)
        chatAdapter = ChatRoomAdapter(menuController, this)

        recycler.apply {
            setHasFixedSize(true)
            setEmptyView(placeholder)
            layoutManager = linearLayoutManager
            addOnScrollListener(RecyclerTopScrolledListener(linearLayoutManager!!, this@BaseChatRoomFragment))
            adapter = chatAdapter
            addItemDecoration(HorizontalSpaceItemDecoration(context))
        }
    }

    /**
     * Also refreshes messageList and lastItemIndex from the latest page as a side effect.
     * loadMoreItems depends on these values.
     */
    override fun isNeedToLoadMore(): Boolean {
        chatMessagePaginationResponse?.let {
            val lastVisible = linearLayoutManager!!.findLastVisibleItemPosition()
            messageList = it.data
            lastItemIndex = messageList!!.size - 1

            // Loads more only when the oldest row in the adapter is on screen, no request is in
            // flight and the server has not marked this page as last; with one row, the last
            // adapter position is 0 and a single visible row triggers it.
            return !isLoading && !it.isLast && lastVisible == chatAdapter!!.itemCount - 1
        }

        return false
    }

    private fun initRefreshLayout() {
        // Spreads a one-element array, so the spinner uses only the brand color.
        refreshLayout.setColorSchemeColors(*intArrayOf(menuController.brandColor))
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initBottomPicker() {
        bottomPicker.setFragment(this)
        bottomPicker.setMenuController(menuController)
        bottomPicker.setOnPickerItemsClickListener(this)
    }

    /**
     * Uses the oldest message of the latest page as the cursor. For example, with a 20-message
     * page, lastItemIndex is 19 and the request passes messageList[19].id.
     */
    override fun loadMoreItems() {
        isLoading = true
        requestMessagesList(messageList!![lastItemIndex].id, true)
    }

    /**
     * Saves the picker state so onActivityCreated can restore it after the view is rebuilt.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bottomPicker.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let {
            bottomPicker.restoreState(savedInstanceState)
        }
    }

    /**
     * Locks the input and send button so nothing new is sent while a request is in flight.
     * clearMessage unlocks them on success or failure.
     */
    private fun onMessageSending() {
        Timber.d("onMessageSending")
        enableMessageEdit(false)
        activity?.let {
            (it as Activity).hideKeyboard()
        }
        bottomPicker.setSendButtonEnable(false)
    }

    /**
     * The first message of a new conversation supplies its id. The register/unregister choice
     * mirrors onResume and onPause for the current visibility. addMessageIfNotExist avoids a
     * duplicate row if the same message already arrived through ChatMessageReceivedEvent.
     */
    override fun onMessageSentSuccess(message: ChatMessage) {
        clearMessage()

        if (!conversationData.hasConversationId) {
            val newConversationId = message.conversationId
            conversationData.conversationId = newConversationId

            if (isFragmentVisible) {
                presenter.unregisterChat(newConversationId)
            } else {
                presenter.registerChat(newConversationId)
            }
        }

        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter!!.addMessageIfNotExist(message, conversationData.conversationId)
    }

    /**
     * selectItem(-1) drops the selection used for the edit before the edited row is replaced at
     * editMessagePosition.
     */
    override fun onMessageEditSuccess(message: ChatMessage) {
        clearMessage()

        presenter.removeNotSentMessageIfNeed(message)
        chatAdapter!!.selectItem(-1)
        chatAdapter!!.editMessage(message, editMessagePosition)
    }

    /**
     * EventBus subscribers below receive events only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        adjustKeyboardUtil.enable()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
        adjustKeyboardUtil.disable()
    }

    /**
     * Re-enables input and clears editMessage, so the next send creates a new message.
     */
    private fun clearMessage() {
        Timber.d("clearMessage")
        enableMessageEdit(true)
        bottomPicker.setSendButtonEnable(true)
        messageEdit.text.clear()
        messageEdit.requestFocus()

        editMessage = null
    }

    /**
     * Turns the failed messageToSend into a retry row under the user's account id. The row is
     * LOCATION when a location was set and SIMPLE otherwise. account must have been restored in
     * onViewCreated.
     */
    override fun onMessageSentError() {
        Timber.d("onMessageSentError")
        clearMessage()
        val type = if (messageToSend.location == null) MessageType.SIMPLE else MessageType.LOCATION
        val message = messageToSend.createMessageToRetry(account!!.id, type)
        chatAdapter!!.addMessageIfNotExist(message, conversationData.conversationId)
    }

    /**
     * Sends the message only after the upload succeeds, through attachUploadedFilesToModel.
     */
    override fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel) {
        Timber.d("onUploadSuccess $uploadedFile")
        attachmentModel.uploadedFile = uploadedFile
        attachUploadedFilesToModel(attachmentModel)
        editMessage = null
    }

    /**
     * Nothing is sent on failure. The send button comes back on and any pending edit is dropped.
     */
    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.d("onUploadError $errorMsg")
        showErrorToast(context!!, errorId, errorMsg)
        bottomPicker.setSendButtonEnable(true)
        editMessage = null
    }

    /**
     * Reverses the caller's list in place before it goes to the adapter.
     */
    override fun addNotSentMessages(chatMessages: List<ChatMessage>) {
        Collections.reverse(chatMessages)
        chatAdapter!!.addNotSentMessages(chatMessages)
    }

    /**
     * Black text means enabled and the disabled color means locked. Clickability and both focus
     * flags follow the same flag.
     */
    private fun enableMessageEdit(isEnable: Boolean) {
        val editTextColor = if (isEnable) resources.getColor(android.R.color.black)
        else resources.getColor(R.color.edit_text_color_disabled)
        messageEdit.setTextColor(editTextColor)
        messageEdit.isClickable = isEnable
        messageEdit.isFocusable = isEnable
        messageEdit.isFocusableInTouchMode = isEnable
    }

    /**
     * While the room is on screen, its conversation is unregistered with the presenter, and
     * onPause registers it again. adjustResize lets the keyboard shrink the layout.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        isFragmentVisible = true

        if (conversationData.hasConversationId) {
            presenter.unregisterChat(conversationData.conversationId)
        }

        setToolbarTitle(conversationData.title)
        activity?.let {
            (it as Activity).setInputAdjustResize()
        }
    }

    /**
     * Undoes onResume. It registers the conversation, stops the refresh spinner and any playback,
     * hides the keyboard and switches the window to hidden with pan.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        isFragmentVisible = false
        if (conversationData.hasConversationId) {
            presenter.registerChat(conversationData.conversationId)
        }
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
        chatAdapter!!.stopPlaying()
        activity?.let {
            (it as Activity).hideKeyboard()
        }

        activity?.let {
            (it as Activity).setInputHiddenAdjustPan()
        }
    }

    /**
     * Forwards every result to the picker and then closes the picker, whatever the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        bottomPicker.onActivityResult(this, requestCode, resultCode, data)
        bottomPicker.closePicker()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        bottomPicker.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * A null messageId asks for the first page. Without a conversation id, no request is made and
     * only the placeholder text shows.
     */
    private fun requestMessagesList(messageId: Int?, isPagination: Boolean) {
        Timber.d("requestMessagesList")
        refreshLayout.isRefreshing = false
        if (conversationData.hasConversationId)
            presenter.getConversationMessages(conversationData.conversationId, messageId, isPagination)
        else placeholder.showText()
    }

    /**
     * A null conversation means no admin chat exists yet. In that case the empty placeholder shows
     * until a first message creates one.
     */
    override fun onConversationWithAdminReceived(conversation: ChatConversationModel?) {
        Timber.d("onConversationWithAdminReceived, conversations $conversation")
        hideLoading()
        if (conversation != null) {
            conversationData.conversationId = conversation.id
            requestMessagesList(null, false)

        } else {
            refreshLayout.isRefreshing = false
            placeholder.showText()
        }
    }

    override fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
    }

    /**
     * Stores the response for isNeedToLoadMore. An empty list makes the let block yield null, so
     * the elvis branch shows the placeholder, just as it does for null data.
     */
    override fun onMessagesReceived(
            paginationResponse: PaginationResponse<ChatMessage>,
            isPagination: Boolean
    ) {
        Timber.d("onMessagesReceived")
        hideLoading()
        isLoading = false
        this.chatMessagePaginationResponse = paginationResponse

        paginationResponse.data?.let {
            if (it.isNotEmpty()) {
                // Order matters here. Messages are consolidated and dated before they are added.
                // Scrolling happens only on a first page. After that come the one-time initial
                // message, the seen receipt and the restoring of unsent messages.
                val messagesFiltered = consolidateMessages(it)

                chatAdapter!!.updateDates(messagesFiltered)
                chatAdapter!!.addAll(messagesFiltered, isPagination)
                chatAdapter!!.filterMessageAttachments()
                scrollToFirstItem(isPagination)
                trySendInitialMessage()
                presenter.sendSeenRequest(chatAdapter!!.listItems, conversationData)
                presenter.tryGetNotSentMessages(conversationData.conversationId)
            } else {
                null
            }
        } ?: placeholder.showText()
    }

    /**
     * Position 0 is the newest message at the bottom of the reversed list. Paging leaves the
     * scroll where the user is.
     */
    private fun scrollToFirstItem(isPagination: Boolean) {
        if (!isPagination) {
            recycler.smoothScrollToPosition(FIRST_ITEM_POSITION)
        }
    }

    /**
     * The initial message is cleared after sending, so later refreshes and pages never send it
     * again.
     */
    private fun trySendInitialMessage() {
        Timber.d("trySendInitialMessage")
        conversationData.initialMessage?.let {
            sendInitialMessage(it)
            conversationData.initialMessage = null
        }
    }

    override fun onMessagesReceivedError(errorId: Int?, errorMsg: String?) {
        hideLoading()
        isLoading = false
    }

    /**
     * Picks the request by priority: an existing conversation first, then a pending user, then the
     * admin. If conversationData matches none of these, it throws IllegalStateException.
     */
    private fun createMessageToSend(messageText: String): ChatCreateMessage {
        val message = when {
            conversationData.hasConversationId -> conversationMessage(conversationData.conversationId, messageText)
            conversationData.hasPendingUserId -> initialWithClients(listOf(conversationData.pendingUserId), messageText)
            conversationData.isPendingUserAdmin -> initialWithAdmin(messageText)
            else -> throw IllegalStateException("Incorrect ChatConversationData!")
        }

        return message
    }

    /**
     * A single optional attachment is wrapped in a one-element list, as attachments takes a list.
     */
    private fun sendInitialMessage(initialMessage: ChatInitialMessage) {
        Timber.d("sendInitialMessage $initialMessage")
        messageToSend = createMessageToSend(initialMessage.body)

        initialMessage.attachment?.let {
            val attachments = ArrayList<ServerAttachment>()
            attachments.add(it)

            messageToSend.attachments = attachments
        }

        sendMessage(messageToSend)
    }

    /**
     * Writes the new text into the held message and sends that same object. When editMessage is
     * null, null is passed on to the presenter.
     */
    private fun editMessage(messageText: String) {
        Timber.d("editMessage <$messageText>")

        editMessage?.let {
            it.body = messageText
        }

        sendEditMessage(editMessage)
    }

    private fun sendEditMessage(chatMessage: ChatMessage?) {
        Timber.d("sendEditMessage")
        onMessageSending()
        presenter.requestEditMessage(chatMessage)
    }

    private fun sendMessage(chatCreateMessage: ChatCreateMessage) {
        Timber.d("sendMessage")
        onMessageSending()
        presenter.requestSendMessage(chatCreateMessage)
    }

    /**
     * Builds one ServerAttachment from the upload result and replaces any attachments on
     * messageToSend. If uploadedFile is null, only the type is set. The uploading marker for
     * messageToSend.randomId is removed before sending.
     */
    private fun attachUploadedFilesToModel(
            attachmentModel: AttachmentModel
    ) {
        val attachments = ArrayList<ServerAttachment>()
        val uploaded = attachmentModel.uploadedFile
        val serverAttachment = ServerAttachment()
        uploaded?.let {
            serverAttachment.fileName = it.fileName
            serverAttachment.thumbnail = it.thumbnail
            serverAttachment.displayName = it.displayName
        }

        serverAttachment.type = attachmentModel.type
        attachments.add(serverAttachment)
        messageToSend.attachments = attachments
        chatAdapter!!.removeUploadingMessageId(messageToSend.randomId)
        sendMessage(messageToSend)
    }

    /**
     * Sends a seen receipt only when there is more than one message and the latest one is not yet
     * SEEN, so repeated touches do not resend it.
     */
    private fun onUserInteraction() {
        val listItems = chatAdapter!!.listItems

        if (isExistMoreThenOneMessage(listItems)) {
            val chatMessage = getLastMessage(listItems)
            chatMessage?.let {
                if (it.status != MessageStatus.SEEN) {
                    presenter.sendSeenRequest(listItems, conversationData)
                }
            }
        }
    }

    /**
     * Ignores typing events for other conversations. The executor is built with
     * SHOW_IS_TYPING_DURATION and is shared by all instances, because it is in the companion
     * object.
     */
    private fun showIsTyping(isTyping: ChatIsTypingModel) {
        Timber.d("showIsTyping $isTyping")
        val receivedId = isTyping.conversationId

        if (receivedId == conversationData.conversationId) {
            isTypingView.visible()

            IS_TYPING_EXECUTOR.runPending {
                isTypingView.gone()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenMapEvent(event: OpenMapEvent) {
        event.coordinates.let {
            // Opens a map app at the event's coordinates with DEFAULT_ZOOM_LEVEL.
            openMapApplication(this, DEFAULT_ZOOM_LEVEL, it.latitude, it.longitude)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDrawerOpenedReceived(e: DrawerOpenedEvent) {
        // Stops any playing media when the drawer opens.
        chatAdapter!!.stopPlaying()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(e: ChatMessageReceivedEvent) {
        val receivedMessage = e.chatMessage
        // The adapter receives the current conversation id together with the message and decides
        // whether to add it.
        chatAdapter!!.addMessageIfNotExist(receivedMessage, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatIsTypingReceived(e: ChatIsTypingEvent) {
        showIsTyping(e.isTypingModel)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageSeenReceived(e: ChatMessageSeenEvent) {
        val seenModel = e.seenModel
        chatAdapter!!.markSeenMessages(seenModel, conversationData.conversationId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRetryMessegeReceived(e: ChatRetryMessageEvent) {
        // Hands the message to the presenter to store; nothing is sent here.
        presenter.saveRetryMessage(e.retryMessage)
    }

    /**
     * Clears isLoading so a stuck paging flag cannot block the reload of the first page.
     */
    override fun onRefresh() {
        Timber.d("onRefresh")
        isLoading = false
        requestMessagesList(null, false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the activity's menu group while this screen is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onRetryClicked(message: ChatMessage) {
        Timber.d("onRetryClicked $message")
        // Rebuilds a create request from the failed message and sends it. messageToSend is not
        // reassigned here.
        sendMessage(fromChatMessage(message))
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        presenter.removeMessage(message, adapterPosition)
    }

    /**
     * Puts the message into the input and stores its position, so the next send click takes the
     * edit path.
     */
    override fun editMessage(message: ChatMessage, adapterPosition: Int) {
        editMessage = message
        editMessagePosition = adapterPosition
        messageEdit.setText(message.body)
    }

    override fun selectMessage(adapterPosition: Int) {
        chatAdapter!!.selectItem(adapterPosition)
    }

    override fun onDeleteMessageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onDeleteMessageSuccess(adapterPosition: Int) {
        chatAdapter!!.removeMessage(adapterPosition)
    }

    /**
     * Hides the typing view and sends a seen receipt for the current list.
     */
    override fun updateIsTyping() {
        isTypingView.visibility = View.GONE
        presenter.sendSeenRequest(chatAdapter!!.listItems, conversationData)
    }

    override fun onAddAttachmentsClicked(isPickerOpened: Boolean) {
        // Toggles the picker based on the state the picker reports.
        if (isPickerOpened) {
            bottomPicker.closePicker()
        } else {
            bottomPicker.openPicker()
        }
    }

    /**
     * An empty message shows a hint. A held editMessage edits that message. Any other text creates
     * and sends a new message through messageToSend.
     */
    override fun onSendMessageClicked(message: String) {
        Timber.d("sendMessageClicked")
        if (message.isEmpty()) {
            showToast(context!!, R.string.PLEASE_TYPE_A_MESSAGE, ToastType.INFO)
        } else if (editMessage != null) {
            editMessage(message)

        } else {
            messageToSend = createMessageToSend(message)
            sendMessage(messageToSend)
        }
    }

    /**
     * Only the preview's randomId is marked as uploading here. The message itself is sent later
     * from onUploadSuccess with an empty body.
     */
    override fun onUriReceived(resourceUri: Uri, attachmentType: ServerAttachmentType) {
        Timber.d("onUriReceived")
        val attachmentModel = AttachmentModel(resourceUri, attachmentType)
        messageToSend = createMessageToSend("")
        val messageForPreview = getMessageForPreview(messageToSend, attachmentModel, MessageType.SIMPLE, null, account!!.id)
        chatAdapter!!.addUploadingMessageId(messageForPreview.randomId)
        presenter.upload(attachmentModel)
    }

    /**
     * Unlike text sends, this adds the preview row right away and calls the presenter directly. It
     * skips onMessageSending, so the input stays enabled.
     */
    override fun onLocationReceived(receivedLocation: Location) {
        Timber.d("onLocationReceived")
        messageToSend = createMessageToSend("")
        messageToSend.location = receivedLocation
        messageToSend.attachments = ArrayList()
        val messageForPreview = getMessageForPreview(messageToSend, null, MessageType.LOCATION, receivedLocation, account!!.id)
        chatAdapter!!.add(messageForPreview)
        presenter.requestSendMessage(messageToSend)
    }

    /**
     * Keeps the navigation drawer off on this screen.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        chatAdapter!!.stopPlaying()
        // The shared executor would hide the typing view of a room that is gone.
        IS_TYPING_EXECUTOR.cancel()
        // Removes the listener that the helper added when it was made, as it keeps the old view.
        adjustKeyboardUtil.disable()
        super.onDestroyView()
    }

    /**
     * Called from onViewCreated; subclasses set up the toolbar here.
     */
    internal abstract fun initToolbar()
    /**
     * Called from onResume with the conversation title.
     */
    internal abstract fun setToolbarTitle(title: String)

    /**
     * Views resolved through the view delegate from the fragment layout ids.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val overlay: FrameLayout by view(R.id.overlay)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)
    private val isTypingView: View by view(R.id.is_typing)
    private val bottomPicker: ChatBottomPicker by view(R.id.chat_bottom_picker_container)

    protected val messageEdit: EditText by view(R.id.message_et)
    /**
     * Made in onViewCreated for each new view, as the activity and view exist only then; first use
     * is in onStart.
     */
    private lateinit var adjustKeyboardUtil: AdjustKeyboardUtil

    // Sends an "is typing" notification at most once per TYPING_LETTER_TIME_INTERVAL
    private val simpleTextWatcher = object : SimpleTextWatcher() {
        // Gated on both elapsed time and an existing conversation. For example, keystrokes at t
        // and t+2000 send one notification, while a keystroke at t+3500 sends another.
        override fun afterTextChanged(s: Editable) {
            super.afterTextChanged(s)
            if (System.currentTimeMillis() - sentIsTypingTime > TYPING_LETTER_TIME_INTERVAL && conversationData.hasConversationId) {
                presenter.sendIsTyping(conversationData.conversationId)
                sentIsTypingTime = System.currentTimeMillis()
            }
        }
    }

    companion object {
        val TAG = BaseChatRoomFragment::class.java.simpleName
        const val CHAT_CONVERSATION_DATA = "CHAT_CONVERSATION_DATA"
        /**
         * Zoom passed to openMapApplication for map events.
         */
        private const val DEFAULT_ZOOM_LEVEL = 17f

        /**
         * Minimum milliseconds between typing notifications, compared against the difference of
         * currentTimeMillis values.
         */
        private const val TYPING_LETTER_TIME_INTERVAL = 3000
        private const val SHOW_IS_TYPING_DURATION = 4000L
        /**
         * Static, so one pending hide is shared by every chat room instance. onDestroyView cancels
         * it.
         */
        private val IS_TYPING_EXECUTOR = PendingUIExecutor(SHOW_IS_TYPING_DURATION)
        private const val FIRST_ITEM_POSITION = 0

        @JvmStatic
        protected fun getChatConversationArgBundle(conversationData: ChatConversationData): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(CHAT_CONVERSATION_DATA, conversationData)
            return bundle
        }
    }
}
