/*
 * Defines how a categories screen and its presenter talk to each other. The presenter fetches
 * categories by parent id, and the view gets the outcome through the success or error callback.
 * The view also works as the swipe-refresh listener and as the provider of the drawer option.
 */
package com.ralvevex.app13807.fragment.shop.category

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.shop.ShopCategoryModel

interface ShopCategoriesContract {

    abstract class Presenter : BasePresenter() {
        /**
         * `parentId` is null for the root level, because callers pass `parentCategory?.id`.
         */
        internal abstract fun requestShopCategories(parentId: Int?)
    }

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onShopCategoriesRequestSuccess(shopCategories: List<ShopCategoryModel>)
        /**
         * Either argument can be null; the fragment passes both unchanged to `showErrorToast`.
         */
        fun onShopCategoriesRequestError(errorId: Int?, errorMsg: String?)
    }
}
