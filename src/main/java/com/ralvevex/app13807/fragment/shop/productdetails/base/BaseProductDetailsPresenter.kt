/*
 * Runs product details requests through the shop repository taken from the menu controller. Each
 * call passes the presenter's coroutineContext and View callbacks for success and error. Product
 * info goes straight to onProductInfoReceived. Wishlist changes ignore success; on failure they
 * show a toast and toggle the wishlist button. Dimensions are built locally from the product
 * model, with no repository call.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.base

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.ShopRepository
import com.ralvevex.app13807.model.shop.ProductIdModel
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.util.optionpicker.getDimensionsModels

import timber.log.Timber

class BaseProductDetailsPresenter(
        private val view: BaseProductDetailsContract.View,
        menuController: MenuController
) : BaseProductDetailsContract.Presenter() {

    private val requestManager: ShopRepository = menuController.shopRepository

    override fun requestProductInfo(productId: Int) {
        Timber.d("requestProductInfo")
        requestManager.getProductInfo(
                productId,
                coroutineContext,
                view::onProductInfoReceived,
                view::showErrorToast
        )
    }

    override fun requestAddToWishList(productId: Int) {
        val productIdModel = ProductIdModel(productId)
        // Success is a no-op. The error lambda shows the toast first and then toggles the button.
        requestManager.addProductToWishlist(productIdModel, coroutineContext, {}, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.toggleWishListButton()
        })
    }

    override fun requestRemoveFromWishList(productId: Int) {
        requestManager.deleteProductFromWishlist(productId, coroutineContext, {}, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.toggleWishListButton()
        })
    }

    override fun getDimensions(productModel: ProductModel) {
        // The list is produced synchronously, so the success callback fires before this method
        // returns.
        view.onGetDimensionsSuccess(getDimensionsModels(productModel, emptyList()))
    }
}
