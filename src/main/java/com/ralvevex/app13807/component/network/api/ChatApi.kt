/*
 * Declares Retrofit endpoints for chat: the support conversation, paged conversation and
 * new-contact searches, paged message history, and sending, editing, deleting and marking
 * messages, plus typing and seen signals. The paged calls return PaginationResponse and take
 * nullable ids that Retrofit drops from the URL when null.
 */
package com.ralvevex.app13807.component.network.api

import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.chat.ChatSeenModel
import com.ralvevex.app13807.model.chat.ConversationId
import com.ralvevex.app13807.model.chat.chatcreatemessage.ChatCreateMessage
import com.ralvevex.app13807.model.chat.chatmessage.ChatMessage
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.chat.search.newuserconversation.NewUserConversationModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ChatApi {

    @GET("Chat/App/Support")
    fun conversationWithAdmin(): Deferred<ChatConversationModel>

    /**
     * search and conversationId may be null and are then omitted from the query. count is always
     * sent.
     */
    @GET("v2/Chat/App")
    fun getSearchedModels(
        @Query("search")
        search: String?,
        @Query("conversationId")
        conversationId: String?,
        @Query("count")
        count: Int
    ): Deferred<PaginationResponse<ChatConversationModel>>

    @GET("v2/Chat/App/Search")
    fun getSearchedNewUser(
        @Query("search")
        search: String?,
        @Query("clientId")
        clientId: Int?,
        @Query("count")
        count: Int
    ): Deferred<PaginationResponse<NewUserConversationModel>>

    @GET("Chat/App")
    fun conversations(): Deferred<List<ChatConversationModel>>

    /**
     * conversationId is a String path segment and is URL-encoded. A null messageId leaves that
     * query parameter out.
     */
    @GET("v2/Chat/App/{conversationId}")
    fun getConversationMessages(
        @Path("conversationId")
        conversationId: String,
        @Query("messageId")
        messageId: Int?
    ): Deferred<PaginationResponse<ChatMessage>>

    @POST("Chat/App")
    fun sendMessage(@Body message: ChatCreateMessage): Deferred<ChatMessage>

    @PUT("Chat/IsTyping")
    fun sendIsTyping(@Body request: ConversationId): Deferred<ResponseBody>

    @PUT("Chat/App")
    fun editMessage(@Body message: ChatMessage): Deferred<ChatMessage>

    /**
     * This DELETE sends no body, so the message id travels as a query parameter. The reply is
     * still parsed as a ChatMessage.
     */
    @DELETE("Chat/App")
    fun deleteMessage(@Query("messageId") messageId: Int): Deferred<ChatMessage>

    @PUT("Chat/Seen")
    fun sendSeen(@Body request: ChatSeenModel): Deferred<ResponseBody>
}
