/*
 * Drives the screen where a user confirms a booking. It reads a calendar item and a staff id from
 * the arguments and builds a presenter from them. The user then picks cash or card, a payment
 * provider, a coupon and a comment, and the choices go to that presenter. The calls must run in
 * order: onAttach sets menuController, then onViewCreated reads settings, wires listeners and
 * recyclers, creates the presenter and finally fills the views. Confirming goes from the presenter
 * to either a progress state or a payment panel, whose own confirm callback returns here.
 * Subclasses supply the layout, the button selection styling and the panel.
 */
package com.ralvevex.app13807.fragment.booking.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app13807.model.booking.BookingConfirmResponse
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.settings.AppSettings
import com.ralvevex.app13807.model.shop.coupon.CouponModel
import com.ralvevex.app13807.recycler.adapter.booking.confirmservice.BookingConfirmServiceAdapter
import com.ralvevex.app13807.recycler.adapter.payment.BasePaymentTypeAdapter
import com.ralvevex.app13807.recycler.adapter.payment.BookingPaymentTypeAdapter
import com.ralvevex.app13807.util.CalendarHelper
import com.ralvevex.app13807.util.extension.android.activity
import com.ralvevex.app13807.util.extension.android.castActivity
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.toast.showErrorToast
import com.ralvevex.app13807.view.coupon.BaseCouponView
import com.google.android.material.textfield.TextInputEditText

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

abstract class BaseBookingConfirmFragment : BaseFragment(), BookingConfirmContract.View {

    /**
     * Assigned in onViewCreated only when the arguments hold a calendar item; getPresenter hands
     * it to BaseFragment.
     */
    protected lateinit var presenter: BookingConfirmContract.Presenter
    override fun getPresenter(): BasePresenter = presenter
    /**
     * Taken from the host activity in onAttach, so it is ready before onViewCreated reads
     * appConfigStorage from it.
     */
    protected lateinit var menuController: MenuController

    private lateinit var bookingConfirmServicesAdapter: BookingConfirmServiceAdapter
    private lateinit var bookingPaymentTypeAdapter: BasePaymentTypeAdapter
    private lateinit var calendarHelper: CalendarHelper
    /**
     * Replaced on every showPaymentPanel call; onConfirmButtonClicked dismisses whichever panel
     * was shown last.
     */
    private lateinit var panelFragment: BasePaymentPanelFragment
    protected lateinit var appSettings: AppSettings

    /**
     * Each view is looked up through the view delegate from the layout that onCreateView inflates.
     */
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val servicesRv: RecyclerView by view(R.id.recycler_services)
    protected val paymentsRv: RecyclerView by view(R.id.recycler_payment_types)
    protected val totalPriceTv: TextView by view(R.id.total_time_price)
    protected val staffIv: CircleImageView by view(R.id.staff_image)
    protected val staffNameTv: TextView by view(R.id.staff_name)
    protected val comment: TextInputEditText by view(R.id.comment)
    protected val cashBtn: Button by view(R.id.cash)
    protected val creditCardBtn: Button by view(R.id.credit_card)
    protected val confirmVf: ViewFlipper by view(R.id.button_view_flipper)
    protected val confirmBtn: Button by view(R.id.confirm_button_booking)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val paymentTypeContainerLl: LinearLayout by view(R.id.payment_type_container)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Must come before initPaymentRecycler and initViews, which read paymentProviders and the
        // payment flags from it.
        appSettings = menuController.appConfigStorage.appSettings
        calendarHelper = CalendarHelper(this)
        // The listener lambdas and the adapter callback read presenter only when invoked, so they
        // can be set up before presenter is assigned below.
        initListeners()
        initServicesRecycler()
        initPaymentRecycler()

