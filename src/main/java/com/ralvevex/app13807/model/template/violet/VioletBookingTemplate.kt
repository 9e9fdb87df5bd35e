/*
 * Supplies the violet-styled parts of the booking flow: row view holders built from violet item
 * layouts, the category item layout id, and a fragment for each booking step. Each override pairs
 * a violet layout or fragment class with the arguments that the abstract template passes in. This
 * lets the shared booking code ask this object for screens and rows instead of naming violet
 * classes itself.
 */
package com.ralvevex.app13807.model.template.violet

import android.view.ViewGroup
import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.booking.calendar.fragment.VioletBookingCalendarFragment
import com.ralvevex.app13807.fragment.booking.category.VioletBookingCategoryFragment
import com.ralvevex.app13807.fragment.booking.confirm.VioletBookingConfirmFragment
import com.ralvevex.app13807.fragment.booking.services.VioletBookingServicesFragment
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app13807.recycler.holder.booking.confirmservice.VioletBookingConfirmServiceViewHolder
import com.ralvevex.app13807.recycler.holder.booking.service.additionalservice.VioletAdditionalServiceViewHolder
import com.ralvevex.app13807.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class VioletBookingTemplate: AbstractBookingTemplate() {

    /**
     * Each view holder factory inflates its violet row layout into the given parent and passes the
     * menu controller on unchanged, so changing a layout id here only affects violet rows.
     */
    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController)
            = VioletPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_violet), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController)
            = VioletBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_violet), menuController)

    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController)
            = VioletAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_violet), menuController)

    override fun getBookingCategoryLayoutRes() = R.layout.item_booking_category_violet

    override fun createCategoryFragment() = VioletBookingCategoryFragment.newInstance()

    /**
     * The category id and name picked in the category step are forwarded unchanged to the services
     * screen.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String) =
            VioletBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * Description stays nullable and is passed through as given; the additional service ids are
     * forwarded unchanged, so an empty list reaches the calendar fragment still empty.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String,
                                        description: String?, additionalServiceIds: List<Int>) =
            VioletBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    /**
     * The confirm screen receives the chosen calendar item together with the selected staff id.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int) =
            VioletBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
}
