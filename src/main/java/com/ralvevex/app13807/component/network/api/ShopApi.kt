/*
 * Declares Retrofit endpoints for the shop: categories under a parent, paged products per
 * category, product details, wishlist add and remove, purchase creation and deletion, and coupon
 * discounts. Nullable query values are omitted when null, and ResponseBody results are raw bodies.
 */
package com.ralvevex.app13807.component.network.api

import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.shop.ProductIdModel
import com.ralvevex.app13807.model.shop.ShopCategoryModel
import com.ralvevex.app13807.model.shop.coupon.CouponModel
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13807.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApi {

    /**
     * parentId is a String and is URL-encoded into its path segment.
     */
    @GET("CategoryProduct/app/{parentId}")
    fun getShopCategories(
        @Path("parentId")
        parentId: String
    ): Deferred<List<ShopCategoryModel>>

    /**
     * Both query values may be null and are then dropped. For example, categoryId 4 with
     * lastItemId null sends v2/Product/App/ByCategory?categoryId=4.
     */
    @GET("v2/Product/App/ByCategory")
    fun getShopCategoryProducts(
        @Query("categoryId")
        categoryId: Int?,
        @Query("id")
        lastItemId: Int?
    ): Deferred<PaginationResponse<ProductModel>>

    @GET("v2/Product/App/{id}")
    fun getProductInfo(@Path("id") productId: Int): Deferred<ProductModel>

    @POST("Wish")
    fun addProductToWishlist(@Body model: ProductIdModel): Deferred<ResponseBody>

    @DELETE("Wish/{id}")
    fun deleteProductFromWishlist(@Path("id") productId: Int): Deferred<ResponseBody>

    @POST("v2/Purchase/Create")
    fun makePurchase(@Body model: PurchaseRequestModel): Deferred<PurchaseResponse>

    /**
     * The coupon code goes in the query string and the product ids are serialized as the body.
     * This matches the booking coupon call's layout.
     */
    @POST("Coupon/shop")
    fun getCouponDiscount(@Query("couponCode") couponCode: String, @Body productIds: List<Int>): Deferred<CouponModel>

    @DELETE("Purchase")
    fun deletePurchase(@Query("purchaseId") purchaseId: Int): Deferred<ResponseBody>
}
