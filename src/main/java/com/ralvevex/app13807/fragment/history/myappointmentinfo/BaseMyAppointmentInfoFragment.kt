package com.ralvevex.app13807.fragment.history.myappointmentinfo

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.base.fragment.BaseFragment
import com.ralvevex.app13807.model.history.appointment.AppointmentService
import com.ralvevex.app13807.model.history.appointment.AppointmentStaff
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app13807.recycler.adapter.profile.MyBookingServiceAdapter
import com.ralvevex.app13807.recycler.adapter.profile.MyBookingStaffAdapter
import com.ralvevex.app13807.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13807.util.CalendarHelper
import com.ralvevex.app13807.util.getDefaultDate
import com.ralvevex.app13807.util.msToHours
import com.ralvevex.app13807.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.isVisible
import com.ralvevex.app13807.util.extension.android.showInfoToast
import com.ralvevex.app13807.util.extension.android.showSuccessToast
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseMyAppointmentInfoFragment : BaseFragment(), BaseMyAppointmentInfoContract.View {

    companion object {
        val TAG: String = BaseMyAppointmentInfoFragment::class.java.simpleName
        private const val APPOINTMENT_ID_EXTRA = "APPOINTMENT_ID_EXTRA"

        /**
         * Index of the content page inside view_flipper; displayedChild is set to it once a
         * response or an error arrives.
         */
        private const val CONTENT_CHILD = 1

        /**
         * The appointment id is the only argument; onViewCreated reads it back with arguments!!,
         * so fragments built without this bundle fail there.
         */
        fun getArgumentsBundle(appointmentId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(APPOINTMENT_ID_EXTRA, appointmentId)
            return bundle
        }
    }

    protected lateinit var menuController: MenuController
    protected lateinit var appointment: AppointmentModel

    private lateinit var presenter: BaseMyAppointmentInfoContract.Presenter
    private lateinit var calendarHelper: CalendarHelper
    private lateinit var recyclerAdapterService: MyBookingServiceAdapter
    private lateinit var recyclerAdapterStaff: MyBookingStaffAdapter

    private val viewFlipper by view<ViewFlipper>(R.id.view_flipper)
    private val appointmentIdTv by view<TextView>(R.id.appointment_id)
    private val appointmentDateTv by view<TextView>(R.id.appointment_date)
    private val depositAmountTv by view<TextView>(R.id.deposit_amount)
    private val discountAmountTv by view<TextView>(R.id.discount_amount)
    /**
     * Hidden until initContent sees a BOOKED appointment; a click handler is attached in
     * onViewCreated regardless.
     */
    private val declineBookingBtn by view<Button>(R.id.decline_booking_button)
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    private val serviceRv by view<RecyclerView>(R.id.service_recycler)
    private val staffRv by view<RecyclerView>(R.id.staff_recycler)

    @get:LayoutRes
    abstract val layoutId: Int
    @get:DrawableRes
    protected abstract val drawableDividerId: Int
    protected abstract val discountAmountText: String
    protected abstract val depositAmountText: String

    override fun getPresenter(): BaseMyAppointmentInfoContract.Presenter = presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController; any other host throws
        // ClassCastException on attach.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(layoutId, container, false)!!
    }

    /**
     * Order matters: the recyclers and their adapters must exist before the presenter is created
     * and asked for data, since onAppointmentReceived fills those adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        val appointmentId = arguments!!.getInt(APPOINTMENT_ID_EXTRA)
        calendarHelper = CalendarHelper(this)
        initToolbar()
        setToolbarTitle()
        initRecyclers()
        initDeclineButton()
        presenter = BaseMyAppointmentInfoPresenter(this, menuController)
        presenter.requestAppointmentInfo(appointmentId)
    }

    protected abstract fun initToolbar()

    private fun setToolbarTitle() {
        toolbar.setTitle(R.string.APPOINTMENTS)
    }

    private fun initRecyclers() {
        // The local context captures the RecyclerView's context, so getDrawable and the layout
        // manager use the view's theme.
        serviceRv.run {
            val context = context
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context, drawableDividerId)))
            recyclerAdapterService = MyBookingServiceAdapter(menuController)
            adapter = recyclerAdapterService
        }

        staffRv.run {
            val context = context
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(context, drawableDividerId)))
            recyclerAdapterStaff = MyBookingStaffAdapter(menuController)
            adapter = recyclerAdapterStaff
        }
    }

    private fun initDeclineButton() {
        val mainTemplate = menuController.mainTemplate
        mainTemplate.initButton(declineBookingBtn, menuController)
        declineBookingBtn.setOnClickListener {
            // Reads the lateinit appointment, which is set only in initContent; the button stays
            // hidden until then.
            if (appointment.isAbleToCancel)
                showWouldLikeToDeclineDialog()
            else
                showCantDeclineToast()
        }
    }

    /**
     * Subclasses may override but should call through, since this assigns appointment, which the
     * decline button relies on.
     */
    protected open fun initContent(response: AppointmentModel) {
        appointment = response
        appointmentIdTv.text = getString(R.string.ORDER_ID_WITH_NUMBER, response.bookingId.toString())
        appointmentDateTv.text = getString(R.string.ORDER_DATE_WITH_TEXT, getDefaultDate(response.bookingDate))
        initRecyclerServices(response.appointmentServices)
        initRecyclerStaff(response.appointmentStaffs)
        depositAmountTv.text = depositAmountText
        discountAmountTv.text = discountAmountText
        // Only BOOKED appointments expose the decline action; other statuses hide the button.
        declineBookingBtn.visibleIf(response.status == AppointmentStatus.BOOKED)
    }

    private fun initRecyclerServices(appointmentServices: List<AppointmentService>) {
        recyclerAdapterService.setModelList(appointmentServices)
    }

    private fun initRecyclerStaff(appointmentStaffs: List<AppointmentStaff>?) {
        // A null or empty staff list hides the staff section instead of showing an empty list.
        if (appointmentStaffs != null && appointmentStaffs.isNotEmpty()) {
            staffRv.isVisible()
            recyclerAdapterStaff.setModelList(appointmentStaffs)
        } else {
            staffRv.gone()
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        // An error also flips to the content child, so a failed load replaces the loading state
        // with the content layout, not a blank screen.
        viewFlipper.displayedChild = CONTENT_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel) {
        Timber.d("onAppointmentDeclined")
        // The success toast, the local status change and the back navigation run only inside this
        // callback, so they wait on the calendar permission flow rather than happening as soon as
        // the server confirms.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointmentModel) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            // Marks the fragment's own appointment field as cancelled, not the appointmentModel
            // passed in by the presenter.
            appointment.setStatusCancelled()
            activity!!.onBackPressed()
        }
    }

    override fun onAppointmentReceived(response: AppointmentModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(response)
    }

    private fun showWouldLikeToDeclineDialog() {
        Timber.d("showWouldLikeToDeclineDialog")
        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL, Dialog::dismiss)
                .setPositiveButton(R.string.DECLINE, { dialog: Dialog ->
                    dialog.dismiss()
                    // Uses the appointment loaded by initContent; the dialog is shown only after
                    // that field is set.
                    presenter.requestDeclineBooking(appointment)
                }).show()
    }

    private fun showCantDeclineToast() {
        // Converted to hours for the message, e.g. 7200000 ms is shown as 2 hours, assuming
        // msToHours divides by 3600000.
        val bookingCancellationTimeMs = menuController.appConfigStorage.appSettings.bookingCancellationTimeMs
        val msg = getString(R.string.CANT_DECLINE_BEFORE_TIME, msToHours(bookingCancellationTimeMs))
        showInfoToast(msg)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results for the calendar request come back through the fragment, so they must
        // be forwarded here or the deletion callback above never runs.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }
}
