/*
 * Gives the shared booking confirmation screen the substance style. After each base step it adds
 * its own: it sets up the substance toolbar, paints the confirm, coupon and payment buttons from
 * the menu controller's brand gradient, and writes the presenter's substance total into the price
 * text. The two select methods mirror each other, so one payment button is filled while the other
 * is outlined.
 */
package com.ralvevex.app13807.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app13807.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app13807.view.coupon.SubstanceCouponView
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs after super.onViewCreated, so any toolbar setup the base does happens first.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)

        // The gradient is read once and used for both buttons. The cast below throws
        // ClassCastException if the layout's coupon view is not a SubstanceCouponView.
        val brandGradient = menuController.brandGradient

        // confirm button bg
        confirmBtn.background = substanceButtonBg(resources, brandGradient)
        // apply coupon button color
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradient)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        // bottom price panel
        super.fillViews(calendarItem, selectedStaffId)
        // This is set after super.fillViews, so it replaces any total text the base wrote.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    override fun selectCashButton() {
        val brandGradient = menuController.brandGradient

        creditCardBtn.background = substanceButtonStrokeBg(creditCardBtn.resources, brandGradient)
        // The `!!` throws if the button has no context.
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context!!, R.color.text_dark_blue_grey))

        cashBtn.background = substanceButtonBg(cashBtn.resources, brandGradient)
        cashBtn.setTextColor(Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val brandGradient = menuController.brandGradient

        // Credit card selected: it gets the filled gradient and white text, and cash gets the
        // stroked outline and dark text. selectCashButton swaps the two.
        creditCardBtn.background = substanceButtonBg(creditCardBtn.resources, brandGradient)
        creditCardBtn.setTextColor(Color.WHITE)

        cashBtn.background = substanceButtonStrokeBg(cashBtn.resources, brandGradient)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context!!, R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)

        // This is set after the base update, so the total shown is the presenter's figure and not
        // the base's.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment
        = SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_substance

    companion object {
        val TAG: String = SubstanceBookingConfirmFragment::class.java.simpleName

        /**
         * Puts the calendar item and staff id into the arguments bundle under fixed string keys,
         * so they stay with the fragment when the framework recreates it.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
            val fragment = SubstanceBookingConfirmFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            args.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = args
            return fragment
        }
    }
}
