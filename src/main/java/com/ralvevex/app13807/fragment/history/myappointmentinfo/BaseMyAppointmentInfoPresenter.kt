/*
 * Presenter for one appointment's details. It forwards load and decline requests to repositories
 * held by the menu controller, passing the presenter's coroutineContext plus a success callback
 * and an error callback, so each outcome comes back to the view.
 */
package com.ralvevex.app13807.fragment.history.myappointmentinfo

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel
import timber.log.Timber

class BaseMyAppointmentInfoPresenter(private val view: BaseMyAppointmentInfoContract.View, 
                                     private val menuController: MenuController) : BaseMyAppointmentInfoContract.Presenter() {
    
    override fun requestAppointmentInfo(appointmentId: Int) {
        Timber.d("requestAppointmentInfo$appointmentId")
        menuController.myAccountRepository.getMyAppointmentInfo(appointmentId, coroutineContext, view::onAppointmentReceived, view::showErrorToast)
    }

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking ${appointmentModel.referenceNumber}")
        // The success callback hands back the model that was passed in, so the view learns which
        // appointment was declined.
        menuController.bookingRepository.declineBooking(appointmentModel.referenceNumber, coroutineContext, 
                { view.onAppointmentDeclined(appointmentModel) }, view::showErrorToast)
    }
}
