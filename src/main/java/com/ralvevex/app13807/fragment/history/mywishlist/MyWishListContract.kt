/*
 * Defines the two sides of the wishlist screen: the view receives loaded pages, removal
 * confirmations and errors, and the presenter accepts requests to load a page or delete a wish.
 */
package com.ralvevex.app13807.fragment.history.mywishlist

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.BasePaginationListView
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.history.WishModel

interface MyWishListContract {

    interface View : BasePaginationListView {
        /**
         * The isPagination flag is passed back unchanged so the view knows whether to append or
         * replace.
         */
        fun onWishListPaginationInfoRequestSuccess(response: PaginationResponse<WishModel>, isPagination: Boolean)
        fun onProductRemovedFromWishList(model: WishModel)
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestWishesPaginationInfo(isPagination: Boolean)
        abstract fun requestDeleteFromWishList(model: WishModel)
    }
}
