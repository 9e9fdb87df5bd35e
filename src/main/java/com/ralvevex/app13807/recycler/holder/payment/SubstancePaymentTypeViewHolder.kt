/*
 * Gives a payment button the substance look. When selected, its background and text colour come
 * from the menu controller's brand gradient; when unselected, it uses a fixed border drawable and
 * a colour resource.
 */
package com.ralvevex.app13807.recycler.holder.payment

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.settings.brandgradient.colors
import com.ralvevex.app13807.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentTypeViewHolder(itemView: View, menuController: MenuController) :
        BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        with(menuController.brandGradient) {
            paymentTypeBtn.background = substanceButtonStrokeBg(paymentTypeBtn.resources, this)
            // Inside with, colors() is called on the brand gradient, and index 0 is taken as the
            // text colour, so the list must not be empty.
            paymentTypeBtn.setTextColor(colors()[0])
        }
    }

    override fun unSelectItem() {
        paymentTypeBtn.setBackgroundResource(R.drawable.border_item_default_substance)
        paymentTypeBtn.setTextColor(ContextCompat.getColor(paymentTypeBtn.context, R.color.substance_text_item_selected))
    }
}
