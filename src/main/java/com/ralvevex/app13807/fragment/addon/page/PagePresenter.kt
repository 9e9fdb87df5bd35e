/*
 * Fetches a tab's sections through the repository exposed by the menu controller and relays the
 * outcome to the view. Each callback passes on the result or the error first and then calls
 * hideLoading. isPagination plays no part in the request and is only handed back to the view.
 */
package com.ralvevex.app13807.fragment.addon.page

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.addon.TabSectionsItem

class PagePresenter(private val view: PageContract.View, private val menuController: MenuController) : PageContract.Presenter() {

    override fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean) {
        menuController.addonRepository.getTabSections(tabId, lastSectionId, coroutineContext,
                { it: PaginationResponse<TabSectionsItem> ->
                    view.getSectionsSuccess(it, isPagination)
                    view.hideLoading()
                },
                { errorId, errorMsg ->
                    view.getSectionsFail(errorId, errorMsg)
                    view.hideLoading()
                })
    }
}
