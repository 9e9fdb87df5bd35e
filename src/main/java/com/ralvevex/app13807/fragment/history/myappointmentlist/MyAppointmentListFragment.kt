/*
 * Shows the user's appointments as a paged list that supports pull-to-refresh and declining a
 * booking. The fragment builds the presenter in onViewCreated, asks it for the first page, and
 * later receives results through the contract callbacks. The isLoading and isLast flags decide
 * whether another page may be requested. A decline starts as a DeclineAppointmentEvent on the
 * EventBus and is confirmed in a dialog. The chosen appointment and its row position are stored
 * until onAppointmentDeclined deletes it from the Android calendar and removes the row.
 */
package com.ralvevex.app13807.fragment.history.myappointmentlist

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.BasePaginationListFragment
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.eventbus.TryAgainEvent
import com.ralvevex.app13807.model.eventbus.booking.DeclineAppointmentEvent
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13807.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app13807.recycler.adapter.history.MyAppointmentListAdapter
import com.ralvevex.app13807.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app13807.util.CalendarHelper
import com.ralvevex.app13807.util.msToHours
import com.ralvevex.app13807.util.showSnackbar
import com.ralvevex.app13807.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app13807.util.extension.android.activity
import com.ralvevex.app13807.util.extension.android.gone
import com.ralvevex.app13807.util.extension.android.showInfoToast
import com.ralvevex.app13807.util.extension.android.showSuccessToast
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.extension.android.visible
import com.ralvevex.app13807.util.extension.view.destroy

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

class MyAppointmentListFragment : BasePaginationListFragment(), MyAppointmentListContract.View {

    companion object {
        fun newInstance(): MyAppointmentListFragment {
            return MyAppointmentListFragment()
        }
    }

    /**
     * These views are bound lazily by id, so they must not be read before the fragment's view
     * exists.
     */
    private val rootView: View by view(R.id.root_layout)
    private val refreshLayout: SwipeRefreshLayout by view(R.id.refresh_layout)
    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyAppointmentListContract.Presenter
    private lateinit var recyclerAdapter: MyAppointmentListAdapter

    /**
     * These two fields are set only by the dialog's positive button and cleared after a successful
     * decline. They link the presenter's callback back to the adapter row.
     */
    private var appointmentToDecline: AppointmentModel? = null
    private var appointmentToDeclinePosition: Int? = null
    private lateinit var calendarHelper: CalendarHelper

    /**
     * isLast records the last page the server reported, and isLoading is true while a request is
     * in flight. Both feed isNeedToLoadMore.
     */
    private var isLast = false
    private var isLoading = false

    /**
     * This reads menuController, so it is valid only after onAttach has assigned it.
     */
    override val layoutResId: Int get() {
        return menuController.mainTemplate.getMyAppointmentsListFragmentLayoutId()
    }

    override fun getPresenter(): MyAppointmentListContract.Presenter {
        return presenter
    }

    /**
     * It returns false if a request is still running or the final page has arrived. For example,
     * once isLast is true, scrolling to the bottom starts no request until a result resets it.
     */
    override fun isNeedToLoadMore(): Boolean {
        return !isLast && !isLoading
    }

    override fun loadMoreItems() {
        getAppointmentsPaginationInfo(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host activity does not implement MenuController, this cast throws.
        menuController = context as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Registration is paired with unregister in onDestroyView, so decline events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this)
        initRefreshLayout()
        initRecycler()
        calendarHelper = CalendarHelper(this)
        presenter = MyAppointmentListPresenter(this, menuController)
        // Asks for the first page as a replacement load rather than an append.
        presenter.requestMyAppointmentsPaginationInfo(false)
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener {
            // A refresh reloads with isPagination false, so the adapter replaces its items instead
            // of appending them.
            refreshLayout.isRefreshing = true
            getAppointmentsPaginationInfo(false)
        }
    }

