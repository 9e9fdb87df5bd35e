/*
 * Confirms a booking on screen: it records the chosen payment type and provider, builds one
 * request entry per service from the calendar item's index-aligned services, staffs and times, and
 * sends it through the repository, which reports back to the view. Cash confirms at once, while
 * credit card first needs a provider and shows a payment panel whose confirm button sends the same
 * request. An applied coupon writes per-currency discounts onto the matching services and swaps in
 * a copied calendarItem, which later totals read. A payment button must be clicked before
 * confirming, because paymentType is lateinit and reading it unset throws.
 */
package com.ralvevex.app13807.fragment.booking.confirm

import android.app.Activity
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.activity.menu.PaymentCompletionHelper
import com.ralvevex.app13807.component.network.repository.BookingRepository
import com.ralvevex.app13807.model.booking.AppointmentType
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.booking.bookingservice.BookingService
import com.ralvevex.app13807.model.booking.bookingservice.calculateFinalPrices
import com.ralvevex.app13807.model.booking.payment.BookingPaymentInfo
import com.ralvevex.app13807.model.booking.payment.PaymentType
import com.ralvevex.app13807.model.booking.requestmodel.BookingConfirmModel
import com.ralvevex.app13807.model.booking.requestmodel.BookingConfirmRequestModel
import com.ralvevex.app13807.model.shop.coupon.CouponModel
import com.ralvevex.app13807.model.shop.coupon.Discount
import com.ralvevex.app13807.model.shop.purchase.PaymentProviderType
import com.ralvevex.app13807.model.shop.purchase.PurchaseResponse
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.getBookingServiceDuration
import com.ralvevex.app13807.util.extension.currentCurrency
import timber.log.Timber

