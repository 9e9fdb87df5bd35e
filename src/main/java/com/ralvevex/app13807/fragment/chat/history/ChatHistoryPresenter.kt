/*
 * Links the chat history view to the chat repository and notification handler that MenuController
 * supplies. requestChatHistory passes the presenter's coroutineContext and the view's two
 * callbacks to the repository. The outcome therefore returns through onConversationsReceived or
 * onConversationsError.
 */
package com.ralvevex.app13807.fragment.chat.history

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.ChatRepository
import com.ralvevex.app13807.component.notification.NotificationHandler

class ChatHistoryPresenter(
    private val view: ChatHistoryContract.View,
    menuController: MenuController) : ChatHistoryContract.Presenter() {

    private val chatRepository: ChatRepository = menuController.chatRepository
    private val notificationHandler: NotificationHandler = menuController.notificationHandler

    override fun requestChatHistory() {
        chatRepository.getConversations(coroutineContext, view::onConversationsReceived, view::onConversationsError)
    }

    override fun registerChat(chatId: String?) {
        // A null chat id is dropped without reaching the notification handler; unregisterChat
        // follows the same rule.
        chatId?.let { notificationHandler.registerChat(it) }
    }

    override fun unregisterChat(chatId: String?) {
        chatId?.let { notificationHandler.unregisterChat(it) }
    }
}
