/*
 * Writes a booking into the device calendar, or removes an appointment from it, after obtaining
 * WRITE_CALENDAR permission through PermissionHelper. Each public request builds a new
 * PermissionHelper. Its granted callback queues a content-provider write on the io scheduler and
 * then notifies the caller, and its denied callback only notifies the caller. The hosting fragment
 * must forward permission results to onRequestCalendarPermissionsResult, and only after one of the
 * request methods has run, because that is where the lateinit helper is set.
 */
package com.ralvevex.app13807.util

import android.Manifest
import android.content.ContentValues
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import com.ralvevex.app13807.model.booking.BookingConfirmInfoResponse
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13807.util.permission.OnPermissionDeniedListener
import com.ralvevex.app13807.util.permission.OnPermissionGrantedListener
import com.ralvevex.app13807.util.permission.PermissionHelper
import rx.Observable
import rx.schedulers.Schedulers
import java.util.TimeZone

class CalendarHelper(private val fragment: Fragment) {

    /**
     * This helper is replaced on every request, so a forwarded result is handled by the helper of
     * the latest request; reading it before any request throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionHelper: PermissionHelper

    fun requestPermissionAndInsertToAndroidCalendar(bookingConfirmInfo: BookingConfirmInfoResponse,
                                                    onPermissionResultListener: () -> Unit) {
        initPermissionHelper(onPermissionGrantedListener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                insertToCalendar(bookingConfirmInfo)
                // The caller is notified right after the insert is queued, not after it finishes,
                // because the write runs asynchronously.
                onPermissionResultListener()
            }
        }, onPermissionResultListener = onPermissionResultListener)
    }

    fun requestPermissionAndDeleteFromAndroidCalendar(appointment: AppointmentModel,
                                                      onPermissionResultListener: (() -> Unit)? = null) {
        initPermissionHelper(onPermissionGrantedListener = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                deleteFromCalendar(appointment)
                onPermissionResultListener?.invoke()
            }
        }, onPermissionResultListener = onPermissionResultListener)
    }

    fun onRequestCalendarPermissionsResult(requestCode: Int, grantResults: IntArray) {
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun initPermissionHelper(onPermissionGrantedListener: OnPermissionGrantedListener,
                                     onPermissionResultListener: (() -> Unit)?) {
        permissionHelper = PermissionHelper(Manifest.permission.WRITE_CALENDAR,
                onPermissionGrantedListener,
                object : OnPermissionDeniedListener {
                    override fun onPermissionDenied() {
                        onPermissionResultListener?.invoke()
                    }
                })
        permissionHelper.attemptRequestPermissions(fragment)
    }

    private fun insertToCalendar(bookingConfirmInfo: BookingConfirmInfoResponse) {
        // Content provider writes run on the io scheduler to keep them off the main thread; errors
        // are ignored by this subscription.
        Observable.just(bookingConfirmInfo).subscribeOn(Schedulers.io())
                .subscribe({ executeInserting(it) }, { })
    }

    private fun deleteFromCalendar(appointment: AppointmentModel) {
        // As with inserting, the delete runs on the io scheduler and its errors are dropped.
        Observable.just(appointment).subscribeOn(Schedulers.io())
                .subscribe({ executeDeleting(it) }, { })
    }

    private fun executeInserting(bookingConfirmInfo: BookingConfirmInfoResponse) {
        // If the fragment is detached by the time the io task runs, context is null and !! throws;
        // the subscription's empty error handler absorbs that exception.
        fragment.context!!.let {
            val cr = it.contentResolver
            val values = ContentValues()
            // The reference hash identifies the event when it is deleted later
            values.put(CalendarContract.Events.ORIGINAL_ID, bookingConfirmInfo.reference.hashCode())
            // CalendarContract expects DTSTART and DTEND as epoch milliseconds.
            values.put(CalendarContract.Events.DTSTART, bookingConfirmInfo.startTime.toDateTime().millis)
            values.put(CalendarContract.Events.DTEND, bookingConfirmInfo.endTime.toDateTime().millis)
            values.put(CalendarContract.Events.TITLE, bookingConfirmInfo.title)
            values.put(CalendarContract.Events.CALENDAR_ID, 1)
            // The provider requires EVENT_TIMEZONE when inserting an event; the device's default
            // zone is used here.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)

            // The Uri of the new event that insert returns is discarded.
            cr.insert(CalendarContract.Events.CONTENT_URI, values)
        }
    }

    private fun executeDeleting(appointment: AppointmentModel) {
        fragment.context!!.let {
            val cr = it.contentResolver
            // The selection uses a placeholder, and the hash is passed as a string argument; a
            // hash of -42, for example, becomes "-42".
            val mSelectionClause = CalendarContract.Events.ORIGINAL_ID + " = ?"
            // A row matches only if referenceNumber equals the reference string whose hash was
            // stored when the event was inserted.
            val mSelectionArgs = arrayOf(appointment.referenceNumber.hashCode().toString())
            cr.delete(CalendarContract.Events.CONTENT_URI, mSelectionClause, mSelectionArgs)
        }
    }
}