    private fun initRecycler() = recycler.apply {
        val lineDividerItemDecorator = LineDividerItemDecorator(ContextCompat.getDrawable(context,
                R.drawable.recycler_profile_line_divider))
        addItemDecoration(lineDividerItemDecorator)

        val layoutManager = LinearLayoutManager(activity)
        setLayoutManager(layoutManager)
        recyclerAdapter = MyAppointmentListAdapter(menuController)
        adapter = recyclerAdapter
        addOnScrollListener(RecyclerBottomScrolledListener(layoutManager, this@MyAppointmentListFragment))
    }

    private fun getAppointmentsPaginationInfo(isPagination: Boolean) {
        presenter.requestMyAppointmentsPaginationInfo(isPagination)
        // The flag is set right after the request, so isNeedToLoadMore blocks duplicate page
        // requests until a success or error callback clears it.
        isLoading = true
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        refreshLayout.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeclineAppointmentReceived(event: DeclineAppointmentEvent) {
        Timber.d("onDeclineAppointmentReceived")
        val appointment =  event.appointment
        // isAbleToCancel comes from the model. When it is false, the toast gives the cancellation
        // window from app settings, converted from milliseconds to hours.
        if (appointment.isAbleToCancel) {
            showWouldLikeToDeclineDialog(appointment, event.position)
        } else {
            showCantDeclineToast()
        }
    }

    private fun showWouldLikeToDeclineDialog(appointment: AppointmentModel, positionInList: Int) {
        Timber.d("showWouldLikeToDeclineDialog")
        ConfirmationDialogBuilder(context!!, menuController)
                .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
                .setNegativeButton(R.string.CANCEL)
                { dialog -> dialog.dismiss() }
                .setPositiveButton(R.string.DECLINE)
                { dialog ->
                    dialog.dismiss()
                    // The appointment is stored before the request so that onAppointmentDeclined
                    // knows which row to remove.
                    appointmentToDecline = appointment
                    appointmentToDeclinePosition = positionInList
                    presenter.requestDeclineBooking(appointment)
                }.show()
    }

    private fun showCantDeclineToast() {
        Timber.d("showCantDeclineToast")
        showInfoToast(getString(R.string.CANT_DECLINE_BEFORE_TIME,
                msToHours(menuController.appConfigStorage.appSettings.bookingCancellationTimeMs)))
    }

    override fun onAppointmentDeclined(appointment: AppointmentModel) {
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointment) {
            // This only acts when a decline was started from the dialog. Clearing both fields
            // afterwards makes a repeated callback do nothing. The stored position, not the
            // appointment argument, picks the row to remove.
            if (appointmentToDecline != null && appointmentToDeclinePosition != null) {
                showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
                recyclerAdapter.declineAppointment(appointmentToDeclinePosition!!)
                appointmentToDecline = null
                appointmentToDeclinePosition = null
            }
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        // The spinner and the loading flag are reset so that the user can refresh or scroll again
        // after a failure.
        if (refreshLayout.isRefreshing) {
            refreshLayout.isRefreshing = false
        }
        isLoading = false
        // The snackbar action posts a TryAgainEvent and does not retry directly.
        rootView.showSnackbar(errorId, errorMsg) { EventBus.getDefault().post(TryAgainEvent()) }
    }

    override fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean) {
        Timber.d("onAppointmentListReceived")
        refreshLayout.isRefreshing = false
        isLoading = false
        // isLast is copied on every result, so a refresh that returns more pages re-enables
        // loading.
        isLast = response.isLast

        // An empty first page hides the card. An empty later page leaves the existing rows alone.
        // For example, if page 1 has items and page 2 is empty, the card stays visible and nothing
        // is appended.
        if (response.data.isNullOrEmpty()) {
            if (!isPagination) card.gone()
        } else {
            card.visible()
            recyclerAdapter.updateAppointments(response.data, isPagination)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is forwarded so that CalendarHelper can continue the calendar deletion that
        // was waiting for permission.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }
}
