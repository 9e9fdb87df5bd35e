/*
 * Sets the contract between the chat room screen and its presenter. The View receives presenter
 * results. The admin conversation lookup, message pages, uploads, deletes and sends each have a
 * success and an error callback, while edits report only success. The View also handles bottom
 * picker clicks, swipe refresh and adapter message actions. The Presenter lists each request the
 * screen can make: loading messages and unsent ones, sending, editing, deleting, uploading,
 * typing, seen state and notification registration.
 */
package com.ralvevex.app13807.fragment.chat.room

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.chat.ListItem
import com.ralvevex.app13807.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app13807.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.file.UploadedFileModel
import com.ralvevex.app13807.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app13807.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app13807.view.ChatBottomPicker

interface ChatRoomContract {

    interface View : ChatBottomPicker.OnPickerItemsClickListener, SwipeRefreshLayout.OnRefreshListener,
            ChatRoomAdapter.MessagesActionCallback, OnDrawerOptionEnabled {

        fun onConversationWithAdminReceived(conversation: ChatConversationModel?)

        fun onConversationWithAdminReceivedError(errorId: Int?, errorMsg: String?)

        /**
         * isPagination carries back the flag passed to getConversationMessages, so the view can
         * tell a paged load from a first load.
         */
        fun onMessagesReceived(paginationResponse: PaginationResponse<ChatMessage>, isPagination: Boolean)

        fun addNotSentMessages(chatMessages: List<ChatMessage>)

        fun onMessagesReceivedError(errorId: Int?, errorMsg: String?)

        /**
         * The AttachmentModel is the same type that upload receives.
         */
        fun onUploadSuccess(uploadedFile: UploadedFileModel, attachmentModel: AttachmentModel)

        fun onUploadError(errorId: Int?, errorMsg: String?)

        /**
         * Carries the adapter position first given to removeMessage, so the view knows which row
         * the delete refers to.
         */
        fun onDeleteMessageSuccess(adapterPosition: Int)

        fun onDeleteMessageFail(errorId: Int?, errorMsg: String?)

        fun onMessageEditSuccess(message: ChatMessage)

        fun onMessageSentSuccess(message: ChatMessage)

        /**
         * Unlike the other error callbacks, this one gets no id or message.
         */
        fun onMessageSentError()
    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestConversationWithAdmin()

        /**
         * Its results come back through addNotSentMessages; chatId may be null.
         */
        internal abstract fun tryGetNotSentMessages(chatId: String?)

        /**
         * conversationId and messageId may be null.
         */
        internal abstract fun getConversationMessages(conversationId: String?, messageId: Int?, isPagination: Boolean)

        internal abstract fun upload(attachment: AttachmentModel)

        internal abstract fun removeMessage(message: ChatMessage, adapterPosition: Int)

        internal abstract fun requestEditMessage(message: ChatMessage?)

        internal abstract fun requestSendMessage(newMessage: ChatCreateMessage)

        internal abstract fun saveRetryMessage(messageToRetry: ChatMessage)

        internal abstract fun removeNotSentMessageIfNeed(notSentMessage: ChatMessage)

        /**
         * Takes the displayed items together with the conversation data.
         */
        internal abstract fun sendSeenRequest(listItems: List<ListItem>, conversationData: ChatConversationData)

        internal abstract fun registerChat(chatId: String?)

        internal abstract fun unregisterChat(chatId: String?)

        internal abstract fun sendIsTyping(conversationId: String?)

        /**
         * Counterpart of upload; no callback for it is declared on the View.
         */
        internal abstract fun cancelUpload()
    }
}
