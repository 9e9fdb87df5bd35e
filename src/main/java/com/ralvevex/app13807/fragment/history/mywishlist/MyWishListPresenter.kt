/*
 * Loads the wishlist page by page with a cursor and deletes single wishes through the repositories
 * exposed by MenuController. It forwards every result or error to the view, and hides the view's
 * loading indicator after each list request.
 */
package com.ralvevex.app13807.fragment.history.mywishlist

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.WishModel

import timber.log.Timber

class MyWishListPresenter(
        private val view: MyWishListContract.View,
        private val menuController: MenuController,
) : MyWishListContract.Presenter() {

    /**
     * The cursor holds the wishId of the last item in the latest non-empty page. For example, if a
     * page ends at wishId 42, the next paginated call sends 42, while a refresh sends null.
     */
    private var lastId: Int? = null

    override fun requestDeleteFromWishList(model: WishModel) {
        Timber.d("requestDeleteFromWishList, $model")
        menuController.shopRepository.deleteProductFromWishlist(model.productId, coroutineContext,{
            view.onProductRemovedFromWishList(model)
        }, view::showErrorToast)
    }

    override fun requestWishesPaginationInfo(isPagination: Boolean) {
        Timber.d("requestWishesPaginationInfo")
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository.getMyWishListPaginationInfo(lastId, coroutineContext, {
            val items = it.data
            if (!items.isNullOrEmpty()) {
                lastId = items.last().wishId
            }
            view.onWishListPaginationInfoRequestSuccess(it, isPagination)
            view.hideLoading()
        }, { code, error ->
            view.showErrorToast(code, error)
            view.hideLoading()
        })
    }
}
