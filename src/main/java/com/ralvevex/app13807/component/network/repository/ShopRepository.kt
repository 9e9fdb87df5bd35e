/*
 * Wraps the shop endpoints of ShopApi in callback-style methods that take a coroutine context, an
 * onSuccess and an onFailed callback. Deleting a purchase and changing the wish list report only
 * completion through runWithoutResultAsync, while category, product, coupon and purchase calls
 * pass their decoded model to onSuccess through runAsync. Every call shares the one injected
 * TokenErrorHandler. No state is held between calls, and only getShopCategories transforms an
 * argument before sending it.
 */
package com.ralvevex.app13807.component.network.repository

import com.ralvevex.app13807.component.network.TokenErrorHandler
import com.ralvevex.app13807.component.network.api.ShopApi
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.shop.ProductIdModel
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.model.shop.coupon.CouponModel
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13807.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app13807.util.extension.runAsync
import com.ralvevex.app13807.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

class ShopRepository(
    private val shopApi: ShopApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    fun deletePurchase(
        purchaseId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // Only completion is reported, so the caller must drop the purchase from any list it shows
        // itself.
        shopApi.deletePurchase(purchaseId).runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun deleteProductFromWishlist(
        productId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // The product is identified by a bare productId here, while adding to the wish list takes
        // a ProductIdModel body.
        shopApi.deleteProductFromWishlist(productId).runWithoutResultAsync(
            coroutineContext,
            onSuccess,
            onFailed,
            tokenErrorHandler
        )
    }

    fun addProductToWishlist(
        model: ProductIdModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // onSuccess takes no argument, so the caller has to update its own wish-list state once
        // the add succeeds.
        shopApi.addProductToWishlist(model)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getShopCategories(
        parentId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (List<ShopCategoryModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // The API takes a String: a parentId of 5 is sent as "5", and a null parentId is sent as
        // an empty string rather than omitted.
        shopApi.getShopCategories(parentId?.toString() ?: "")
            .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getShopCategoryProducts(
        categoryId: Int,
        lastItemId: Int?,
        coroutineContext: CoroutineContext,
        onSuccess: (PaginationResponse<ProductModel>) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // lastItemId is forwarded as a nullable Int with no conversion, unlike parentId in
        // getShopCategories, which becomes a String.
        shopApi.getShopCategoryProducts(categoryId, lastItemId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getProductInfo(
        productId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (ProductModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        shopApi.getProductInfo(productId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getCouponDiscount(
        couponCode: String,
        productIds: List<Int>,
        coroutineContext: CoroutineContext,
        onSuccess: (CouponModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // The coupon code and the list of product ids go out unchanged; the result arrives as a
        // CouponModel.
        shopApi.getCouponDiscount(couponCode, productIds).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun makePurchase(
        requestModel: PurchaseRequestModel,
        coroutineContext: CoroutineContext,
        onSuccess: (PurchaseResponse) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // The whole PurchaseRequestModel is sent as built by the caller, and the reply is
        // delivered as a PurchaseResponse.
        shopApi.makePurchase(requestModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
