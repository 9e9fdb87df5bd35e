/*
 * Defines the contract between the appointment history screen and its presenter. The view receives
 * page results, decline confirmations and errors, while the presenter exposes the two requests
 * that lead to those callbacks.
 */
package com.ralvevex.app13807.fragment.history.myappointmentlist

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.BasePaginationListView
import com.ralvevex.app13807.model.PaginationResponse
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel

interface MyAppointmentListContract {
    interface View : BasePaginationListView {
        /**
         * isPagination tells the view whether this page should be appended to the list or should
         * replace it.
         */
        fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean)
        fun onAppointmentDeclined(appointment: AppointmentModel)
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyAppointmentsPaginationInfo(isPagination: Boolean)
        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }
}
