/*
 * Blueberry-styled appointment detail screen built on BaseMyAppointmentInfoFragment. It supplies
 * its own layout, divider drawable and toolbar setup, and wraps the deposit and discount labels in
 * descriptive sentences. Once the base content is bound, it adds one combined line of duration and
 * total price.
 */
package com.ralvevex.app13807.fragment.history.myappointmentinfo

import android.view.View
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app13807.util.extension.android.view
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.initEssentialStyleToolbarAndStatusBar

class BlueberryMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    /**
     * Status bar background view, used only in initToolbar, where it is styled together with the
     * toolbar.
     */
    private val statusBar: View by view(R.id.status_bar_background)

    private val appointmentTotalInfo: TextView by view(R.id.appointment_total_info)

    override val layoutId: Int
        get() = R.layout.fragment_my_appointment_info_blueberry

    override val drawableDividerId: Int
        get() = R.drawable.recycler_profile_line_divider_blueberry

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * Both getters rebuild their text from appointment on every read. Unlike the substance
     * variant, they place the formatted amount inside a localized sentence.
     */
    override val depositAmountText: String get() = 
            getString(R.string.SHIPPING_WITH_TEXT, formatPrice(appointment.currency, appointment.deposit))

    override val discountAmountText: String get() = 
            getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(appointment.currency, appointment.discount))

    override fun initContent(response: AppointmentModel) {
        super.initContent(response)
        // Duration and formatted price share one string resource. This runs after
        // super.initContent has filled the base fields.
        appointmentTotalInfo.text = getString(R.string.TOTAL_APPOINTMENT_INFO_BLUEBERRY, response.duration, 
                formatPrice(response.currency, response.price))
    }

    companion object {

        /**
         * The appointment id goes into the arguments bundle, which Android keeps when the fragment
         * is recreated.
         */
        fun newInstance(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
            val fragment = BlueberryMyAppointmentInfoFragment()
            fragment.arguments = getArgumentsBundle(appointmentId)
            return fragment
        }
    }
}
