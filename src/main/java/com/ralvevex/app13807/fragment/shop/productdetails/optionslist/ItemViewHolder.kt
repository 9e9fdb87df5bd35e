/*
 * Binds one option button in the options list and styles it from a colour state list. The root
 * must contain a button view that is Checkable and whose background is a StateListDrawable with
 * GradientDrawable children at indexes 0 to 2. Init tints those children once per holder. bind
 * then maps the option state onto checked and enabled, and routes clicks to onClick.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.OptionsTable
import com.ralvevex.app13807.model.shop.productdetails.option.Option

open class ItemViewHolder(root: View,
                     backgroundColorStateList: ColorStateList,
                     private val onClick: (Option) -> Unit) : RecyclerView.ViewHolder(root) {

    private val bgButton: View = root.findViewById(R.id.button)
    private val bgCheckable: Checkable = bgButton as Checkable

    init {
        applyBackgroundColorToButton(backgroundColorStateList)
    }

    // Tints the state drawables of the button's selector background
    private fun applyBackgroundColorToButton(backgroundColor: ColorStateList) {
        // Both casts throw if the button background is not a selector of this kind.
        val stateListDrawable = (bgButton.background as StateListDrawable)
        val constantState = stateListDrawable.constantState as DrawableContainer.DrawableContainerState
        val drawables = constantState.children
        (drawables[0] as GradientDrawable).setColor(backgroundColor)
        (drawables[2] as GradientDrawable).setStroke(2, backgroundColor)
        (drawables[1] as GradientDrawable).setStroke(2, backgroundColor)
    }

    open fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        // SELECTED checks the button and DISABLED disables it; any other state leaves it unchecked
        // and enabled.
        bgCheckable.isChecked = optionState == OptionsTable.OptionState.SELECTED
        bgButton.isEnabled = optionState != OptionsTable.OptionState.DISABLED
        // The listener is replaced on each bind, so a recycled holder reports the option it
        // currently shows.
        bgButton.setOnClickListener { onClick(optionModel) }
    }
}
