package com.ralvevex.app13807.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import com.ralvevex.app13807.R
import com.ralvevex.app13807.model.shop.productdetails.OptionsTable
import com.ralvevex.app13807.model.shop.productdetails.option.Option
import com.ralvevex.app13807.util.parseColorOrNull

/**
 * Option holder that also tints its button with the option's colour value.
 */
class ColorViewHolder(root: View,
        backGroundColorStateList: ColorStateList,
        onClick: (Option) -> Unit
) : ItemViewHolder(root, backGroundColorStateList, onClick) {
    private val colorView: ImageView = root.findViewById(R.id.button)
    override fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        super.bind(optionModel, optionState)
        // A single empty state set matches every state, so the tint ignores checked and enabled
        // changes. A value that is not a colour string sets no tint.
        colorView.imageTintList = parseColorOrNull(optionModel.value)?.let { ColorStateList(arrayOf(intArrayOf(0)), intArrayOf(it)) }
    }
}
