/*
 * Supplies the my-account title from the menu configuration, or null if none is found. It fetches
 * the profile under the presenter's coroutineContext and passes the result to onMyProfileReceived
 * or onProfileRequestError.
 */
package com.ralvevex.app13807.fragment.profile.myprofile

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.settings.NavigationItem

class BaseMyProfilePresenter(
    private val view: BaseMyProfileContract.View,
    private val menuController: MenuController
) : BaseMyProfileContract.Presenter() {

    override fun getTitle() : String? {
        return menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)
    }

    override fun requestMyProfile() {
        menuController.myAccountRepository.getAppProfile(
            coroutineContext,
            view::onMyProfileReceived,
            view::onProfileRequestError
        )
    }

}
