/*
 * Sets the contract between the finalize-purchase screen and its presenter. The presenter asks for
 * a coupon discount, feedback questions, discounted products and a purchase, and then runs
 * payment. The View gets the results through callbacks. Coupon, feedback and purchase requests
 * each have a success and an error callback. Discounted products report only through
 * onGetDiscountedProductsSuccess. runPayment takes the PurchaseResponse that
 * onRequestMakePurchaseSuccess delivers. The View also handles coupon-view button clicks and
 * drawer options.
 */
package com.ralvevex.app13807.fragment.shop.finalize

import android.app.Activity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app13807.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app13807.model.shop.coupon.CouponModel
import com.ralvevex.app13807.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app13807.model.shop.productdetails.product.ProductModel
import com.ralvevex.app13807.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13807.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app13807.view.coupon.BaseCouponView

interface FinalizePurchaseContract {

    interface View : OnDrawerOptionEnabled,
        BaseCouponView.OnButtonsClickListener {

        fun onRequestMakePurchaseSuccess(response: PurchaseResponse)

        /**
         * errorId and errorMsg are both nullable, so a handler has to cope with either or both
         * being missing.
         */
        fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?)

        fun onRequestCouponDiscountSuccess(couponModel: CouponModel)

        fun onRequestCouponDiscountError(errorId: Int?, errorMsg: String?)

        fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>)

        fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?)

        /**
         * totalDiscount comes with the list, and this step has no matching error callback.
         */
        fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double)
    }

    abstract class Presenter : BasePresenter() {

        internal abstract fun requestCouponDiscount(couponText: String, products: List<ProductModel>)

        internal abstract fun requestFeedbackQuestions(feedbackType: FeedbackTarget)

        /**
         * productModels may be null, which gives an empty result.
         */
        internal abstract fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel)

        internal abstract fun requestMakePurchase(requestModel: PurchaseRequestModel)

        internal abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
    }
}
