/*
 * Runs a two-stage chat search screen. Each text change in the animated search view asks the
 * presenter for the first page of matching conversations, and the presenter reports back through
 * the View callbacks. Conversation pages fill the adapter. Once a conversation page is marked
 * last, the fragment chains a search for new users on the same text and adds those below a
 * delimiter. The isLoading and isSearchUser flags are shared by every callback: they gate paging
 * and choose which list loadMoreItems pages, by the id of that list's last loaded item.
 */
package com.ralvevex.app13807.fragment.chat.search

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.BasePaginationListFragment
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app13807.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app13807.recycler.adapter.chat.ChatSearchAdapter
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.hideKeyboard
import com.ralvevex.app13807.util.extension.android.setInputAdjustResize
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.AnimatedSearchView
import com.ralvevex.app13807.view.PlaceholderView
import com.ralvevex.app13807.view.RecyclerViewWithEmptyPlaceholder

import timber.log.Timber

/**
 * Subclasses only set the toolbar title. The presenter, list, refresh and search wiring all live
 * here.
 */
abstract class BaseChatSearchFragment : BasePaginationListFragment(), ChatSearchContract.View {

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val animatedSearch: AnimatedSearchView by view(R.id.animated_search_view)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.swipe_refresh)
    private val recycler: RecyclerViewWithEmptyPlaceholder by view(R.id.recycler)
    private val placeholder: PlaceholderView by view(R.id.empty_placeholder)

    /**
     * Created in onViewCreated, so any search or paging call before that hits an uninitialized
     * lateinit.
     */
    private lateinit var presenter: ChatSearchContract.Presenter
    /**
     * Taken from the host activity in onAttach, which runs before onViewCreated uses it for the
     * presenter, adapter and brand colors.
     */
    protected lateinit var menuController: MenuController

    /**
     * Hold the latest page of each kind. Only their isLast flag and the id of their last item are
     * read, to decide on and anchor the next page.
     */
    private lateinit var newUserPaginationResponse: PaginationResponse<NewUserConversationModel>
    private lateinit var chatSearchModel: PaginationResponse<ChatConversationModel>

    /**
     * Set when a request is sent and cleared by its success or error callback. While set, it
     * blocks scroll paging and the chained user search.
     */
    private var isLoading = false
    /**
     * Picks the list that loadMoreItems and isLastItem work on: false for conversations, true once
     * the user search has started.
     */
    private var isSearchUser = false
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var searchAdapter: ChatSearchAdapter

    override fun onAttach(context: Context): Unit {
        super.onAttach(context)
        Timber.d("onAttach")
        this.menuController = context.castActivity(MenuController::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter has to exist before initAnimatedSearchView routes text changes into
        // requestConversations.
        presenter = ChatSearchPresenter(this, menuController)

        initRecycler()
        initRefreshLayout()
        activity!!.setInputAdjustResize()
        initAnimatedSearchView()
    }

    private fun initRefreshLayout() {
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    private fun initRecycler() {
        searchAdapter = ChatSearchAdapter(menuController, this)
        placeholder.setColor(menuController.brandColor)
        // Starts in the empty-results state. The error callbacks put it back there.
        placeholder.showEmptySearchResults()
        linearLayoutManager = LinearLayoutManager(activity)
        recycler.setHasFixedSize(true)
        recycler.setEmptyView(placeholder)
        recycler.setLayoutManager(linearLayoutManager)
        recycler.addOnScrollListener(getRecyclerListener(linearLayoutManager, this))
        recycler.setAdapter(searchAdapter)
    }

    override fun isNeedToLoadMore(): Boolean {
        // Adding 1 to the last fully visible position and comparing with the last index fires
        // once the second-to-last item or any later one is fully shown; e.g. 10 items, last visible 8, next
        // 9 equals index 9.
        val nextItemAfterVisibleIndex = linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1
        val itemCountIndex = searchAdapter.itemCount - 1

        return !isLoading && !isLastItem() && nextItemAfterVisibleIndex >= itemCountIndex
    }

    /**
     * Asks for the page after the last loaded item's id. It passes isPagination true, so the
     * results are appended to the adapter rather than replacing it.
     */
    override fun loadMoreItems() {
        isLoading = true
        if (isSearchUser) {
            presenter.searchNewUsers(animatedSearch.text, newUserPaginationResponse.data.last().id, CONVERSATION_PER_CALL, true)
        } else {
            presenter.searchConversations(animatedSearch.text, chatSearchModel.data.last().id, CONVERSATION_PER_CALL, true)
        }
    }

    private fun isLastItem(): Boolean {
        // Reads only the response that matches the active list, since the other one may not be set
        // yet.
        return if (isSearchUser) newUserPaginationResponse.isLast else chatSearchModel.isLast
    }

    private fun initAnimatedSearchView() {
        animatedSearch.visibility = View.VISIBLE
        // Every edit restarts the search from the first conversation page.
        animatedSearch.onTextChange = { query -> requestConversations(query) }
        animatedSearch.open()
    }

    override fun onResume(): Unit {
        super.onResume()
        setToolbarTitle(getString(R.string.SEARCH))
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.hideKeyboard()
    }

    override fun isDrawerEnabled() = false

    private fun requestConversations(query: String?): Unit {
        Timber.d("requestConversations")
        // An empty or null query only stops the spinner; no search is sent. A new query is sent
        // even while one runs, and the presenter drops the older one.
        if (!query.isNullOrEmpty()) {
            isLoading = true
            // A new query always starts again with conversations, even if the previous one had
            // moved on to users.
            isSearchUser = false
            refreshLayout.isRefreshing = true
            // A null cursor with isPagination false requests the first page, which replaces the
            // adapter's conversation list.
            presenter.searchConversations(query, null, CONVERSATION_PER_CALL, false)
        } else {
            refreshLayout.isRefreshing = false
            hideLoading()
        }
    }

    override fun onSearchConversationSuccess(chatSearchModel: PaginationResponse<ChatConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchConversationSuccess = : " + chatSearchModel.data + " ")
        this@BaseChatSearchFragment.chatSearchModel = chatSearchModel
        // On the last conversation page the spinner stays on, because a user search follows;
        // onSearchNewUserSuccess turns it off.
        if (!chatSearchModel.isLast) refreshLayout.isRefreshing = false
        // updateConversationResults clears isLoading first, and that is what lets
        // getNewUsersIfNeed pass its check. Swapping these two calls would skip the user search.
        updateConversationResults(chatSearchModel.data, isPagination)
        getNewUsersIfNeed(chatSearchModel)
    }

    private fun getNewUsersIfNeed(chatSearchModel: PaginationResponse<ChatConversationModel>) {
       // For example, if a query's first page of 10 conversations arrives with isLast set, the
       // user search starts in the same refresh.
       if (chatSearchModel.isLast && !isLoading) {
           isLoading = true
           isSearchUser = true
           // The cursor is null, so users start from their first page. The query is read back from
           // the search view.
           presenter.searchNewUsers(animatedSearch.text, null, CONVERSATION_PER_CALL, true)
       }
    }

    private fun updateConversationResults(chatConversations: List<ChatConversationModel>, isPagination: Boolean) {
        isLoading = false
        if (isPagination) {
            searchAdapter.addConversationPaginationList(chatConversations)
        } else {
            searchAdapter.addChatConversationList(chatConversations)
        }
    }

    private fun updateUserResults(userConversationModels: List<NewUserConversationModel>, isPagination: Boolean) {
        // A delimiter is added before each batch of users, separating them from the conversation
        // results.
        searchAdapter.addDelimeter()
        Timber.d("updateUserResults : isPagination = $isPagination list = $userConversationModels")
        if (isPagination) {
            searchAdapter.addUserPaginationList(userConversationModels)
        } else {
            searchAdapter.addUserConversationList(userConversationModels)
        }

    }

    override fun onSearchConversationError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Resets the placeholder and clears isLoading so that paging and new searches can run
        // again.
        placeholder.showEmptySearchResults()
        showErrorToast(context!!, errorId, errorMsg)
        isLoading = false
    }

    override fun onSearchNewUserSuccess(newUserConversationModel: PaginationResponse<NewUserConversationModel>, isPagination: Boolean) {
        Timber.d("onSearchNewUserSuccess: " + newUserConversationModel.data)
        refreshLayout.isRefreshing = false
        newUserPaginationResponse = newUserConversationModel
        val userConversations: List<NewUserConversationModel> = newUserConversationModel.data
        // An empty user page adds nothing, not even the delimiter. The response is still stored
        // above, so its isLast flag can stop further paging.
        if (!userConversations.isEmptyOrNullCollection()) {
            updateUserResults(userConversations, isPagination)
        }
        isLoading = false
    }

    override fun onSearchNewUserError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        // Switching back to conversation mode makes later paging use chatSearchModel again.
        isSearchUser = false
        placeholder.showEmptySearchResults()
        showErrorToast(context!!, errorId, errorMsg)
        isLoading = false
    }

    override fun onRefresh(): Unit {
        Timber.d("onRefresh")
        // Pull-to-refresh reruns the current text from the first page. An empty text only stops
        // the spinner.
        requestConversations(animatedSearch.text)
    }

    override fun onOpenConversationClicked(chatConversation: ChatConversationModel) {
        menuController.navigationController.goExistedChatRoom(chatConversation)
    }

    override fun onCreateConversationClicked(newUserConversationModel: NewUserConversationModel) {
        menuController.navigationController.goInitialChatRoom(newUserConversationModel)
    }

    internal abstract fun setToolbarTitle(title: String)

    companion object {
        val TAG = BaseChatSearchFragment::class.java.simpleName
        // Page size shared by conversation and user requests.
        protected const val CONVERSATION_PER_CALL = 10
    }
}
