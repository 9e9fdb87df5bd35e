/*
 * Defines the contract between the search presenter and its view. The presenter runs conversation
 * and new-user searches, and the view receives each page or error through a matching callback.
 */
package com.ralvevex.app13807.fragment.chat.search

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.BasePaginationListView
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13807.recycler.adapter.chat.ChatSearchAdapter

interface ChatSearchContract {

    abstract class Presenter : BasePresenter() {

        /**
         * A null conversationId asks for the first page. The fragment passes the id of its last
         * loaded item to continue.
         */
        abstract fun searchConversations(query: String, conversationId: String?, count: Int, isPagination: Boolean): Unit

        /**
         * Follows the same paging pattern for users, with an Int clientId as the cursor.
         */
        abstract fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean): Unit
    }

    /**
     * The view also serves as the refresh listener and the adapter's click listener, so the
     * fragment registers itself for both.
     */
    interface View : BasePaginationListView, SwipeRefreshLayout.OnRefreshListener, ChatSearchAdapter.OnSendMessageClickListener, OnDrawerOptionEnabled {

        fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean): Unit

        fun onSearchConversationError(errorId: Int?, errorMsg: String?): Unit

        fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean): Unit

        fun onSearchNewUserError(errorId: Int?, errorMsg: String?): Unit
    }
}