        // The !! throws if the fragment was created without arguments.
        val args = arguments!!
        val bookingInfo = args.getParcelable<CalendarItem>(EXTRA_CALENDAR_ITEM)
        // Bundle.getInt returns 0 when the key is absent, so only an explicit NO_SELECTED_STAFF_ID
        // selects the "any staff" branch in fillViews.
        val selectedStaffId = args.getInt(EXTRA_SELECTED_STAFF_ID)
        // Without a calendar item, no presenter is created and initViews and fillViews are
        // skipped.
        if (bookingInfo != null) {
            presenter = BookingConfirmPresenter(this, menuController,
                    bookingInfo, selectedStaffId)

            // initViews calls the presenter, so it has to follow the assignment above.
            initViews(bookingInfo)
            fillViews(bookingInfo, selectedStaffId)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards permission results to the helper so the calendar insertion started in
        // onRequestBookingConfirmSuccess can go on.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    open fun initViews(calendarItem: CalendarItem) {
        // A button shows only if the setting allows it and at least one service has prices. For
        // example, two services that both have empty price lists hide both buttons even when both
        // methods are enabled.
        cashBtn.visibleIf(appSettings.isCashPaymentAvailable && calendarItem.services.any { it.prices.isNotEmpty() })
        creditCardBtn.visibleIf(appSettings.isCreditCardPaymentAvailable && calendarItem.services.any { it.prices.isNotEmpty() })

        // Cash wins when both methods are enabled; card is preselected only when cash is off. If
        // neither is enabled, nothing is selected and the presenter gets no call.
        if (appSettings.isCashPaymentAvailable) {
            selectCashButton()
            presenter.onCashButtonClicked()
        } else if (appSettings.isCreditCardPaymentAvailable) {
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
        }

        // The provider list is opened up front only when card is the sole method; otherwise it
        // opens when the card button is clicked.
        if (appSettings.isCreditCardPaymentAvailable && !appSettings.isCashPaymentAvailable) {
            showPaymentTypes()
        }
        // The first provider is preselected whichever method was chosen.
        bookingPaymentTypeAdapter.selectFirstItem()
    }

    abstract fun getLayoutRes(): Int
    abstract fun selectCashButton()
    abstract fun selectCreditCardButton()
    abstract fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment

