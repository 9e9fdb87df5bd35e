/*
 * Declares what each booking style must supply: the fragments of the booking screens and the view
 * holders for their list rows. The fragment factories take growing state, from no arguments for
 * categories, to a category id and name for services, to a service id, category name, description
 * and additional service ids for the calendar, to a CalendarItem and staff id for confirmation.
 */
package com.ralvevex.app13807.model.template.abstracttemplate

import android.view.ViewGroup

import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app13807.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app13807.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app13807.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder
import com.ralvevex.app13807.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder
import com.ralvevex.app13807.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class AbstractBookingTemplate {

    /**
     * Returns an Android resource id for the category layout rather than a view.
     */
    abstract fun getBookingCategoryLayoutRes(): Int

    abstract fun createCategoryFragment(): BaseBookingCategoryFragment

    abstract fun createServicesFragment(categoryId: Int, categoryName: String): BaseBookingServicesFragment

    /**
     * description may be null.
     */
    abstract fun createCalendarFragment(serviceId: Int,
                                        categoryName: String,
                                        description: String?,
                                        additionalServiceIds: List<Int>): BaseBookingCalendarFragment

    abstract fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BaseBookingConfirmFragment

    /**
     * The three view holder factories share one signature, taking the parent ViewGroup and the
     * MenuController, and each returns its own base holder type.
     */
    abstract fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseBookingConfirmServiceViewHolder

    abstract fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseAdditionalServiceViewHolder

    abstract fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder
}
