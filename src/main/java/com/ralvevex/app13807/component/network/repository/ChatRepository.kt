/*
 * Wraps the chat endpoints of ChatApi in callback-style calls. Each method calls the matching
 * ChatApi method with the caller's arguments. It then hands the returned value, the caller's
 * CoroutineContext, both callbacks and the shared TokenErrorHandler to runAsync or
 * runWithoutResultAsync. Methods whose reply the caller needs go through runAsync with a typed
 * onSuccess. Typing and seen notices go through runWithoutResultAsync, whose onSuccess takes no
 * arguments. The class keeps no state between calls besides its two constructor dependencies.
 */
package com.ralvevex.app13807.component.network.repository

import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.ChatApi
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.chat.ChatSeenModel
import com.ralvevex.app13807.model.chat.ConversationId
import com.ralvevex.app13807.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

/**
 * Both dependencies are supplied once and used by every method, so the same TokenErrorHandler goes
 * into every request this repository issues.
 */
class ChatRepository(private val chatApi: ChatApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    /**
     * The ChatApi call is an argument expression, so Kotlin evaluates it when sendMessage runs,
     * before runAsync receives it. onFailed receives a numeric code and an error string.
     */
    fun sendMessage(message: ChatCreateMessage,
                    coroutineContext: CoroutineContext,
                    onSuccess: (message: ChatMessage) -> Unit,
                    onFailed: (code: Int, error: String) -> Unit) {
        runAsync(chatApi.sendMessage(message), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun editMessage(message: ChatMessage,
                    coroutineContext: CoroutineContext,
                    onSuccess: (message: ChatMessage) -> Unit,
                    onFailed: (code: Int, error: String) -> Unit) {
        runAsync(chatApi.editMessage(message), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getConversationWithAdmin(coroutineContext: CoroutineContext,
                                 onSuccess: (conversation: ChatConversationModel) -> Unit,
                                 onFailed: (code: Int, error: String) -> Unit) {
        runAsync(chatApi.conversationWithAdmin(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getConversations(coroutineContext: CoroutineContext,
                         onSuccess: (conversations: List<ChatConversationModel>) -> Unit,
                         onFailed: (code: Int, error: String) -> Unit) {
        runAsync(chatApi.conversations(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * messageId is nullable and passed through unchanged, so a null reaches ChatApi as null; the
     * repository adds no default or check.
     */
    fun getConversationMessages(conversationId: String,
                                messageId: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (messages: PaginationResponse<ChatMessage>) -> Unit,
                                onFailed: (code: Int, error: String) -> Unit) {
        runAsync(chatApi.getConversationMessages(conversationId, messageId), coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * Goes through runWithoutResultAsync, so onSuccess only signals completion and carries no
     * reply body. The ConversationId request is forwarded exactly as the caller built it.
     */
    fun sendIsTyping(request: ConversationId,
                     coroutineContext: CoroutineContext,
                     onSuccess: () -> Unit,
                     onFailed: (code: Int, error: String) -> Unit) {
        runWithoutResultAsync(chatApi.sendIsTyping(request), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendSeen(request: ChatSeenModel,
                 coroutineContext: CoroutineContext,
                 onSuccess: () -> Unit,
                 onFailed: (code: Int, error: String) -> Unit) {
        runWithoutResultAsync(chatApi.sendSeen(request), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * key and conversationId may be null and are forwarded as they are. count is not checked here,
     * so zero or negative values reach the API unchanged.
     */
    fun getChatSearchResult(key: String?,
                            conversationId: String?,
                            count: Int,
                            coroutineContext: CoroutineContext,
                            onSuccess: (chatSearch: PaginationResponse<ChatConversationModel>) -> Unit,
                            onFailed: (code: Int, error: String) -> Unit) {
        runAsync(chatApi.getSearchedModels(key, conversationId, count), coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * Follows the same pattern as getChatSearchResult, but filters by a nullable clientId and
     * delivers pages of NewUserConversationModel.
     */
    fun getChatSearchNewUser(key: String?,
                             clientId: Int?,
                             count: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (newUser: PaginationResponse<NewUserConversationModel>) -> Unit,
                             onFailed: (code: Int, error: String) -> Unit) {
        runAsync(chatApi.getSearchedNewUser(key, clientId, count), coroutineContext, onSuccess, onFailed,
                tokenErrorHandler)
    }

    /**
     * Unlike the no-result sends, deletion goes through runAsync and hands the ChatMessage
     * returned by the API call to onSuccess.
     */
    fun deleteMessage(messageId: Int,
                      coroutineContext: CoroutineContext,
                      onSuccess: (message: ChatMessage) -> Unit,
                      onFailed: (code: Int, error: String) -> Unit) {
        runAsync(chatApi.deleteMessage(messageId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
