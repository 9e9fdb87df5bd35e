/*
 * Contract between a paged list of tab sections and its presenter: getSections takes the tab, the
 * id of the last loaded section (null for the first page) and a flag that comes back unchanged in
 * getSectionsSuccess.
 */
package com.ralvevex.app13807.fragment.addon.page

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.BasePaginationListView
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.addon.TabSectionsItem

interface PageContract {
    interface View : BasePaginationListView {
        fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean)

        fun getSectionsFail(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean)
    }
}
