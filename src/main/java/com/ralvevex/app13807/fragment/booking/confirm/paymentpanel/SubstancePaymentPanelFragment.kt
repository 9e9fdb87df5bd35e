/*
 * Gives the payment panel a card look: each choice is a clickable container holding a label and a
 * value text, and the confirm button uses the menu's brand gradient. initViews writes the
 * formatted prices and wires both containers to the base click handlers. selectTotalPrice and
 * selectDeposit mirror each other: the chosen container gets the filled gradient background and
 * white text, and the other gets the stroked background and dark blue grey text. All four text
 * views are recolored on each switch, so a label and its value change color together.
 */
package com.ralvevex.app13807.fragment.booking.confirm.paymentpanel

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralvevex.app13807.R
import com.ralvevex.app13807.util.formatPrice
import com.ralvevex.app13807.util.extension.android.visibleIf
import com.ralvevex.app13807.util.stylefactory.substanceButtonBg
import com.ralvevex.app13807.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentPanelFragment : BasePaymentPanelFragment() {

    override val layoutRes: Int
        get() = R.layout.fragment_booking_payment_panel_substance

    companion object {
        fun newInstance(totalPrice: Double, deposit: Double): SubstancePaymentPanelFragment {
            return SubstancePaymentPanelFragment().apply {
                arguments = Bundle().apply {
                    // These literal keys have the same values as the base constants that
                    // onViewCreated reads.
                    putDouble("EXTRA_TOTAL_PRICE", totalPrice)
                    putDouble("EXTRA_DEPOSIT", deposit)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set after super, so the gradient replaces the background the layout gave the button.
        // initViews and selectTotalPrice have already run by this point.
        btnConfirm.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun initViews(totalPrice: Double, deposit: Double) {
        requireView().findViewById<TextView>(R.id.tvTotalPriceValue).apply {
            text = formatPrice(menuController.currency, totalPrice)
        }
        requireView().findViewById<ConstraintLayout>(R.id.containerDeposit).apply {
            // A deposit of exactly 0.0 passes false to visibleIf for the whole deposit card. Its
            // value text below is still filled in, with the formatted 0.0.
            visibleIf(deposit != 0.0)
        }
        requireView().findViewById<TextView>(R.id.tvDepositValue).apply {
            text = formatPrice(menuController.currency, deposit)
        }
        // Taps go through the base handlers, which call back into selectTotalPrice or
        // selectDeposit and also set isFull and the attention container.
        requireView().findViewById<ConstraintLayout>(R.id.containerTotalPrice).setOnClickListener {
            onTotalPriceClicked()
        }
        requireView().findViewById<ConstraintLayout>(R.id.containerDeposit).setOnClickListener {
            onDepositClicked()
        }
    }

    override fun selectTotalPrice() {
        val brandGradient = menuController.brandGradient
        requireView().findViewById<ConstraintLayout>(R.id.containerDeposit).apply {
            // The fragment's resources are named explicitly because, inside apply, a bare
            // resources would resolve to the ConstraintLayout's own.
            background = substanceButtonStrokeBg(this@SubstancePaymentPanelFragment.resources, brandGradient)
        }
        requireView().findViewById<ConstraintLayout>(R.id.containerTotalPrice).apply {
            background = substanceButtonBg(this@SubstancePaymentPanelFragment.resources, brandGradient)
        }
        requireView().findViewById<TextView>(R.id.tvDepositLabel).apply {
            // Both select methods need a live view: requireView and requireContext throw
            // otherwise. That holds because they run from onViewCreated and from taps on that
            // view.
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_dark_blue_grey))
        }
        requireView().findViewById<TextView>(R.id.tvDepositValue).apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_dark_blue_grey))
        }
        requireView().findViewById<TextView>(R.id.tvTotalPriceLabel).apply {
            setTextColor(Color.WHITE)
        }
        requireView().findViewById<TextView>(R.id.tvTotalPriceValue).apply {
            setTextColor(Color.WHITE)
        }
    }

    override fun selectDeposit() {
        val brandGradient = menuController.brandGradient
        requireView().findViewById<ConstraintLayout>(R.id.containerDeposit).apply {
            background = substanceButtonBg(this@SubstancePaymentPanelFragment.resources, brandGradient)
        }
        requireView().findViewById<ConstraintLayout>(R.id.containerTotalPrice).apply {
            background = substanceButtonStrokeBg(this@SubstancePaymentPanelFragment.resources, brandGradient)
        }
        requireView().findViewById<TextView>(R.id.tvDepositLabel).apply {
            setTextColor(Color.WHITE)
        }
        requireView().findViewById<TextView>(R.id.tvDepositValue).apply {
            setTextColor(Color.WHITE)
        }
        requireView().findViewById<TextView>(R.id.tvTotalPriceLabel).apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_dark_blue_grey))
        }
        requireView().findViewById<TextView>(R.id.tvTotalPriceValue).apply {
            setTextColor(ContextCompat.getColor(requireContext(), R.color.text_dark_blue_grey))
        }
    }
}
