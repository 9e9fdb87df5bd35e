/*
 * Fetches products and makes wishlist changes through the shop repository taken from the menu
 * controller, running each call in the presenter's coroutine context and sending results or server
 * errors back to the view.
 */
package com.ralvevex.app13807.fragment.shop.productlist

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.ShopRepository
import com.ralvevex.app13807.model.shop.ProductIdModel
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import timber.log.Timber

class ProductListPresenter(private val view: ProductListContract.View,
                           menuController: MenuController): ProductListContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository

    override fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?, isPagination: Boolean) {
        Timber.d("requestProductsListByCategory $categoryId")
        shopRepository.getShopCategoryProducts(categoryId, lastItemId, coroutineContext,
                {
                    // One request serves both the first load and later pages; isPagination only
                    // chooses which view callback gets the response, while lastItemId goes to the
                    // repository unchanged.
                    if (isPagination) {
                        view.onGetPaginationProducts(it)
                    } else {
                        view.onProductsReceived(it)
                    }
                },
                { serverErrorId, serverMsg -> view.onErrorReceived(serverErrorId, serverMsg) })
    }

    override fun requestAddToWishList(product: ProductModel) {
        val productIdModel = ProductIdModel(product.id)
        // Success needs no handling here; on failure the view shows the error and then toggles the
        // wishlist button for this product again.
        shopRepository.addProductToWishlist(productIdModel, coroutineContext, {},
                { serverErrorId, serverMsg -> view.onErrorReceived(serverErrorId, serverMsg)
                    view.toggleWishListButton(product) })
    }

    override fun requestRemoveFromWishList(product: ProductModel) {
        // Failure is handled as for adding: report the error, then toggle the button.
        shopRepository.deleteProductFromWishlist(product.id, coroutineContext, {},
                { serverErrorId, serverMsg -> view.onErrorReceived(serverErrorId, serverMsg)
                    view.toggleWishListButton(product) })
    }
}
