/*
 * Shop-category presenter that passes each request straight to the shop repository, which it takes
 * from the menu controller once, at construction.
 */
package com.ralvevex.app13807.fragment.shop.category

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.ShopRepository
import timber.log.Timber

class ShopCategoriesPresenter (private val view: ShopCategoriesContract.View,
                               menuController: MenuController) : ShopCategoriesContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestShopCategories(parentId : Int?) {
        Timber.d("requestShopCategories")
        // The repository gets this presenter's coroutine context and the view's success and error
        // methods as references, so results return to the view directly; a null parentId is passed
        // on unchanged.
        shopRepository.getShopCategories(
            parentId,
            coroutineContext,
            view::onShopCategoriesRequestSuccess,
            view::onShopCategoriesRequestError)
    }
}
