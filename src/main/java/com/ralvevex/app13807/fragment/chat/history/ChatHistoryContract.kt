/*
 * Declares both sides of the chat history screen. The View gets the conversation list or an error
 * and also handles swipe-to-refresh. The Presenter loads the history and turns notification
 * registration on or off for a chat id.
 */
package com.ralvevex.app13807.fragment.chat.history

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel

interface ChatHistoryContract {

    interface View : SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        fun onConversationsReceived(conversations: List<ChatConversationModel>)

        /**
         * Both parameters are nullable, so an implementation must cope with a missing id, a
         * missing message, or both.
         */
        fun onConversationsError(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestChatHistory()

        abstract fun registerChat(chatId: String?)

        abstract fun unregisterChat(chatId: String?)
    }
}
