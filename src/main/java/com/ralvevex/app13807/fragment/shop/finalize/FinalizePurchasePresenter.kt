/*
 * Finalizes a shop order on the client side. It sends coupon lookups, feedback-question fetches
 * and purchase requests to repositories under the presenter's coroutine context, and the
 * repositories report back through the matching view callbacks. Coupon prices are worked out
 * locally from the coupon and the cart, then handed to the view along with the order's total
 * saving. After a purchase response, certain payment providers open a web payment page. The
 * repositories and the currency id come from the menu controller when the presenter is
 * constructed.
 */
package com.ralvevex.app13807.fragment.shop.finalize

import android.app.Activity

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.component.network.repository.FeedbackRepository
import com.ralvevex.app13807.component.network.repository.ShopRepository
import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app13807.model.shop.coupon.CouponModel
import com.ralvevex.app13807.model.shop.coupon.Discount
import com.ralvevex.app13807.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.purchase.PaymentProviderType
import com.ralvevex.app13807.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13807.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import timber.log.Timber

class FinalizePurchasePresenter(private val view: FinalizePurchaseContract.View,
                                menuController: MenuController)
    : FinalizePurchaseContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository
    private val feedbackRepository: FeedbackRepository = menuController.feedbackRepository
    /**
     * This value is read once, so every price calculation made by this presenter uses the currency
     * in effect when it was constructed.
     */
    private val currencyId: Int = menuController.currency.id

    /**
     * Only the listed provider types navigate anywhere; any other type leaves the screen where it
     * is. A null redirectUrl for a listed type throws.
     */
    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.CREDIT_GUARD,
            PaymentProviderType.PAY_PAL,
            PaymentProviderType.NONE,
            PaymentProviderType.VISA,
            PaymentProviderType.LIQ_PAY ->
                menuController.navigationController.goWebPayment(response.redirectUrl!!, true)
            else -> {}
        }
    }

    override fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel) {
        // Follows the coupon's id order. With applicantIds [3, 7] and product ids [7], only
        // product 7 is kept. A null product list gives an empty result with an orderDiscount of
        // 0.0.
        val discountedProductModels = couponModel.applicantIds.mapNotNull {
            productModels?.firstOrNull { product -> product.id == it }
        }.map { getDiscountedProduct(it, couponModel) }

        val orderDiscount = discountedProductModels.sumByDouble { it.oldPrice - it.newPrice }

        view.onGetDiscountedProductsSuccess(discountedProductModels, orderDiscount)
    }

    private fun getDiscountedProduct(productModel: ProductModel, couponModel: CouponModel): DiscountedProductModel {
        val oldProductPrice = productModel.totalPrice(currencyId)
        // A percentage discount takes precedence over fixed discounts. For example, price 80 at 25
        // gives 80 - 20 = 60.
        val newProductPrice = couponModel.percentDiscountAmount?.let {
            oldProductPrice - oldProductPrice * it / 100
        } ?: getDiscountedPrice(couponModel.discounts, oldProductPrice, currencyId)
        return DiscountedProductModel(productModel.name, newProductPrice, oldProductPrice)
    }

    // Fixed-amount discount for the given currency, never below zero; no matching discount keeps the old price
    private fun getDiscountedPrice(discounts: List<Discount>, oldProductPrice: Double, currencyId: Int): Double {
        return discounts.firstOrNull { currencyId == it.currencyId }?.let {
            // For example, old price 30 with value 50 gives -20, which is clamped to 0.0.
            val discountedPrice = oldProductPrice - it.value
            if (discountedPrice > 0) discountedPrice else 0.0
        } ?: oldProductPrice
    }

    override fun requestFeedbackQuestions(feedbackType: FeedbackTarget) {
        feedbackRepository.getQuestions(feedbackType, coroutineContext,
                view::onRequestFeedbackQuestionsSuccess, view::onRequestFeedbackQuestionsError)
    }

    override fun requestCouponDiscount(couponText: String, products: List<ProductModel>) {
        // Only product ids are sent to the repository, not whole product models.
        shopRepository.getCouponDiscount(couponText, products.map { it.id }, coroutineContext,
                view::onRequestCouponDiscountSuccess, view::onRequestCouponDiscountError)
    }

    override fun requestMakePurchase(requestModel: PurchaseRequestModel) {
        Timber.d("requestMakePurchase")
        shopRepository.makePurchase(requestModel, coroutineContext,
                view::onRequestMakePurchaseSuccess, view::onRequestMakePurchaseError)
    }

}
