package com.ralvevex.app13807.fragment.history.myappointmentinfo

import com.ralvevex.app13807.base.fragment.BasePresenter
import com.ralvevex.app13807.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel

/**
 * Pairs the screen showing one appointment with its presenter, which loads the appointment by id
 * and can decline the booking.
 */
interface BaseMyAppointmentInfoContract {

    interface View: OnDrawerOptionEnabled {

        fun onAppointmentReceived(response: AppointmentModel)
        fun onAppointmentDeclined(appointmentModel: AppointmentModel)
        /**
         * Either argument may be null; callers pass a resource id or a message text.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestAppointmentInfo(appointmentId: Int)
        /**
         * Takes the whole model so the declined appointment can be handed back to the view.
         */
        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }
}
