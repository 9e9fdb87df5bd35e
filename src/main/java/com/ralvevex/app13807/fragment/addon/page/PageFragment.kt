/*
 * Shows the sections of one tab as a vertical list and loads further pages as the user scrolls to
 * its end. onViewCreated builds the presenter, sets up the recycler and requests the first page.
 * Results arrive in getSectionsSuccess, which stores the latest page response and hands its items
 * to the adapter. The base class's paging hooks, isNeedToLoadMore and loadMoreItems, rely on that
 * stored response. isLoading is set when a further page is requested and is cleared by either
 * result callback.
 */
package com.ralvevex.app13807.fragment.addon.page

import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.BasePaginationListFragment
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.addon.TabSectionsItem
import com.ralvevex.app13807.recycler.adapter.page.SectionRecyclerAdapter
import com.ralvevex.app13807.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.toast.showErrorToast

class PageFragment : BasePaginationListFragment(), PageContract.View {

    private val sectionsRv: RecyclerView by view(R.id.sections_recycler_view)

    private lateinit var menuController: MenuController
    private lateinit var presenter: PagePresenter
    private lateinit var sectionsRecyclerLayoutManager: LinearLayoutManager
    private lateinit var sectionRecyclerAdapter: SectionRecyclerAdapter
    private lateinit var sectionsPaginationResponse: PaginationResponse<TabSectionsItem>

    private var isLoading: Boolean = false
    private var tabId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement MenuController; otherwise this cast throws
        // ClassCastException.
        menuController = activity as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter has to exist before requestSectionList runs, because that method calls it
        // immediately.
        presenter = PagePresenter(this, menuController)
        initRecycler()
        requestSectionList()
    }

    private fun requestSectionList() {
        // The tab id is kept in a field so that loadMoreItems can reuse it. The !! throws if the
        // fragment was created without arguments rather than through newInstance.
        tabId = arguments!!.getInt(TAB_ITEM_ID_ARG)
        presenter.getSections(tabId, null, false)
    }

    private fun initRecycler() {
        // Missing arguments or a missing key both leave the flag false.
        val isShowSharing = arguments?.getBoolean(IS_SHOW_SHARING_ARG) ?: false
        sectionsRecyclerLayoutManager = LinearLayoutManager(context)
        sectionRecyclerAdapter = SectionRecyclerAdapter(menuController, isShowSharing)
        sectionsRv.apply {
            adapter = sectionRecyclerAdapter
            layoutManager = sectionsRecyclerLayoutManager
            addOnScrollListener(getRecyclerListener(sectionsRecyclerLayoutManager, this@PageFragment))
            addItemDecoration(SpaceAfterItemsDecoration(resources.getDimension(R.dimen.bottom_page_recycler_item_section_padding).toInt()))
        }
        sectionsRv.addItemDecoration(DividerItemDecoration(sectionsRv.context, DividerItemDecoration.HORIZONTAL))
    }

    override fun getSectionsFail(errorId: Int?, errorMsg: String?) {
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean) {
        // Clearing the flag here lets the scroll listener ask for the next page; a failure
        // clears it too.
        isLoading = false
        // Only the latest page response is kept, and its isLast flag and last item id drive the
        // next load.
        sectionsPaginationResponse = sections
        sectionRecyclerAdapter.updateItems(sectionsPaginationResponse.data, pagination)
    }

    override fun getPresenter() = presenter

    override fun isNeedToLoadMore(): Boolean {
        val lastVisibleItem = sectionsRecyclerLayoutManager.findLastCompletelyVisibleItemPosition()
        // Example: with 20 items and position 19 fully visible, 19 + 1 == 20, so another page
        // loads unless a request is pending or this page was the last.
        return if (!isLoading && !sectionsPaginationResponse.isLast && lastVisibleItem + 1 == sectionRecyclerAdapter.itemCount)
            true
        else
            false
    }

    override fun loadMoreItems() {
        isLoading = true
        // The next page is keyed by the last item of the most recent response, and last() throws
        // if that page's data is empty.
        presenter.getSections(tabId, sectionsPaginationResponse.data.last().id, true)
    }

    override val layoutResId = R.layout.fragment_page

    companion object {

        fun newInstance(tabId: Int, isShowSharing: Boolean): PageFragment {
            val args = Bundle()
            args.putInt(TAB_ITEM_ID_ARG, tabId)
            args.putBoolean(IS_SHOW_SHARING_ARG, isShowSharing)
            val fragment = PageFragment()
            fragment.arguments = args
            return fragment
        }

        private val TAB_ITEM_ID_ARG = "TAB_ITEM_ID_ARG"
        private val IS_SHOW_SHARING_ARG = "IS_SHOW_SHARING_ARG"
    }
}
