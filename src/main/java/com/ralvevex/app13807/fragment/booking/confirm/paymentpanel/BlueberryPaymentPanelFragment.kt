/*
 * Gives the payment panel a button-based look: two option buttons labelled with formatted prices,
 * plus a confirm button tinted with the menu's brand color. Selecting an option fills that button
 * with the brand color and white text. The other button gets a bordered background and dark blue
 * grey text, so only one looks active at a time. The base class calls initViews and the select
 * methods, and the clicks on the option buttons are routed back through the base handlers.
 */
package com.ralvevex.app13807.fragment.booking.confirm.paymentpanel

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.colorizeButtons
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.stylefactory.blueberryBorderedButtonBg

class BlueberryPaymentPanelFragment : BasePaymentPanelFragment() {

    override val layoutRes: Int
        get() = R.layout.fragment_booking_payment_panel_blueberry

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double): BlueberryPaymentPanelFragment {
            return BlueberryPaymentPanelFragment().apply {
                arguments = Bundle().apply {
                    // These keys are written as literals with the same values as the base class's
                    // EXTRA_TOTAL_PRICE and EXTRA_DEPOSIT, which onViewCreated reads back.
                    putDouble("EXTRA_TOTAL_PRICE", totalPrice)
                    putDouble("EXTRA_DEPOSIT", deposit)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the base has already called initViews and selectTotalPrice, so only the
        // confirm button still needs the brand tint here.
        colorizeButtons(menuController.brandColor, btnConfirm)
    }

    override fun initViews(totalPrice: Double, deposit: Double) {
        requireView().findViewById<Button>(R.id.btnTotalPrice).apply {
            text = "${getString(R.string.BOOKING_TOTAL_PRICE)} ${formatPrice(menuController.currency, totalPrice)}"
            setOnClickListener { onTotalPriceClicked() }
        }
        requireView().findViewById<Button>(R.id.btnDeposit).apply {
            // visibleIf gets false when the deposit is exactly 0.0, so a total of 80.0 with a
            // deposit of 0.0 leaves only the full-price choice on offer. The text and click
            // listener below are still set either way.
            visibleIf(deposit != 0.0)
            text = "${getString(R.string.BOOKING_DEPOSIT)} ${formatPrice(menuController.currency, deposit)}"
            setOnClickListener { onDepositClicked() }
        }
    }

    override fun selectTotalPrice() {
        val brandColor = menuController.brandColor
        requireView().findViewById<Button>(R.id.btnTotalPrice).apply {
            // Both select methods restyle both buttons rather than just the newly chosen one, so
            // switching back and forth never leaves two buttons filled.
            colorizeButtons(brandColor, this)
            setTextColor(Color.WHITE)
        }
        requireView().findViewById<Button>(R.id.btnDeposit).apply {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
    }

    override fun selectDeposit() {
        val brandColor = menuController.brandColor
        requireView().findViewById<Button>(R.id.btnDeposit).apply {
            colorizeButtons(brandColor, this)
            setTextColor(Color.WHITE)
        }
        requireView().findViewById<Button>(R.id.btnTotalPrice).apply {
            background = blueberryBorderedButtonBg(resources, brandColor)
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
    }
}
