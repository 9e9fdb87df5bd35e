/*
 * Gives the booking confirmation screen the violet style. It sets up the violet toolbar and status
 * bar, adds a violet divider to the payment list and colours the confirm button. When services
 * update, it animates in a discount panel that shows a subtotal, a total and only the discounted
 * services. The discount adapter is created in onViewCreated, so updateServices relies on that
 * having run first.
 */
package com.ralvevex.app13807.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app13807.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.booking.bookingservice.isDiscounted
import com.ralvevex.app13807.recycler.adapter.booking.confirmdiscount.VioletBookingConfirmDiscountAdapter
import com.ralvevex.app13807.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13807.util.initVioletToolbarAndStatusBar
import com.ralvevex.app13807.util.extension.isEmptyOrNullCollection
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app13807.util.stylefactory.violetDreamsButton
import timber.log.Timber

class VioletBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val statusBar: View by view(R.id.status_bar_placeholder)
    private val discountContainer: LinearLayout by view(R.id.container_discount)
    private val subtotalView: TextView by view(R.id.subtotal_price)
    private val recyclerDiscount: RecyclerView by view(R.id.recycler_discounts)
    private val totalView: TextView by view(R.id.total_view)

    /**
     * Assigned in initDiscountRecycler. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var discountsAdapter: VioletBookingConfirmDiscountAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initVioletToolbarAndStatusBar(menuController, toolbar, statusBar)
        initDiscountRecycler()
    }

    private fun initDiscountRecycler() {
        recyclerDiscount.setHasFixedSize(true)
        // The list is vertical and not reversed, and the adapter reads the menu controller.
        recyclerDiscount.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        discountsAdapter = VioletBookingConfirmDiscountAdapter(menuController)
        recyclerDiscount.adapter = discountsAdapter
    }

    private fun showDiscountContainer() {
        discountContainer.apply {
            // withStartAction shows the container when the animation begins, and then it scales to
            // 1 on both axes. If it is already at scale 1, only its visibility changes.
            animate()
                    .withStartAction({ visible() })
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
        }
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        // confirm button bg
        confirmBtn.background = violetDreamsButton(resources, menuController.brandColor)
    }

    override fun initPaymentRecycler() {
        super.initPaymentRecycler()
        // The divider is added after the base recycler setup. `context!!` throws unless the
        // fragment is attached.
        paymentsRv.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)))
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // The total is shown only when the stored currency list has at least one entry. An empty
        // or null list hides it.
        totalPriceTv.visibleIf(!menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection())
        // isVisible is the fragment's own visibility, so the text is written only while the
        // fragment is shown.
        if (isVisible) {
            totalPriceTv.text = presenter.getSubstanceTotalPrice()
        }
    }

    override fun selectCashButton() {
        // The value named redColor holds R.color.violet_green. The selected button gets it in the
        // first two colour arguments with white third, and the other button gets white with the
        // border colour twice.
        val redColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val strokedColor = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)

        colorizeButtonComponentsBg(creditCardBtn,
                Color.WHITE, strokedColor, strokedColor)

        colorizeButtonComponentsBg(cashBtn,
                redColor, redColor, Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val redColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val strokedColor = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)

        colorizeButtonComponentsBg(creditCardBtn,
                redColor, redColor, Color.WHITE)

        colorizeButtonComponentsBg(cashBtn,
                Color.WHITE, strokedColor, strokedColor)
    }

    override fun updateServices(calendarItem: CalendarItem) {
        // super.updateServices is not called, so only the steps below run.
        showDiscountContainer()

        // Order matters: the subtotal copies whatever totalPriceTv shows now, before totalView
        // gets the presenter's figure. For example, if totalPriceTv reads 50.00, the subtotal
        // reads 50.00 whatever total follows.
        subtotalView.text = totalPriceTv.text
        totalView.text = presenter.getSubstanceTotalPrice()

        // Only services whose isDiscounted() is true reach the adapter. With none, the list is
        // empty but the container still animates in.
        val discountedServices = calendarItem.services.filter { it.isDiscounted() }
        discountsAdapter.setData(discountedServices)
    }

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment
        = SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_violet

    companion object {
        val TAG: String = VioletBookingConfirmFragment::class.java.simpleName

        /**
         * Uses the same fixed argument keys as the substance variant, so these literal strings
         * must match wherever they are read.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment {
            val fragment = VioletBookingConfirmFragment()
            val args = Bundle()
            args.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            args.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = args
            return fragment
        }
    }
}
