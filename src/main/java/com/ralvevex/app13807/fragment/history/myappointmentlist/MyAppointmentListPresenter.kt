/*
 * Loads the user's appointments one page at a time through the account repository and declines
 * bookings through the booking repository, reporting each outcome to the view. lastId is the
 * cursor shared by successive load calls: a non-paginated request resets it to null so loading
 * starts again from the first page. Both load callbacks hide the loading indicator, whether the
 * request succeeds or fails.
 */
package com.ralvevex.app13807.fragment.history.myappointmentlist

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel
import timber.log.Timber

class MyAppointmentListPresenter(
    private val view: MyAppointmentListContract.View,
    private val menuController: MenuController
) : MyAppointmentListContract.Presenter() {

    // Booking info id of the last loaded appointment, used as the pagination cursor
    private var lastId: Int? = null

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking")
        // The decline is keyed by the model's referenceNumber, not by its bookingInfoId, and on
        // success the view receives the same model it was given.
        menuController.bookingRepository.declineBooking(
            appointmentModel.referenceNumber,
            coroutineContext,
            { view.onAppointmentDeclined(appointmentModel) },
            view::showErrorToast
        )
    }

    override fun requestMyAppointmentsPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyAppointmentsPaginationInfo")
        if (!isPagination) {
            lastId = null
        }
        menuController.myAccountRepository.getMyAppointmentPaginationInfo(lastId, coroutineContext, {
            // A null or empty page leaves lastId unchanged, so the next paginated request repeats
            // the same cursor.
            it.data?.let { modelList ->
                if (modelList.isNotEmpty()) {
                    modelList.last().let { model ->
                        lastId = model.bookingInfoId
                    }
                }
            }
            view.onAppointmentPaginationInfoRequestSuccess(it, isPagination)
            view.hideLoading()
        }, { errorId, errorMsg ->
            view.showErrorToast(errorId, errorMsg)
            view.hideLoading()
        })
    }
}
