/*
 * Supplies the Substance-styled screens and list rows for booking. Four factory methods build the
 * category, services, calendar and confirmation fragments from the identifiers passed in. Three
 * further methods inflate Substance row layouts into view holders for additional services,
 * confirmed services and payment types. The class holds no state, so every call returns a new
 * fragment or holder, and its methods can be called in any order.
 */
package com.ralvevex.app13807.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app13807.fragment.booking.category.SubstanceBookingCategoryFragment
import com.ralvevex.app13807.fragment.booking.confirm.SubstanceBookingConfirmFragment
import com.ralvevex.app13807.fragment.booking.services.SubstanceBookingServicesFragment
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app13807.recycler.holder.booking.confirmservice.SubstanceBookingConfirmServiceViewHolder
import com.ralvevex.app13807.recycler.holder.booking.service.additionalservice.SubstanceAdditionalServiceViewHolder
import com.ralvevex.app13807.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class SubstanceBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): SubstanceBookingCategoryFragment {
        return SubstanceBookingCategoryFragment.newInstance()
    }

    /**
     * Forwards both the category id and its name unchanged to the fragment factory.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment {
        return SubstanceBookingServicesFragment.newInstance(categoryId, categoryName)
    }

    /**
     * The category name is forwarded again here, alongside the chosen service id. description may
     * be null and additionalServiceIds may be empty, and both are passed through as given.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String?, additionalServiceIds: List<Int>):
            SubstanceBookingCalendarFragment {
        return SubstanceBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)
    }

    /**
     * The confirmation step receives only the chosen calendar slot and staff id; it takes no
     * category or service arguments directly.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment {
        return SubstanceBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }

    override fun getBookingCategoryLayoutRes(): Int {
        return R.layout.item_booking_category_substance
    }

    /**
     * Each view holder factory inflates its own Substance row layout into parent and hands the
     * whole menuController to the holder. The drawer holder, by contrast, receives only the brand
     * color.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceAdditionalServiceViewHolder {
        return SubstanceAdditionalServiceViewHolder(
                parent.inflate(R.layout.item_booking_additional_service_substance), menuController)
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController):
            SubstanceBookingConfirmServiceViewHolder {
        return SubstanceBookingConfirmServiceViewHolder(
                parent.inflate(R.layout.item_booking_confirm_service_substance), menuController)
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): SubstancePaymentTypeViewHolder {
        return SubstancePaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_substance), menuController)
    }
}
