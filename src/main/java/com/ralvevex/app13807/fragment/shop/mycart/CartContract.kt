/*
 * Pairs the cart view and its presenter: the view can flip a product's wish state and show errors,
 * and the presenter, a BasePresenter, takes wish-list add and remove requests by product id.
 */
package com.ralvevex.app13807.fragment.shop.mycart

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled

interface CartContract {

    interface View : OnDrawerOptionEnabled {
        fun toggleWishListButton(productId: Int)
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestAddToWishList(productId: Int)
        internal abstract fun requestRemoveFromWishList(productId: Int)
    }
}
