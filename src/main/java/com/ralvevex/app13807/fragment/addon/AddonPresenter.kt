/*
 * Loads the add-on page named by the constructor's pageId and shares pages by email, using the
 * repository from the menu controller. Each outcome is passed to the view.
 */
package com.ralvevex.app13807.fragment.addon

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.AddonRepository
import com.ralvevex.app13807.model.addon.AppPageModel
import com.ralvevex.app13807.model.addon.PageEmailModel

import timber.log.Timber

class AddonPresenter(
    private val view: AddonContract.View,
    private val menuController: MenuController,
    private val pageId: Int
) : AddonContract.Presenter() {

    private val addonRepository: AddonRepository
    /**
     * Set only after a successful request, so reading it earlier throws.
     */
    private lateinit var appPage: AppPageModel

    init {
        addonRepository = menuController.addonRepository
    }

    override fun requestAppPages() {
        Timber.d("requestAppPages")
        // Runs on the coroutineContext inherited from BasePresenter. On success it caches the page
        // before notifying the view.
        addonRepository.getAppPages(pageId, coroutineContext, {
            appPage = it
            view.onAddonRequestSuccess(it)
        }, view::onAddonRequestError)
    }

    /**
     * Uses the argument rather than the constructor's pageId, so it can resolve any navigation
     * item's title.
     */
    override fun getTitle(pageId: Int) = menuController.menuConfigStorage.findNavigationItemTitleById(pageId)

    override fun sendSharingEmail(pageEmailModel: PageEmailModel) {
        addonRepository.sendSharePage(pageEmailModel, coroutineContext, view::onSharePageSuccess, view::onSharePageFail)
    }
}
