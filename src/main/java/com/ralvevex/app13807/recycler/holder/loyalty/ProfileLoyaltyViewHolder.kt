/*
 * Fills one loyalty row: the description and value text views are looked up once when the holder
 * is built, and each bind overwrites both with the model's discount description and discount
 * value.
 */
package com.ralvevex.app13807.recycler.holder.loyalty

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.R
import com.ralvevex.app13807.activity.menu.MenuController
import com.ralvevex.app13807.model.account.MyLoyaltyModel

class ProfileLoyaltyViewHolder(root: View, private val menuController: MenuController)
    : RecyclerView.ViewHolder(root) {

    private val loyaltyDescriptionView = root.findViewById<TextView>(R.id.loyalty_description)
    private val loyaltyValueView = root.findViewById<TextView>(R.id.loyalty_value)

    fun bind(model: MyLoyaltyModel) {
        loyaltyDescriptionView.text = model.discountDescription
        loyaltyValueView.text = model.discountValue
    }
}
