/*
 * Shows a list of chosen product options in a RecyclerView, building each row from the shop
 * template: a text holder for measurement types and a color holder for COLOR. The public
 * selectedOptions list is both the row data and the selection set. addAll replaces it and redraws,
 * while addOrRemoveOption edits it without notifying the adapter, so a redraw must follow
 * separately.
 */
package com.ralvevex.app13807.recycler.adapter.shop.dimensionpicker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app13807.model.shop.DimensionsModel
import com.ralvevex.app13807.model.shop.productdetails.option.Option
import com.ralvevex.app13807.model.shop.productdetails.option.OptionType
import com.ralvevex.app13807.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app13807.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app13807.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder

class DimensionsAdapter(private val template: AbstractShopTemplate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val VIEW_TYPE_TEXT = 0
        private const val VIEW_TYPE_COLOR = 1
    }

    /**
     * After each cleverAdd it holds at most one option per name, but addAll copies its input as
     * given, duplicates included.
     */
    val selectedOptions: ArrayList<Option> = arrayListOf()

    fun addAll(optionList: List<Option>) {
        selectedOptions.clear()
        selectedOptions.addAll(optionList)
        notifyDataSetChanged()
    }

    /**
     * For each dimension model, marks as SELECTED the first model option whose value matches a
     * selected option that the model's list already contains by equality. With isUpdateSelected
     * true the adapter is notified once per model, not once overall.
     */
    fun setPreviousSelectedOptions(availableDimensionValues: List<DimensionsModel>, isUpdateSelected: Boolean) {
        availableDimensionValues.forEach {
            val options = it.options
            selectedOptions.filter { options.contains(it) }.forEach { option ->
                options.firstOrNull { it.value == option.value }?.let { option.pickerValueState = PickerValueState.SELECTED }
            }

            if (isUpdateSelected) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * isSelected gives the option's current state, so true removes it and false adds it, replacing
     * any selected option with the same name.
     */
    fun addOrRemoveOption(option: Option, isSelected: Boolean) {
        if (isSelected) {
            selectedOptions.remove(option)
        } else {
            cleverAdd(option)
        }
    }

    /**
     * Add new option with replace for item which have name equal [optionToAdd]
     */
    private fun cleverAdd(optionToAdd: Option) {
        val list: ArrayList<Option> = arrayListOf()
        // Matches are collected first so nothing is removed while filtering. For example, picking
        // size M while size S is selected drops S, then appends M at the end.
        list.addAll(selectedOptions.filter { it.name == optionToAdd.name })
        selectedOptions.removeAll(list)
        selectedOptions.add(optionToAdd)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // 0 and 1 are the values of VIEW_TYPE_TEXT and VIEW_TYPE_COLOR, so changing a constant
            // requires changing these branches too.
            0 -> template.getDimensionTextViewHolder(inflater, parent)
            1 -> template.getDimensionColorViewHolder(inflater, parent)
            else -> throw IllegalStateException("There's no type that matches " + viewType)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemType = getItemViewType(position)
        val lastPosition = position == (itemCount - 1)
        val item = selectedOptions[position]
        when (itemType) {
            0, 1 -> (holder as BaseDimensionViewHolder).bind(item, lastPosition)
        }
    }

    /**
     * Used as an expression, this when must cover every OptionType, so a new enum value fails to
     * compile until it is mapped here.
     */
    override fun getItemViewType(position: Int) = when (selectedOptions[position].type) {
        OptionType.SIZE,
        OptionType.WIDTH,
        OptionType.CUSTOM,
        OptionType.HEIGHT,
        OptionType.LENGTH,
        OptionType.VOLUME,
        OptionType.WEIGHT,
        OptionType.DIAGONAL -> VIEW_TYPE_TEXT
        OptionType.COLOR -> VIEW_TYPE_COLOR
    }

    override fun getItemCount() = selectedOptions.size
}
