/*
 * Defines both sides of the product list screen: the presenter requests a category's products and
 * wishlist changes, and the view receives pages, errors and wishlist button toggles while also
 * acting as a swipe-to-refresh listener.
 */
package com.ralvevex.app13807.fragment.shop.productlist

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel

interface ProductListContract {

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        fun onProductsReceived(products: PaginationResponse<ProductModel>)

        /**
         * Called instead of onProductsReceived when the request was made with isPagination set to
         * true.
         */
        fun onGetPaginationProducts(products: PaginationResponse<ProductModel>)

        fun onErrorReceived(serverErrorId: Int?, serverErrorMsg: String?)

        fun toggleWishListButton(product: ProductModel)
    }

    abstract class Presenter: BasePresenter() {

        internal abstract fun requestProductsListByCategory(categoryId: Int, lastItemId: Int?,
                                                            isPagination: Boolean)

        internal abstract fun requestAddToWishList(product: ProductModel)

        internal abstract fun requestRemoveFromWishList(product: ProductModel)
    }
}
