/*
 * Supplies the Blueberry-styled parts of the booking flow to code that works with an
 * AbstractBookingTemplate: fragment factories for the category, services, calendar and
 * confirmation steps, and view holders for additional services, confirmed services and payment
 * types. Each fragment method passes its arguments unchanged to the matching newInstance factory,
 * so what was picked in one step (category id and name, service id, additional service ids,
 * calendar item and staff id) reaches the next fragment only through these parameters. Each
 * view-holder method inflates a Blueberry layout into the given parent and pairs it with the
 * MenuController passed in. The class keeps no state, so its methods can be called in any order.
 */
package com.ralvevex.app13807.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app13807.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app13807.fragment.booking.confirm.BlueberryBookingConfirmFragment
import com.ralvevex.app13807.fragment.booking.services.BlueberryBookingServicesFragment
import com.ralvevex.app13807.model.booking.CalendarItem
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app13807.recycler.holder.booking.confirmservice.BlueberryBookingConfirmServiceViewHolder
import com.ralvevex.app13807.recycler.holder.booking.service.additionalservice.BlueberryAdditionalServiceViewHolder
import com.ralvevex.app13807.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app13807.util.extension.android.inflate

class BlueberryBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): BlueberryBookingCategoryFragment {
        return BlueberryBookingCategoryFragment.newInstance()
    }

    override fun createServicesFragment(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
        return BlueberryBookingServicesFragment.newInstance(categoryId, categoryName)
    }

    /**
     * description may be null and is forwarded as is; additionalServiceIds keeps the caller's
     * order and may be empty, and nothing here checks it for duplicates.
     */
    override fun createCalendarFragment(
        serviceId: Int,
        categoryName: String,
        description: String?,
        additionalServiceIds: List<Int>
    ): BlueberryBookingCalendarFragment {
        return BlueberryBookingCalendarFragment.newInstance(
            serviceId, categoryName, description, additionalServiceIds
        )
    }

    /**
     * The confirmation step gets the chosen calendar slot and the staff id together in one call;
     * selectedStaffId is not range-checked here.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
        return BlueberryBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }

    override fun getBookingCategoryLayoutRes(): Int {
        return R.layout.item_booking_category_blueberry
    }

    /**
     * The return types narrow the abstract signatures to the Blueberry holders, so callers of this
     * class get the concrete type without a cast.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController):
            BlueberryAdditionalServiceViewHolder {
        return BlueberryAdditionalServiceViewHolder(
            parent.inflate(R.layout.item_booking_additional_service_blueberry),
            menuController
        )
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryBookingConfirmServiceViewHolder {
        return BlueberryBookingConfirmServiceViewHolder(
            parent.inflate(R.layout.item_booking_confirm_service_blueberry),
            menuController
        )
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryPaymentTypeViewHolder {
        return BlueberryPaymentTypeViewHolder(
            parent.inflate(R.layout.item_payment_type_blueberry),
            menuController
        )
    }
}
