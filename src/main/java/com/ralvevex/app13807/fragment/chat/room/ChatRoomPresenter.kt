/*
 * Connects a chat room screen to the chat, file and notification repositories it gets from the
 * menu controller. Most request methods forward to a repository call with the presenter's
 * coroutineContext and two callbacks: success goes to one view method and failure to another.
 * Unsent messages are kept in a retry-message table that is created on first use and handed to
 * addCloseable so it closes with the presenter. Uploads are routed by attachment type to one of
 * four file repository calls, and each reports only the first returned item.
 */
package com.ralvevex.app13807.fragment.chat.room

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.db.repository.chat.ChatRetryMessageTableRepository
import com.ralvevex.app13807.model.chat.ChatSeenModel
import com.ralvevex.app13807.model.chat.ConversationId
import com.ralvevex.app13807.model.chat.ListItem
import com.ralvevex.app13807.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13807.model.chat.chatconversationdata.hasConversationId
import com.ralvevex.app13807.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.file.ServerAttachmentType
import com.ralvevex.app13807.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13807.util.getLastMessage
import com.ralvevex.app13807.util.isExistMoreThenOneMessage

class ChatRoomPresenter(private val view: ChatRoomContract.View, menuController: MenuController) : ChatRoomContract.Presenter() {

    private val chatRepository = menuController.chatRepository
    private val fileRepository = menuController.fileRepository
    private val notificationHandler = menuController.notificationHandler
    /**
     * Stays null until the first retry operation. saveRetryMessage, tryGetNotSentMessages and
     * removeNotSentMessageIfNeed each create it on demand and register it once with addCloseable.
     */
    private var retryMessageRepository: ChatRetryMessageTableRepository? = null

    /**
     * A null chat id skips registration silently; unregisterChat treats null the same way.
     */
    override fun registerChat(chatId: String?) {
        if (chatId != null)
            notificationHandler.registerChat(chatId)
    }

    override fun unregisterChat(chatId: String?) {
        if (chatId != null)
            notificationHandler.unregisterChat(chatId)
    }

    override fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean) {
        // conversationId must not be null, because the non-null assertion throws
        // NullPointerException before any request is made. isPagination is passed back to the view
        // unchanged, so it can tell paged results from a first load.
        chatRepository.getConversationMessages(conversationId!!, messageId, coroutineContext, {
            view.onMessagesReceived(it, isPagination) },
                { t, u -> view.onMessagesReceivedError(t, u) })
    }

    override fun requestConversationWithAdmin() {
        chatRepository.getConversationWithAdmin(coroutineContext,
                { view.onConversationWithAdminReceived(it) },
                { t, u -> view.onConversationWithAdminReceivedError(t, u) })
    }

    override fun requestSendMessage(message: ChatCreateMessage) {
        // The error callback drops both error arguments, so the view only learns that sending
        // failed. Edit failures below go to the same onMessageSentError.
        chatRepository.sendMessage(message, coroutineContext, { view.onMessageSentSuccess(it) }, { _, _ -> view.onMessageSentError() })
    }

    override fun requestEditMessage(message: ChatMessage?) {
        chatRepository.editMessage(message!!, coroutineContext, { view.onMessageEditSuccess(it) }, { _, _ -> view.onMessageSentError() })
    }

    override fun saveRetryMessage(messageToRetry: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }

        // The message is stored under its own conversationId, which tryGetNotSentMessages later
        // matches against the chatId it is given.
        retryMessageRepository!!.add(messageToRetry.conversationId, messageToRetry)
    }

    override fun sendIsTyping(conversationId: String?) {
        // Both callbacks are empty, so success and failure of the typing signal are ignored;
        // sendSeen works the same way.
        chatRepository.sendIsTyping(ConversationId(conversationId), coroutineContext, {}, { _, _ -> })
    }

    private fun sendSeen(conversationId: String, messageId: Int) {
        chatRepository.sendSeen(ChatSeenModel(conversationId, messageId), coroutineContext, {}, { _, _ -> })
    }

    override fun cancelUpload() {
        // Cancelling an upload calls the base presenter's onDestroy; what that stops is decided
        // there.
        onDestroy()
    }

    override fun upload(attachment: AttachmentModel) {
        // Any type other than the four listed throws IllegalArgumentException.
        when (attachment.type) {
            ServerAttachmentType.IMAGE -> uploadImage(attachment)
            ServerAttachmentType.VIDEO -> uploadVideo(attachment)
            ServerAttachmentType.AUDIO -> uploadAudioFile(attachment)
            ServerAttachmentType.FILE -> uploadFile(attachment)
            else -> throw IllegalArgumentException()
        }
    }

    override fun tryGetNotSentMessages(chatId: String?) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }

        view.addNotSentMessages(ArrayList(retryMessageRepository!!.toValuesList(chatId)))     // ArrayList() need for creating new copy of List
    }

    override fun removeNotSentMessageIfNeed(message: ChatMessage) {
        if (retryMessageRepository == null) {
            retryMessageRepository = ChatRetryMessageTableRepository()
            addCloseable(retryMessageRepository!!)
        }

        retryMessageRepository!!.remove(message)
    }

    override fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData) {
        // Seen is sent only when the conversation has an id and isExistMoreThenOneMessage accepts
        // the list. For example, a conversation without an id sends nothing, whatever the list
        // holds.
        if (!conversationData.hasConversationId || !isExistMoreThenOneMessage(listItems))
            return

        // If getLastMessage finds no message, nothing is sent; otherwise that message's id is the
        // seen point.
        getLastMessage(listItems)?.let {
            sendSeen(conversationData.conversationId!!, it.id)
        }
    }

    override fun removeMessage(message: ChatMessage, adapterPosition: Int) {
        // Only the message id goes to the repository. adapterPosition comes back to the view on
        // success so it can drop that row.
        chatRepository.deleteMessage(message.id, coroutineContext, { view.onDeleteMessageSuccess(adapterPosition) }, { t, u -> view.onDeleteMessageFail(t, u) })
    }

    private fun uploadImage(attachment: AttachmentModel) {
        // A null or empty result calls neither onUploadSuccess nor onUploadError, so the view gets
        // no callback. Otherwise the first item is reported together with the original attachment.
        fileRepository.uploadImage(attachment.fileUri, coroutineContext,
                { images -> if (!images.isNullOrEmpty()) with(view) { onUploadSuccess(images.first(), attachment) } },
                { t, u -> view.onUploadError(t, u) })

    }

    private fun uploadVideo(attachment: AttachmentModel) {
        // Same result handling as uploadImage, through the video upload call.
        fileRepository.uploadVideo(attachment.fileUri, coroutineContext,
                { images -> if (!images.isNullOrEmpty()) with(view) { onUploadSuccess(images.first(), attachment) } },
                { t, u -> view.onUploadError(t, u) })
    }

    private fun uploadAudioFile(attachment: AttachmentModel) {
        // Same result handling as uploadImage, through the audio upload call.
        fileRepository.uploadAudio(attachment.fileUri, coroutineContext,
                { images -> if (!images.isNullOrEmpty()) with(view) { onUploadSuccess(images.first(), attachment) } },
                { t, u -> view.onUploadError(t, u) })
    }

    private fun uploadFile(attachment: AttachmentModel) {
        // Same result handling as uploadImage, for generic files.
        fileRepository.uploadFile(attachment.fileUri, coroutineContext,
                { images -> if (!images.isNullOrEmpty()) with(view) { onUploadSuccess(images.first(), attachment) } },
                { t, u -> view.onUploadError(t, u) })
    }

}
