/*
 * Defines the product details screen's two sides. The View receives product data, dimension lists
 * and error messages, and also listens for photo clicks and dimension picks. The Presenter's
 * request methods load or change that data and report back through these View callbacks.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.base

import com.ralvevex.app13807.adapter.PhotosAdapter
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.shop.DimensionsModel
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.view.ItemPickerView

interface BaseProductDetailsContract {

    interface View : PhotosAdapter.OnPhotoClickedListener,
            OnDrawerOptionEnabled,
            ItemPickerView.OnDimensionItemSelected {

        fun onProductInfoReceived(product: ProductModel)

        fun showErrorToast(errorId: Int?, errorMsg: String?)

        fun onGetDimensionsSuccess(dimensions: List<DimensionsModel>)

        /**
         * The presenter calls this only from the failure callbacks of wishlist add and remove,
         * right after showing the error toast.
         */
        fun toggleWishListButton()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestProductInfo(productId: Int)

        abstract fun requestAddToWishList(productId: Int)

        abstract fun requestRemoveFromWishList(productId: Int)

        abstract fun getDimensions(productModel: ProductModel)
    }
}