    private fun initListeners() {
        couponView.setOnButtonsClickListener(this)
        cashBtn.setOnClickListener {
            Timber.d("onCashButtonClicked")
            selectCashButton()
            presenter.onCashButtonClicked()
            // Picking cash shrinks the provider list; picking card below grows it back.
            hidePaymentTypes()
        }
        creditCardBtn.setOnClickListener {
            Timber.d("onCreditCardButtonClicked")
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
            showPaymentTypes()
        }
        confirmBtn.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            presenter.onConfirmButtonClicked(comment.text.toString(), couponView.couponCode)
        }
    }

    private fun showPaymentTypes() {
        // Made visible first because hidePaymentTypes leaves it gone, and a gone view would not
        // show the scale-up.
        paymentTypeContainerLl.visible()
        paymentTypeContainerLl.animate()
                .scaleX(1f)
                .scaleY(1f)
                .start()
    }

    private fun hidePaymentTypes() {
        paymentTypeContainerLl.animate()
                .scaleX(0f)
                .scaleY(0f)
                .withEndAction {
                    // Set gone only after the shrink ends, so the layout space is freed without
                    // cutting the animation short.
                    paymentTypeContainerLl.gone()
                }
                .start()
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    private fun initServicesRecycler() {
        servicesRv.setHasFixedSize(true)
        servicesRv.layoutManager = LinearLayoutManager(servicesRv.activity,
                LinearLayoutManager.VERTICAL,
                false)
        bookingConfirmServicesAdapter = BookingConfirmServiceAdapter(menuController)
        servicesRv.adapter = bookingConfirmServicesAdapter
    }

    /**
     * Open so subclasses can change how the provider list is set up.
     */
    protected open fun initPaymentRecycler() {
        paymentsRv.setHasFixedSize(true)
        paymentsRv.layoutManager = LinearLayoutManager(paymentsRv.activity,
                LinearLayoutManager.VERTICAL,
                false)
        bookingPaymentTypeAdapter = BookingPaymentTypeAdapter(
                menuController, { selectedPosition -> presenter.onPaymentTypeClicked(selectedPosition) })
        bookingPaymentTypeAdapter.addAll(appSettings.paymentProviders)
        paymentsRv.adapter = bookingPaymentTypeAdapter
    }

    protected open fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        bookingConfirmServicesAdapter.setData(calendarItem)

        // A specific staff id shows the first staff in the calendar item; first() throws if the
        // staffs list is empty.
        if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            menuController.imageDownloader.downloadArtyGeekImage(
                    staffIv, calendarItem.staffs.first().image, R.drawable.placeholder_user_image)
            staffNameTv.text = calendarItem.staffs.first().name
        } else {
            staffIv.setImageResource(R.drawable.placeholder_user_image)
            staffNameTv.text = getString(R.string.ANY)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is set again on every resume, so it is restored when the user comes back to
        // this screen.
        toolbar.title = getString(R.string.CONFIRMATION)
    }

    override fun onApplyButtonClicked(couponText: String) {
        // Empty coupon text is rejected here without calling the presenter; text with only spaces
        // is passed on.
        if (couponText.isEmpty()) {
            showErrorToast(context!!, R.string.ERROR_COUPON_CODE_IS_INVALID)
            return
        }
        presenter.applyBookingCoupon(couponText)
    }

    override fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse) {
        // The button comes back first. completeBooking runs only from the helper's callback, after
        // the permission request and the calendar insert step.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
        calendarHelper.requestPermissionAndInsertToAndroidCalendar(response.bookingConfirmInfo) {
            presenter.completeBooking(response.purchaseResponse)
        }
    }

    override fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        showErrorToast(context!!, errorId, errorMsg)
        // Restoring the button after the toast lets the user try to confirm again.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
    }

    override fun onRequestApplyCouponSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
    }

    override fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, errorMsg)
        // The coupon view is told about the failure so it can leave its verifying state.
        couponView.onCouponVerifyError()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        bookingConfirmServicesAdapter.setData(calendarItem)
    }

    override fun showConfirmButtonProgress() {
        // Child 1 of the flipper is the progress view and child 0 is the button, matching the two
        // constants below.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_PROGRESS
    }

    override fun showPaymentPanel(totalPrice: Double, deposit: Double) {
        // A new panel is built for each call with the subclass's own type, and this fragment is
        // its confirm listener.
        panelFragment = getPaymentPanelInstance(totalPrice, deposit)
        panelFragment.setOnConfirmButtonClickListener(this)
        panelFragment.show(childFragmentManager, BasePaymentPanelFragment.TAG)
    }

    override fun onConfirmButtonClicked(isFull: Boolean) {
        Timber.d("onConfirmButtonClicked, isFull = $isFull")
        // isFull comes from the panel. The same comment and coupon code as the main confirm button
        // are sent along with it.
        panelFragment.dismiss()
        presenter.onPanelConfirmButtonClicked(comment.text.toString(),
                couponView.couponCode, isFull)
    }

    override fun showPaymentProviderError() {
        showErrorToast(context!!, R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
    }

    companion object {

        val TAG: String = BaseBookingConfirmFragment::class.java.simpleName
        const val EXTRA_CALENDAR_ITEM = "EXTRA_CALENDAR_ITEM"
        const val EXTRA_SELECTED_STAFF_ID = "EXTRA_SELECTED_STAFF_ID"

        /**
         * Sentinel staff id meaning that no particular staff member was chosen.
         */
        private const val NO_SELECTED_STAFF_ID = -1

        private const val VIEW_FLIPPER_DISPLAY_BUTTON = 0
        private const val VIEW_FLIPPER_DISPLAY_PROGRESS = 1
    }
}
