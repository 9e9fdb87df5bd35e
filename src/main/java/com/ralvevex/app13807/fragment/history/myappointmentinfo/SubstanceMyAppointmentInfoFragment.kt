/*
 * Substance-styled appointment detail screen built on BaseMyAppointmentInfoFragment. It supplies
 * its own layout, divider drawable and toolbar setup, and shows deposit and discount as bare
 * formatted prices. Once the base content is bound, it fills separate duration and price fields.
 */
package com.ralvevex.app13807.fragment.history.myappointmentinfo

import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.initSubstanceToolbar
import com.ralvevex.app13807.view.substance.SubstanceToolbarLayout

class SubstanceMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    /**
     * Custom toolbar layout that initSubstanceToolbar configures together with the base toolbar.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private val appointmentTotalDuration: TextView by view(R.id.appointment_total_duration)

    private val appointmentTotalPrice: TextView by view(R.id.appointment_total_price)

    override val layoutId: Int
        get() = R.layout.fragment_my_appointment_info_substance

    override val drawableDividerId: Int
        get() = R.drawable.recycler_profile_line_divider_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * Unlike the blueberry variant, these return only the formatted amount with no surrounding
     * text. They are recomputed from appointment on every read.
     */
    override val depositAmountText: String get() = formatPrice(appointment.currency, appointment.deposit)

    override val discountAmountText: String get() = formatPrice(appointment.currency, appointment.discount)

    override fun initContent(response: AppointmentModel) {
        super.initContent(response)
        // Duration and price go to two separate text views, so only the duration passes through a
        // string resource.
        appointmentTotalDuration.text = getString(R.string.TOTAL_APPOINTMENT_DURATION, response.duration)
        appointmentTotalPrice.text = formatPrice(response.currency, response.price)
    }

    companion object {

        fun newInstance(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
            // The appointment id goes into the arguments bundle, which Android keeps when the
            // fragment is recreated.
            val fragment = SubstanceMyAppointmentInfoFragment()
            fragment.arguments = getArgumentsBundle(appointmentId)
            return fragment
        }
    }
}
