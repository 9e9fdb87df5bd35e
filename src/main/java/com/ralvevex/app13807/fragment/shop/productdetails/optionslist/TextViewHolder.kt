/*
 * Binds one text option row. The base bind runs first with the option and its table state, then
 * the button's label is set to the option's value.
 */
package com.ralvevex.app13807.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.OptionsTable
import com.ralvevex.app13807.model.shop.productdetails.option.Option

class TextViewHolder(root: View, backgroundColors: ColorStateList, textColors: ColorStateList, onClick: (Option) -> Unit) : ItemViewHolder(root, backgroundColors, onClick) {

    /**
     * The text colors are set once per holder, so the shown color follows the view's state and is
     * not set again on each bind.
     */
    private val button = root.findViewById<TextView>(R.id.button).apply {
        setTextColor(textColors)
    }

    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)
        button.text = optionModel.value
    }
}