class BookingConfirmPresenter(private val view: BookingConfirmContract.View,
                              private val menuController: MenuController,
                              private var calendarItem: CalendarItem,
                              private val selectedStaffId: Int) : BookingConfirmContract.Presenter() {

    companion object {
        /**
         * Marks that the user picked no staff; with only one staff on the calendar item, the
         * request then sends no staff id.
         */
        private const val NO_SELECTED_STAFF_ID = -1
        private const val DEFAULT_PRICE_VALUE = 0.0
    }

    private val bookingRepository: BookingRepository = menuController.bookingRepository
    private lateinit var paymentType: PaymentType
    /**
     * -1 means no provider chosen yet; a credit card confirm is refused while this is negative.
     */
    private var paymentProvider: Int = -1

    override fun onCashButtonClicked() {
        paymentType = PaymentType.CASH
    }

    override fun onCreditCardButtonClicked() {
        paymentType = PaymentType.CREDIT_CARD
    }

    override fun onPaymentTypeClicked(paymentProvider: Int) {
        this.paymentProvider = paymentProvider
    }

    override fun onConfirmButtonClicked(comment: String, couponCode: String) {
        // Cash always books with isFull set to true, while credit card defers that choice to the
        // payment panel.
        if (paymentType == PaymentType.CASH) {
            view.showConfirmButtonProgress()
            confirmBooking(comment, couponCode.ifEmpty { null }, true)
        } else if (paymentType == PaymentType.CREDIT_CARD) {
            if (paymentProvider < 0) {
                view.showPaymentProviderError()
            } else {
                // The panel gets the current-currency total and deposit, and its confirm button
                // calls back through onPanelConfirmButtonClicked.
                view.showPaymentPanel(calculateTotalPrice(), calculateDeposit())
            }
        }
    }

    override fun onPanelConfirmButtonClicked(comment: String, coupon: String, isFull: Boolean) {
        view.showConfirmButtonProgress()
        confirmBooking(comment, coupon.ifEmpty { null }, isFull)
    }

    private fun confirmBooking(comment: String, coupon: String?, isFull: Boolean) {
        Timber.d("confirmBooking")
        // The appointment type is taken from the first service alone, so the services list must
        // not be empty.
        val type = if (calendarItem.services.first().isGroupAppointment) AppointmentType.Group else AppointmentType.Individual
        val bookingPaymentInfo = BookingPaymentInfo(paymentType, menuController.currency.id, isFull, paymentProvider)
        // staffs and times are read at each service's index, so each must have at least as many
        // entries as there are services, unless the single-staff case skips the staff lookup.
        val requests = calendarItem.services.mapIndexed { index, service ->
            // No staff is sent when none was picked and only one is available
            val staffId = if (selectedStaffId == NO_SELECTED_STAFF_ID && calendarItem.staffs.size == 1) null else calendarItem.staffs[index].id
            BookingConfirmModel(service.id, staffId, calendarItem.times[index])
        }
        val url = BookingConfirmRequestModel(type, comment, coupon, bookingPaymentInfo, requests)
        // Success and error go straight to the view; no state here changes on either outcome.
        bookingRepository.confirmBooking(url, coroutineContext, view::onRequestBookingConfirmSuccess, view::onRequestBookingConfirmError)
    }

    override fun applyBookingCoupon(couponText: String) {
        val includedServiceIds = calendarItem.services.map { it.id }
        // On success the view shows the coupon first, then gets the services with discounts
        // applied.
        bookingRepository.applyBookingCoupon(couponText, includedServiceIds, coroutineContext, { couponModel ->
            view.onRequestApplyCouponSuccess(couponModel)
            findDiscountedServices(couponModel)
        }, view::onRequestApplyCouponError)
    }

    /**
     * Every provider type opens the same web payment, and redirectUrl must be non-null, since `!!`
     * throws otherwise.
     */
    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.CREDIT_GUARD -> menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            PaymentProviderType.PAY_PAL -> menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            PaymentProviderType.NONE -> menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            PaymentProviderType.VISA -> menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
            PaymentProviderType.LIQ_PAY -> menuController.navigationController.goWebPayment(response.redirectUrl!!, false)
        }
    }

    /**
     * Sums each priced service's final price in the current currency, with a missing currency
     * adding 0.0; services priced 50 and 30 give 80.0.
     */
    private fun calculateTotalPrice(): Double {
        return calendarItem.services.filter { it.prices.isNotEmpty() }
            .fold(DEFAULT_PRICE_VALUE, { acc, bookingService ->
                acc + (bookingService.calculateFinalPrices().find { it.currencyId == menuController.currentCurrency().id }?.value ?: 0.0)
            })
    }

    /**
     * Works like calculateTotalPrice but over deposits, which are read as stored with no
     * final-price calculation.
     */
    private fun calculateDeposit(): Double {
        return calendarItem.services.filter { it.deposits.isNotEmpty() }
            .fold(DEFAULT_PRICE_VALUE, { acc, bookingService ->
                acc + (bookingService.deposits.find { it.currencyId == menuController.currentCurrency().id }?.value ?: 0.0)
            })
    }

    private fun findDiscountedServices(couponModel: CouponModel) {
        val discountedItems = calendarItem.services.map { service ->
            tryApplyServiceDiscount(service, couponModel)
        }
        // The services are changed in place by tryApplyServiceDiscount, so the copy holds the same
        // objects, now carrying discounts.
        calendarItem = calendarItem.copy(services = discountedItems)
        view.updateServices(calendarItem)
    }

    /**
     * Services whose id is not in applicantIds come back untouched; matching ones have any earlier
     * couponDiscounts replaced.
     */
    private fun tryApplyServiceDiscount(bookingService: BookingService, couponModel: CouponModel): BookingService {
        if (couponModel.applicantIds.contains(bookingService.id)) {
            bookingService.couponDiscounts = when {
                // A percent discount takes precedence over the coupon's fixed per-currency amounts
                // whenever it is set.
                couponModel.percentDiscountAmount != null -> calculateDiscountByPercent(bookingService, couponModel)
                    ?: calculateDiscountByPriceValue(bookingService, couponModel)
                else -> calculateDiscountByPriceValue(bookingService, couponModel)
            }.toMutableList()
        }
        return bookingService
    }

    private fun calculateDiscountByPercent(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        return bookingService.prices.map { price ->
            val couponDiscount = couponModel.percentDiscountAmount ?: 0
            // Each currency's price gets the same percentage taken off: a price of 80 with a 15
            // percent coupon gives 80 / 100 * 15 = 12.0.
            val discount = price.value / 100 * couponDiscount
            Discount(price.currencyId, discount)
        }
    }

    /**
     * Gives each of the service's prices a fixed amount from the coupon entry for the same
     * currency.
     */
    private fun calculateDiscountByPriceValue(bookingService: BookingService, couponModel: CouponModel): List<Discount> {
        return bookingService.prices.map { price ->
            // A coupon without a discount in this currency takes nothing off its price.
            val couponDiscount = couponModel.discounts.firstOrNull { price.currencyId == it.currencyId }?.value ?: 0.0
            Discount(price.currencyId, couponDiscount)
        }
    }

    override fun getBlueberryTotalPrice(): String {
        val totalPrice = calculateTotalPrice()
        // Summed minutes of all services, shown before the total as "duration / price".
        val duration = calendarItem.services.sumBy { it.duration }
        return "${getBookingServiceDuration(menuController.activity, duration)} / ${formatPrice(menuController.currentCurrency(), totalPrice)}"
    }

    /**
     * Same total as getBlueberryTotalPrice, without the duration.
     */
    override fun getSubstanceTotalPrice(): String {
        val totalPrice = calculateTotalPrice()
        return formatPrice(menuController.currentCurrency(), totalPrice)
    }

    override fun completeBooking(purchaseResponse: PurchaseResponse?) {
        // A redirect URL or parameters mean the payment still has to be made
        if (purchaseResponse?.redirectUrl.isNullOrEmpty() && purchaseResponse?.parameters.isNullOrEmpty()) {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        } else {
            runPayment(menuController.activity, menuController, purchaseResponse!!)
        }
    }
}
