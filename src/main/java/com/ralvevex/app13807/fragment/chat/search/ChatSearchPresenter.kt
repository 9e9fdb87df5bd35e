/*
 * Sends chat searches to the chat repository and reports the results back to the view.
 * Conversation searches are debounced: each call removes the pending Runnable, builds a new one
 * and posts it on a Handler after 300 ms, so only the last call in that window reaches the
 * repository. User searches go to the repository at once, with no delay. Both searches pass the
 * presenter's coroutineContext, so cancelling its children stops requests that are still running.
 */
package com.ralvevex.app13807.fragment.chat.search

import android.os.Handler
import com.ralvevex.app13807.activity.menu.MenuController
import kotlinx.coroutines.cancelChildren
import timber.log.Timber

class ChatSearchPresenter(val view: ChatSearchContract.View, menuController: MenuController)
    : ChatSearchContract.Presenter() {

    companion object {
        /**
         * Debounce window in milliseconds, turned into a Long when the runnable is posted.
         */
        private const val DELAY_MILLIS = 300
    }

    private val chatRepository = menuController.chatRepository

    /**
     * A no-argument Handler uses the Looper of the thread that builds the presenter, so the
     * delayed searches run on that thread.
     */
    private val callHandler = Handler()

    /**
     * Remembers the last posted runnable so the next call can remove it. It is not cleared after
     * it runs, and removing a runnable that has already run does nothing.
     */
    private var currentCallRunnable: Runnable? = null

    // Debounces conversation search: only the last request within the delay is performed
    override fun searchConversations(query: String, conversationId: String?, count: Int, isPagination: Boolean) {
        // Cancelling first keeps at most one conversation search queued at a time; a new query
        // also cancels the searches still running for the one before.
        stopPreviousRunnable()
        // Pagination leaves earlier requests running, so the next page loads without stopping the
        // search it continues.
        if (!isPagination) coroutineContext.cancelChildren()
        initNewRequestRunnable(query, conversationId, count, isPagination)
        callHandler.postDelayed(currentCallRunnable, DELAY_MILLIS.toLong())
    }

    /**
     * Not debounced: every call reaches the repository at once, and earlier user searches are not
     * cancelled.
     */
    override fun searchNewUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) =
            performSearchUsers(query, clientId, count, isPagination)

    private fun stopPreviousRunnable() {
        currentCallRunnable?.let { callHandler.removeCallbacks(it) }
    }

    private fun initNewRequestRunnable(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        currentCallRunnable = Runnable { performSearchConversation(query, conversationId, count, isPagination) }
    }

    private fun performSearchUsers(query: String, clientId: Int?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchUsers $isPagination")
        chatRepository.getChatSearchNewUser(query, clientId, count, coroutineContext, { paginationResponse ->
            view.hideLoading()
            view.onSearchNewUserSuccess(paginationResponse, isPagination)
        }, { id, msg ->
            view.hideLoading()
            view.onSearchNewUserError(id, msg)
        })
    }

    private fun performSearchConversation(query: String?, conversationId: String?, count: Int, isPagination: Boolean) {
        Timber.d("performSearchConversation $isPagination")
        chatRepository.getChatSearchResult(query, conversationId, count, coroutineContext,
                { paginationResponse ->
                    view.onSearchConversationSuccess(paginationResponse, isPagination)
                }
        ) { id, msg ->
            view.hideLoading()
            // Unlike the user search, only this error path hides the loading indicator here.
            view.onSearchConversationError(id, msg)
        }
    }
}
