/*
 * Pairs the booking confirmation screen with its presenter. The presenter takes user actions such
 * as confirm, payment provider choice, cash or card, payment panel confirm and coupon entry. It
 * answers on the View through success, error and progress callbacks. The View also serves as the
 * drawer, coupon button and payment panel confirm listener, so those components report straight to
 * it.
 */
package com.ralvevex.app13807.fragment.booking.confirm

import android.app.Activity

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.booking.BookingConfirmResponse
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.shop.coupon.CouponModel
import com.ralvevex.app13807.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13807.view.coupon.BaseCouponView

interface BookingConfirmContract {

    interface View : OnDrawerOptionEnabled,
            BaseCouponView.OnButtonsClickListener,
            BasePaymentPanelFragment.OnConfirmButtonClickListener {

        fun updateServices(calendarItem: CalendarItem)

        /**
         * Receives both the full price and the deposit. The amount the user picks comes back as
         * isFull in onPanelConfirmButtonClicked.
         */
        fun showPaymentPanel(totalPrice: Double, deposit: Double)

        fun showConfirmButtonProgress()

        fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse)

        /**
         * Either argument may be null, so implementations must handle an id alone, a message
         * alone, or neither. The coupon error callback below has the same shape.
         */
        fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?)

        fun onRequestApplyCouponSuccess(couponModel: CouponModel)

        fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?)

        fun showPaymentProviderError()
    }

    abstract class Presenter : BasePresenter() {

        /**
         * couponCode is empty when no coupon applies.
         */
        abstract fun onConfirmButtonClicked(comment: String, couponCode: String)

        abstract fun onPaymentTypeClicked(paymentProvider: Int)

        abstract fun onCreditCardButtonClicked()

        abstract fun onCashButtonClicked()

        /**
         * isFull selects paying the full price versus the deposit passed to showPaymentPanel.
         */
        abstract fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean)

        abstract fun applyBookingCoupon(couponText: String)

        /**
         * Each returns a ready-to-show price string for one screen style. The Blueberry fragment
         * puts getBlueberryTotalPrice into its total label.
         */
        abstract fun getBlueberryTotalPrice(): String

        abstract fun getSubstanceTotalPrice(): String

        /**
         * Takes a nullable purchase response. runPayment, in contrast, needs a non-null response
         * together with an Activity and a MenuController.
         */
        abstract fun completeBooking(purchaseResponse: PurchaseResponse?)

        abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
    }
}
