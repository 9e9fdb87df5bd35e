/*
 * Passes wishlist add and remove requests for a product to the shop repository taken from the menu
 * controller, running them in the presenter's coroutine context.
 */
package com.ralvevex.app13807.fragment.shop.mycart

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.shop.ProductIdModel

class CartPresenter(private val view: CartContract.View, menuController: MenuController) : CartContract.Presenter() {

    private val shopRepository = menuController.shopRepository

    override fun requestAddToWishList(productId: Int) {
        // Success needs no action; on failure the error is shown and toggleWishListButton is
        // called for the same product, so a button the view flipped before the request is flipped
        // back.
        shopRepository.addProductToWishlist(ProductIdModel(productId), coroutineContext,
                onSuccess = {

                },
                onFailed = { code, error ->
                    view.showErrorToast(code, error)
                    view.toggleWishListButton(productId)
                })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        shopRepository.deleteProductFromWishlist(productId, coroutineContext,
                onSuccess = {

                },
                onFailed = { code, error ->
                    view.showErrorToast(code, error)
                    view.toggleWishListButton(productId)
                })
    }
}
