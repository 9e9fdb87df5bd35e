/*
 * Gives the booking confirmation screen its Blueberry styling on top of the shared base fragment.
 * It supplies the layout and payment panel, tints buttons and icons with the menu brand color, and
 * keeps a total price label current. Each override calls super first, so the base has bound its
 * views before they are restyled. fillViews and updateServices both end by refreshing the price
 * label.
 */
package com.ralvevex.app13807.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app13807.fragment.booking.confirm.paymentpanel.BlueberryPaymentPanelFragment
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.util.colorizeButtons
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13807.util.extension.android.colorizeDrawable
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app13807.view.coupon.BlueberryCouponView

import timber.log.Timber

class BlueberryBookingConfirmFragment : BaseBookingConfirmFragment() {

    /**
     * Runs after the base has bound its views. The cast below throws a ClassCastException if the
     * layout's coupon view is not a BlueberryCouponView.
     */
    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)

        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, confirmBtn)
        // The icon is looked up on the inflated root rather than held in a field, so requireView
        // throws if this runs before the view exists or after it is destroyed.
        requireView().findViewById<ImageView>(R.id.ivTotalTimePriceIcon).run {
            drawable.colorizeDrawable(ContextCompat.getColor(requireContext(), R.color.text_dark_blue_grey))
        }
        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)

        updateTotalPriceView()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)

        updateTotalPriceView()
    }

    /**
     * The label is shown only when the app config lists at least one currency, so a null or empty
     * list hides it. Its text comes from the presenter's Blueberry price formatter.
     */
    private fun updateTotalPriceView() {
        totalPriceTv.visibleIf(!menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection())
        if (isVisible) {
            totalPriceTv.text = presenter.getBlueberryTotalPrice()
        }
    }

    /**
     * Both amounts go to the Blueberry panel unchanged. Which one is paid is decided later by the
     * isFull flag of onPanelConfirmButtonClicked.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return BlueberryPaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_confirm_blueberry
    }

    /**
     * Cash and credit card form a two-way toggle. The chosen button gets the brand color with
     * white text, and the other gets a brand-colored border with dark blue-grey text.
     * selectCreditCardButton mirrors this exactly, so the two methods must change together.
     */
    override fun selectCashButton() {
        val brandColor = menuController.brandColor

        colorizeButtons(brandColor, cashBtn)
        cashBtn.setTextColor(Color.WHITE)
        creditCardBtn.background = blueberryBorderedButtonBg(creditCardBtn.resources, brandColor)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context, R.color.text_dark_blue_grey))
    }

    override fun selectCreditCardButton() {
        val brandColor = menuController.brandColor

        colorizeButtons(brandColor, creditCardBtn)
        creditCardBtn.setTextColor(Color.WHITE)
        cashBtn.background = blueberryBorderedButtonBg(cashBtn.resources, brandColor)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context, R.color.text_dark_blue_grey))
    }

    companion object {

        val TAG: String = BlueberryBookingConfirmFragment::class.java.simpleName

        /**
         * Arguments are kept in a Bundle so they survive fragment recreation. The key strings must
         * match wherever these values are read back.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
            val fragment = BlueberryBookingConfirmFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            }
            return fragment
        }
    }

    /**
     * Styles the toolbar and this layout's statusBar view only after super.onViewCreated has run.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, view.findViewById<View>(R.id.statusBar))
    }
}
